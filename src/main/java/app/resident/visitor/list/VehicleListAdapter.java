/*
 * Fills rows of the vehicle in/out layout from a list of EntryLog records. Each row shows the
 * delivery provider name, an entry or expected date, the provider icon and the vehicle number.
 * onCreateViewHolder inflates the row through UrlBuilder.inflate, and onBindViewHolder fills it
 * from the entry at the same position. getItemCount reports the size of that same list, so the
 * vehicles list passed in is the only data source.
 */
package app.resident.visitor.list;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lorvarel.godrej_properties.R;

import app.util.UrlBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import app.callback.view.ViewIndexCallback;
import app.entrylog.EntryLog;

import app.ui.util.DateTimeUtils;

import java.util.ArrayList;

public class VehicleListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public Context context;
    public ViewIndexCallback listener;
    public ArrayList<EntryLog> vehicles;


    public VehicleListAdapter(Context context, ViewIndexCallback listener, ArrayList<EntryLog> vehicles) {
        this.context = context;
        this.listener = listener;
        this.vehicles = vehicles;

    }

    public class VehicleViewHolder extends RecyclerView.ViewHolder {

        public TextView nameText, dateText, vehicleNumberText;
        public ImageView vehicleImage;

        public VehicleViewHolder(View view, ViewIndexCallback listener) {
            super(view);

            nameText = view.findViewById(R.id.mVisitorName);
            dateText = view.findViewById(R.id.mVisitedDate);
            vehicleImage = view.findViewById(R.id.mImageViewVehical);
            vehicleNumberText = view.findViewById(R.id.mVisitorVehicaNo);
        }

    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = UrlBuilder.inflate(parent, R.layout.vehical_in_out_child, parent, false);
        return new VehicleViewHolder(view, this.listener);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {

        final VehicleViewHolder viewHolder = (VehicleViewHolder) holder;

        // Since getItemCount returns this list's size, an empty list means no bind calls; the
        // check keeps get(position) from running against it.
        if (!vehicles.isEmpty()) {

            EntryLog entryLog = vehicles.get(position);

            // Only null hides the name; an empty provider string still shows the view, with blank
            // text.
            if (entryLog.deliveryServiceProvider != null) {
                viewHolder.nameText.setVisibility(View.VISIBLE);
                viewHolder.nameText.setText(entryLog.deliveryServiceProvider);
            } else {
                viewHolder.nameText.setVisibility(View.GONE);
            }

            // inTime is preferred when non-empty, otherwise expectedAt; when expectedAt is null
            // too, dateText is not set in this call and keeps what an earlier bind wrote.
            if (entryLog.inTime != null && !entryLog.inTime.equals("")) {

                String dateTime = DateTimeUtils.formatDateTime(entryLog.inTime);
                viewHolder.dateText.setText(dateTime);

            } else {

                if (entryLog.expectedAt != null) {

                    String dateTime = DateTimeUtils.formatDateTime(entryLog.expectedAt);
                    viewHolder.dateText.setText(dateTime);
                }
            }

            // The icon is loaded only when non-null; otherwise any earlier image is cleared.
            if (entryLog.deliveryServiceProviderIcon != null) {

                // The override asks Glide for a 100 by 100 pixel image before it is set into
                // vehicleImage.
                Glide.with(context)
                        .load(entryLog.deliveryServiceProviderIcon)
                        .apply(new RequestOptions().override(100, 100))
                        .into(viewHolder.vehicleImage);
            } else {
                Glide.with(context).clear(viewHolder.vehicleImage);
            }

            // The "Vehicle No : " prefix and number are passed to UrlBuilder.setTextWithString only when the number is
            // non-null.
            if (entryLog.vehicleNumber != null) {
                UrlBuilder.setTextWithString(UrlBuilder.startWith("Vehicle No : "), entryLog.vehicleNumber, viewHolder.vehicleNumberText);
            } else {
                // Clearing the text stops a reused row from keeping the number of the entry it
                // showed before.
                viewHolder.vehicleNumberText.setText("");
            }
        }

    }

    @Override
    public int getItemCount() {
        return vehicles.size();
    }
}
