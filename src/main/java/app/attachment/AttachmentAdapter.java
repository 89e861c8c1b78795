/*
 * Binds a list of complaint attachments into RecyclerView rows, each with a thumbnail, an optional
 * name label and a small progress bar. Every row is inflated from one layout, and its holder
 * reports image clicks to one shared callback together with the row's adapter position. Binding
 * picks a loader by the attachment's MIME type. JPEG and PNG images load from their URI string
 * through ProgressImageLoader, with the name hidden. PDF, Word, PowerPoint and spreadsheet files
 * go through UrlBuilder with a matching icon and the name shown. Any other type gets the text-file
 * icon.
 */
package app.attachment;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lorvarel.godrej_properties.R;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import app.callback.view.ViewIndexCallback;
import app.ui.util.ProgressImageLoader;
import app.complaint.ComplaintDocument;
import app.util.UrlBuilder;

import java.io.File;
import java.util.ArrayList;

/**
 * The one callback passed in here is handed to every holder created in onCreateViewHolder.
 */
public class AttachmentAdapter extends RecyclerView.Adapter  {
    public Context context;
    public ArrayList<ComplaintDocument> attachments;
     public ViewIndexCallback listener;


    public class AttachmentViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public TextView nameText;
        public ImageView image;
        public ViewIndexCallback listener;
        public ProgressBar progressBar;

        public AttachmentViewHolder(View view, ViewIndexCallback listener) {
            super(view);
            this.listener = listener;
            image = (ImageView) view.findViewById(R.id.attachmentImages);
            nameText = (TextView) view.findViewById(R.id.imageNameEvent);
            progressBar = (ProgressBar) view.findViewById(R.id.mProgressBarSmallView);
            // Only the image reacts to clicks; taps on the name label or progress bar do nothing.
            image.setOnClickListener(this);
        }




        @Override
        public void onClick(View view) {
            // The position is read at click time, so it follows later inserts and removals;
            // RecyclerView returns NO_POSITION (-1) while a row is being removed.
            listener.onViewIndexSelected(view,getAdapterPosition());
        }
    }

    public AttachmentAdapter(Context context, ArrayList<ComplaintDocument> attachments, ViewIndexCallback listener) {
          this.context = context;
        this.attachments = attachments;
         this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return attachments.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        AttachmentViewHolder viewHolder = (AttachmentViewHolder) holder;
        // Nothing is bound when the list is empty.
        if( attachments.size() != 0) {
             String uri = attachments.get(position).uri;
            // The URI string is reduced to its path so a File can be built for the non-image
            // branches; the image branch loads from the full URI string instead.
            String filepath = Uri.parse(uri).getPath();
            File imgFile = new File(filepath);
            // mimeType must be non-null because equals is called on it; for example "image/png"
            // takes this branch and "application/pdf" the next.
            if (attachments.get(position).mimeType.equals("image/jpeg") || attachments.get(position).mimeType.equals("image/jpg") || attachments.get(position).mimeType.equals("image/png")) {
                viewHolder.nameText.setVisibility(View.GONE);
                RequestOptions options = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL).priority(Priority.HIGH);
                new ProgressImageLoader(viewHolder.image,viewHolder.progressBar,"GALLERY_ALBUM",10).load(uri ,options);
            } else if (attachments.get(position).mimeType.equals("application/pdf")) {
                viewHolder.nameText.setVisibility(View.VISIBLE);
                UrlBuilder.load(imgFile, viewHolder.nameText, R.drawable.pdf).into(viewHolder.image, null);
            } else if (attachments.get(position).mimeType.equals("application/vnd.openxmlformats-officedocument.wordprocessingml.document")) {
                viewHolder.nameText.setVisibility(View.VISIBLE);
                UrlBuilder.load(imgFile, viewHolder.nameText, R.drawable.word).into(viewHolder.image, null);
            } else if (attachments.get(position).mimeType.equals("application/vnd.openxmlformats-officedocument.presentationml.presentation")) {
                viewHolder.nameText.setVisibility(View.VISIBLE);
                UrlBuilder.load(imgFile, viewHolder.nameText, R.drawable.ppt).into(viewHolder.image, null);
            } else if (attachments.get(position).mimeType.equals("application/vnd.openxmlformats-officedocument.spreadsheetml.sheet")) {
                viewHolder.nameText.setVisibility(View.VISIBLE);
                UrlBuilder.load(imgFile, viewHolder.nameText, R.drawable.spreadsheet).into(viewHolder.image, null);
            } else {
                UrlBuilder.load(imgFile, viewHolder.nameText, R.drawable.txt_file).into(viewHolder.image, null);
            }

        }
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row view to its parent itself.
        View v = LayoutInflater.from(context).inflate(R.layout.sliding_image_list, parent, false);
        return new AttachmentViewHolder(v, listener);
    }




}
