/*
 * Shows table reservations in a RecyclerView as expandable cards. onBindViewHolder copies one
 * Reservation's fields into a BookingViewHolder and attaches fresh ExpandClickListener and
 * CollapseClickListener objects that hold this adapter and that holder. Those listeners flip the
 * holder's expandLayout and button visibility and then call notifyDataSetChanged. The rebind that
 * follows never touches expandLayout, so a card's expanded or collapsed state lives only in its
 * views.
 */
package app.restaurant.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.lorvarel.godrej_properties.R;

import app.booking.Reservation;
import app.ui.util.DateTimeUtils;

import java.util.ArrayList;

public class BookingDetailsAdapter extends RecyclerView.Adapter {
    public ArrayList<Reservation> bookings;
    public LayoutInflater inflater;

    public BookingDetailsAdapter(ArrayList<Reservation> bookings, Context context) {
        inflater = LayoutInflater.from(context);
        this.bookings = bookings;
    }

    @Override
    public int getItemCount() {
        return bookings.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast relies on onCreateViewHolder, which only creates BookingViewHolder instances.
        BookingViewHolder h = (BookingViewHolder) holder;
        // Any exception while binding is printed and swallowed, so the views set before the
        // failure keep their new text and the rest keep earlier values.
        try {
            Reservation book = bookings.get(position);

            h.bookingIdView.setText("#" + book.id);
            // The header date goes through DateTimeUtils.formatDateSafe, while the schedule date
            // below shows the raw onDate string.
            h.bookingDateView.setText(DateTimeUtils.formatDateSafe(book.onDate));
            h.restaurantNameView.setText(book.restaurantName);
            h.typeView.setText(book.cuisines);
            h.statusView.setText(book.curStatus);

            // Null dates and times are skipped rather than cleared, so those views keep whatever
            // text they already had.
            if (book.onDate != null)
                h.scheduleDateView.setText(book.onDate);

            if (book.onTime != null)
                h.scheduleTimeView.setText(DateTimeUtils.formatTimeFromIso(book.onTime));

            // Concatenating with an empty string makes this call setText with a CharSequence
            // whatever type people has.
            h.personsView.setText(book.people + "");

            // The request row appears only for a non-null, non-empty string; for example, "" hides
            // additionalLayout, while "Window seat" shows it with that text.
            if (bookings.get(position).requests != null && !bookings.get(position).requests.equals("")) {
                h.additionalLayout.setVisibility(View.VISIBLE);
                h.requestView.setText(book.requests);
            } else {
                h.additionalLayout.setVisibility(View.GONE);
            }

            // New listeners are made on every bind, so each one always points at the holder it was
            // bound with.
            h.expandButton.setOnClickListener(new ExpandClickListener(this, h));
            h.collapseButton.setOnClickListener(new CollapseClickListener(this, h));

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.my_resturant_booking_details, parent, false);
        return new BookingViewHolder(view);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, so it moves with the row and does not follow a particular
        // reservation.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Returning the position gives every row its own view type, so RecyclerView only reuses a
        // holder for the same position.
        return position;
    }

    public class BookingViewHolder extends RecyclerView.ViewHolder {
        public TextView bookingIdView, bookingDateView, restaurantNameView, scheduleDateView, scheduleTimeView, personsView, requestView, statusView, typeView;
        public CardView cardView;
        public ImageView expandButton, collapseButton;
        public LinearLayout expandLayout, additionalLayout;

        /**
         * Looks up every view once per inflated row; the listeners and onBindViewHolder then use
         * these fields directly.
         */
        public BookingViewHolder(View view) {
            super(view);
            bookingIdView   = view.findViewById(R.id.booking_id);
            bookingDateView = view.findViewById(R.id.booking_date);
            restaurantNameView = view.findViewById(R.id.mBookingResturantName);
            scheduleDateView= view.findViewById(R.id.mScheduleBookingDate);
            scheduleTimeView= view.findViewById(R.id.mSheduleBookingTime);
            personsView     = view.findViewById(R.id.numberOf_Booked_persons);
            requestView     = view.findViewById(R.id.mAdditonReqquestwithBooking);
            statusView      = view.findViewById(R.id.status_of_booking);
            typeView        = view.findViewById(R.id.restaurant_type);
            cardView        = view.findViewById(R.id.mBookingcard);
            expandButton    = view.findViewById(R.id.mBookinExpandButton);
            collapseButton  = view.findViewById(R.id.mBookingCollapseButton);
            LinearLayout stableLayout  = view.findViewById(R.id.stableLayout);
            expandLayout    = view.findViewById(R.id.exapndLayout);
            additionalLayout= view.findViewById(R.id.additionalLayout);
        }
    }
}
