/*
 * Shows the confirmation screen after a restaurant table reservation or a food order, built from a
 * JSON string in the "data" extra and a type code in the "from" extra. onCreate parses the payload
 * and picks the title and message by that code: 0 gives reservation text with date, time and party
 * size, and 1 gives a fixed order-placed text. Back press, the back-to-home text and the toolbar
 * home item all go through onBackPressed. That method opens MySocietyActivity on the F&B module
 * instead of returning to the previous screen.
 */
package com.lorvarel.godrej_properties.ResidentUser.Restaurent.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.lorvarel.godrej_properties.Home.activity.MySocietyActivity;
import com.lorvarel.godrej_properties.R;

import app.ui.util.DateTimeUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class RestaurantThankUBookingActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Raw JSON from the "data" extra; it stays null when the activity starts without extras, and
     * then bookingDetails stays null too.
     */
    public String bookingData;
    public JSONObject bookingDetails;
    /**
     * A missing "from" extra reads as 0, so the screen falls back to the reservation title.
     */
    public int bookingType;
    public TextView backToHomeButton;
    public TextView messageView, titleView;

    /**
     * super is not called, so this screen closes only through FLAG_ACTIVITY_CLEAR_TOP, which
     * finishes it when a MySocietyActivity already sits below it in the task.
     */
    @Override
    public void onBackPressed() {
        Intent i = new Intent(this, MySocietyActivity.class);
        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        i.putExtra("crmItemPosition_child", 1);
        i.putExtra("crmItemPosition", 0);
        i.putExtra("moduleName","F&B");
        startActivity(i);
    }

    @Override
    public void onClick(View v) {
        onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_resturant_thank_ubooking);
        if (getIntent().getExtras() != null) {
            bookingData = getIntent().getExtras().getString("data");
            bookingType = getIntent().getExtras().getInt("from");
            try {
                // A malformed string is only logged and leaves bookingDetails null, so the
                // reservation case then shows just its title.
                bookingDetails = bookingData != null ? new JSONObject(bookingData) : null;
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        JSONObject bookingObject = bookingDetails;

        messageView = findViewById(R.id.getBookingMessage);
        titleView = findViewById(R.id.getBookingTitle);
        backToHomeButton = (TextView) findViewById(R.id.backtohome);
        backToHomeButton.setOnClickListener(this);
        try {

            switch (bookingType) {
                case 0:
                    titleView.setText("Thank You For Reservation !");
                    // Without details the message keeps its layout text; a missing key throws
                    // JSONException, caught below, after the title has already been set.
                    if (bookingObject == null) break;
                    messageView.setText("Your booking has been confirmed for \n" + DateTimeUtils.formatDateSafe(bookingObject.getString("on_date")) + " at " + DateTimeUtils.formatTimeSafe(bookingObject.getString("on_time")) + "\n" +
                            "you have booked table for " + bookingObject.getInt("people") + "" + "\n\nNote: We will be able to hold your booked table only for 15 minutes from the booked time");
                    break;
                case 1:
                    titleView.setText("Thank You !");
                    messageView.setText("Your order has been placed successfully.");

                    break;
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar up arrow takes the same route as the back button.
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);

    }

}
