/*
 * Lists favourite visitors, showing each one's name, type, mobile number and photo. The card and
 * the delete icon in a row report the tapped view and the row's current adapter position to the
 * same ViewIndexCallback. Passing the view lets the callback tell a card tap from a delete tap.
 * The visitor list is shared by reference with the caller.
 */
package app.resident.visitor.list;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.lorvarel.godrej_properties.R;

import java.util.ArrayList;

import app.callback.view.ViewIndexCallback;
import app.guest.GuestVisit;

public class FavouriteVisitorAdapter extends RecyclerView.Adapter {

    public Context context;
    public ViewIndexCallback listener;

    /**
     * Read by reference on every bind, so edits by the owner take effect after a refresh call.
     */
    public ArrayList<GuestVisit> visitors;

    public FavouriteVisitorAdapter(Context context, ViewIndexCallback listener, ArrayList<GuestVisit> visitors) {
        this.context = context;
        this.listener = listener;
        this.visitors = visitors;
    }

    @Override
    public int getItemCount() {
        return visitors.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        FavouriteVisitorViewHolder viewHolder = (FavouriteVisitorViewHolder) holder;
        if (!visitors.isEmpty()) {
            GuestVisit visitor = visitors.get(position);
            // setText shows a null field as empty, so a recycled row keeps none of the previous
            // visitor's text.
            viewHolder.nameText.setText(visitor.guestName);
            viewHolder.typeText.setText(visitor.guestType);
            viewHolder.mobileText.setText(visitor.guestNumber);

            // The placeholder shows while the photo loads. The account_image drawable replaces it
            // if the load fails, and also when visitorImageUrl is null, since no fallback drawable
            // is set.
            RequestOptions options = new RequestOptions()
                    .placeholder(R.drawable.loading)
                    .error(R.drawable.account_image);

            Glide.with(context).load(visitor.visitorImageUrl)
                    .apply(options)
                    .into(viewHolder.photoImage);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates from the parent's context rather than the stored one, so the row takes the
        // parent's theme.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.favourite_visitor_child, parent, false);
        return new FavouriteVisitorViewHolder(itemView, listener);
    }

    /**
     * The holder is an inner, non-static class, so each holder keeps a reference to its adapter.
     * It keeps the callback itself so its click handlers can report to it.
     */
    public class FavouriteVisitorViewHolder extends RecyclerView.ViewHolder {

        public TextView nameText, mobileText, typeText;
        public ImageView photoImage, deleteImage;
        public CardView cardView;
        public ViewIndexCallback listener;

        public FavouriteVisitorViewHolder(View itemView, ViewIndexCallback listener) {
            super(itemView);
            nameText = itemView.findViewById(R.id.mVisitorName);
            mobileText = itemView.findViewById(R.id.mVisitorMobile);
            photoImage = itemView.findViewById(R.id.mImageViewVisitor);
            deleteImage = itemView.findViewById(R.id.mDeleteFavouriteVisitor);
            typeText = itemView.findViewById(R.id.mVisitorType);
            cardView = itemView.findViewById(R.id.mFavouriteCard);

            this.listener = listener;

            // getAdapterPosition is read at click time, so the index matches the row's current
            // place after moves. It is -1 (NO_POSITION) if the item was removed before the next
            // layout.
            cardView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    listener.onViewIndexSelected(view, getAdapterPosition());
                }
            });

            // The delete icon sends the same kind of event as the card; only the view argument
            // differs.
            deleteImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    listener.onViewIndexSelected(view, getAdapterPosition());
                }
            });
        }
    }
}
