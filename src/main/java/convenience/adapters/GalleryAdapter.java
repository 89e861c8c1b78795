/*
 * Shows GalleryImage entries as image rows loaded through Picasso, and opens an ImagePreviewDialog
 * for the tapped image. The adapter itself is the click listener for every image view.
 * onBindViewHolder stores the row position in the view's tag, and onClick reads it back to find
 * the entry.
 */
package convenience.adapters;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import androidx.fragment.app.FragmentManager;

import app.data.society.GalleryImage;
import app.ui.documentviewer.ImagePreviewDialog;

import com.lorvarel.godrej_properties.R;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.util.ArrayList;

public class GalleryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {
    /**
     * onBindViewHolder and onClick both index this list directly by adapter position.
     */
    public ArrayList<GalleryImage> images;
    public Context context;
    public FragmentManager fragmentManager;

    public GalleryAdapter(Context context,ArrayList<GalleryImage> images, FragmentManager fm) {
        this.images = images;
        this.fragmentManager = fm;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return images.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View rowView =
                LayoutInflater.from(context).inflate(R.layout.gallery_business_list, parent, false);
        ImageViewHolder imageViewHolder = new ImageViewHolder(rowView);
        return imageViewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ImageViewHolder imageViewHolder = ((ImageViewHolder) holder);
        // The entry's document string is the source Picasso loads. The same string is later passed
        // to the preview dialog.
        RequestCreator load =Picasso.get().load(images.get(position).document);
        load.noFade() ;
        // The loading drawable shows until Picasso finishes. noFade makes the final image appear
        // without a fade-in.
        load.placeholder(R.drawable.loading);
        load.into(imageViewHolder.image, null);
        // The tag is overwritten on each bind, so a recycled view always carries the position it
        // currently shows.
        imageViewHolder.image.setTag(position);
       imageViewHolder.image.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The tag unboxes to the Integer set in onBindViewHolder. Only those image views get this
        // listener.
        int position = (int) v.getTag();
        switch (v.getId()){
            case R.id.mImage:
                ImagePreviewDialog imagePreviewDialog = new ImagePreviewDialog();
                Bundle args = new Bundle();
                // The dialog receives the position and the image string under the keys "position"
                // and "imageUrlString".
                args.putInt("position", position);
                args.putString("imageUrlString", images.get(position).document);
                imagePreviewDialog.setArguments(args);
                // The dialog is shown through the FragmentManager given to the constructor, with
                // the tag "PreviewDialog".
                imagePreviewDialog.show(this.fragmentManager,"PreviewDialog");
                break;
        }

    }

    public class ImageViewHolder extends RecyclerView.ViewHolder {
        public ImageView image;

        public ImageViewHolder(View itemView) {
            super(itemView);
            // mImage must exist in gallery_business_list. onClick matches on the same id.
            image = (ImageView) itemView.findViewById(R.id.mImage);
        }
    }
}
