/*
 * Shows attachment thumbnails from two parallel lists: the bitmap when there is one at that index,
 * otherwise a file-type icon from the MIME type with the file name. The row count comes from
 * attachments alone, so bitmaps may be shorter, and a missing bitmap entry counts as a document.
 * Taps on the card and on its cross go to the same callback with the view and the position, and
 * the callback tells them apart by the view's id. AttachmentPagerAdapter uses documentIcon too, so
 * both views show the same icons.
 */
package app.ui.documentviewer;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lorvarel.godrej_properties.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Map;

import app.callback.view.ViewIndexCallback;

/**
 * Thumbnails of the attachments of a form being filled. attachments and bitmaps are the caller's
 * parallel lists: entry i of attachments holds "docType" ("image" or a MIME type) and "filePath",
 * entry i of bitmaps the image (null for a document). A tap on the thumbnail (R.id.cardImageLayout)
 * or on its cross (R.id.closeImage) reports the view and the position to the callback, which
 * previews or removes the attachment.
 */
public class AttachmentAdapter extends RecyclerView.Adapter<AttachmentAdapter.AttachmentViewHolder> {
    public Context context;
    public ArrayList<Map<String, String>> attachments;
    public ArrayList<Bitmap> bitmaps;
    public ViewIndexCallback listener;

    public AttachmentAdapter(Context context, ArrayList<Map<String, String>> attachments, ArrayList<Bitmap> bitmaps, ViewIndexCallback listener) {
        this.context = context;
        this.attachments = attachments;
        this.bitmaps = bitmaps;
        this.listener = listener;
    }

    public class AttachmentViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public View cardLayout;
        public ImageView image;
        public TextView nameText;
        public ImageView closeImage;

        public AttachmentViewHolder(View view) {
            super(view);
            cardLayout = view.findViewById(R.id.cardImageLayout);
            image = (ImageView) view.findViewById(R.id.attachmentImage);
            nameText = (TextView) view.findViewById(R.id.attachmentName);
            closeImage = (ImageView) view.findViewById(R.id.closeImage);
            // Both views share one listener; the view passed on lets the callback tell preview
            // from removal.
            cardLayout.setOnClickListener(this);
            closeImage.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // The position is read at click time and can be NO_POSITION (-1) while the list is
            // changing.
            listener.onViewIndexSelected(view, getAdapterPosition());
        }
    }

    /**
     * The icon for a document of this MIME type.
     */
    public static int documentIcon(String docType) {
        // A null type gets the plain text icon, as does any type that matches none of the checks
        // below.
        if (docType == null) {
            return R.drawable.txt_file;
        } else if (docType.equals("application/pdf")) {
            return R.drawable.pdf;
        } else if (docType.contains("word")) {
            return R.drawable.word;
        } else if (docType.contains("presentation") || docType.contains("powerpoint")) {
            return R.drawable.ppt;
        } else if (docType.contains("sheet") || docType.contains("excel")) {
            return R.drawable.spreadsheet;
        }
        return R.drawable.txt_file;
    }

    @Override
    public AttachmentViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new AttachmentViewHolder(LayoutInflater.from(context).inflate(R.layout.attachment_preview_row, parent, false));
    }

    @Override
    public void onBindViewHolder(AttachmentViewHolder holder, int position) {
        // Covers a bitmaps list shorter than attachments: an index past its end is treated like a
        // null bitmap, that is, a document.
        Bitmap bitmap = position < bitmaps.size() ? bitmaps.get(position) : null;
        if (bitmap != null) {
            holder.image.setImageBitmap(bitmap);
            // An image hides the name text. Recycled holders may carry either state, so each
            // branch sets the visibility it needs.
            holder.nameText.setVisibility(View.GONE);
        } else {
            holder.image.setImageResource(documentIcon(attachments.get(position).get("docType")));
            String path = attachments.get(position).get("filePath");
            // Shows only the last path segment, e.g. "/x/y/report.pdf" gives "report.pdf"; a null
            // path shows empty text.
            holder.nameText.setText(path != null ? new File(path).getName() : "");
            holder.nameText.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        // The count comes from attachments, not bitmaps, so document entries without a bitmap
        // still get rows.
        return attachments.size();
    }
}
