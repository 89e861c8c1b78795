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

import c.d0.a.a_2;
import c.n.d.c_2;
import app.gallery.model.GalleryImage;

import java.util.ArrayList;
import app.util.UrlBuilder;

/**
 * Full-width dialog that pages through one section's images, starting at the given position.
 */
public class ImagePreviewDialog extends c_2 implements View.OnClickListener, ViewPager.i_2 {

    public ViewPager viewPager;
    public ImageView closeButton;
    public ArrayList<GalleryImage> albumImages;
    public int initialPosition;
    public ImagePagerAdapter pagerAdapter;

    @Override
    public void Z(Bundle savedInstanceState) {
        super.Z(savedInstanceState);
        S0(1, 0);
    }

    @Override
    public View c0(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootview = inflater.inflate(R.layout.fragment_show_image_adapter, container, false);
        closeButton = (ImageView) rootview.findViewById(R.id.mClose);
        viewPager = (ViewPager) rootview.findViewById(R.id.mViewPager);
        Bundle b = this.g;
        if (b != null) {

            // The pager adapter is built only when both "position" and "AlbumImageArray" are
            // present. Without them, the pager stays empty.
            if (b.containsKey("position")) {
                initialPosition = this.g.getInt("position");
                if (this.g.containsKey("AlbumImageArray")) {
                    albumImages = this.g.getParcelableArrayList("AlbumImageArray");
                    albumImages.size();
                    pagerAdapter = new ImagePagerAdapter(q(), this.albumImages);
                }

            }

        }
        viewPager.setAdapter(pagerAdapter);
        // Must follow setAdapter. ViewPager clamps an out-of-range position to the available
        // pages.
        viewPager.setCurrentItem(initialPosition);
        viewPager.b(this);
        closeButton.setOnClickListener(this);
        return rootview;
    }

    @Override
    public void onClick(View v) {
        f0.dismiss();
    }

    @Override
    public void f(int i, float v, int i1) {

    }

    @Override
    public void p(int i) {
        viewPager.setCurrentItem(i);
    }

    @Override
    public void j(int i) {

    }

    @Override
    public void r0() {
        super.r0();
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        UrlBuilder.copyWindowAttributes(this.f0, params);
        this.f0.getWindow().setBackgroundDrawable(null);
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        this.f0.getWindow().setAttributes(params);
        this.f0.setCanceledOnTouchOutside(false);
        this.f0.setCancelable(false);
    }

    /**
     * One inflated page per image. Each page view is also the key object returned to the pager.
     */
    public class ImagePagerAdapter extends a_2 {

        public Context context;
        public LayoutInflater inflater;
        public ArrayList<GalleryImage> images;
        /**
         * These fields are overwritten on each instantiated page, so they refer only to the most
         * recently created page.
         */
        public AppCompatImageView imageView;
        public ZoomableImageView zoomableImageView;

        public ImagePagerAdapter(Context context, ArrayList<GalleryImage> images) {

            this.context = context;
            this.images = images;
            inflater = LayoutInflater.from(context);

        }


        @Override
        public int c() {
            return images.size();
        }

        @Override
        public boolean g(View v, Object o) {
            return v == o;
        }

        @Override
        public Object f(ViewGroup container, int position) {
            View myImageLayout = inflater.inflate(R.layout.gallary_image_view, container, false);
            imageView = (AppCompatImageView) myImageLayout
                    .findViewById(R.id.displayimage);

            zoomableImageView = (ZoomableImageView) myImageLayout
                    .findViewById(R.id.displayimageZoom);

            String url = images.get(position).url;
            try {
                // Which view shows the image depends on displayimage's visibility as inflated from
                // the layout. The other view stays empty. Both show the loading drawable.
                if (imageView.getVisibility() == View.VISIBLE) {


                    d.b.a.c_2.e(context).r(images.get(position).url)
                            .F_2(((d.b.a.s.f_2) new d.b.a.s.f_2().l()
                                    .t(R.drawable.loading)).k(R.drawable.loading)).K(imageView);


                } else {


                    d.b.a.c_2.e(context).r(images.get(position).url)
                            .F_2(((d.b.a.s.f_2) new d.b.a.s.f_2().l()
                                    .t(R.drawable.loading)).k(R.drawable.loading)).K(zoomableImageView);
                }
            } catch (Exception ex) {
                ex.getMessage();
            }


            container.addView(myImageLayout);

            return myImageLayout;
        }

        @Override
        public void a(ViewGroup container, int position,
                      Object object) {

            // The root of gallary_image_view must be a LinearLayout, or this cast throws
            // ClassCastException.
            container.removeView((LinearLayout) object);
        }
    }

}
