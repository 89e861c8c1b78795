/*
 * Shows attachment images in a RecyclerView, one row per Attachment, each loaded from its url with
 * Glide. When a row has a url, tapping the image opens it full size through ImageClickListener,
 * which reads this adapter's context. Rows with a null url show the loading drawable and get no
 * new click listener.
 */
package app.resident.visitor.list;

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
import java.util.List;

import app.staff.Attachment;

public class AttachmentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public Context context;
    public List<Attachment> items;

    /**
     * The list is kept by reference, so the caller's later changes to it show up once the adapter
     * is told to refresh.
     */
    public AttachmentAdapter(Context context, ArrayList<Attachment> items) {
        this.context=context;
        this.items=items;
    }

    @Override
    public int getItemCount() { return items.size(); }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflating with the parent but attachToRoot false lets RecyclerView add the row itself
        // while the layout params still come from the parent.
        View view = inflater.inflate(R.layout.goods_attachment_item,parent,false);
        return new AttachmentViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final AttachmentViewHolder viewHolder = ((AttachmentViewHolder) holder);
        final Attachment attachment = items.get(position);
        String imagePath = attachment.url;
        // The fitCenter option scales the whole image to fit inside the view, and the loading
        // drawable shows until Glide delivers it.
        if (imagePath != null) {
            Glide.with(context).load(imagePath)
                    .apply(new RequestOptions().fitCenter().placeholder(R.drawable.loading))
                    .into(viewHolder.attachmentImage);
            viewHolder.attachmentImage.setOnClickListener(new ImageClickListener(this,imagePath));
        } else {
            viewHolder.attachmentImage.setImageDrawable(context.getResources()
                    .getDrawable(R.drawable.loading));
        }
    }

    /**
     * The id is the row index, so an item's id changes whenever items are inserted or removed
     * ahead of it.
     */
    @Override
    public long getItemId(int position) { return position; }

    /**
     * Every position is its own view type, so RecyclerView only reuses a holder for the same
     * position; onCreateViewHolder ignores the type and inflates the same layout each time.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    public static class AttachmentViewHolder extends RecyclerView.ViewHolder {
        public ImageView attachmentImage;
        public AttachmentViewHolder(View itemView) {
            super(itemView);
            attachmentImage= itemView.findViewById(R.id.ivAttachment);
        }
    }
}
