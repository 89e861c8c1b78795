/*
 * Fetches one staff record by id and fills four text views with it. onCreate binds the views and
 * reads the id, then loadStaffDetails sends a GET request whose answer goes to onResponse, or to
 * onErrorResponse on failure.
 */
package com.lorvarel.godrej_properties.BottomTab.Account.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.lorvarel.godrej_properties.R;

import app.callback.ItemMarker;
import app.network.ApiClient;
import app.network.NetworkUtils;
import app.prefs.AppPreferences;
import app.staff.StaffProfile;
import app.ui.util.DateTimeUtils;

/**
 * One society staff member, by the id in the "StaffId" extra (from the staff search or a staff_in
 * notification): name, staff type, work type and mobile. A failed load shows the error text.
 */
public class StaffDetailActivity extends AppCompatActivity implements ItemMarker, Response.Listener, Response.ErrorListener {

    /**
     * Read from the "StaffId" extra and placed into the request URL as given.
     */
    public String staffId;
    public TextView errorView, nameText, typeText, workTypeText, mobileText;
    public ProgressBar progressBar;
    public AppPreferences preferences;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_staff_detail);
        preferences = new AppPreferences(this);
        errorView = findViewById(R.id.mTxtError);
        progressBar = findViewById(R.id.mProgressBarView);
        nameText = findViewById(R.id.mTextStaffName);
        typeText = findViewById(R.id.mTextStaffType);
        workTypeText = findViewById(R.id.mTextWorkType);
        mobileText = findViewById(R.id.mTextMobileNumber);
        // The layout's back control closes the screen directly.
        findViewById(R.id.mBack).setOnClickListener(view -> finish());
        staffId = getIntent().getStringExtra("StaffId");
        loadStaffDetails();
    }

    public void loadStaffDetails() {
        // Without a connection only a message is shown: no request is sent and the fields keep
        // their layout text.
        if (NetworkUtils.isNetworkAvailable(this)) {
            progressBar.setVisibility(View.VISIBLE);
            String url = "https://www.staffportal.example/society_staffs/" + staffId + ".json?token=" + preferences.getToken();
            ApiClient.getInstance(this).sendRequest("StaffDetail", Request.Method.GET, url, null, this, this);
        } else {
            DateTimeUtils.showMessage(this, getString(R.string.internet_connection_error));
        }
    }

    @Override
    public void onResponse(Object response) {
        progressBar.setVisibility(View.GONE);
        // Gson maps the JSON onto StaffProfile; the name line joins first and last name with one
        // space, so "A" and "B" give "A B".
        StaffProfile staff = new Gson().fromJson(response.toString(), StaffProfile.class);
        nameText.setText(staff.firstName + " " + staff.lastName);
        typeText.setText(staff.staffType);
        workTypeText.setText(staff.workType);
        mobileText.setText(staff.mobile);
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        progressBar.setVisibility(View.GONE);
        // Both callbacks hide the progress bar, so it never stays up after an answer; on failure
        // the error text is shown and NetworkUtils handles the error.
        errorView.setVisibility(View.VISIBLE);
        NetworkUtils.handleVolleyError(this, error);
    }
}
