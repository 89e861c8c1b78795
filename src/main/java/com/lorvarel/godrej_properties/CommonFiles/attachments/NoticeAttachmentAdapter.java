/*
 * Binds the caller's Document list into notice_attachment_row rows. Both image buttons in a row
 * share the holder as their click listener and pass the tapped view with the row position to the
 * callback, so the screen tells view from download by the view's id.
 */
package com.lorvarel.godrej_properties.CommonFiles.attachments;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lorvarel.godrej_properties.R;

import java.util.ArrayList;

import app.callback.view.ViewIndexCallback;
import app.society.model.Document;

/**
 * The attachments of a notice, one row each: the file's name (the last part of its path), its
 * size, and two buttons, view (showDetailsView) and download (documentDownload). A tap on either
 * reports the button and the row's position to the screen's callback. The list is the caller's.
 */
public class NoticeAttachmentAdapter extends RecyclerView.Adapter<NoticeAttachmentAdapter.AttachmentHolder> {

    public Context context;
    /**
     * Kept as given, not copied; after changing it the caller must call the adapter's notify
     * methods, or rows and positions go stale.
     */
    public ArrayList<Document> attachments;
    public ViewIndexCallback listener;

    public NoticeAttachmentAdapter(Context context, ArrayList<Document> attachments, ViewIndexCallback listener) {
        this.context = context;
        this.attachments = attachments;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        // The list must not be null; an empty list simply shows no rows.
        return attachments.size();
    }

    @Override
    public AttachmentHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.notice_attachment_row, parent, false);
        return new AttachmentHolder(view);
    }

    @Override
    public void onBindViewHolder(AttachmentHolder holder, int position) {
        Document attachment = attachments.get(position);
        // For a document of "/uploads/notice/report.pdf" the row shows "report.pdf". A null
        // document gives a null name and an empty label.
        String name = attachment.document == null ? null : Uri.parse(attachment.document).getLastPathSegment();
        // When the path has no segment to take, for example a bare host, the full string is shown
        // instead.
        holder.nameText.setText(name != null ? name : attachment.document);
        // Shown exactly as stored; no unit or formatting is added.
        holder.sizeText.setText(attachment.fileSize);
    }

    /**
     * An inner (non-static) class so it can reach the adapter's listener.
     */
    public class AttachmentHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public TextView nameText, sizeText;
        public ImageView viewButton, downloadButton;

        public AttachmentHolder(View itemView) {
            super(itemView);
            nameText = (TextView) itemView.findViewById(R.id.mDocumentName);
            sizeText = (TextView) itemView.findViewById(R.id.mDocumentSize);
            viewButton = (ImageView) itemView.findViewById(R.id.showDetailsView);
            downloadButton = (ImageView) itemView.findViewById(R.id.documentDownload);
            viewButton.setOnClickListener(this);
            downloadButton.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // While the list is being laid out again the position can be RecyclerView.NO_POSITION
            // (-1); it is passed on unchanged.
            listener.onViewIndexSelected(view, getAdapterPosition());
        }
    }
}
