/*
 * Lists facility bookings in a plain ListView. onCreateView decides once whether it sits in
 * AdminActivity, builds the list and sends one GET to the admin or the resident bookings path.
 * onResponse fills the bookings list and the adapter's row texts in the same order, and a tap
 * looks up the booking by the row's position.
 */
package crm.facility.booking;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.lorvarel.godrej_properties.Admin.AdminActivity;
import com.lorvarel.godrej_properties.Admin.Facility.activity.AdminFacilityBookedDetailActivity;
import com.lorvarel.godrej_properties.ResidentUser.Facility.activity.FacilityBookedDetailActivity;

import java.util.ArrayList;

import app.network.ApiClient;
import app.network.NetworkUtils;
import app.prefs.AppPreferences;
import facility.booking.model.Booking;
import facility.booking.model.BookingListResponse;
import app.ui.util.DateTimeUtils;

/**
 * The facility bookings: the resident's own, or in the admin home all of the society's. One row
 * each with facility, date and status; a tap opens the booking's details (the admin's screen in
 * the admin home).
 */
public class FacilityBookingsFragment extends Fragment implements Response.Listener, Response.ErrorListener {

    public ListView listView;
    public ArrayAdapter<String> adapter;
    /**
     * Kept in step with the adapter, so a row's position is also its booking's index here.
     */
    public final ArrayList<Booking> bookings = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Decided once and captured by the click listener, so the detail screen and the request
        // path always agree.
        boolean admin = getActivity() instanceof AdminActivity;
        listView = new ListView(getActivity());
        adapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener((parent, view, position, id) -> {
            Intent intent = new Intent(getActivity(), admin ? AdminFacilityBookedDetailActivity.class : FacilityBookedDetailActivity.class);
            intent.putExtra("data", bookings.get(position));
            startActivity(intent);
        });
        // When offline, nothing is requested and the list stays empty with no message.
        if (NetworkUtils.isNetworkAvailable(getActivity())) {
            String url = "https://www.portal.example/crm/" + (admin ? "admin/" : "") + "facility_bookings.json?token="
                    + new AppPreferences(getActivity()).getToken();
            ApiClient.getInstance(getActivity()).request("BOOKINGS", Request.Method.GET, url, null, this, this);
        }
        return listView;
    }

    @Override
    public void onResponse(Object response) {
        BookingListResponse list = new Gson().fromJson(response.toString(), BookingListResponse.class);
        // Both lists are cleared together before refilling, so a repeated response does not
        // duplicate rows or shift positions.
        bookings.clear();
        adapter.clear();
        // A response without facilityBookings leaves the list empty.
        if (list.facilityBookings != null) {
            for (Booking booking : list.facilityBookings) {
                bookings.add(booking);
                // A row holds the facility name, the slash-formatted start date and the status,
                // with two spaces between each.
                adapter.add(booking.facilityName + "  " + DateTimeUtils.toSlashDate(booking.startDate) + "  " + booking.currentStatus);
            }
        }
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // The fragment may have left its activity by the time an error arrives; in that case the
        // error is dropped.
        if (getActivity() != null) {
            NetworkUtils.handleVolleyError(getActivity(), error);
        }
    }
}
