/*
 * Lists past events for the admin, fetched page by page and shown in a RecyclerView.
 * loadPastEvents sends a GET for the current page with this fragment as both callbacks. onResponse
 * parses the "past" array with Gson, appends it to events and stores "pages" as totalPages.
 * Endless scrolling loads further pages up to totalPages, pull-to-refresh clears the list and
 * starts again at page 1, and tapping a card opens AdminEventDetailActivity.
 */
package admin.event.list.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.lorvarel.godrej_properties.Admin.Event.activity.AdminEventDetailActivity;
import com.lorvarel.godrej_properties.LorvarelApplication;
import com.lorvarel.godrej_properties.R;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import app.network.NetworkUtils;
import com.google.gson.Gson;

import app.callback.view.ViewIndexCallback;
import app.event.adapter.EventListAdapter;
import app.network.ApiClient;
import app.prefs.AppPreferences;
import app.society.event.Event;
import app.ui.util.DateTimeUtils;
import app.ui.util.EndlessScrollListener;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class PastEventFragment extends Fragment implements Response.ErrorListener, ViewIndexCallback, Response.Listener, View.OnClickListener, SwipeRefreshLayout.OnRefreshListener {
    public FloatingActionButton addEventButton;
    public RecyclerView eventList;
    public ApiClient requestManager;
    public TextView errorText;
    public ProgressBar progressBar;
    /**
     * Handed to the adapter and afterwards only appended to or cleared in place, followed by
     * notifyDataSetChanged.
     */
    public ArrayList<Event> events;
    public EventListAdapter adapter;
    public SwipeRefreshLayout swipeRefresh;
    /**
     * Passed to ApiClient.sendRequest with each request.
     */
    public String tag = "PastEventFragment";
    public AppPreferences sessionManager;
    /**
     * 1-based page number sent in the URL; set back to 1 on view creation and on refresh.
     */
    public int page = 1;
    public int perPage = 15;

    /**
     * Zero until the first reply with "pages" arrives, so no load-more runs before then.
     */
    public int totalPages;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_event, container, false);
        events = new ArrayList<>();
        // Reset so a recreated view starts again from the first page.
        page = 1;
        sessionManager = new AppPreferences(getActivity());
        progressBar = (ProgressBar) rootView.findViewById(R.id.mProgressBarView);
        eventList = (RecyclerView) rootView.findViewById(R.id.eventList);
        errorText = (TextView) rootView.findViewById(R.id.mTxtError);
        progressBar = (ProgressBar) rootView.findViewById(R.id.mProgressBarView);
        swipeRefresh = (SwipeRefreshLayout) rootView.findViewById(R.id.swiperefresh);
        addEventButton = (FloatingActionButton) rootView.findViewById(R.id.fab);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        eventList.setLayoutManager(linearLayoutManager);
        eventList.setHasFixedSize(true);
        adapter = new EventListAdapter(getActivity(), events, this);
        eventList.setAdapter(adapter);
        addEventButton.setOnClickListener(this);
        // The button is hidden and its click case does nothing on this screen.
        addEventButton.setVisibility(View.GONE);
        swipeRefresh.setOnRefreshListener(this);
        // The first page is requested before the scroll listener is attached.
        loadPastEvents();
        eventList.addOnScrollListener(new EndlessScrollListener() {
            @Override
            public void onLoadMore(int current_page, int total_item_count) {
                // One page per load-more callback while page is below totalPages; with "pages" 3,
                // scrolling loads pages 2 and 3 and then stops. page advances before the reply
                // arrives.
                if (page < totalPages) {
                    // When offline, page stays where it is and loadPastEvents only shows a toast,
                    // so the same page is tried again on the next callback.
                    if (NetworkUtils.isNetworkAvailable(getActivity())) {
                        page = page + 1;
                    }
                    loadPastEvents();
                }
            }
        });

        return rootView;
    }

    @Override
    public void onRefresh() {
        // The swipe spinner stops at once; loading shows through progressBar instead.
        swipeRefresh.setRefreshing(false);
        // Cleared first because onResponse only appends; without it, page 1 would be added after
        // the old rows.
        events.clear();
        // notify the adapter that its data changed
        adapter.notifyDataSetChanged();
        page = 1;
        loadPastEvents();
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // The error is shown only while getActivity() is non-null; the progress bar stays as it was
        // otherwise.
        if (getActivity() != null) {
            progressBar.setVisibility(View.GONE);
            NetworkUtils.handleVolleyError(getActivity(), error);
        }
    }

    @Override
    public void onViewIndexSelected(View view, int position) {
        if (view.getId() == R.id.mEventCardView) {
            Intent eventIntent = new Intent(getActivity(), AdminEventDetailActivity.class);
            eventIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            eventIntent.putExtra("from", "ADMIN_PAST");
            // position indexes events directly, and the id is sent as a string extra.
            eventIntent.putExtra("event_id", "" + events.get(position).eventId);
            startActivity(eventIntent);
        }
    }

    @Override
    public void onResponse(Object response) {
        // The reply must be a JSONObject; any other type fails the cast here, outside the try.
        JSONObject jsonObject = (JSONObject) response;
        progressBar.setVisibility(View.GONE);
        if (getActivity() != null) {
            try {

                // getJSONArray throws when "past" is missing; the catch only prints, so the views
                // keep their state while the progress bar is already hidden.
                if (jsonObject != null && jsonObject.length() > 0 && jsonObject.getJSONArray("past").length() > 0) {
                    // A non-empty "past" together with a "code" key shows the error text without
                    // setting its message.
                    if (jsonObject.has("code")) {
                        errorText.setVisibility(View.VISIBLE);
                        eventList.setVisibility(View.GONE);
                    } else {
                        // Example: "pages" 4 lets load-more fetch pages 2 to 4 at perPage 15 each.
                        this.totalPages = jsonObject.getInt("pages");
                        JSONArray jsonArray = jsonObject.getJSONArray("past");
                        Event event;
                        Gson jsonParser = new Gson();
                        for (int i = 0; i < jsonArray.length(); i++) {
                            event = jsonParser.fromJson(jsonArray.getJSONObject(i).toString(), Event.class);
                            this.events.add(event);
                        }
                        // notify the adapter that its data changed
                        adapter.notifyDataSetChanged();
                        eventList.setVisibility(View.VISIBLE);
                        errorText.setVisibility(View.GONE);
                    }

                } else {
                    eventList.setVisibility(View.GONE);
                    errorText.setVisibility(View.VISIBLE);
                    errorText.setText(R.string.no_data_error);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // Reached when the fragment has no activity; the views are still switched to the
            // no-data state.
            eventList.setVisibility(View.GONE);
            errorText.setVisibility(View.VISIBLE);
            errorText.setText(R.string.no_data_error);
        }
    }


    public void loadPastEvents() {
        if (NetworkUtils.isNetworkAvailable(getActivity())) {
            progressBar.setVisibility(View.VISIBLE);
            // Token and society id are read from AppPreferences on every call, so the session's
            // current values are used.
            String url = (new StringBuilder()).append("https://www.app-server.example/new_admin_past_events.json?").append("token=").append(sessionManager.getToken()).append("&society_id=").append(sessionManager.getSocietyId()).append("&page=").append(page).append("&per_page=").append(perPage).toString();
            requestManager = ApiClient.getInstance(getActivity());
            requestManager.sendRequest(tag, Request.Method.GET, url, null, this, this);
        } else {
            // Without a connection only a toast shows.
            DateTimeUtils.showToast(getActivity(), getActivity().getResources().getString(R.string.internet_connection_error));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // A screen view and a user event are recorded on every resume, not only the first.
        LorvarelApplication.getInstance().trackScreenView(getString(R.string.my_events));
        DateTimeUtils.trackUserEvent(getActivity(), getActivity().getString(R.string.admin_past_event));
    }

    @Override
    public void onClick(View v) {
        // Only the fab is routed here, and its case does nothing.
        switch (v.getId()) {
            case R.id.fab:
                break;
        }
    }


}
