/*
 * Shows one society member's details and lets the admin approve or reject their membership.
 * onCreate reads the member list and the chosen index from the launching intent, and populateViews
 * fills each field, using "NA" for missing values and showing the approve and reject buttons
 * according to the member's status. A button click builds a JSON body with an approve flag and
 * passes it to submitApproval, which appends the session token and society id and sends a PUT
 * through ApiClient, with this activity as both listeners. A successful reply is parsed back into
 * the member and rebinds the screen, and a failed one shows a toast.
 */
package com.lorvarel.godrej_properties.Admin.ManageUser.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import androidx.appcompat.app.AppCompatActivity;

import com.lorvarel.godrej_properties.Admin.AdminActivity;
import com.lorvarel.godrej_properties.R;

import com.android.volley.Request;
import com.android.volley.Response;
import app.network.NetworkUtils;
import com.google.gson.Gson;
import app.network.ApiClient;
import app.ui.util.DateTimeUtils;
import app.prefs.AppPreferences;
import app.society.SocietyMember;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class ManageUserDetailsActivity extends AppCompatActivity implements View.OnClickListener, Response.ErrorListener, Response.Listener {

    public CircleImageView profileImage;
    public TextView nameText;
    public TextView mobileText;
    public TextView liveText;
    public TextView approvedByText;
    public TextView landlineText;
    public TextView emailText;
    public TextView residentTypeText;
    public TextView intercomText;
    public TextView createdOnText;
    public AppPreferences sessionManager;
    /**
     * Tag sent with each request made by submitApproval.
     */
    public String requestTag = "ManageUser";
    /**
     * Member on screen. It starts as the entry picked from the intent's list and is replaced by
     * the parsed server reply after an approve or reject.
     */
    public SocietyMember user;

    public TextView rejectButton, approveButton, statusText;

    @Override
    public void onBackPressed() {
        returnToAdmin();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            // Reject sends {"user_society":{"approve":"0"}} to the member's user_societies record.
            // The approve case below differs only in sending "1".
            case R.id.rejectTXT:
                JSONObject rejectedStatusObject = new JSONObject();
                JSONObject rejectedUserSociety = new JSONObject();
                try {
                    rejectedUserSociety.put("approve", "0");
                    rejectedStatusObject.put("user_society", rejectedUserSociety);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Prefixing "" turns the id into its string form for the URL path. The URL still
                // lacks the token value, which submitApproval appends.
                String userSocietyId = "" + user.id;
                String rejectUrl = "https://www.platform.example/user_societies/" + userSocietyId + ".json?token=";
                submitApproval(rejectUrl, rejectedStatusObject);
                break;

            case R.id.approvedBTN:
                JSONObject approvedStatusObject = new JSONObject();
                JSONObject approvedUserSociety = new JSONObject();
                try {
                    approvedUserSociety.put("approve", "1");
                    approvedStatusObject.put("user_society", approvedUserSociety);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                String userSocietyId1 = "" + user.id;
                String approveUrl = "https://www.platform.example/user_societies/" + userSocietyId1 + ".json?token=";
                submitApproval(approveUrl, approvedStatusObject);
                break;
        }
    }

    /**
     * baseUrl is the request URL, and it must end in "token=". For example
     * ".../user_societies/42.json?token=" becomes
     * ".../42.json?token=<token>&id_society=<society>". Nothing is sent when no society is set or
     * the connectivity check fails; a toast is shown instead.
     */
    public void submitApproval(String baseUrl, JSONObject jsonObject) {

        // A society id of "blank" counts as no society, so the request is skipped and the
        // not-in-society toast is shown.
        if (!sessionManager.getSocietyId().equals("blank")) {
            if (NetworkUtils.isNetworkAvailable(this)) {
                StringBuilder urlBuilder = new StringBuilder(baseUrl);
                urlBuilder.append(sessionManager.getToken());
                urlBuilder.append("&id_society=");
                urlBuilder.append(sessionManager.getSocietyId());
                String url = urlBuilder.toString();

                ApiClient requestManager = ApiClient.getInstance(ManageUserDetailsActivity.this);
                // PUT with the JSON body, using this activity as both success and error listener,
                // so the result arrives in onResponse or onErrorResponse.
                requestManager.sendRequest(requestTag, Request.Method.PUT, url, jsonObject, ManageUserDetailsActivity.this, ManageUserDetailsActivity.this);
            } else {
                DateTimeUtils.showToast(ManageUserDetailsActivity.this, getResources().getString(R.string.internet_connection_error));
            }
        } else {
            Toast.makeText(ManageUserDetailsActivity.this, getResources().getString(R.string.not_in_society), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Shared by the back key and the up arrow. It opens AdminActivity at position 0 with the
     * Manage User module, clears the screens above it and closes this one.
     */
    public final void returnToAdmin() {
        Intent i = new Intent(getApplicationContext(), AdminActivity.class);
        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        i.putExtra("AdminActivityPosition", 0);
        i.putExtra("moduleName", "Manage User");
        startActivity(i);
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_manage_user_details);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.back_new);
        getSupportActionBar().setTitle(null);
        ((TextView) this.findViewById(R.id.toolbarTitleTXT)).setText("Manage User");

        sessionManager = new AppPreferences(ManageUserDetailsActivity.this);

        profileImage = findViewById(R.id.imgUser);
        nameText = findViewById(R.id.nameTXT);
        mobileText = findViewById(R.id.txtMobile);
        liveText = findViewById(R.id.txtLive);
        approvedByText = findViewById(R.id.txtApprovedBy);
        landlineText = findViewById(R.id.txtLandlineNumber);
        emailText = findViewById(R.id.txtEmail);
        residentTypeText = findViewById(R.id.txtResidentType);
        intercomText = findViewById(R.id.txtIntercomNumber);
        createdOnText = findViewById(R.id.txtCreatedOn);
        rejectButton = findViewById(R.id.rejectTXT);
        approveButton = findViewById(R.id.approvedBTN);
        statusText = findViewById(R.id.approvedStatusTXT);

        rejectButton.setOnClickListener(this);
        approveButton.setOnClickListener(this);

        final Intent intent = getIntent();
        // Expects a "BUNDLE" extra holding the serialized member list under "ARRAYLIST", and a
        // "position" extra as a decimal string. For example, "2" picks the third member.
        // Integer.valueOf throws on a missing or non-numeric position.
        Bundle args = intent.getBundleExtra("BUNDLE");
        ArrayList<SocietyMember> userList = (ArrayList<SocietyMember>) args.getSerializable("ARRAYLIST");
        user = userList.get(Integer.valueOf(intent.getStringExtra("position")));

        populateViews();
    }

    /**
     * Each text field follows the same rule: null, the text "null" in any letter case, or a value
     * shorter than two characters shows "NA". Landline and intercom are joined with "" first, so a
     * null there becomes "null" and also shows "NA".
     */
    public void populateViews() {
        String url = user.user.url;
        String firstName = user.user.firstName;
        String lastName = user.user.lastName;
        String userEmail = user.user.email;
        String userMobile = user.user.mobile;
        String userLiveAs = user.userFlat.livesHere;
        String userApprovedBy = user.approverName;
        String userLandline = user.userFlat.landline + "";
        String intercomNameNumber = user.userFlat.intercom + "";
        String userCreatedOn = user.createdAt;
        String userResidentType = user.userFlat.ownership;
        String userStatus = user.status;

        // Status controls the buttons. Pending shows both, Approved shows only reject, and
        // Rejected hides both. Any other status of two or more characters is shown but leaves the
        // buttons as the layout set them. A missing status hides the status label.
        if (userStatus != null) {

            if (userStatus.length() > 1 && !userStatus.equalsIgnoreCase("null")) {
                statusText.setText(userStatus);
                if (userStatus.equalsIgnoreCase("Pending")) {
                    rejectButton.setVisibility(View.VISIBLE);
                    approveButton.setVisibility(View.VISIBLE);
                } else if (userStatus.equalsIgnoreCase("Approved")) {
                    rejectButton.setVisibility(View.VISIBLE);
                    approveButton.setVisibility(View.GONE);
                } else if (userStatus.equalsIgnoreCase("Rejected")) {
                    rejectButton.setVisibility(View.GONE);
                    approveButton.setVisibility(View.GONE);
                }

            } else {
                statusText.setVisibility(View.GONE);
            }
        } else {
            statusText.setVisibility(View.GONE);
        }

        nameText.setText(firstName + " " + lastName);


        if (userMobile != null) {

            if (userMobile.length() > 1 && !userMobile.equalsIgnoreCase("null")) {
                mobileText.setText(userMobile);
            } else {
                mobileText.setText("NA");
            }
        } else {
            mobileText.setText("NA");
        }

        if (userMobile != null) {

            if (userMobile.length() > 1 && !userMobile.equalsIgnoreCase("null")) {
                mobileText.setText(userMobile);
            } else {
                mobileText.setText("NA");
            }
        } else {
            mobileText.setText("NA");
        }

        if (userLiveAs != null) {

            if (userLiveAs.length() > 1 && !userLiveAs.equalsIgnoreCase("null")) {
                liveText.setText(userLiveAs);
            } else {
                liveText.setText("NA");
            }
        } else {
            liveText.setText("NA");
        }

        if (userApprovedBy != null) {

            if (userApprovedBy.length() > 1 && !userApprovedBy.equalsIgnoreCase("null")) {
                approvedByText.setText(userApprovedBy);
            } else {
                approvedByText.setText("NA");
            }
        } else {
            approvedByText.setText("NA");
        }

        if (userLandline != null) {

            if (userLandline.length() > 1 && !userLandline.equalsIgnoreCase("null")) {
                landlineText.setText(userLandline);
            } else {
                landlineText.setText("NA");
            }
        } else {
            landlineText.setText("NA");
        }
        if (userEmail != null) {

            if (userEmail.length() > 1 && !userEmail.equalsIgnoreCase("null")) {
                emailText.setText(userEmail);
            } else {
                emailText.setText("NA");
            }
        } else {
            emailText.setText("NA");
        }
        if (userResidentType != null) {

            if (userResidentType.length() > 1 && !userResidentType.equalsIgnoreCase("null")) {
                residentTypeText.setText(userResidentType);
            } else {
                residentTypeText.setText("NA");
            }
        } else {
            residentTypeText.setText("NA");
        }
        if (userCreatedOn != null) {

            if (userCreatedOn.length() > 1 && !userCreatedOn.equalsIgnoreCase("null")) {
                // The date is formatted only after the checks, so formatDateOnly never receives
                // null or "null".
                createdOnText.setText(DateTimeUtils.formatDateOnly(userCreatedOn));
            } else {
                createdOnText.setText("NA");
            }
        } else {
            createdOnText.setText("NA");
        }
        if (intercomNameNumber != null) {

            if (intercomNameNumber.length() > 1 && !intercomNameNumber.equalsIgnoreCase("null")) {
                intercomText.setText(intercomNameNumber);
            } else {
                intercomText.setText("NA");
            }
        } else {
            intercomText.setText("NA");
        }

        // Picasso loads the member's image URL into the circular view asynchronously, with no
        // callback.
        Picasso.get().load(url).into(profileImage, null);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == android.R.id.home) {
            returnToAdmin();
            return true;
        }
        return false;
    }

    /**
     * The PUT reply is parsed as a SocietyMember and replaces user, so populateViews redraws the
     * new status and buttons. Any exception from parsing or binding is caught and ignored.
     */
    @Override
    public void onResponse(Object response) {
        JSONObject object = (JSONObject) response;
        try {
            user = new Gson().fromJson(object.toString(), SocietyMember.class);
            populateViews();
        } catch (Exception e) {
        }
    }

    @Override
    public void onErrorResponse(com.android.volley.VolleyError error) {
        // Every Volley error gets the same retry message, whatever its cause.
        Toast.makeText(ManageUserDetailsActivity.this, "Could not update the status. Please try again.", Toast.LENGTH_LONG).show();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Passes this screen's string resource to DateTimeUtils.trackUserEvent on every resume,
        // including the first.
        DateTimeUtils.trackUserEvent(this, getString(R.string.manag_user_detail));
    }

}
