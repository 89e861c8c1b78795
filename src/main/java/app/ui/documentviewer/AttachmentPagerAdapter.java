/*
 * Builds one page per attachment for a ViewPager when the pager asks for it. A page shows either a
 * bitmap that opens a preview dialog on a tap, or a document icon with the file name. The remove
 * cross edits the shared lists in place and reports them to listener. listener is a public field
 * the constructor leaves unset, so the caller must assign it to hear about removals.
 * getItemPosition returns POSITION_NONE, so after notifyDataSetChanged the pager drops every page
 * and builds it again, and each click handler's captured position stays in line with the lists.
 */
package app.ui.documentviewer;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.PagerAdapter;

import com.lorvarel.godrej_properties.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Map;

import app.callback.view.ImagesCallback;

/**
 * One page per attachment of a form being filled, over the caller's parallel lists (entry i of
 * infos holds "docType" and "filePath", entry i of bitmaps the image or null for a document). A
 * tap on an image page previews it full size; the cross removes the attachment from both lists and
 * hands the shortened lists to the listener, which rebuilds the pager.
 */
public class AttachmentPagerAdapter extends PagerAdapter {
    public Context context;
    public ArrayList<Bitmap> bitmaps;
    public ArrayList<Map<String, String>> infos;
    public FragmentManager fragmentManager;
    public ImagesCallback listener;

    public AttachmentPagerAdapter(Context context, ArrayList<Bitmap> bitmaps, ArrayList<Map<String, String>> infos, FragmentManager fragmentManager) {
        this.context = context;
        this.bitmaps = bitmaps;
        this.infos = infos;
        this.fragmentManager = fragmentManager;
    }

    @Override
    public int getCount() {
        return infos.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Pages are the View objects themselves, since instantiateItem returns the inflated page
        // as its key.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        View page = LayoutInflater.from(context).inflate(R.layout.attachment_pager_item, container, false);
        ImageView image = (ImageView) page.findViewById(R.id.pagerImage);
        TextView name = (TextView) page.findViewById(R.id.pagerFileName);
        ImageView remove = (ImageView) page.findViewById(R.id.pagerRemove);
        final String path = infos.get(position).get("filePath");
        // When bitmaps is shorter than infos, the extra entries are treated as documents.
        Bitmap bitmap = position < bitmaps.size() ? bitmaps.get(position) : null;
        if (bitmap != null) {
            image.setImageBitmap(bitmap);
            name.setVisibility(View.GONE);
            image.setOnClickListener(v -> {
                ImagePreviewDialog preview = new ImagePreviewDialog();
                Bundle args = new Bundle();
                // The preview reads the file path under "imagePathString"; the bitmap itself is
                // not passed.
                args.putString("imagePathString", path);
                preview.setArguments(args);
                preview.show(fragmentManager, "PreviewDialog");
            });
        } else {
            image.setImageResource(AttachmentAdapter.documentIcon(infos.get(position).get("docType")));
            name.setText(path != null ? new File(path).getName() : "");
            name.setVisibility(View.VISIBLE);
        }
        remove.setOnClickListener(v -> {
            // Removes by index from both lists so they stay parallel; bitmaps is trimmed only if
            // it reaches that index. The position is the one this page was built for, so it holds
            // only while pages are rebuilt after each change.
            infos.remove(position);
            if (position < bitmaps.size()) {
                bitmaps.remove(position);
            }
            if (listener != null) {
                listener.onImagesReady(bitmaps, infos);
            }
        });
        // PagerAdapter leaves it to instantiateItem to add the page to the container before
        // returning it.
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes the same view that instantiateItem added, which the pager hands back as object.
        container.removeView((View) object);
    }

    /**
     * Pages are rebuilt on every change of the lists.
     */
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
}
