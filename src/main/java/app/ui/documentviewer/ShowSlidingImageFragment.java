/*
 * Shows a swipeable dialog of documents passed in through fragment arguments. onCreateView reads
 * one list of document models from the bundle and flattens it into two parallel lists of URLs and
 * MIME types. It hands both lists to the inner ImageAdapter, which builds one page per entry: a
 * zoomable image for JPEG and PNG types, or a WebView loading a remote document viewer for
 * anything else. onPageSelected keeps a row of dot indicators and currentFileUrl in step with the
 * visible page, and the download button saves currentFileUrl, checking permission first on newer
 * platforms.
 */
package app.ui.documentviewer;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.lorvarel.godrej_properties.R;
import com.lorvarel.godrej_properties.CommonFiles.utils.ZoomableImageView;

import app.ui.util.PermissionHelper;
import app.ui.util.DateTimeUtils;
import app.network.ApiClient;
import app.util.UrlBuilder;
import androidx.viewpager.widget.PagerAdapter;
import androidx.fragment.app.DialogFragment;
import com.android.volley.toolbox.ImageLoader;

import app.society.event.EventDocument;
import app.complaint.ComplaintDocument;
import notices.NoticeDocument;
import app.model.ProjectDocument;
import app.model.construction.ConstructionDocument;
import app.model.document.DocumentLink;
import app.event.model.EventGallery;
import app.model.facility.detail.FacilityDocument;
import app.model.staff.FileDocument;
import app.model.staff.StaffDocument;
import app.model.visitor.VisitorDocument;
import app.model.restaurant.details.MenuImage;

import java.io.File;
import java.util.ArrayList;

/**
 * Acts as its own click listener for the close and download buttons and as its own page listener
 * for the pager, so the dots and currentFileUrl change whenever the user swipes.
 */
