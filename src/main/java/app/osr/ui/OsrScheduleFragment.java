/*
 * Dialog for choosing a second-visit date and time slot for the appointment passed in as "data".
 * Choosing a date through the picker writes into dateText, and the text watcher then clears any
 * slot already chosen. The slots button GETs the schedules for the appointment's category on that
 * date and fills a two-column grid; tapping a cell calls onViewIndexSelected, which stores the
 * slot id. Submit checks the date and slot, then PUTs them for the booking. Both requests report
 * to the same onResponse and onErrorResponse, and the progressDialog field, which only submit
 * sets, tells the two results apart.
 */
package app.osr.ui;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.lorvarel.godrej_properties.R;

import app.callback.Refreshable;
import app.callback.view.ViewIndexCallback;
import app.data.DataStore;
import app.model.user.UserProfile;
import app.network.ApiClient;
import app.osr.adapter.OsrScheduleAdapter;
import app.prefs.AppPreferences;
import app.ui.util.DateTimeUtils;
import app.ui.util.IsoDatePickerFragment;
import osr.schedule.OsrSchedule;
import osr.schedule.OsrScheduleList;
import osr.ticket.OsrTicket;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OsrScheduleFragment extends DialogFragment implements View.OnClickListener, Response.Listener, Response.ErrorListener, ViewIndexCallback, TextWatcher {
    public ImageView closeButton, dateIcon;
    public TextView slotsButton;
    public TextView dateText;
    public LinearLayout submitButton;
    public TextView noDataText;
    public RecyclerView slotsList;
    public OsrScheduleAdapter slotAdapter;
    public RecyclerView.LayoutManager layoutManager;
    /**
     * The latest parsed slot list. The adapter is built on its osrSchedules list, so clearing that
     * list in onTextChanged empties the grid too.
     */
    public OsrScheduleList slotResponse;
    public ArrayList<OsrSchedule> slots;
    public ApiClient requestManager;
    public AppPreferences prefs;
    public UserProfile user;
    public DataStore bookingCache;
    public OsrTicket appointment;
    /**
     * The "from" argument. A value of 1 adds ss_accepted = 1 to the submitted body.
     */
    public int fromFlag;
    /**
     * A selectedSlotId of 0 means no slot is chosen, and submit refuses to send it. appointmentId
     * is copied from the appointment in onViewCreated.
     */
    public int selectedSlotId = 0, appointmentId;
    public String selectedDate;
    public ProgressDialog progressDialog;
    /**
     * Called after a response that arrives while a progress dialog exists, which means a submit.
     * The caller must set it.
     */
    public Refreshable loader;

    @Override
    public void onViewIndexSelected(View view, int position) {
        switch (view.getId()) {
            case R.id.linearLayoutSlot:
                // The position indexes the same list the adapter was given, so the cell and the
                // slot line up.
                selectedSlotId = slotResponse.osrSchedules.get(position).id;
                break;
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity(), R.style.AlerrtDialogTheme);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        params.copyFrom(dialog.getWindow().getAttributes());
        params.width = LinearLayout.LayoutParams.WRAP_CONTENT;
        params.height = LinearLayout.LayoutParams.WRAP_CONTENT;
        dialog.setCanceledOnTouchOutside(false);
        dialog.getWindow().setAttributes(params);
        dialog.show();
        return dialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = getActivity().getLayoutInflater().inflate(R.layout.fragment_second_schedule, new LinearLayout(getActivity()), false);
        return view;
    }

    @Override
    public void onResponse(Object response) {
        JSONObject jsonObject = (JSONObject) response;
        // This block runs only after a submit. It closes the progress dialog and this dialog and
        // refreshes the caller. The rest of the method still runs on the same response.
        if (progressDialog != null) {
            progressDialog.dismiss();
            loader.onRefresh();
            getDialog().dismiss();
        }
        String jsonString = "" + jsonObject;
        // Responses without "osr_schedules" leave the grid as it is.
        if (jsonObject.has("osr_schedules")) {
            Gson jsonParser = new Gson();
            try {
                JSONArray jsonArray = jsonObject.getJSONArray("osr_schedules");
                if (jsonArray.length() > 0) {
                    slotResponse = null;
                    // Gson parses the whole response into OsrScheduleList, and each fetch gets a
                    // fresh adapter on the new list.
                    slotResponse = jsonParser.fromJson(jsonObject.toString(), OsrScheduleList.class);

                    slotAdapter = new OsrScheduleAdapter(slotResponse.osrSchedules, this, getActivity());
                    slotsList.setVisibility(View.VISIBLE);
                    noDataText.setVisibility(View.GONE);
                    slotsList.setAdapter(slotAdapter);

                } else {
                    // An empty result shows the no-data text. slotResponse and slotAdapter keep
                    // their earlier values, which onTextChanged may still clear later.
                    slotsList.setVisibility(View.GONE);
                    noDataText.setVisibility(View.VISIBLE);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.txtGetSlots:
                // Resetting the slot first means a slot from an older list can never be submitted
                // against the new one.
                selectedSlotId = 0;
                // While the placeholder text is showing, the tap does nothing.
                if (dateText.getText().equals("Select Date")) {

                } else {
                    if (getActivity() != null) {
                        if (app.network.NetworkUtils.isNetworkAvailable(getActivity())) {
                            StringBuilder builder3 = new StringBuilder("https://www.bookings.example/get_schedules.json?token=");
                            builder3.append(prefs.getToken()).append("&q[osr_category_id]=");
                            // The category id and the date text go into the query string
                            // unencoded. For example, category 7 gives
                            // "&q[osr_category_id]=7&q[on_date]=" followed by the date text.
                            String url = builder3.append(appointment.osrCategoryId).append("&q[on_date]=").append(dateText.getText().toString()).toString();

                            requestManager = ApiClient.getInstance(getActivity());
                            // No progress dialog is created for this GET, so its response only
                            // fills the grid, and a failure is silent.
                            requestManager.sendRequest("GET_SLOT", Request.Method.GET, url, null, this, this);
                        } else {
                            DateTimeUtils.showToast(getActivity(), getActivity().getResources().getString(R.string.internet_connection_error));
                        }
                    }
                }
                break;
            case R.id.linearSubmit:
                selectedDate = dateText.getText().toString();
                // The checks run in order: placeholder text (ignoring case), then empty text, then
                // a missing slot. Only the first failing check shows its toast.
                if (dateText.getText().toString().equalsIgnoreCase("Select Date")) {
                    DateTimeUtils.showToast(getActivity(), "Please Select Date");
                } else if (TextUtils.isEmpty(selectedDate) && !selectedDate.equals("Select Date")) {
                    DateTimeUtils.showToast(getActivity(), "Please Select Date");
                } else if (selectedSlotId == 0) {
                    DateTimeUtils.showToast(getActivity(), "Please Select Slot");
                } else {
                    try {
                        JSONObject jsonObject = new JSONObject();
                        JSONObject jsonObject1 = new JSONObject();
                        if (fromFlag == 1) {
                            jsonObject1.put("ss_accepted", 1);
                        }
                        // user is the first DataStore profiles entry, captured in onViewCreated.
                        jsonObject1.put("second_schedule_by", user.id);
                        jsonObject1.put("second_visit_schedule_id", selectedSlotId);
                        // The date is sent exactly as the picker wrote it into the text view.
                        jsonObject1.put("second_visit_date", dateText.getText().toString());

                        jsonObject.put("osr_appointment", jsonObject1);

                        String params = "" + jsonObject;
                        if (getActivity() != null) {
                            if (app.network.NetworkUtils.isNetworkAvailable(getActivity())) {
                                // Creating this dialog marks the coming response as a submit
                                // result for both callbacks.
                                progressDialog = ProgressDialog.show(getActivity(), "", "Please Wait...", false);

                                // The booking id goes in the path and the saved token goes in the
                                // query string.
                                String url = "https://www.bookings.example/crm/osr_bookings/" + appointmentId + ".json?token=" + prefs.getToken();

                                requestManager = ApiClient.getInstance(getActivity());
                                requestManager.sendRequest("UPDATE_SCHEDULE", Request.Method.PUT, url, jsonObject, OsrScheduleFragment.this, OsrScheduleFragment.this);
                            } else {
                                DateTimeUtils.showToast(getActivity(), getActivity().getResources().getString(R.string.internet_connection_error));
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                break;
            case R.id.mImageDate:
                // The picker writes straight into dateText. That fires onTextChanged, which clears
                // the chosen slot. With hasPreset, the picker starts from the appointment's
                // onDate.
                IsoDatePickerFragment fragment = new IsoDatePickerFragment();
                fragment.targetView = dateText;
                fragment.presetDate = appointment.onDate;
                fragment.hasPreset = true;
                fragment.show(getParentFragmentManager(), "DatePicker");
                break;
            case R.id.imageClose:
                // Closes without sending anything and without refreshing the caller.
                dismiss();
                break;
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // A new date invalidates the slot chosen for the previous one
        if (slotAdapter != null) {
            selectedSlotId = 0;
            slotResponse.osrSchedules.clear();
            slotAdapter.notifyDataSetChanged();
        }
        // The no-data text is hidden even when there was no adapter, so an empty result for the
        // old date is not shown against the new one.
        noDataText.setVisibility(View.GONE);
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        closeButton = (ImageView) view.findViewById(R.id.imageClose);
        dateIcon = (ImageView) view.findViewById(R.id.mImageDate);

        submitButton = (LinearLayout) view.findViewById(R.id.linearSubmit);
        slotsButton = (TextView) view.findViewById(R.id.txtGetSlots);
        dateText = (TextView) view.findViewById(R.id.txtOsrDate);
        noDataText = (TextView) view.findViewById(R.id.noData);
        slotsList = (RecyclerView) view.findViewById(R.id.mRecyclerView);

        slots = new ArrayList<>();
        // The slot grid has two columns.
        layoutManager = new GridLayoutManager(getActivity(), 2);
        slotsList.setLayoutManager(layoutManager);
        slotsList.setHasFixedSize(true);

        prefs = new AppPreferences(getActivity());
        // The arguments must hold "data" and "from"; without "data", appointment.id below throws.
        appointment = getArguments().getParcelable("data");
        fromFlag = getArguments().getInt("from");
        bookingCache = DataStore.getInstance();
        // DataStore profiles must not be empty here, or get(0) throws. This profile's id becomes
        // second_schedule_by.
        user = bookingCache.profiles.get(0);
        appointmentId = appointment.id;
        dateIcon.setOnClickListener(this);
        slotsButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        // From here on, every change to the date text, including the picker's write, runs
        // onTextChanged.
        dateText.addTextChangedListener(this);
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        String errorResponse = error.getMessage();
        // No progress dialog exists when fetching the slots fails
        if (progressDialog != null) {
            progressDialog.dismiss();
            // Clearing the field keeps a later slot response from being treated as a submit
            // result. The dialog stays open so the user can retry.
            progressDialog = null;
            if (getActivity() != null) {
                DateTimeUtils.showToast(getActivity(), "Unable to update schedule, please try again");
            }

        }
    }
}
