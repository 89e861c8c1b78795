/*
 * Pages arrive through Volley: loadUpcomingEvents builds the GET url from the stored token,
 * society id, page and perPage, and the fragment itself receives both the reply and the error.
 * onResponse appends each page to events, the list the adapter shows, so the visible list grows
 * until onRefresh clears it and resets page to 1. The scroll listener moves page forward only
 * while it is below totalPages, the count the server last sent. Taps come back through
 * onViewIndexSelected with the row's position in events.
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

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.gson.Gson;
import com.lorvarel.godrej_properties.Admin.Event.activity.AdminCreateEventActivty;
import com.lorvarel.godrej_properties.Admin.Event.activity.AdminEventDetailActivity;
import com.lorvarel.godrej_properties.LorvarelApplication;
import com.lorvarel.godrej_properties.R;

import app.callback.view.ViewIndexCallback;
import app.event.adapter.EventListAdapter;
import app.network.ApiClient;
import app.network.NetworkUtils;
import app.prefs.AppPreferences;
import app.society.event.Event;
import app.ui.util.DateTimeUtils;
import app.ui.util.EndlessScrollListener;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The first tab of the admin events: upcoming events in pages of 15, the next page loaded while
 * scrolling, the list started over on swipe-to-refresh. A tap opens the event's admin detail; the
 * add button opens event creation.
 */
public class UpcomingEventFragment extends Fragment implements Response.ErrorListener, ViewIndexCallback, Response.Listener, View.OnClickListener, SwipeRefreshLayout.OnRefreshListener {
    public FloatingActionButton addEventButton;
    public RecyclerView eventList;
    public TextView errorText;
    public ProgressBar progressBar;
    /**
     * Shared with the adapter, which is built on this same list: appending here and calling
     * notifyDataSetChanged is how rows appear.
     */
    public ArrayList<Event> events;
    public EventListAdapter adapter;
    public SwipeRefreshLayout swipeRefresh;
    public String tag = "UpcomingEventFragment";
    public AppPreferences sessionManager;
    /**
     * page starts at 1; totalPages stays 0 until the first reply sets it from "pages".
     */
    public int page = 1;
    /**
     * Sent as per_page, so the server's "pages" count depends on it.
     */
    public int perPage = 15;
    public int totalPages;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_event, container, false);
        events = new ArrayList<>();
        // Reset because the fragment instance can outlive its view: a recreated view starts from
        // the first page again, matching the new empty events list.
        page = 1;
        sessionManager = new AppPreferences(getActivity());
        eventList = (RecyclerView) rootView.findViewById(R.id.eventList);
        errorText = (TextView) rootView.findViewById(R.id.mTxtError);
        progressBar = (ProgressBar) rootView.findViewById(R.id.mProgressBarView);
        swipeRefresh = (SwipeRefreshLayout) rootView.findViewById(R.id.swiperefresh);
        addEventButton = (FloatingActionButton) rootView.findViewById(R.id.fab);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        eventList.setLayoutManager(linearLayoutManager);
        adapter = new EventListAdapter(getActivity(), events, this);
        eventList.setAdapter(adapter);
        addEventButton.setOnClickListener(this);
        swipeRefresh.setOnRefreshListener(this);
        // The first page is requested before the scroll listener is attached; totalPages is still
        // 0 here, so onLoadMore does nothing until that reply arrives.
        loadUpcomingEvents();
        eventList.addOnScrollListener(new EndlessScrollListener() {
            @Override
            public void onLoadMore(int current_page, int total_item_count) {
                // One more page per callback while pages remain.
                if (page < totalPages) {
                    if (NetworkUtils.isNetworkAvailable(getActivity())) {
                        // Without a network the page number is kept, so the following call only
                        // shows the connection toast, and the same page is asked for on a later
                        // scroll.
                        page = page + 1;
                    }
                    loadUpcomingEvents();
                }
            }
        });
        return rootView;
    }

    public void loadUpcomingEvents() {
        if (NetworkUtils.isNetworkAvailable(getActivity())) {
            progressBar.setVisibility(View.VISIBLE);
            // Example: page 2 with perPage 15 sends page=2&per_page=15 together with the token and
            // society id.
            String url = (new StringBuilder()).append("https://www.app-server.example/new_admin_upcoming_events.json?").append("token=").append(sessionManager.getToken()).append("&society_id=").append(sessionManager.getSocietyId()).append("&page=").append(page).append("&per_page=").append(perPage).toString();
            // The fragment is both listener and error listener, so the reply lands in onResponse
            // and a failure in onErrorResponse.
            ApiClient.getInstance(getActivity()).sendRequest(tag, Request.Method.GET, url, null, this, this);
        } else {
            DateTimeUtils.showToast(getActivity(), getActivity().getResources().getString(R.string.internet_connection_error));
        }
    }

    @Override
    public void onResponse(Object response) {
        JSONObject jsonObject = (JSONObject) response;
        // The reply can arrive after the fragment has left its activity; its views are then not
        // touched.
        if (getActivity() == null) {
            return;
        }
        progressBar.setVisibility(View.GONE);
        try {
            JSONArray jsonArray = jsonObject.optJSONArray("upcoming");
            if (jsonArray != null && jsonArray.length() > 0) {
                // Set only from a non-empty page, defaulting to 1 when "pages" is missing; an
                // empty reply keeps the previous count.
                totalPages = jsonObject.optInt("pages", 1);
                Gson jsonParser = new Gson();
                for (int i = 0; i < jsonArray.length(); i++) {
                    events.add(jsonParser.fromJson(jsonArray.getJSONObject(i).toString(), Event.class));
                }
                eventList.setVisibility(View.VISIBLE);
                errorText.setVisibility(View.GONE);
                adapter.notifyDataSetChanged();
            } else if (events.isEmpty()) {
                eventList.setVisibility(View.GONE);
                errorText.setVisibility(View.VISIBLE);
                errorText.setText(R.string.no_data_error);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        if (getActivity() != null) {
            progressBar.setVisibility(View.GONE);
            NetworkUtils.handleVolleyError(getActivity(), error);
        }
    }

    @Override
    public void onRefresh() {
        // The swipe spinner is stopped at once; the reload's progress shows through progressBar
        // instead.
        swipeRefresh.setRefreshing(false);
        // Clearing before the reload keeps the new first page from being appended after the old
        // rows.
        events.clear();
        adapter.notifyDataSetChanged();
        page = 1;
        loadUpcomingEvents();
    }

    @Override
    public void onViewIndexSelected(View view, int position) {
        if (view.getId() == R.id.mEventCardView) {
            Intent eventIntent = new Intent(getActivity(), AdminEventDetailActivity.class);
            eventIntent.putExtra("from", "ADMIN_UPCOMING");
            // The id goes as a string extra; position indexes events, the same list the adapter
            // shows.
            eventIntent.putExtra("event_id", "" + events.get(position).eventId);
            startActivity(eventIntent);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.fab) {
            startActivity(new Intent(getActivity(), AdminCreateEventActivty.class));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reported on every resume, including a return from the detail or create screen.
        LorvarelApplication.getInstance().trackScreenView(getString(R.string.my_events));
        DateTimeUtils.trackUserEvent(getActivity(), getActivity().getString(R.string.admin_upcoming_event));
    }
}
