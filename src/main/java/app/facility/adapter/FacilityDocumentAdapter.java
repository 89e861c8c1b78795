/*
 * Lists facility documents with a thumbnail and a file name, loading only image types with
 * Picasso. A tap on a row opens ShowSlidingImageFragment as a dialog. The whole list and the
 * tapped position go to it in a bundle, so the viewer can page through every document from there.
 */
package app.facility.adapter;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.lorvarel.godrej_properties.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import app.model.facility.detail.FacilityDocument;
import app.ui.documentviewer.ShowSlidingImageFragment;

/**
 * A facility's documents, one row each with its picture and file name. A tap opens the document
 * viewer on that document, with the whole list to slide through.
 */
public class FacilityDocumentAdapter extends RecyclerView.Adapter<FacilityDocumentAdapter.Holder> {

    public final Context context;
    public final ArrayList<FacilityDocument> documents;

    public FacilityDocumentAdapter(Context context, ArrayList<FacilityDocument> documents) {
        this.context = context;
        this.documents = documents;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.facility_document_item, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        FacilityDocument document = documents.get(position);
        // The name is the url's last path segment, so a url ending in /docs/plan.pdf shows
        // "plan.pdf"; a null url shows an empty name.
        holder.nameText.setText(document.url == null ? "" : Uri.parse(document.url).getLastPathSegment());
        // Only mime types beginning with "image" are fetched; other types and a null type show the
        // loading drawable as a fixed icon.
        if (document.mimeType != null && document.mimeType.startsWith("image")) {
            Picasso.get().load(document.url).placeholder(R.drawable.loading).into(holder.image);
        } else {
            // Set explicitly so a recycled holder does not keep the picture of its earlier row.
            holder.image.setImageResource(R.drawable.loading);
        }
    }

    @Override
    public int getItemCount() {
        return documents.size();
    }

    public class Holder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public final ImageView image;
        public final TextView nameText;

        public Holder(View view) {
            super(view);
            image = view.findViewById(R.id.imgDocument);
            nameText = view.findViewById(R.id.txtDocumentName);
            // The whole row takes taps, not just the picture.
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            ShowSlidingImageFragment viewer = new ShowSlidingImageFragment();
            Bundle bundle = new Bundle();
            // The same list this adapter shows is passed, so the tapped position indexes it
            // directly; putParcelableArrayList requires FacilityDocument to be Parcelable.
            bundle.putParcelableArrayList("FACILITY_DOCUMENT", documents);
            bundle.putInt("item_position", getAdapterPosition());
            viewer.setArguments(bundle);
            // The cast requires the context passed to the constructor to be a FragmentActivity;
            // any other context throws ClassCastException here.
            viewer.show(((FragmentActivity) context).getSupportFragmentManager(), "PreviewDialog");
        }
    }
}
