/*
 * Shows a list of restaurants that accept orders. On view creation it builds the RecyclerView
 * around a list it owns, requests the restaurant JSON from the server, and on success rebuilds
 * that list from the response. The request passes this fragment as both Volley listeners, so
 * onResponse and onErrorResponse are the only paths back, and both hide the progress bar that
 * fetchRestaurants turns on. The list, adapter and views are set in onCreateView before the
 * request is started there, and the callbacks use them without null checks.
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

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.lorvarel.godrej_properties.R;

import app.core.MenuPermissions;
import app.model.restaurant.details.Restaurant;
import app.network.ApiClient;
import app.prefs.AppPreferences;
import app.restaurant.adapters.RestaurantListAdapter;
import app.callback.view.ViewIndexCallback;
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

public class RestaurantListFragment extends Fragment implements View.OnClickListener,
        Response.Listener, Response.ErrorListener, ViewIndexCallback {
    public RecyclerView recyclerView;
    public LinearLayoutManager layoutManager;
    public AppPreferences appSession;
    public FloatingActionButton addButton;
    public TextView emptyView;
    public ProgressBar progressBar;
    /**
     * Owned here and passed to the adapter, so changes appear only after notifyDataSetChanged; it
     * holds only entries whose can_order is 1.
     */
    public ArrayList<Restaurant> restaurants;
    public RestaurantListAdapter adapter;
    /**
     * Replaced with ApiClient.getInstance on each fetchRestaurants call.
     */
    public ApiClient apiClient;

    public RestaurantListFragment() { }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstance) {
        View rootView = inflater.inflate(R.layout.fragment_resturant_list, container, false);
        appSession = new AppPreferences(getActivity());
        progressBar = rootView.findViewById(R.id.mProgressBarView);
        addButton = rootView.findViewById(R.id.fab);
        emptyView = rootView.findViewById(R.id.noNotices);
        addButton.setOnClickListener(this);
        // The adapter holds this list, and onResponse clears and refills it in place.
        restaurants = new ArrayList<>();
        recyclerView = rootView.findViewById(R.id.listView);
        layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        // The RecyclerView's own size doesn't change with its contents, which lets it skip a full
        // layout pass when the data changes.
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(true);
        adapter = new RestaurantListAdapter(restaurants, getActivity());
        recyclerView.setAdapter(adapter);

        // Every permission branch loads the same list.
        if (MenuPermissions.restaurantAdminIndex) {
            fetchRestaurants();
        }
        else if (MenuPermissions.restaurantManagerIndex) {
            fetchRestaurants();
        }
        else {
            fetchRestaurants();
        }
        return rootView;


    }

    @Override
    public void onViewIndexSelected(View v, int index) {
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // Hides the progress bar and reports the error.
        progressBar.setVisibility(View.GONE);
        NetworkUtils.handleVolleyError(getActivity(),error);
    }

    @Override
    public void onResponse(Object response) {
        // The response must be a JSONObject; any other type makes this cast throw
        // ClassCastException.
        JSONObject jsonObject = (JSONObject) response;
        progressBar.setVisibility(View.GONE);
        // Parsing is skipped when getActivity() returns null; the progress bar is hidden either way.
        if(getActivity() != null) {
            UrlBuilder.logResponse("",jsonObject);
            if (jsonObject != null) {
                final Gson gson = new Gson();
                try {
                    // Without a restaurants key nothing below runs, so the previous list and view
                    // visibility stay as they were.
                    if (jsonObject.has("restaurants")) {
                        restaurants.clear();
                        // An empty array falls to the else branch and shows the empty view.
                        if (jsonObject.getJSONArray("restaurants").length() > 0) {
                            JSONArray restaurantArray = jsonObject.getJSONArray("restaurants");
                            for (int i = 0; i < restaurantArray.length(); i++) {
                                JSONObject restaurantJson = restaurantArray.getJSONObject(i);
                                // Only entries with can_order equal to 1 are kept: for entries 1,
                                // 0, 1 the list ends with two items. An entry whose can_order is
                                // missing or not a number throws JSONException, which stops the
                                // loop and skips the visibility updates below.
                                if (restaurantJson.getInt("can_order") == 1) {
                                    // Gson maps the entry's JSON fields onto Restaurant by field
                                    // name.
                                    Restaurant model = gson.fromJson(restaurantJson.toString(),Restaurant.class);
                                    restaurants.add(model);
                                }
                            }
                            adapter.notifyDataSetChanged();
                            int count = restaurants.size();
                            // Every entry may be filtered out even when the array isn't empty; a
                            // count of 0 then shows the empty view, just as an empty array does.
                            if (count > 0) {
                                recyclerView.setVisibility(View.VISIBLE);
                                emptyView.setVisibility(View.GONE);
                                emptyView.setText(R.string.no_data_error);
                            } else {
                                recyclerView.setVisibility(View.GONE);
                                emptyView.setVisibility(View.VISIBLE);
                                emptyView.setText(R.string.no_data_error);
                            }
                        }
                        else {
                            recyclerView.setVisibility(View.GONE);
                            emptyView.setVisibility(View.VISIBLE);
                            emptyView.setText(R.string.no_data_error);
                        }
                    }
                } catch (JSONException e) { e.printStackTrace(); }

            }
        }
    }

    @Override
    public void onClick(View v) {
    }

    /**
     * Starts the restaurant list request, or shows the connection-error toast when NetworkUtils.isNetworkAvailable fails for
     * the context. Results come back to onResponse and onErrorResponse.
     */
    public final void fetchRestaurants() {
        // The network check comes first, so no request is queued while offline.
        if (NetworkUtils.isNetworkAvailable(getActivity())) {
            // Shows the progress bar and starts the request URL.
            StringBuilder sb = UrlBuilder.beginUrl(progressBar, View.VISIBLE,
                    "https://api.portal.example/crm/admin/restaurants.json?token=");
            String url = UrlBuilder.appendToken(appSession, sb);
            apiClient = ApiClient.getInstance(getActivity());
            // GET with no body, tagged "list Of Resturarnts"; this fragment receives both the
            // parsed result and any error.
            apiClient.addRequest("list Of Resturarnts", Request.Method.GET, url, null, this, this);
        }
        else {
            DateTimeUtils.showToast(getActivity(),getResources().getString(R.string.internet_connection_error));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // getActivity() is non-null here because the fragment is resumed; the restaurants_list
        // event is logged on every resume, not just the first.
        DateTimeUtils.trackUserEvent(getActivity(), getActivity().getString(R.string.restaurants_list));
    }

}
