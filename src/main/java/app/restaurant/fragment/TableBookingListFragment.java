/*
 * Shows table bookings fetched once per view creation. onCreateView builds the RecyclerView around
 * a fresh bookings list and, when the network check passes, queues a GET whose result comes back
 * to onResponse. onResponse converts each element of the table_bookings array into a Reservation,
 * appends it to the same list the adapter holds, then notifies the adapter. Both callbacks hide
 * the progress bar first.
 */
package app.restaurant.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorvarel.godrej_properties.R;

import app.booking.Reservation;
import app.network.ApiClient;
import app.prefs.AppPreferences;
import app.restaurant.adapters.BookingDetailsAdapter;
import app.ui.util.DateTimeUtils;
import app.util.UrlBuilder;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import app.network.NetworkUtils;
import com.google.gson.Gson;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TableBookingListFragment extends Fragment implements Response.Listener, Response.ErrorListener {
    public RecyclerView recyclerView;
    public LinearLayoutManager layoutManager;
    public AppPreferences appSession;
    public BookingDetailsAdapter adapter;
    /**
     * Created anew in each onCreateView and only appended to in this class, never cleared; the
     * adapter reads it in place.
     */
    public ArrayList<Reservation> bookings;
    public ProgressBar progressBar;
    public ApiClient apiClient;

    public TableBookingListFragment() {}

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstance) {
        View rootView = inflater.inflate(R.layout.fragment_resturant_booking, container, false);
        // Passed to UrlBuilder.appendToken when the request URL is built.
        appSession = new AppPreferences(getActivity());
        recyclerView = rootView.findViewById(R.id.listView);
        TextView emptyView = rootView.findViewById(R.id.noNotices);
        layoutManager = new LinearLayoutManager(getActivity());
        progressBar = rootView.findViewById(R.id.mProgressBarView);
        bookings = new ArrayList<>();


        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(true);
        adapter = new BookingDetailsAdapter(bookings, getActivity());
        recyclerView.setAdapter(adapter);

        // The request runs only when NetworkUtils.isNetworkAvailable passes for the context; otherwise the connection-error
        // toast is shown and the list stays empty.
        if (NetworkUtils.isNetworkAvailable(getActivity())) {
            // Shows the progress bar and starts the request URL.
            StringBuilder sb = UrlBuilder.beginUrl(progressBar, View.VISIBLE,
                    "https://api.portal.example/my_table_bookings.json?token=");
            String url = UrlBuilder.appendToken(appSession, sb);
            apiClient = ApiClient.getInstance(getActivity());
            // No request body is sent; the result arrives in onResponse and failures in onErrorResponse.
            apiClient.addRequest("BookingList", Request.Method.GET, url, null, this, this);
        }
        else {
            DateTimeUtils.showToast(getActivity(),getResources().getString(R.string.internet_connection_error));
        }
        return rootView;


    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Logs the restaurants_booking screen event on every resume.
        DateTimeUtils.trackUserEvent(getActivity(), getActivity().getString(R.string.restaurants_booking));
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        progressBar.setVisibility(View.GONE);
        NetworkUtils.handleVolleyError(getActivity(),error);
    }

    @Override
    public void onResponse(Object response) {
        // The cast assumes the response is a JSONObject and throws ClassCastException for any
        // other type.
        JSONObject jsonObject = (JSONObject) response;
        progressBar.setVisibility(View.GONE);
        // Parsing is skipped when getActivity() returns null; the progress bar is hidden either way.
        if(getActivity() != null) {
            UrlBuilder.logResponse("",jsonObject);
            try {
                if (jsonObject != null) {
                    // getJSONArray throws JSONException when table_bookings is missing or not an
                    // array, and the catch below then leaves the list unchanged. An empty array
                    // also leaves it unchanged, and the adapter isn't notified.
                    if (jsonObject.getJSONArray("table_bookings").length() > 0) {
                        JSONArray bookingArray = jsonObject.getJSONArray("table_bookings");
                        final Gson gson = new Gson();
                        // For an array of 3 bookings, 3 Reservations are appended in array order
                        // and the adapter is notified once, after the loop.
                        for (int i = 0; i < bookingArray.length(); i++) {
                            String res = bookingArray.toString();
                            JSONObject bookingJson = bookingArray.getJSONObject(i);
                            // Gson fills Reservation from the element's fields by name.
                            Reservation model = gson.fromJson(bookingJson.toString(),Reservation.class);
                            bookings.add(model);
                        }
                        adapter.notifyDataSetChanged();
                    }
                }
            }
            catch (JSONException e) {e.printStackTrace(); }
        }
    }
}
