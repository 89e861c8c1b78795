/*
 * Feeds a ViewPager one banner page per entry in imageUrls. instantiateItem inflates banner_item,
 * hands the URL to ProgressImageLoader along with that page's ImageView and ProgressBar, adds the
 * page to the container, and returns the page view itself as its key. destroyItem removes that
 * same view, and isViewFromObject matches pages by identity.
 */
package app.restaurant.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.lorvarel.godrej_properties.R;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import androidx.viewpager.widget.PagerAdapter;
import app.ui.util.ProgressImageLoader;

import java.util.ArrayList;

public class BannerPagerAdapter extends PagerAdapter {
    public LayoutInflater inflater;
    public Context context;
    public ArrayList<String> imageUrls;

    /**
     * The list is kept by reference, not copied, so later changes by the caller change what
     * getCount reports.
     */
    public BannerPagerAdapter(Context context, boolean isClicked, ArrayList imageUrls) {
        this.context = context;
        this.imageUrls = imageUrls;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return imageUrls.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // This identity check works because instantiateItem returns the inflated view itself as
        // the page key.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        View view = inflater.inflate(R.layout.banner_item, container, false);
        ImageView imageView = view.findViewById(R.id.bannerImageView);
        ProgressBar progressBar = view.findViewById(R.id.homeprogress);

        if (imageUrls != null) {
            int size = 1;
            RequestOptions requestOptions;
            // DiskCacheStrategy.ALL keeps both the fetched and the transformed image on disk, and
            // Priority.HIGH asks Glide to run this load ahead of normal ones.
            requestOptions = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL).priority(Priority.HIGH);
            ProgressImageLoader imageLoader = new ProgressImageLoader(imageView, progressBar, "RESTURANT_DOCUMENT", size);
            imageLoader.load(imageUrls.get(position), requestOptions);
        } else {
            // With no list, the spinner is hidden and the bundled no_image drawable is shown
            // instead.
            if (progressBar.getVisibility() == View.VISIBLE) {
                progressBar.setVisibility(View.GONE);
            }
            Glide.with(context).load(R.drawable.no_image).into(imageView);
        }
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The cast requires the banner_item root to be a LinearLayout; any other root type throws
        // ClassCastException here.
        container.removeView((LinearLayout) object);
    }
}
