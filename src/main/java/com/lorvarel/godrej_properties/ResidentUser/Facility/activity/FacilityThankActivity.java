/*
 * Shows the finished booking passed in the "data" extra. The Done button and the back key both
 * lead to the same exit, which reopens MySocietyActivity with extras for item position 0, child
 * position 1 and the "My Club" module.
 */
package com.lorvarel.godrej_properties.ResidentUser.Facility.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.lorvarel.godrej_properties.Home.activity.MySocietyActivity;
import com.lorvarel.godrej_properties.R;

import app.booking.facility.FacilityBooking;
import app.ui.util.DateTimeUtils;

/**
 * The thank-you page after a booking that needs no payment now: the booking ("data") with its id,
 * facility, date and status. Done, like back, goes to the bookings of My Club.
 */
public class FacilityThankActivity extends AppCompatActivity {

    public FacilityBooking booking;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_facility_thank);
        booking = getIntent().getParcelableExtra("data");
        TextView details = findViewById(R.id.txtBookingDetails);
        // Without a booking, the details text keeps whatever the layout gives it.
        if (booking != null) {
            details.setText(getString(R.string.facility_booking_details, booking.bookingId, booking.facilityName,
                    DateTimeUtils.toSlashDate(booking.startDate), booking.currentStatus));
        }
        findViewById(R.id.txtDone).setOnClickListener(v -> onBackPressed());
    }

    @Override
    public void onBackPressed() {
        // CLEAR_TOP closes any activities above an existing MySocietyActivity in the task, and
        // finish closes this screen, so back cannot return here.
        Intent intent = new Intent(this, MySocietyActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("crmItemPosition", 0);
        intent.putExtra("crmItemPosition_child", 1);
        intent.putExtra("moduleName", "My Club");
        startActivity(intent);
        finish();
    }
}
