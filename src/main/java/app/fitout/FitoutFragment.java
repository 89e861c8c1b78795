/*
 * Lists a resident's fit-out requests and takes a new one; both lists are loaded by GET through
 * ApiClient and parsed in one shared onResponse. A reply is told apart by its top-level key:
 * fitout_categories fills the category spinner after its prompt, and fitout_requests refills the
 * request list. Submitting checks the form, then starts FitoutPaymentMethodActivity for a result,
 * and an OK result carrying "YES" under "result" reloads the requests.
 */
package app.fitout;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lorvarel.godrej_properties.R;
import com.lorvarel.godrej_properties.ResidentUser.Fitout.activity.FitoutDetailActivity;
import com.lorvarel.godrej_properties.ResidentUser.Fitout.activity.FitoutPaymentMethodActivity;

import org.json.JSONObject;

import java.util.ArrayList;

import app.network.ApiClient;
import app.network.NetworkUtils;
import app.prefs.AppPreferences;
import app.ui.util.IsoDatePickerFragment;
import app.ui.util.DateTimeUtils;
import fitout.FitoutCategory;
import fitout.FitoutCategoryList;
import fitout.FitoutRequest;

/**
 * The resident's fit-outs, opened from the account screen: the requests made, each opening
 * FitoutDetailActivity by its "id", and a new request (category, description, start date) that
 * FitoutPaymentMethodActivity places with the category's amount. Its "result" YES reloads the list.
 */
public class FitoutFragment extends Fragment implements Response.Listener, Response.ErrorListener, View.OnClickListener, AdapterView.OnItemClickListener {

    /**
     * The request code that onActivityResult matches to know a result came from the payment
     * screen.
     */
    public static final int PLACE_REQUEST = 1;
    public static final String HOST = "https://www.service-host.example/";

    public AppPreferences prefs;
    public Spinner categorySpinner;
    public EditText descriptionEdit;
    public TextView startDateText, submitText, emptyText;
    public ListView requestList;
    public ArrayAdapter<String> categoryAdapter, requestAdapter;
    /**
     * Index i here is spinner position i + 1, because the prompt sits at position 0.
     */
    public ArrayList<FitoutCategory> categories = new ArrayList<>();
    /**
     * Row i of requestAdapter is requests.get(i), since the adapter is refilled from this list in
     * order.
     */
    public ArrayList<FitoutRequest> requests = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_fitout, container, false);
        prefs = new AppPreferences(getActivity());
        categorySpinner = view.findViewById(R.id.fitoutCategorySpinner);
        descriptionEdit = view.findViewById(R.id.fitoutDescriptionEdit);
        startDateText = view.findViewById(R.id.fitoutStartDateText);
        submitText = view.findViewById(R.id.fitoutSubmitText);
        emptyText = view.findViewById(R.id.fitoutEmptyText);
        requestList = view.findViewById(R.id.fitoutList);

        categoryAdapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_spinner_item);
        categoryAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        // Added before any category arrives, so the prompt always holds position 0 and is what a
        // fresh spinner shows.
        categoryAdapter.add("Select Category");
        categorySpinner.setAdapter(categoryAdapter);
        requestAdapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1);
        requestList.setAdapter(requestAdapter);
        requestList.setOnItemClickListener(this);
        startDateText.setOnClickListener(this);
        submitText.setOnClickListener(this);

        // Both requests go out together with the same tag and listener; the order of their replies
        // does not matter, because onResponse routes each by its key.
        load("fitout_categories.json");
        load("fitout_requests.json");
        return view;
    }

    public void load(String path) {
        if (NetworkUtils.isNetworkAvailable(getActivity())) {
            ApiClient.getInstance(getActivity()).sendRequest("GET_FITOUTS", Request.Method.GET, HOST + path + "?token=" + prefs.getToken(), null, this, this);
        } else {
            // With no network, only a toast shows and the lists stay as they were.
            DateTimeUtils.showToast(getActivity(), getString(R.string.internet_connection_error));
        }
    }

    @Override
    public void onResponse(Object response) {
        JSONObject json = (JSONObject) response;
        Gson gson = new Gson();
        if (json.has("fitout_categories")) {
            // The categories list is replaced, and each name is added after the prompt in list
            // order, which keeps spinner position minus one equal to the index in categories.
            categories = gson.fromJson(json.toString(), FitoutCategoryList.class).fitoutCategories;
            for (FitoutCategory category : categories) {
                categoryAdapter.add(category.name);
            }
        } else if (json.has("fitout_requests")) {
            // Only the array is parsed, and the TypeToken tells Gson the element type of the list.
            requests = gson.fromJson(json.optJSONArray("fitout_requests").toString(), new TypeToken<ArrayList<FitoutRequest>>() { }.getType());
            // Cleared first, so a reload after placing a request replaces the rows instead of
            // adding to them.
            requestAdapter.clear();
            for (FitoutRequest request : requests) {
                // A null status shows "Pending"; for example, id 12 in category Painting with no
                // status gives "#12 Painting - Pending".
                requestAdapter.add("#" + request.id + " " + request.categoryName + " - " + (request.statusName != null ? request.statusName : "Pending"));
            }
            // The empty text shows only when the reply held no requests.
            emptyText.setVisibility(requests.isEmpty() ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        NetworkUtils.handleVolleyError(getActivity(), error);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(getActivity(), FitoutDetailActivity.class);
        // The position maps straight into requests because the rows were built from it in order;
        // the id goes as a String extra.
        intent.putExtra("id", String.valueOf(requests.get(position).id));
        startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.fitoutStartDateText) {
            IsoDatePickerFragment picker = new IsoDatePickerFragment();
            // The picker is given the text view to fill; submit checks only that this text is not
            // empty.
            picker.targetView = startDateText;
            picker.show(getParentFragmentManager(), "DatePicker");
        } else if (v.getId() == R.id.fitoutSubmitText) {
            int position = categorySpinner.getSelectedItemPosition();
            // Position 0 is the prompt and -1 means nothing is selected, so both stop the submit
            // here.
            if (position <= 0) {
                DateTimeUtils.showToast(getActivity(), "Please Select Category");
            } else if (descriptionEdit.getText().toString().trim().isEmpty()) {
                DateTimeUtils.showToast(getActivity(), "Please Enter Description");
            } else if (startDateText.getText().toString().isEmpty()) {
                DateTimeUtils.showToast(getActivity(), "Please Select Start Date");
            } else {
                // For example, spinner position 3 is categories index 2.
                FitoutCategory category = categories.get(position - 1);
                Intent intent = new Intent(getActivity(), FitoutPaymentMethodActivity.class);
                // Every extra is a String, with the ids and the amount turned into text by
                // String.valueOf.
                intent.putExtra("fitout_category_id", String.valueOf(category.id));
                intent.putExtra("description", descriptionEdit.getText().toString());
                intent.putExtra("start_date", startDateText.getText().toString());
                intent.putExtra("society_id", prefs.getSocietyId());
                intent.putExtra("user_society_id", String.valueOf(prefs.getUserSocietyId()));
                intent.putExtra("amount", String.valueOf(category.amount));
                // Started for a result, so that onActivityResult can reload the list once the
                // request is placed.
                startActivityForResult(intent, PLACE_REQUEST);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // All four checks must pass; a cancel, a missing intent or any other result value leaves
        // the list as it is.
        if (requestCode == PLACE_REQUEST && resultCode == Activity.RESULT_OK && data != null && "YES".equals(data.getStringExtra("result"))) {
            DateTimeUtils.showToast(getActivity(), "Fitout request placed");
            load("fitout_requests.json");
        }
    }
}
