/*
 * Builds the admin's update dialog from its arguments and posts the choices as one log entry.
 * onCreateDialog flattens the statuses of every helpdesk config and the staff of every page into
 * two spinners, keeping statusIds and staffIds in line with the spinner positions, and wires the
 * layout's own Submit and Cancel buttons. submit reads the selected positions, maps them to ids
 * and POSTs the log. onResponse tells the listener and closes the dialog, while onErrorResponse
 * leaves it open.
 */
package app.main.code.admin.helpdesk.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.lorvarel.godrej_properties.R;

import app.callback.Refreshable;
import app.helpdesk.HelpdeskConfig;
import app.network.ApiClient;
import app.network.NetworkUtils;
import app.prefs.AppPreferences;
import app.staff.StaffPage;
import app.ui.util.DateTimeUtils;
import app.util.UrlBuilder;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The admin's status dialog on a helpdesk complaint (PendingComplaintsDetailViewActivity): a
 * status, an assignee and a priority, each optional, posted as one complaint log. Its arguments
 * are "Society Staff" (the staff pages), "HelpdeskAll" (the helpdesk configs with their statuses),
 * "complaint_id" and "user_id"; the listener reloads the complaint once the log is stored.
 */
public class UpdateStatusDialog extends DialogFragment implements View.OnClickListener, Response.Listener, Response.ErrorListener {

    /**
     * The caller sets this after creation; when it is null, a stored log just closes the dialog.
     */
    public Refreshable listener;
    public Spinner statusSpinner, assignSpinner, prioritySpinner;
    public String complaintId, userId;
    /**
     * Ids by spinner position; position 0 is each spinner's placeholder.
     */
    public ArrayList<Integer> statusIds = new ArrayList<>(), staffIds = new ArrayList<>();

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View view = requireActivity().getLayoutInflater().inflate(R.layout.dialog_update_helpdesk_status, null);
        // Missing arguments fall back to an empty bundle, so the dialog still opens, with only the
        // placeholders and null complaint and user ids.
        Bundle args = getArguments() != null ? getArguments() : new Bundle();
        complaintId = args.getString("complaint_id");
        userId = args.getString("user_id");
        ArrayList<StaffPage> staffPages = args.getParcelableArrayList("Society Staff");
        ArrayList<HelpdeskConfig> configs = args.getParcelableArrayList("HelpdeskAll");

        ArrayAdapter<String> statusAdapter = spinnerAdapter("Select Status");
        statusIds.add(0);
        if (configs != null) {
            // The statuses of all configs are added in order to one spinner, so a status found in
            // two configs shows twice.
            for (HelpdeskConfig config : configs) {
                if (config.statuses != null) {
                    for (int i = 0; i < config.statuses.size(); i++) {
                        statusAdapter.add(config.statuses.get(i).name);
                        statusIds.add(config.statuses.get(i).id);
                    }
                }
            }
        }
        ArrayAdapter<String> staffAdapter = spinnerAdapter("Select Assignee");
        staffIds.add(0);
        if (staffPages != null) {
            for (StaffPage page : staffPages) {
                if (page.societyStaffs != null) {
                    for (int i = 0; i < page.societyStaffs.size(); i++) {
                        // Assignees show as first name, a space and last name; only their ids are
                        // sent.
                        staffAdapter.add(page.societyStaffs.get(i).firstName + " " + page.societyStaffs.get(i).lastName);
                        staffIds.add(page.societyStaffs.get(i).id);
                    }
                }
            }
        }
        statusSpinner = view.findViewById(R.id.mSpinnerStatus);
        statusSpinner.setAdapter(statusAdapter);
        assignSpinner = view.findViewById(R.id.mSpinnerAssignTo);
        assignSpinner.setAdapter(staffAdapter);
        prioritySpinner = view.findViewById(R.id.mSpinnerPriority);
        // The priority spinner gets no placeholder of its own; its first array entry plays that
        // part, since submit ignores position 0. For any other position, submit sends the entry's
        // text rather than an id.
        ArrayAdapter<String> priorityAdapter = new ArrayAdapter<>(requireContext(), android.R.layout.simple_spinner_dropdown_item, getResources().getStringArray(R.array.priority));
        prioritySpinner.setAdapter(priorityAdapter);
        view.findViewById(R.id.mSubmitStatus).setOnClickListener(this);
        view.findViewById(R.id.mCancelStatus).setOnClickListener(this);
        // The builder adds no buttons, because Submit and Cancel are in the layout; on Submit, the
        // dialog closes only in onResponse.
        return new AlertDialog.Builder(requireActivity()).setView(view).create();
    }

    public ArrayAdapter<String> spinnerAdapter(String placeholder) {
        // The closed spinner uses simple_spinner_item and the open list uses the dropdown layout;
        // the placeholder is always item 0.
        ArrayAdapter<String> adapter = new ArrayAdapter<>(requireContext(), android.R.layout.simple_spinner_item);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        adapter.add(placeholder);
        return adapter;
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.mCancelStatus) {
            dismiss();
        } else if (view.getId() == R.id.mSubmitStatus) {
            submit();
        }
    }

    /**
     * Sends {"complaint_log": {"complaint_id", "changed_by", and each chosen "complaint_status_id",
     * "assigned_to", "priority"}}; with nothing chosen only a toast is shown.
     */
    public void submit() {
        try {
            JSONObject log = new JSONObject();
            log.put("complaint_id", complaintId);
            log.put("changed_by", userId);
            // Records whether any field was picked, because complaint_id and changed_by alone are
            // never sent.
            boolean chosen = false;
            if (statusSpinner.getSelectedItemPosition() > 0) {
                log.put("complaint_status_id", statusIds.get(statusSpinner.getSelectedItemPosition()));
                chosen = true;
            }
            if (assignSpinner.getSelectedItemPosition() > 0) {
                log.put("assigned_to", staffIds.get(assignSpinner.getSelectedItemPosition()));
                chosen = true;
            }
            if (prioritySpinner.getSelectedItemPosition() > 0) {
                log.put("priority", prioritySpinner.getSelectedItem().toString());
                chosen = true;
            }
            if (!chosen) {
                DateTimeUtils.showToast(getActivity(), "Nothing To Update");
            } else if (NetworkUtils.isNetworkAvailable(getActivity())) {
                JSONObject body = new JSONObject();
                body.put("complaint_log", log);
                String url = UrlBuilder.buildTokenUrl(new AppPreferences(getActivity()), UrlBuilder.createBuilder("https://www.portal.example/complaint_logs.json?token="));
                // This dialog serves as both the listener and the error listener for the POST
                // tagged UPDATE_STATUS.
                ApiClient.getInstance(getActivity()).request("UPDATE_STATUS", Request.Method.POST, url, body, this, this);
            } else {
                DateTimeUtils.showToast(getActivity(), getString(R.string.internet_connection_error));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResponse(Object response) {
        if (listener != null) {
            listener.onRefresh();
        }
        // The listener is told first, and the dialog closes only once the server has accepted the
        // log.
        dismiss();
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // A reply that arrives after the fragment has left its activity is dropped; on any failure
        // the dialog stays open with its choices for another try.
        if (getActivity() != null) {
            NetworkUtils.handleVolleyError(getActivity(), error);
        }
    }
}
