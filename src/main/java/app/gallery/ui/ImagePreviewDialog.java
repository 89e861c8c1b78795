/*
 * Shows a full-width dialog that pages through a list of gallery images, starting at a given
 * index. The caller passes the index as "position" and the images as "AlbumImageArray". Pages are
 * only built when both are present; otherwise the pager gets no adapter. onStart sizes the window
 * and turns off back and outside-touch cancelling, so the close button is the only way out. Each
 * page loads its image with Glide into either a plain or a zoomable view.
 */
package app.gallery.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewpager.widget.ViewPager;

import com.lorvarel.godrej_properties.CommonFiles.utils.ZoomableImageView;
import com.lorvarel.godrej_properties.R;

import androidx.viewpager.widget.PagerAdapter;
import androidx.fragment.app.DialogFragment;
import app.gallery.model.GalleryImage;

import java.util.ArrayList;
import app.util.UrlBuilder;

public class ImagePreviewDialog extends DialogFragment implements View.OnClickListener, ViewPager.OnPageChangeListener {

    public ViewPager viewPager;
    public ImageView closeButton;
    public ArrayList<GalleryImage> albumImages;
    public int initialPosition;
    public ImagePagerAdapter pagerAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, 0);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootview = inflater.inflate(R.layout.fragment_show_image_adapter, container, false);
        closeButton = (ImageView) rootview.findViewById(R.id.mClose);
        viewPager = (ViewPager) rootview.findViewById(R.id.mViewPager);
        Bundle b = getArguments();
        // The image list is read only when "position" is also present; otherwise pagerAdapter
        // stays null and initialPosition stays 0.
        if (b != null) {

            if (b.containsKey("position")) {
                initialPosition = getArguments().getInt("position");
                if (getArguments().containsKey("AlbumImageArray")) {
                    albumImages = getArguments().getParcelableArrayList("AlbumImageArray");
                    albumImages.size();
                    pagerAdapter = new ImagePagerAdapter(getActivity(), this.albumImages);
                }

            }

        }
        viewPager.setAdapter(pagerAdapter);
        // Called after setAdapter so that the start index can be applied to existing pages.
        viewPager.setCurrentItem(initialPosition);
        viewPager.addOnPageChangeListener(this);
        closeButton.setOnClickListener(this);
        return rootview;
    }

    @Override
    public void onClick(View v) {
        getDialog().dismiss();
    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {

    }

    @Override
    public void onPageSelected(int i) {
        viewPager.setCurrentItem(i);
    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }

    @Override
    public void onStart() {
        super.onStart();
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        // Copies the dialog's current window attributes first, so only the width and height set
        // below change.
        UrlBuilder.copyWindowAttributes(this.getDialog(), params);
        // A null background removes the default dialog frame behind the pager.
        this.getDialog().getWindow().setBackgroundDrawable(null);
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        this.getDialog().getWindow().setAttributes(params);
        this.getDialog().setCanceledOnTouchOutside(false);
        this.getDialog().setCancelable(false);
    }

    public class ImagePagerAdapter extends PagerAdapter {

        public Context context;
        public LayoutInflater inflater;
        public ArrayList<GalleryImage> images;
        /**
         * These fields are overwritten on every instantiateItem call, so they refer to the views
         * of the most recently created page.
         */
        public AppCompatImageView imageView;
        public ZoomableImageView zoomableImageView;

        public ImagePagerAdapter(Context context, ArrayList<GalleryImage> images) {

            this.context = context;
            this.images = images;
            inflater = LayoutInflater.from(context);

        }


        @Override
        public int getCount() {
            return images.size();
        }

        @Override
        public boolean isViewFromObject(View v, Object o) {
            // Each page object is its own root view, as instantiateItem returns it.
            return v == o;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View myImageLayout = inflater.inflate(R.layout.gallary_image_view, container, false);
            imageView = (AppCompatImageView) myImageLayout
                    .findViewById(R.id.displayimage);

            zoomableImageView = (ZoomableImageView) myImageLayout
                    .findViewById(R.id.displayimageZoom);

            String url = images.get(position).url;
            try {
                // Which view gets the image depends on the default visibility of displayimage in
                // the page layout: the plain view if it is visible, otherwise the zoomable one.
                // The loading drawable serves as both placeholder and error image.
                if (imageView.getVisibility() == View.VISIBLE) {


                    com.bumptech.glide.Glide.with(context).load(images.get(position).url)
                            .apply(new com.bumptech.glide.request.RequestOptions().centerCrop()
                                    .placeholder(R.drawable.loading).error(R.drawable.loading)).into(imageView);


                } else {


                    com.bumptech.glide.Glide.with(context).load(images.get(position).url)
                            .apply(new com.bumptech.glide.request.RequestOptions().centerCrop()
                                    .placeholder(R.drawable.loading).error(R.drawable.loading)).into(zoomableImageView);
                }
            } catch (Exception ex) {
                ex.getMessage();
            }


            container.addView(myImageLayout);

            return myImageLayout;
        }

        @Override
        public void destroyItem(ViewGroup container, int position,
                      Object object) {

            // The cast requires the page layout's root to be a LinearLayout, or removing the page
            // throws ClassCastException.
            container.removeView((LinearLayout) object);
        }
    }

}
