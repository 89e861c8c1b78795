/*
 * Shows one event fetched from the server by its id. onCreate binds the views and calls loadEvent,
 * which sends one GET with the stored session token and names this activity as both listener and
 * error listener. onResponse parses the body with Gson into event and fills every view, taking the
 * date, time and first image from EventListAdapter's helpers. The event field stays null until a
 * response has arrived, and onErrorResponse uses that to decide whether to show the error text.
 */
package com.lorvarel.godrej_properties.ResidentUser.Event.Activity;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.lorvarel.godrej_properties.R;

import app.event.adapter.EventListAdapter;
import app.network.ApiClient;
import app.network.NetworkUtils;
import app.prefs.AppPreferences;
import app.society.event.Event;
import app.ui.util.DateTimeUtils;

/**
 * An event as a resident sees it, loaded by the "event_id" extra (a string) that the home screen
 * and the pushes about events pass: its image, name, date, time, venue, status, description, likes and
 * the resident's own response.
 */
public class UserEventDetailActivity extends AppCompatActivity implements Response.Listener, Response.ErrorListener {

    public String eventId;
    /**
     * Null until the first successful response. Because onErrorResponse shows the error text only
     * while this is still null, a later failure leaves an event already on screen in place.
     */
    public Event event;
    public AppPreferences session;

    public View contentView;
    public ProgressBar progressBar;
    public TextView errorText;
    public ImageView eventImage;
    public TextView nameText;
    public TextView dateText;
    public TextView timeText;
    public TextView venueText;
    public TextView statusText;
    public TextView descriptionText;
    public TextView likesText;
    public TextView myRsvpText;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_event_detail);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle(R.string.event_detail);
        }
        // Created before loadEvent runs, because loadEvent reads the token from it.
        session = new AppPreferences(this);
        contentView = findViewById(R.id.mEventContent);
        progressBar = findViewById(R.id.mProgressBarView);
        errorText = findViewById(R.id.mTxtError);
        eventImage = findViewById(R.id.mEventImage);
        nameText = findViewById(R.id.mEventName);
        dateText = findViewById(R.id.mEventDate);
        timeText = findViewById(R.id.mEventTime);
        venueText = findViewById(R.id.mEventVenue);
        statusText = findViewById(R.id.mEventStatus);
        descriptionText = findViewById(R.id.mEventDescription);
        likesText = findViewById(R.id.mEventLikes);
        myRsvpText = findViewById(R.id.mEventMyRsvp);

        // Read before loadEvent runs, since the request path is built from it.
        eventId = getIntent().getStringExtra("event_id");
        loadEvent();
    }

    public void loadEvent() {
        // When offline, only a toast is shown. No request is sent, so neither callback runs and
        // the progress bar is never made visible.
        if (NetworkUtils.isNetworkAvailable(this)) {
            progressBar.setVisibility(View.VISIBLE);
            String url = "https://www.app-server.example/events/" + eventId + ".json?token=" + session.getToken();
            // Both callbacks come back to this activity: onResponse gets the body and
            // onErrorResponse gets any failure.
            ApiClient.getInstance(this).sendRequest("UserEventDetail", Request.Method.GET, url, null, this, this);
        } else {
            DateTimeUtils.showToast(this, getString(R.string.internet_connection_error));
        }
    }

    @Override
    public void onResponse(Object response) {
        progressBar.setVisibility(View.GONE);
        // The body is turned back into a string with toString and mapped onto Event by Gson,
        // replacing any earlier event.
        event = new Gson().fromJson(response.toString(), Event.class);
        contentView.setVisibility(View.VISIBLE);
        // Hides any error text left from an earlier failed attempt.
        errorText.setVisibility(View.GONE);
        nameText.setText(event.eventName);
        dateText.setText(EventListAdapter.dateOf(event));
        timeText.setText(EventListAdapter.timeOf(event));
        venueText.setText(event.eventAt);
        statusText.setText(event.status);
        descriptionText.setText(event.description);
        // totalLikes fills the placeholder of the event_likes string.
        likesText.setText(getString(R.string.event_likes, event.totalLikes));
        // didRsvpd is a Boolean object, so it is null-checked before unboxing. For example,
        // didRsvpd true with rsvpAction "Going" shows event_your_rsvp with "Going", while false,
        // null or a missing action shows event_no_rsvp.
        if (event.didRsvpd != null && event.didRsvpd && event.rsvpAction != null) {
            myRsvpText.setText(getString(R.string.event_your_rsvp, event.rsvpAction));
        } else {
            myRsvpText.setText(R.string.event_no_rsvp);
        }
        // With no image the view is hidden rather than left empty; otherwise Glide loads the URL
        // into it.
        String imageUrl = EventListAdapter.firstImage(event);
        if (imageUrl != null) {
            eventImage.setVisibility(View.VISIBLE);
            Glide.with(this).load(imageUrl).into(eventImage);
        } else {
            eventImage.setVisibility(View.GONE);
        }
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        progressBar.setVisibility(View.GONE);
        // The error text appears only when no event has been loaded yet; the shared handler is
        // told about the error either way.
        if (event == null) {
            errorText.setVisibility(View.VISIBLE);
            errorText.setText(R.string.no_data_error);
        }
        NetworkUtils.handleVolleyError(this, error);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The action bar's up arrow, enabled in onCreate, acts like the back key; other items go
        // to the default handling.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
