/*
 * Fetches one event by id from the server and fills the detail screen once the answer arrives.
 * onCreate binds the views and reads the extras, then loadEvent sends a GET request. On success
 * onResponse parses the JSON into event and calls showEvent; on failure onErrorResponse runs.
 * showEvent also starts two image loads, one for display and one as a bitmap for EventImageTarget,
 * and the share action in onClick depends on the event and savedImage that these steps set.
 */
package com.lorvarel.godrej_properties.Admin.Event.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.lorvarel.godrej_properties.R;

import admin.event.create.handlers.EventImageTarget;
import app.event.adapter.EventListAdapter;
import app.network.ApiClient;
import app.network.NetworkUtils;
import app.prefs.AppPreferences;
import app.society.event.Event;
import app.society.event.EventFeedback;
import app.society.event.LikedUser;
import app.ui.util.DateTimeUtils;

/**
 * An event as the admin sees it, loaded by the "event_id" extra (a string): its image, name, date,
 * time, venue, status, description, the members' responses and likes. "from" names the list that opened
 * it ("ADMIN_UPCOMING", "ADMIN_PAST"); from the past list the members' feedback is shown too.
 * Pushes open it with the id alone. The image, once loaded as a bitmap (EventImageTarget), is
 * saved under imageFileName and the share action appears.
 */
public class AdminEventDetailActivity extends AppCompatActivity implements Response.Listener, Response.ErrorListener, View.OnClickListener {

