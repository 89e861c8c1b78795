/*
 * A title-less dialog that pages through a list of NoticeDocument attachments. onCreateView reads
 * the list and the start index from the arguments, installs a DocumentPagerAdapter on the
 * ViewPager and then moves to the start page. The adapter builds each page on demand from the
 * dialog's shared documents field, choosing an image view or a web view by calling isImage on the
 * mime type. The pager calls instantiateItem and destroyItem as pages enter and leave its range,
 * and a tap on the close text dismisses the dialog.
 */
package app.main.core.common.document;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.android.volley.toolbox.NetworkImageView;
import com.lorvarel.godrej_properties.R;

import java.util.ArrayList;

import android.net.Uri;

import app.network.ApiClient;
import notices.NoticeDocument;

/**
 * Pages through a notice's attachments, opened on the one tapped. Its arguments are the list under
 * "NOTICE_DOCUMENT" and the start index under "item_position". Pictures (jpeg, jpg, png) are loaded
 * by the app's image loader; other files open in the web document viewer. The close text dismisses
 * it.
 */
public class PreviewDocumentDialog extends DialogFragment implements View.OnClickListener {

    public ArrayList<NoticeDocument> documents;
    public int itemPosition;
    public ViewPager viewPager;
    public TextView closeText;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // STYLE_NO_TITLE removes the dialog's title bar, and theme 0 keeps the default theme for
        // that style.
        setStyle(DialogFragment.STYLE_NO_TITLE, 0);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_preview_document, container, false);
        viewPager = (ViewPager) view.findViewById(R.id.mViewPager);
        closeText = (TextView) view.findViewById(R.id.mClose);
        closeText.setOnClickListener(this);
        // Starting from an empty list means that when the "NOTICE_DOCUMENT" argument is missing,
        // the pager has zero pages and itemPosition stays 0.
        documents = new ArrayList<>();
        if (getArguments() != null && getArguments().containsKey("NOTICE_DOCUMENT")) {
            documents = getArguments().getParcelableArrayList("NOTICE_DOCUMENT");
            // getInt gives 0 when "item_position" is absent, so the dialog then opens on the first
            // page.
            itemPosition = getArguments().getInt("item_position");
        }
        viewPager.setAdapter(new DocumentPagerAdapter());
        // This must run after setAdapter, because the pager needs its items before it can move to
        // one, and ViewPager clamps an out-of-range index into the page range.
        viewPager.setCurrentItem(itemPosition);
        return view;
    }

    @Override
    public void onClick(View view) {
        dismiss();
    }

    /**
     * The match is exact and case-sensitive on three mime types, so "image/gif", "IMAGE/PNG" or
     * null all go to the web viewer branch.
     */
    public static boolean isImage(String mimeType) {
        return "image/jpeg".equals(mimeType) || "image/jpg".equals(mimeType) || "image/png".equals(mimeType);
    }

    public class DocumentPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            // It reads the outer dialog's field on every call, so the page count always follows
            // the current documents list.
            return documents.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page view itself as the key object, so the key and the
            // view are the same reference.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // A new view is built on every visit to a page; nothing is recycled between pages.
            NoticeDocument document = documents.get(position);
            View page;
            if (isImage(document.mimeType)) {
                NetworkImageView image = new NetworkImageView(container.getContext());
                // This uses ApiClient's shared image loader, so a bitmap already cached for the
                // same url is reused instead of being fetched again.
                image.setImageUrl(document.url, ApiClient.getInstance(container.getContext()).getImageLoader());
                page = image;
            } else {
                WebView web = new WebView(container.getContext());
                web.getSettings().setJavaScriptEnabled(true);
                // Uri.encode percent-encodes the document url so its own reserved characters stay
                // inside the viewer's url parameter; for example, "a.pdf?x=1&y=2" is sent as
                // "a.pdf%3Fx%3D1%26y%3D2".
                web.loadUrl("https://drive.google.com/viewerng/viewer?embedded=true&url=" + Uri.encode(document.url));
                page = web;
            }
            // The page has to be attached to the container here, and destroyItem later removes
            // this same view.
            container.addView(page);
            return page;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
