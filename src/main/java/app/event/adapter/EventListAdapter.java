/*
 * Binds Event objects into list rows, formatting the start date and the start-end times with
 * static helpers that other code can call without an adapter. clockOf cuts a date-time text after
 * its first T, timeOf joins two such clocks, and dateOf hands the start to DateTimeUtils.
 * firstImage is a separate helper that scans an event's documents for the first one whose type is
 * an image.
 */
package app.event.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lorvarel.godrej_properties.R;

import app.callback.view.ViewIndexCallback;
import app.society.event.Event;
import app.society.event.EventDocument;
import app.ui.util.DateTimeUtils;

import java.util.ArrayList;

/**
 * Rows of the admin event lists (upcoming and past): each event's name, date, time, venue and
 * status. A tap on a row's card goes to the callback with the card view and the row's position,
 * which indexes the same list the fragment holds. An event's start and end ("from_time",
 * "to_time") are "date T time" as the create form joins them; "event_at" is its venue.
 */
public class EventListAdapter extends RecyclerView.Adapter<EventListAdapter.EventViewHolder> {

    public final Context context;
    /**
     * Held by reference: the fragment appends pages to it and then notifies this adapter.
     */
    public final ArrayList<Event> events;
    /**
     * Receives each card tap with the card view and the row's bound position.
     */
    public final ViewIndexCallback callback;

    public EventListAdapter(Context context, ArrayList<Event> events, ViewIndexCallback callback) {
        this.context = context;
        this.events = events;
        this.callback = callback;
    }

    @Override
    public int getItemCount() {
        return events.size();
    }

    @Override
    public EventViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.event_list_row, parent, false);
        return new EventViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final EventViewHolder holder, final int position) {
        Event event = events.get(position);
        holder.nameText.setText(event.eventName);
        // Formatting goes through the same static helpers other screens can call, so rows and
        // those screens show dates alike.
        holder.dateText.setText(dateOf(event));
        holder.timeText.setText(timeOf(event));
        holder.venueText.setText(event.eventAt);
        holder.statusText.setText(event.status);
        holder.cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is the one bound; the fragments rebind every row when the list changes.
                callback.onViewIndexSelected(v, position);
            }
        });
    }

    /**
     * The start date as dd/MM/yyyy ("No Date" when there is none).
     */
    public static String dateOf(Event event) {
        return DateTimeUtils.formatDateOnly(event.fromTime);
    }

    /**
     * The start and end times as the form wrote them, e.g. "06:30 AM - 08:00 AM".
     */
    public static String timeOf(Event event) {
        // A null end gives an empty clock, for example "06:30 AM - ".
        return clockOf(event.fromTime) + " - " + clockOf(event.toTime);
    }

    /**
     * The part after the "T" of a "date T time" text; the whole text when it has no "T".
     */
    public static String clockOf(String dateTime) {
        // Null gives an empty string, so timeOf never prints "null".
        if (dateTime == null) {
            return "";
        }
        // Uses the first T only; without one, indexOf gives -1 and substring(0) returns the whole
        // text. For "xT06:30 AM" the T sits at index 1 and the result is "06:30 AM".
        return dateTime.substring(dateTime.indexOf('T') + 1);
    }

    /**
     * The url of the event's first image document, or null when it has none.
     */
    public static String firstImage(Event event) {
        if (event.documents != null) {
            for (EventDocument document : event.documents) {
                // Matches the type's beginning regardless of case, so "Image/png" and "image/jpeg"
                // both count; documents with no type are skipped.
                if (document.getDoctype() != null && document.getDoctype().toLowerCase().startsWith("image")) {
                    return document.getDocument();
                }
            }
        }
        // Null both when documents is null and when no document is an image.
        return null;
    }

    /**
     * Looks the row's views up once per inflation, so binding does no lookups.
     */
    public static class EventViewHolder extends RecyclerView.ViewHolder {

        public final View cardView;
        public final TextView nameText;
        public final TextView dateText;
        public final TextView timeText;
        public final TextView venueText;
        public final TextView statusText;

        public EventViewHolder(View itemView) {
            super(itemView);
            cardView = itemView.findViewById(R.id.mEventCardView);
            nameText = itemView.findViewById(R.id.mEventName);
            dateText = itemView.findViewById(R.id.mEventDate);
            timeText = itemView.findViewById(R.id.mEventTime);
            venueText = itemView.findViewById(R.id.mEventVenue);
            statusText = itemView.findViewById(R.id.mEventStatus);
        }
    }
}
