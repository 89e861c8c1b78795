/*
 * On confirmation, stamps each outward gate pass listed by the detail activity with the current
 * time and the logged-in user's id, and sends it to the backend as a PUT. Each request goes
 * through the shared ApiClient under the tag PUT_REQUEST and is handed the activity, so handling
 * of the replies lies outside this class. The progress bar is made visible here, and nothing in
 * this class hides it again.
 */
package app.visitor.listeners;

import android.content.DialogInterface;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.android.volley.Request;
import com.google.gson.Gson;
import com.lorvarel.godrej_properties.R;
import com.lorvarel.godrej_properties.ResidentUser.Visitor.activity.GoodsOutwardDetailActivity;

import app.network.ApiClient;
import app.ui.util.DateTimeUtils;
import app.staff.GatePass;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Asks for confirmation, then marks every entry in activity.goodsOutWardArrayList as out, sending
 * one PUT per entry.
 */
public class GoodsOutwardMarkOutListener implements View.OnClickListener {
    public final GoodsOutwardDetailActivity activity;

    public GoodsOutwardMarkOutListener(GoodsOutwardDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        try {
            // Only building and showing the dialog sits inside this try; the button callbacks run
            // later, outside it.
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            // setCancelable(false) makes Yes or No the only way to close the dialog, so neither
            // the back button nor an outside tap dismisses it.
            builder.setMessage("Are you sure you want to mark the gift out?").setCancelable(false).setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface diaView, int id) {
                    diaView.dismiss();
                    // A null or blank user id skips the whole batch silently, so no request is
                    // sent and no message is shown.
                    if (activity.sessionHelper.getUserId() != null && !activity.sessionHelper.getUserId().trim().equalsIgnoreCase("")) {

                        // One out-by id is parsed before the loop and shared by every entry; a
                        // stored id of "42" becomes 42.
                        Integer outBy = Integer.parseInt(activity.sessionHelper.getUserId());

                        for (int i = 0; i < activity.goodsOutWardArrayList.size(); i++) {

                            GatePass outward = activity.goodsOutWardArrayList.get(i);

                            // Only outAt and outById are set on this fresh pass, so they are the
                            // only values this listener puts into the request body.
                            GatePass createGatePass = new GatePass();
                            Calendar now = Calendar.getInstance();
                            // The pattern gives local time to the minute with no seconds or zone;
                            // a quarter past two in the afternoon gives a time part of T14:15.
                            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm");
                            createGatePass.outAt = dateFormat.format(now.getTime());
                            createGatePass.outById = outBy;

                            // The entry's id only selects the resource path and is not put into
                            // the body.
                            int outwardId = outward.id;
                            // Connectivity is checked per entry, so while offline the error
                            // message appears once for every entry in the list.
                            if (app.network.NetworkUtils.isNetworkAvailable(activity)) {
                                activity.progressBar.setVisibility(View.VISIBLE);
                                // Gson serialises the pass and JSONObject parses the text back,
                                // because the request helper takes a JSONObject.
                                String json = new Gson().toJson(createGatePass);
                                try {
                                    JSONObject jsonObject = new JSONObject(json);
                                    // The path is built from the entry id, and the session token
                                    // travels as a query parameter.
                                    String url = "https://www.backend.example/outward_goods/" + outwardId + ".json?token="
                                            + activity.sessionHelper.getToken();
                                    // The activity's networkHelper field is reassigned to the
                                    // ApiClient instance on every iteration.
                                    activity.networkHelper = ApiClient.getInstance(activity);
                                    activity.networkHelper.sendJsonRequest("PUT_REQUEST", Request.Method.PUT, url, jsonObject, activity, activity);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            } else {
                                DateTimeUtils.showMessage(activity, activity.getString(R.string.internet_connection_error));
                            }

                        }
                    }
                }
            }).setNegativeButton("No", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface diaView, int id) {
                    // No only closes the dialog, and nothing is sent.
                    diaView.dismiss();
                }
            });
            AlertDialog alertDialogAndroid = builder.create();
            alertDialogAndroid.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
