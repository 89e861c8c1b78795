/*
 * Feeds a ViewPager one page per banner: it inflates the page, loads its image with Glide and adds
 * the page to the container itself. The page view is also returned as the page's key, which
 * isViewFromObject compares by identity and destroyItem removes again.
 */
package app.crm.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.lorvarel.godrej_properties.R;

import java.util.ArrayList;

import project.response.ProjectInfo;

/**
 * The home screen's banner pager: one page per society banner, its picture (the medium size, else
 * the original). The list is held, not copied, so pages follow what CrmFragment adds to it.
 */
public class BannerAdapter extends PagerAdapter {

    public Activity activity;
    public ArrayList<ProjectInfo> banners;
    public String crmType;

    public BannerAdapter(Activity activity, ArrayList<ProjectInfo> banners, String crmType) {
        this.activity = activity;
        this.banners = banners;
        this.crmType = crmType;
    }

    @Override
    public int getCount() {
        // Read live from the list, so after the list changes the pager needs notifyDataSetChanged
        // to see the new count.
        return banners.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = LayoutInflater.from(activity).inflate(R.layout.banner_item, container, false);
        ImageView imageView = view.findViewById(R.id.bannerImageView);
        ProjectInfo banner = banners.get(position);
        // A null or empty medium falls back to url; for example, a banner with medium "" and a url
        // set loads the url.
        String image = banner.medium != null && !banner.medium.isEmpty() ? banner.medium : banner.url;
        Glide.with(activity).load(image).into(imageView);
        // PagerAdapter leaves adding the page to the adapter, so without this line the page would
        // never appear.
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
