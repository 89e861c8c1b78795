package convenience.adapters;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import c.n.d.r;

import app.data.society.GalleryImage;
import app.ui.documentviewer.ImagePreviewDialog;

import com.lorvarel.godrej_properties.R;

import d.n.a.u;
import d.n.a.y;

import java.util.ArrayList;

/**
 * The adapter is the click listener for every image, and the row position travels in the image
 * view's tag.
 */
public class GalleryAdapter extends RecyclerView.e_2 implements View.OnClickListener {
    public ArrayList<GalleryImage> images;
    public Context context;
    public r fragmentManager;

    public GalleryAdapter(Context context,ArrayList<GalleryImage> images, r fm) {
        this.images = images;
        this.fragmentManager = fm;
        this.context = context;
    }

    @Override
    public int b() {
        return images.size();
    }

    @Override
    public RecyclerView.b0 j(ViewGroup parent, int viewType) {
        View rowView =
                LayoutInflater.from(context).inflate(R.layout.gallery_business_list, parent, false);
        ImageViewHolder imageViewHolder = new ImageViewHolder(rowView);
        return imageViewHolder;
    }

    @Override
    public void i(RecyclerView.b0 holder, int position) {
        ImageViewHolder imageViewHolder = ((ImageViewHolder) holder);
        y load =u.d().f(images.get(position).document);
        load.c = true ;
        load.f(R.drawable.loading);
        load.e(imageViewHolder.image, null);
        // The tag is set again on every bind because views are recycled. onClick unboxes it as the
        // index into images, and it is set before the listener is attached.
        imageViewHolder.image.setTag(position);
       imageViewHolder.image.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int position = (int) v.getTag();
        switch (v.getId()){
            case R.id.mImage:
                ImagePreviewDialog imagePreviewDialog = new ImagePreviewDialog();
                Bundle args = new Bundle();
                args.putInt("position", position);
                // The preview gets both the position and the same document URL the row loaded.
                args.putString("imageUrlString", images.get(position).document);
                imagePreviewDialog.F0(args);
                imagePreviewDialog.V0(this.fragmentManager,"PreviewDialog");
                break;
        }

    }

    public class ImageViewHolder extends RecyclerView.b0 {
        public ImageView image;

        public ImageViewHolder(View itemView) {
            super(itemView);
            image = (ImageView) itemView.findViewById(R.id.mImage);
        }
    }
}
