/*
 * Shows CachedComplaint records as notification rows and passes each tap to a ViewIndexCallback
 * with the row's current position; the callback decides what a tap does. The list and the callback
 * are fixed at construction. The list is read at bind time, so changes to it need a notify call
 * before they show.
 */
package app.society.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lorvarel.godrej_properties.R;

import java.util.List;

import app.callback.view.ViewIndexCallback;
import app.notification.dao.CachedComplaint;

/**
 * Rows of the home screen's notification pop-up: the stored notifications' title, message and
 * time. A tap hands the row's position to the callback.
 */
public class NotificationAdapter extends RecyclerView.Adapter<NotificationAdapter.NotificationViewHolder> {

    public final Context context;
    public final List<CachedComplaint> notifications;
    public final ViewIndexCallback callback;

    public NotificationAdapter(Context context, List<CachedComplaint> notifications, ViewIndexCallback callback) {
        this.context = context;
        this.notifications = notifications;
        this.callback = callback;
    }

    @Override
    public NotificationViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new NotificationViewHolder(LayoutInflater.from(context).inflate(R.layout.notification_item, parent, false));
    }

    @Override
    public void onBindViewHolder(NotificationViewHolder holder, int position) {
        CachedComplaint notification = notifications.get(position);
        holder.title.setText(notification.title);
        holder.message.setText(notification.message);
        // The timestamp is passed to setText unchanged, with no formatting here.
        holder.time.setText(notification.timestamp);
        // getAdapterPosition is read at click time rather than captured, so a row moved by an
        // insert or removal reports its current index. During a layout change it can be
        // NO_POSITION (-1), and that value goes to the callback unchecked.
        holder.itemView.setOnClickListener(v -> callback.onViewIndexSelected(v, holder.getAdapterPosition()));
    }

    @Override
    public int getItemCount() {
        return notifications.size();
    }

    public static class NotificationViewHolder extends RecyclerView.ViewHolder {

        public final TextView title, message, time;

        public NotificationViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.notificationTitleTXT);
            message = itemView.findViewById(R.id.notificationMessageTXT);
            time = itemView.findViewById(R.id.notificationTimeTXT);
        }
    }
}
