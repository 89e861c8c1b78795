/*
 * Shows a visitor's documents as a RecyclerView of images, one cell per document, each loaded from
 * its url with Glide. Each holder listens for taps on its image and passes the view and the
 * holder's current adapter position to the ViewIndexCallback, so the receiver can look the
 * document up in the same list it handed in.
 */
package app.core.shared.feature.visitor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.lorvarel.godrej_properties.R;

import java.util.ArrayList;

import app.callback.view.ViewIndexCallback;
import app.model.visitor.VisitorDocument;

/**
 * The documents of a visitor's move in or out, one picture each; a tap reports its index to the
 * listener (the detail screen, which opens the document viewer there).
 */
public class VisitorDocumentAdapter extends RecyclerView.Adapter<VisitorDocumentAdapter.DocumentViewHolder> {

    public final Context context;
    /**
     * Kept by reference, not copied: the item count and binding read it directly, so a caller that
     * changes it must notify this adapter.
     */
    public final ArrayList<VisitorDocument> documents;
    public final ViewIndexCallback listener;

    public VisitorDocumentAdapter(Context context, ArrayList<VisitorDocument> documents, ViewIndexCallback listener) {
        this.context = context;
        this.documents = documents;
        this.listener = listener;
    }

    @Override
    public DocumentViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new DocumentViewHolder(LayoutInflater.from(context).inflate(R.layout.goods_attachment_item, parent, false));
    }

    @Override
    public void onBindViewHolder(DocumentViewHolder holder, int position) {
        // The loading drawable shows until Glide delivers the picture, and a recycled holder
        // starts a fresh load for its new position.
        Glide.with(context).load(documents.get(position).url)
                .apply(new RequestOptions().placeholder(R.drawable.loading))
                .into(holder.image);
    }

    @Override
    public int getItemCount() {
        return documents.size();
    }

    public class DocumentViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public final ImageView image;

        public DocumentViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.ivAttachment);
            // Only the image takes taps, not the whole item view.
            image.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // The position is read when the tap happens, not captured at bind time, so it follows
            // the holder after items shift.
            listener.onViewIndexSelected(view, getAdapterPosition());
        }
    }
}