    public String eventId;
    public String from;
    /**
     * Null until the first successful response; onErrorResponse uses this to decide whether to
     * show the error text.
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
    public TextView rsvpText;
    public TextView likesText;
    public TextView likedByText;
    public LinearLayout feedbackLayout;
    public TextView feedbackText;

    /**
     * Shown by EventImageTarget when the image has arrived; a tap shares savedImage.
     */
    public View imageActionView;
    public Bitmap eventBitmap;
    /**
     * Stays null until the bitmap has been saved; sharing before then sends the event name without
     * an image.
     */
    public Uri savedImage;
    /**
     * Built from the id in onCreate, for example "event_42" for id 42.
     */
    public String imageFileName;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_admin_event_detail);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle(R.string.admin_event_detail);
        }
        session = new AppPreferences(this);
        contentView = findViewById(R.id.mEventContent);
        progressBar = findViewById(R.id.mProgressBarView);
        errorText = findViewById(R.id.mTxtError);
        eventImage = findViewById(R.id.mEventImage);
        imageActionView = findViewById(R.id.mImageAction);
        nameText = findViewById(R.id.mEventName);
        dateText = findViewById(R.id.mEventDate);
        timeText = findViewById(R.id.mEventTime);
        venueText = findViewById(R.id.mEventVenue);
        statusText = findViewById(R.id.mEventStatus);
        descriptionText = findViewById(R.id.mEventDescription);
        rsvpText = findViewById(R.id.mEventRsvp);
        likesText = findViewById(R.id.mEventLikes);
        likedByText = findViewById(R.id.mEventLikedBy);
        feedbackLayout = findViewById(R.id.mFeedbackLayout);
        feedbackText = findViewById(R.id.mFeedbackText);
        imageActionView.setOnClickListener(this);

        eventId = getIntent().getStringExtra("event_id");
        from = getIntent().getStringExtra("from");
        // Must come after event_id is read, since the file name contains it.
        imageFileName = "event_" + eventId;
        loadEvent();
    }

    public void loadEvent() {
        // Without a connection only a toast appears: no request is sent, the progress bar stays
        // hidden and the screen keeps its layout state.
        if (NetworkUtils.isNetworkAvailable(this)) {
            progressBar.setVisibility(View.VISIBLE);
            String url = "https://www.app-server.example/events/" + eventId + ".json?token=" + session.getToken();
            ApiClient.getInstance(this).sendRequest("AdminEventDetail", Request.Method.GET, url, null, this, this);
        } else {
            DateTimeUtils.showToast(this, getString(R.string.internet_connection_error));
        }
    }

    @Override
    public void onResponse(Object response) {
        progressBar.setVisibility(View.GONE);
        // Gson sets only the fields present in the JSON and leaves the rest unset.
        event = new Gson().fromJson(response.toString(), Event.class);
        showEvent();
    }

    public void showEvent() {
        contentView.setVisibility(View.VISIBLE);
        errorText.setVisibility(View.GONE);
        nameText.setText(event.eventName);
        // The date and time use the same helpers as the event list, so both screens show them the
        // same way.
        dateText.setText(EventListAdapter.dateOf(event));
        timeText.setText(EventListAdapter.timeOf(event));
        venueText.setText(event.eventAt);
        statusText.setText(event.status);
        descriptionText.setText(event.description);
        // The resource string is filled with the going, not-going and maybe counts, in that order.
        rsvpText.setText(getString(R.string.event_rsvp, event.going, event.notGoing, event.maybe));
        likesText.setText(getString(R.string.event_likes, event.totalLikes));

        StringBuilder likedBy = new StringBuilder();
        if (event.likedUsers != null) {
            for (LikedUser user : event.likedUsers) {
                // The first liker gets the liked-by label and a colon in front, each later one a
                // comma, so two likers read "<label>: name1 (A-101), name2 (B-202)".
                likedBy.append(likedBy.length() == 0 ? getString(R.string.event_liked_by) + ": " : ", ")
                        .append(user.rName).append(" (").append(user.rFlat).append(")");
            }
        }
        likedByText.setText(likedBy);
        // An empty builder, from a null or empty likedUsers list, hides the line entirely.
        likedByText.setVisibility(likedBy.length() == 0 ? View.GONE : View.VISIBLE);

        // Feedback is shown only when the screen was opened from the past list; a push, which
        // gives no "from", leaves it hidden, as the upcoming list does.
        if ("ADMIN_PAST".equals(from)) {
            feedbackLayout.setVisibility(View.VISIBLE);
            StringBuilder feedbacks = new StringBuilder();
            if (event.feedbacks != null) {
                for (EventFeedback feedback : event.feedbacks) {
                    if (feedbacks.length() > 0) {
                        feedbacks.append("\n");
                    }
                    // Each feedback becomes one line such as "4/5 Great show - name (A-101)";
                    // lines are joined by newlines, with none at the end.
                    feedbacks.append(feedback.rating).append("/5 ").append(feedback.comment)
                            .append(" - ").append(feedback.logBy).append(" (").append(feedback.rFlat).append(")");
                }
            }
            // When there is no feedback, from a null or empty list, the no-feedback string is
            // shown instead of a blank.
            feedbackText.setText(feedbacks.length() == 0 ? getString(R.string.event_no_feedback) : feedbacks.toString());
        } else {
            feedbackLayout.setVisibility(View.GONE);
        }

        // Without an image URL the image view is hidden and EventImageTarget is never created.
        String imageUrl = EventListAdapter.firstImage(event);
        if (imageUrl != null) {
            eventImage.setVisibility(View.VISIBLE);
            Glide.with(this).load(imageUrl).into(eventImage);
            // A second load fetches the same URL as a bitmap for EventImageTarget, which saves it
            // for sharing.
            Glide.with(this).asBitmap().load(imageUrl).into(new EventImageTarget(this));
        } else {
            eventImage.setVisibility(View.GONE);
        }
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        progressBar.setVisibility(View.GONE);
        // An error after data was shown keeps that data; only a screen with nothing loaded shows
        // the no-data text.
        if (event == null) {
            errorText.setVisibility(View.VISIBLE);
            errorText.setText(R.string.no_data_error);
        }
        NetworkUtils.handleVolleyError(this, error);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.mImageAction) {
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setType("image/*");
            shareIntent.putExtra(Intent.EXTRA_TEXT, event.eventName);
            // Without a saved image the chooser still opens and shares just the event name under
            // an image type.
            if (savedImage != null) {
                shareIntent.putExtra(Intent.EXTRA_STREAM, savedImage);
            }
            startActivity(Intent.createChooser(shareIntent, getString(R.string.event_share_image)));
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow acts like the back button.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