public class ShowSlidingImageFragment extends DialogFragment implements View.OnClickListener,
        ViewPager.OnPageChangeListener {

    /**
     * Holds the list read from the bundle when the matching key is present; each of these typed
     * lists stays null unless its key was the one found.
     */
    public ArrayList<ComplaintDocument> helpDeskDocuments;
    public ArrayList<NoticeDocument> noticeDocuments;
    public ArrayList<ProjectDocument> galleryDocuments;

    public LinearLayout dotsLayout;
    public ArrayList<FileDocument> fileDocuments;

    public LinearLayout attachmentLayout;
    public LinearLayout downloadLayout;
    public LinearLayout shareLayout;

    public ArrayList<ConstructionDocument> constructDocuments;
    public ArrayList<DocumentLink> accountDocuments;
    public PermissionHelper permissionHelper;
    public ViewPager viewPager;
    public ImageAdapter adapter;
    public ImageView[] dots;
    public ImageView closeButton;
    /**
     * Number of dot indicators, equal to the number of URLs; onPageSelected uses it to bound its
     * loop over dots.
     */
    public int dotCount;
    /**
     * Index of the document to open first, read from "item_position"; it must be a valid index
     * into the chosen list, or the get call that reads currentFileUrl throws.
     */
    public int itemPosition;
    /**
     * Set by the adapter to the last position it instantiated, which can be a preloaded neighbour
     * rather than the page on screen.
     */
    public int pageIndex;

    /**
     * Parallel lists: index i of each describes the same document, and the adapter and
     * onPageSelected both index them by pager position.
     */
    public ArrayList<String> documentUrls, mimeTypes;
    public String documentType;
    /**
     * Starts as the URL of the opening document and is replaced with the selected page's URL on
     * every swipe, so download always targets the page on screen.
     */
    public String currentFileUrl;
    public ArrayList<EventGallery> galleryAlbums;
    public ArrayList<FacilityDocument> facilityDocuments;
    public ArrayList<StaffDocument> staffDocuments;
    public ArrayList<VisitorDocument> visitorDocuments;
    public ArrayList<MenuImage> restuarantDocuments;

    public ArrayList<EventDocument> eventDocuments;

    @Override
    public void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        // STYLE_NO_TITLE drops the dialog's title bar so the pager fills the window.
        setStyle(DialogFragment.STYLE_NO_TITLE, 0);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_show_image_adapter, container, false);
        closeButton = (ImageView) view.findViewById(R.id.mClose);
        viewPager = (ViewPager) view.findViewById(R.id.mViewPager);
        dotsLayout = (LinearLayout) view.findViewById(R.id.viewPagerCountDots);
        // Fresh lists are built on every view creation, so no entries survive from an earlier view
        // of this fragment.
        documentUrls = new ArrayList<>();
        mimeTypes = new ArrayList<>();
        getActivity().getSharedPreferences("LORVAREL_PREFS", Context.MODE_PRIVATE).edit();
        // Kept for the download branch of onClick, which asks it for permission before saving a
        // file.
        permissionHelper = new PermissionHelper(getActivity());
        closeButton = (ImageView) view.findViewById(R.id.mClose);
        attachmentLayout = (LinearLayout) view.findViewById(R.id.mAttachmentLayout);
        downloadLayout = (LinearLayout) view.findViewById(R.id.mDownloadImage);
        shareLayout = (LinearLayout) view.findViewById(R.id.mShareImage);
        LinearLayout layout = (LinearLayout) view.findViewById(R.id.slidingImageBackGround);
         ImageLoader loader = ApiClient.getInstance(getActivity()).getImageLoader();
        // Without arguments, nothing below runs: no adapter is set and the pager stays empty.
        if (getArguments() != null) {
            // Keys are tested in this fixed order and only the first one present is used, so a
            // bundle holding two keys shows only the earlier one.
            if (getArguments().containsKey("FILE_DOCUMENT")) {
                documentType = "FileDocument";
                fileDocuments = getArguments().getParcelableArrayList("FILE_DOCUMENT");
                itemPosition = getArguments().getInt("item_position");
                // The opening URL is taken straight from the model list, before the flat lists are
                // filled, so it matches documentUrls.get(itemPosition).
                currentFileUrl = fileDocuments.get(itemPosition).url;
                if (documentUrls.size() > 0) {
                    documentUrls.clear();
                }
                // Each model contributes one URL and one MIME type in the same order, which keeps
                // the two lists the same length.
                for (int i = 0; i < fileDocuments.size(); i++) {
                    documentUrls.add(fileDocuments.get(i).url);
                    mimeTypes.add(fileDocuments.get(i).mimeType);
                }
            }
            else if (getArguments().containsKey("STAFF DOCUMENT")) {
                documentType = "StaffDocument";
                staffDocuments = getArguments().getParcelableArrayList("STAFF DOCUMENT");
                itemPosition = getArguments().getInt("item_position");
                currentFileUrl = staffDocuments.get(itemPosition).url;
                if (documentUrls.size() > 0) {
                    documentUrls.clear();
                }
                for (int i = 0; i < staffDocuments.size(); i++) {
                    documentUrls.add(staffDocuments.get(i).url);
                    mimeTypes.add(staffDocuments.get(i).mimeType);
                }
            }else if (getArguments().containsKey("FACILITY_DOCUMENT")) {
                documentType = "FacilityDocument";
                facilityDocuments = getArguments().getParcelableArrayList("FACILITY_DOCUMENT");
                itemPosition = getArguments().getInt("item_position");
                currentFileUrl = facilityDocuments.get(itemPosition).url;
                if (documentUrls.size() > 0) {
                    documentUrls.clear();
                }
                for (int i = 0; i < facilityDocuments.size(); i++) {
                    documentUrls.add(facilityDocuments.get(i).url);
                    mimeTypes.add(facilityDocuments.get(i).mimeType);
                }
            }else if (getArguments().containsKey("EVENT_DOCUMENT")) {
                documentType = "EventDocument";
                eventDocuments = getArguments().getParcelableArrayList("EVENT_DOCUMENT");
                itemPosition = getArguments().getInt("item_position");
                // Event and gallery models keep their address in document and their type in
                // doctype rather than url and mimeType.
                currentFileUrl = eventDocuments.get(itemPosition).document;
                if (documentUrls.size() > 0) {
                    documentUrls.clear();
                }
                for (int i = 0; i < eventDocuments.size(); i++) {
                    documentUrls.add(eventDocuments.get(i).document);
                    mimeTypes.add(eventDocuments.get(i).doctype);
                }
            } else if (getArguments().containsKey("HELPDESK_DOCUMENT")) {
                documentType = "HelpDeskDocument";
                helpDeskDocuments = getArguments().getParcelableArrayList("HELPDESK_DOCUMENT");
                itemPosition = getArguments().getInt("item_position");
                currentFileUrl = helpDeskDocuments.get(itemPosition).url;
                if (documentUrls.size() > 0) {
                    documentUrls.clear();
                }
                for (int i = 0; i < helpDeskDocuments.size(); i++) {
                    documentUrls.add(helpDeskDocuments.get(i).url);
                    mimeTypes.add(helpDeskDocuments.get(i).mimeType);
                }
            } else if (getArguments().containsKey("NOTICE_DOCUMENT")) {
                documentType = "NoticeDocument";
                noticeDocuments = getArguments().getParcelableArrayList("NOTICE_DOCUMENT");
                itemPosition = getArguments().getInt("item_position");
                currentFileUrl = noticeDocuments.get(itemPosition).url;
                if (documentUrls.size() > 0) {
                    documentUrls.clear();
                }
                for (int i = 0; i < noticeDocuments.size(); i++) {
                    documentUrls.add(noticeDocuments.get(i).url);
                    mimeTypes.add(noticeDocuments.get(i).mimeType);
                }
            } else if (getArguments().containsKey("GALLERY_DOCUMENT")) {
                documentType = "GalleryDocument";
                galleryDocuments = getArguments().getParcelableArrayList("GALLERY_DOCUMENT");
                itemPosition = getArguments().getInt("item_position");
                currentFileUrl = galleryDocuments.get(itemPosition).document;
                if (documentUrls.size() > 0) {
                    documentUrls.clear();
                }
                for (int i = 0; i < galleryDocuments.size(); i++) {
                    documentUrls.add(galleryDocuments.get(i).document);
                    mimeTypes.add(galleryDocuments.get(i).doctype);
                }
            }else if (getArguments().containsKey("CONSTRUCT_DOCUMENT")) {
                documentType = "ConstructDocument";
                constructDocuments = getArguments().getParcelableArrayList("CONSTRUCT_DOCUMENT");
                itemPosition = getArguments().getInt("item_position");
                currentFileUrl = constructDocuments.get(itemPosition).url;
                if (documentUrls.size() > 0) {
                    documentUrls.clear();
                }
                for (int i = 0; i < constructDocuments.size(); i++) {
                    documentUrls.add(constructDocuments.get(i).url);
                    mimeTypes.add(constructDocuments.get(i).mimeType);
                }
            }else if (getArguments().containsKey("ACCOUNT_DOCUMENT")) {
                documentType = "AccountLedgerDocument";
                accountDocuments = getArguments().getParcelableArrayList("ACCOUNT_DOCUMENT");
                itemPosition = getArguments().getInt("item_position");
                currentFileUrl = accountDocuments.get(itemPosition).document;
                if (documentUrls.size() > 0) {
                    documentUrls.clear();
                }
                for (int i = 0; i < accountDocuments.size(); i++) {
                    documentUrls.add(accountDocuments.get(i).document);
                    mimeTypes.add(accountDocuments.get(i).doctype);
                }
            }else if (getArguments().containsKey("GALLERY_ALBUM")) {
                // Album, visitor and restaurant lists hide the attachment bar, so these pages show
                // no download or share controls.
                attachmentLayout.setVisibility(View.GONE);
                documentType = "GalleryAlbum";
                galleryAlbums = getArguments().getParcelableArrayList("GALLERY_ALBUM");
                itemPosition = getArguments().getInt("item_position");
                currentFileUrl = galleryAlbums.get(itemPosition).imagePath;
                if (documentUrls.size() > 0) {
                    documentUrls.clear();
                }
                for (int i = 0; i < galleryAlbums.size(); i++) {
                    documentUrls.add(galleryAlbums.get(i).imagePath);
                    mimeTypes.add(galleryAlbums.get(i).mimeType);
                }
            }

            else if (getArguments().containsKey("VISITOR_DOCUMENT")) {
                attachmentLayout.setVisibility(View.GONE);
                documentType = "VISITOR_DOCUMENT";
                visitorDocuments = getArguments().getParcelableArrayList("VISITOR_DOCUMENT");
                itemPosition = getArguments().getInt("item_position");
                currentFileUrl = visitorDocuments.get(itemPosition).url;
                if (documentUrls.size() > 0) {
                    documentUrls.clear();
                }
                for (int i = 0; i < visitorDocuments.size(); i++) {
                    documentUrls.add(visitorDocuments.get(i).url);
                    mimeTypes.add(visitorDocuments.get(i).mimeType);
                }
            }

            else if (getArguments().containsKey("RESTURANT_DOCUMENT")) {
                attachmentLayout.setVisibility(View.GONE);
                documentType = "RESTURENT_DOCUMENT";
                restuarantDocuments = getArguments().getParcelableArrayList("RESTURANT_DOCUMENT");
                itemPosition = getArguments().getInt("item_position");
                // Restaurant menu images carry no MIME type, so every entry below is recorded as
                // "image/jpeg" and always gets the zoomable image page.
                currentFileUrl = restuarantDocuments.get(itemPosition).document;
                if (documentUrls.size() > 0) {
                    documentUrls.clear();
                }
                for (int i = 0; i < restuarantDocuments.size(); i++) {
                    documentUrls.add(restuarantDocuments.get(i).document);
                    mimeTypes.add("image/jpeg");
                }
            }

            // The adapter receives documentUrls and mimeTypes themselves, so the pager and
            // onPageSelected read the same entries by index.
            adapter = new ImageAdapter(getActivity(), documentUrls, mimeTypes, documentType);
            viewPager.setAdapter(adapter);
            // Clears old dots before adding one per document, so a recreated view does not show a
            // double row.
            dotsLayout.removeAllViews();
            int lastItemPosition = itemPosition;
            // One dot per document: for example five URLs give five dots, indices 0 to 4.
            dotCount = documentUrls.size();
            dots = new ImageView[dotCount];

            for (int i = 0; i < dotCount; i++) {

                dots[i] = new ImageView(getActivity());
                dots[i].setImageDrawable(getResources().getDrawable(R.drawable.circle_128));

                // Width 15 and margins 3 are raw pixels, since LayoutParams take pixel values, so
                // dot size changes with screen density.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(15, LinearLayout.LayoutParams.WRAP_CONTENT);

                params.setMargins(3, 0, 3, 0);

                dotsLayout.addView(dots[i], params);

            }

            // Both branches fill the dot at itemPosition; when it is 0 the else branch fills dot
            // 0. Either way the list must hold at least one document, or the dots array is empty.
            if (lastItemPosition != 0) {
                dots[lastItemPosition].setImageDrawable(getResources().getDrawable(R.drawable.bullet));
            } else {
                dots[0].setImageDrawable(getResources().getDrawable(R.drawable.bullet));
            }
        }

        // This runs after setAdapter so the start page exists. If the arguments are null, no adapter is
        // set and itemPosition is still 0.
        viewPager.setCurrentItem(itemPosition);
        // The listener is added after the start page is set.
        viewPager.addOnPageChangeListener(this);
        downloadLayout.setOnClickListener(this);
        shareLayout.setOnClickListener(this);
        closeButton.setOnClickListener(this);


        return view;
    }

    @Override
    public void onClick(View v) {
        int resourceId = v.getId();
        switch (resourceId) {
            case R.id.mClose:
                // Dismissing the dialog closes the whole viewer; no other click case closes it.
                getDialog().dismiss();
                break;
            case R.id.mDownloadImage:
                // Only on platform versions above Lollipop does the download wait for a permission
                // check.
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {

                    if (!permissionHelper.checkPermission()) {
                        // When permission is missing the request is made and nothing is
                        // downloaded; the user has to tap download again once it is granted.
                        permissionHelper.requestPermission();

                    } else {

                        // currentFileUrl follows the page on screen and is updated in onPageSelected.
                        DateTimeUtils.downloadFile(getActivity(), currentFileUrl);
                    }
                } else {
                    DateTimeUtils.downloadFile(getActivity(), currentFileUrl);
                }
                break;

        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        viewPager.setCurrentItem(position);
        // documentUrls is indexed by pager position, so position 2 of a four-document pager gives
        // the third URL, which then becomes the download target.
        currentFileUrl = documentUrls.get(position);
        // With zero dots the array is empty, so this guard skips the loop and the dots[position]
        // access.
        if (dotCount != 0) {
            // Every dot is reset to the empty circle before the chosen one is filled, so exactly
            // one dot is marked: swiping to page 2 of four leaves dots 0, 1 and 3 empty and fills
            // dot 2.
            for (int i = 0; i < dotCount; i++) {
                dots[i].setImageDrawable(getResources().getDrawable(R.drawable.circle_128));
            }

            dots[position].setImageDrawable(getResources().getDrawable(R.drawable.bullet));
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onStart() {
        super.onStart();
        // A new attribute set is built here and later applied to the window, replacing its size
        // with full width and content height.
        final WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        WindowManager.LayoutParams lp = this.getDialog().getWindow().getAttributes();
        lp.dimAmount = 0.9f;
        lp.flags |= WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        UrlBuilder.applyDialogParams(getDialog(), params);
        // A null background leaves the window with no drawable of its own behind the pager.
        this.getDialog().getWindow().setBackgroundDrawable(null);
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        this.getDialog().getWindow().setAttributes(params);
        // Touching outside does not close the viewer, while setCancelable(true) still lets the
        // back button close it.
        this.getDialog().setCanceledOnTouchOutside(false);
        this.getDialog().setCancelable(true);
    }

    /**
     * Builds one page per URL; its view fields are overwritten on every instantiateItem, so after
     * the pager preloads neighbours they refer to the last page created, not the visible one.
     */
    public class ImageAdapter extends PagerAdapter {
        public ImageView imageView;
        public ZoomableImageView zoomImageView;
        public FrameLayout frameLayout;
        public ArrayList<String> urls, mimeTypes;
        public LayoutInflater inflater;
        public ProgressBar progressBar;
        public ImageLoader loader;
        public TextView nameText;
        public WebView webView;
        public LinearLayout imageContainer;

        public ImageAdapter(Context context, ArrayList imageUrls, ArrayList mimeTypeList, String documentType) {
            // These are the fragment's own lists, not copies, so positions here match the
            // documentUrls and mimeTypes read in onPageSelected.
            this.urls = imageUrls;
            this.mimeTypes = mimeTypeList;
            // Uses the same shared image loader as the fragment, so pages can reuse images already
            // fetched.
            this.loader = ApiClient.getInstance(ShowSlidingImageFragment.this.getActivity()).getImageLoader();
            inflater = LayoutInflater.from(context);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The cast requires the root of document_image_view to be a RelativeLayout; any other
            // root type would throw here when the pager frees a page.
            container.removeView((RelativeLayout) object);
        }

        @Override
        public int getCount() {
            // Page count follows the shared URL list, so it always equals dotCount.
            return urls.size();
        }

        @Override
        public Object instantiateItem(ViewGroup view, int position) {

            pageIndex = position;
            final View imageLayout = inflater.inflate(R.layout.document_image_view, view, false);
            imageContainer = (LinearLayout) imageLayout.findViewById(R.id.mLinearImageView);
            frameLayout = (FrameLayout) imageLayout.findViewById(R.id.frameLayout);
            webView = (WebView) imageLayout.findViewById(R.id.mWebViewDocument);
            nameText = (TextView) imageLayout.findViewById(R.id.imageNameEvent);
            imageView = (ImageView) imageLayout.findViewById(R.id.displayimage);
            zoomImageView = (ZoomableImageView) imageLayout.findViewById(R.id.displayimageZoom);
            progressBar = (ProgressBar) imageLayout.findViewById(R.id.mProgressBarView);
            // Initial scale 1 together with overview mode and a wide viewport makes a loaded page
            // start fitted to the screen width, with built-in zoom to enlarge it.
            webView.setInitialScale(1);
            webView.getSettings().setJavaScriptEnabled(true);
            webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
            webView.setWebChromeClient(new WebChromeClient());
            webView.setVerticalScrollBarEnabled(true);
            webView.setScrollbarFadingEnabled(false);
            webView.getSettings().setLoadWithOverviewMode(true);
            webView.getSettings().setUseWideViewPort(true);
            webView.getSettings().setBuiltInZoomControls(true);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // Nested scrolling exists only from Lollipop on, so older platforms skip this
                // call.
                webView.setNestedScrollingEnabled(true);
            }
            // An empty URL list makes no page content; the inflated layout is still added as it
            // is.
            if (urls.size() != 0) {

                String url = urls.get(position);
                Uri uri = Uri.parse(url);
                // The File is used only to get a display name from the URI path; nothing is read
                // from disk. For example ".../files/report.pdf?x=1" has path "/files/report.pdf"
                // and gives the name "report.pdf".
                File file =  new File(uri.getPath());
                // Only these three exact, lower-case type strings count as images; "image/gif" or
                // "IMAGE/PNG" falls to the web viewer branch. Each MIME type must be non-null,
                // since equals is called on it.
                if (mimeTypes.get(position).equals("image/jpeg") || mimeTypes.get(position).equals("image/jpg") || mimeTypes.get(position).equals("image/png")) {

                    imageContainer.setVisibility(View.VISIBLE);
                    frameLayout.setVisibility(View.GONE);
                    webView.setVisibility(View.GONE);
                    progressBar.setVisibility(View.GONE);
                    nameText.setVisibility(View.GONE);
                    imageView.setVisibility(View.GONE);
                    // Image pages use the zoomable view, fed by the shared loader, and hide both
                    // the plain image view and the progress bar.
                    zoomImageView.setVisibility(View.VISIBLE);
                    zoomImageView.setImageUrl(url, loader);

                } else {
                    imageContainer.setVisibility(View.GONE);
                    frameLayout.setVisibility(View.VISIBLE);
                    webView.setVisibility(View.VISIBLE);

                    // A local copy is captured because the progressBar field is replaced when the
                    // next page is built, and the callback must hide this page's own bar.
                    final ProgressBar pageProgressBar = progressBar;
                    webView.setWebViewClient(new WebViewClient() {

                        // The bar stays as the layout sets it until the viewer page finishes
                        // loading, then it is hidden.
                        public void onPageFinished(WebView view, String url) {
                            pageProgressBar.setVisibility(View.GONE);
                        }
                    });

                    // other document types are shown through the Google Docs viewer
                    webView.loadUrl("https://drive.google.com/viewerng/viewer?embedded=true&url=" + Uri.encode(url));
                    // PDF and the three Office Open XML types show the file name as a visible
                    // caption.
                    if (mimeTypes.get(position).equals("application/pdf")) {
                        nameText.setVisibility(View.VISIBLE);
                        nameText.setText(file.getName());
                    } else if (mimeTypes.get(position).equals("application/vnd.openxmlformats-officedocument.wordprocessingml.document")) {
                        nameText.setVisibility(View.VISIBLE);
                        nameText.setText(file.getName());
                    } else if (mimeTypes.get(position).equals("application/vnd.openxmlformats-officedocument.presentationml.presentation")) {
                        nameText.setVisibility(View.VISIBLE);
                        nameText.setText(file.getName());
                    } else if (mimeTypes.get(position).equals("application/vnd.openxmlformats-officedocument.spreadsheetml.sheet")) {
                        nameText.setVisibility(View.VISIBLE);
                        nameText.setText(file.getName());
                    } else
                        nameText.setText(file.getName());

                }
            }

            // The page is added to the pager's container before it is returned, as PagerAdapter
            // requires of instantiateItem.
            view.addView(imageLayout);

            return imageLayout;
        }

        @Override
        public boolean isViewFromObject(View v, Object object) {
            // instantiateItem returns the inflated layout itself as the page key, so an identity comparison is
            // enough to match a view to its page.
            return v == object;
        }

    }

}
