/*
 * Shows one notice to an admin: subject, shared or general status, text, expiry, creation date,
 * author and attachment list, with a button to disable the notice. The notice comes as a
 * parcelable "data" extra and is bound at once. When a "notice_id" extra is present instead, it
 * comes from a GET to the noticeboards endpoint, whose JSON reply onResponse parses and binds.
 * bindNotice fills the views and copies the notice's documents into Document rows for
 * NoticeAttachmentAdapter, which reports row taps back through onViewIndexSelected for preview or
 * download. Back returns to AdminActivity only when the screen was opened from a notification;
 * otherwise it just finishes.
 */
package com.lorvarel.godrej_properties.Admin.Notice.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import androidx.appcompat.app.AppCompatActivity;

import com.lorvarel.godrej_properties.Admin.AdminActivity;
import com.lorvarel.godrej_properties.CommonFiles.utils.ShowImage;
import com.lorvarel.godrej_properties.R;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import app.network.NetworkUtils;
import com.google.gson.Gson;
import app.main.core.admin.notice.dialog.DisableNoticeClickListener;
import app.ui.util.DismissClickListener;
import app.network.ApiClient;
import app.callback.view.ViewIndexCallback;
import app.prefs.AppPreferences;
import app.society.model.Document;
import com.lorvarel.godrej_properties.CommonFiles.attachments.NoticeAttachmentAdapter;
import app.main.core.common.document.PreviewDocumentDialog;
import app.ui.util.DateTimeUtils;
import app.ui.util.DividerDecoration;
import app.ui.util.PermissionHelper;
import notices.Notice;
import notices.NoticeDocument;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

public class AdminNoticeDetailActivity extends AppCompatActivity implements View.OnClickListener, Response.ErrorListener, Response.Listener, ViewPager.OnPageChangeListener, ViewIndexCallback {

    public TextView subjectText, descriptionText, denyButton, postedByText, createdDateView, endDateText, shareStatusText, attachmentText;
    public Notice notice;
    /**
     * noticeId comes from the intent, and noticeIdString is set by bindNotice from the bound
     * notice. fromNotification holds the "notification" extra, and only the value "true" changes
     * back navigation.
     */
    public String noticeId, noticeIdString, fromNotification;
    public ApiClient requestManager;
    /**
     * dotCount equals the attachment count after binding. selectedIndex is the document chosen by
     * a page change or a download tap, and the mImageDownload handler downloads the document at
     * that index.
     */
    public int dotCount, selectedIndex;
    public ArrayList<Document> attachments;
    public ArrayList<NoticeDocument> documents;
    public Document currentAttachment;
    public PermissionHelper storagePermission;
    /**
     * One indicator image per attachment. The selected one uses the bullet drawable and the rest
     * use circle_128.
     */
    public ImageView[] indicatorDots;
    /**
     * Custom dialog shown while the GET runs. It is dismissed on response, error, pause or stop.
     */
    public Dialog progressDialog;
    public AppPreferences sessionManager;
    public RecyclerView attachmentRecycler;
    public RelativeLayout attachmentLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_admin_notice_detail);

        // Created before any binding, so bindNotice can clear and refill them.
        attachments = new ArrayList<>();
        documents = new ArrayList<>();
        ArrayList<String> documentLinks = new ArrayList<>();
        ArrayList<String> documentId = new ArrayList<>();

        JSONArray documentIdArray = new JSONArray();
        storagePermission = new PermissionHelper(this);

        attachmentRecycler = (RecyclerView) findViewById(R.id.mImageViewCategoryItem);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        progressDialog = DateTimeUtils.createCustomDialog(this);
        attachmentRecycler.setLayoutManager(layoutManager);
        attachmentRecycler.addItemDecoration(new DividerDecoration(this, LinearLayoutManager.VERTICAL));
        LinearLayout pagerIndicatorLayout = (LinearLayout) findViewById(R.id.pagerIndicatoRelative);
        attachmentLayout = (RelativeLayout) findViewById(R.id.mAttachmentLayout);
        sessionManager = new AppPreferences(getApplicationContext());
        subjectText = (TextView) findViewById(R.id.mSubject);
        postedByText = (TextView) findViewById(R.id.mTextPostedBy);
        createdDateView = (TextView) findViewById(R.id.createdDateText);
        endDateText = (TextView) findViewById(R.id.mEndDateTime);
        descriptionText = (TextView) findViewById(R.id.mDescription);
        shareStatusText = (TextView) findViewById(R.id.mShareStatusLayout);
        attachmentText = (TextView) findViewById(R.id.mTextAttachment);
        attachmentLayout = (RelativeLayout) findViewById(R.id.mAttachmentLayout);
        denyButton = (TextView) findViewById(R.id.mDeny);
        ImageView imageAttachment = (ImageView) findViewById(R.id.mImageAttachment);
        denyButton.setOnClickListener(this);


        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.back_new);
        getSupportActionBar().setTitle(null);
        ((TextView) this.findViewById(R.id.toolbarTitleTXT)).setText("Notice Detail");

        // With no extras at all, nothing is bound and the views keep their layout text.
        if (getIntent().getExtras() != null) {
            if (getIntent().getExtras().containsKey("notice_id")) {
                // notice_id takes priority over data. The id goes into the URL path, so "7"
                // requests ".../noticeboards/7.json?token=<token>&id_society=<society>".
                fromNotification = getIntent().getExtras().getString("notification");
                noticeId = getIntent().getExtras().getString("notice_id");
                // The GET carries no body, so a null JSON object is passed.
                JSONObject jsonObject = null;

                if (NetworkUtils.isNetworkAvailable(getApplicationContext())) {
                    progressDialog.show();

                    StringBuilder urlBuilder = new StringBuilder();
                    urlBuilder.append("https://www.platform.example/noticeboards/");
                    urlBuilder.append(noticeId);
                    urlBuilder.append(".json?token=");
                    urlBuilder.append(sessionManager.getToken());
                    urlBuilder.append("&id_society=");
                    urlBuilder.append(sessionManager.getSocietyId());
                    String url = urlBuilder.toString();

                    requestManager = ApiClient.getInstance(AdminNoticeDetailActivity.this);
                    // onResponse checks the tag "GET_PENDING_NOTICE" to route this reply to
                    // bindNotice.
                    requestManager.sendRequest("GET_PENDING_NOTICE", Request.Method.GET, url, jsonObject, AdminNoticeDetailActivity.this, AdminNoticeDetailActivity.this);
                } else {
                    DateTimeUtils.showToast(getApplicationContext(), getApplicationContext().getResources().getString(R.string.internet_connection_error));
                }
            } else {
                // Without notice_id, the whole notice arrives as a parcelable under "data".
                notice = getIntent().getExtras().getParcelable("data");
                bindNotice(notice);
            }
        }


    }

    /**
     * A missing subject shows "No Data" and missing text shows "No data". shared equal to 0 shows
     * "General" and any other value shows "Shared". An expiry of null or "null" shows " No Date".
     */
    public final void bindNotice(Notice notice) {


        noticeIdString = String.valueOf(notice.noticeId);
        String noticeSubject = notice.noticeHeading;
        if (noticeSubject != null) {
            subjectText.setText(noticeSubject);
        } else {
            subjectText.setText("No Data");
        }

        if (notice.shared == 0) {
            shareStatusText.setText("General");
        } else {
            shareStatusText.setText("Shared");
        }

        String noticeDescription = notice.noticeText;
        if (noticeDescription != null) {
            descriptionText.setText(noticeDescription);
        } else {
            descriptionText.setText("No data");
        }

        String endDate = notice.expireTime;
        if (endDate != null && !endDate.equals("null")) {
            endDateText.setText(DateTimeUtils.formatIsoDateTime(notice.expireTime));
        } else {
            endDateText.setText(" No Date");
        }
        // createdAt is first turned into dd/MM/yyyy by toSlashDateSafe and parsed, then shown as
        // "dd MMMM, yyyy" with the full month name. On a ParseException the created-date view
        // keeps its previous text.
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH);
        Date date;
        try {
            date = dateFormat.parse(DateTimeUtils.toSlashDateSafe(notice.createdAt));
            String day = (String) DateFormat.format("dd", date);
            String monthString = (String) DateFormat.format("MMMM", date);
            String year = (String) DateFormat.format("yyyy", date);
            createdDateView.setText(day + " " + monthString + ", " + year);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        String createdUserFirstName = notice.user.firstName;
        String createdUserLastName = notice.user.lastName;
        postedByText.setText(createdUserFirstName + " " + createdUserLastName);
        // The assignment stores the notice's list in documents, which onViewIndexSelected later
        // hands to the preview dialog. Each NoticeDocument's name, url and download url is copied
        // into a Document for the adapter.
        if ((documents = notice.documents).size() != 0) {

            // Clearing first means a rebind replaces the rows rather than appending to them.
            if (attachments.size() > 0) {
                attachments.clear();
            }
            for (int i = 0; i < documents.size(); i++) {

                String name = documents.get(i).name;
                String url = documents.get(i).url;
                String downloadUrl = documents.get(i).downloadUrl;
                currentAttachment = new Document(name, url, downloadUrl);
                attachments.add(currentAttachment);

            }
            NoticeAttachmentAdapter adapter = new NoticeAttachmentAdapter(this, attachments, this);
            attachmentRecycler.setAdapter(adapter);

            // Every dot starts as circle_128, and then the first is set to the bullet, matching
            // selectedIndex's starting value of 0.
            dotCount = attachments.size();
            indicatorDots = new ImageView[dotCount];

            for (int i = 0; i < dotCount; i++) {
                indicatorDots[i] = new ImageView(this);
                indicatorDots[i].setImageDrawable(getResources().getDrawable(R.drawable.circle_128));

                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(15, LinearLayout.LayoutParams.WRAP_CONTENT);
                params.setMargins(1, 0, 1, 0);

            }

            // Index 0 exists because this branch runs only for a non-empty document list.
            indicatorDots[0].setImageDrawable(getResources().getDrawable(R.drawable.bullet));

        } else {
            // With no documents, the attachment list is hidden and the attachment text view is
            // shown instead.
            attachmentLayout.setVisibility(View.GONE);
            attachmentText.setVisibility(View.VISIBLE);
        }


    }

    @Override
    public void onStop() {
        super.onStop();
        // The dialog is dismissed whenever the screen stops, so a pending GET does not leave it
        // showing.
        if (progressDialog.isShowing())
            progressDialog.dismiss();
    }

    @Override
    public void onResponse(Object response) {
        JSONObject object = (JSONObject) response;
        String output = object.toString();

        if (progressDialog.isShowing())
            progressDialog.dismiss();

        // An empty JSON object is ignored apart from dismissing the dialog. Otherwise the reply is
        // routed by the tag of the ApiClient's current request: GET_PENDING_NOTICE binds the
        // parsed notice, and NOTICE_DISABLE leaves the screen through onBackPressed.
        if (object.length() > 0) {

            if (requestManager.request.getTag().toString().equals("GET_PENDING_NOTICE")) {
                notice = new Gson().fromJson(object.toString(), Notice.class);
                bindNotice(notice);

            } else if (requestManager.request.getTag().toString().equals("NOTICE_DISABLE")) {
                onBackPressed();
            }

        }
    }

    @Override
    public void onErrorResponse(VolleyError error) {

        if (progressDialog.isShowing())
            progressDialog.dismiss();

        // Error reporting is left to NetworkUtils.handleVolleyError once the dialog is closed.
        NetworkUtils.handleVolleyError(AdminNoticeDetailActivity.this, error);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            this.navigateBack();
            return true;
        }
        return false;
    }

    @Override
    public void onBackPressed() {
        navigateBack();
    }

    /**
     * Only a fromNotification value of "true" starts AdminActivity at position 0 with the Notice
     * Board module and clears the screens above it. Any other value, including null, just finishes
     * this screen.
     */
    public final void navigateBack() {
        if (fromNotification != null && fromNotification.equals("true")) {
            Intent i = new Intent(getApplicationContext(), AdminActivity.class);
            i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            i.putExtra("AdminActivityPosition", 0);
            i.putExtra("moduleName", "Notice Board");
            startActivity(i);
        } else
            finish();
    }

    @Override
    public void onClick(View view) {
        // The nested negated checks route three ids. mDeny opens the confirmation, and
        // mImageAttachment opens ShowImage. mImageDownload downloads the selected document if
        // storage permission is held; otherwise it only requests permission, so the tap has to be
        // repeated.
        int id = view.getId();
        if (id != R.id.mDeny) {
            if (id != R.id.mImageAttachment) {
                if (id == R.id.mImageDownload) {
                    if (!storagePermission.hasPermission()) {
                        storagePermission.requestPermission();
                    } else {
                        DateTimeUtils.downloadFile(AdminNoticeDetailActivity.this, notice.documents.get(selectedIndex).name);
                    }
                }
            } else {
                Intent intent = new Intent(getApplicationContext(), ShowImage.class);
                intent.putExtra("imageUrlString", (String) null);
                startActivity(intent);
            }
        } else {
            // Yes hands off to DisableNoticeClickListener with this activity, and No uses
            // DismissClickListener.
            android.app.AlertDialog.Builder adb = new android.app.AlertDialog.Builder(this, R.style.DialogeTheme);
            adb.setMessage("Are you sure you want to disable this Notice ? ");
            adb.setPositiveButton("Yes", new DisableNoticeClickListener(this));
            adb.setNegativeButton("No", new DismissClickListener());
            final android.app.AlertDialog alert = adb.create();
            alert.setIcon(android.R.drawable.ic_dialog_alert);
            alert.show();
        }
    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {
    }

    @Override
    public void onPageSelected(int position) {
        // Records the page as the download target, resets every dot, and marks the dot at position
        // as the bullet. position has to be below dotCount, the size of indicatorDots.
        selectedIndex = position;
        if (dotCount != 0) {
            for (int i = 0; i < dotCount; i++) {
                indicatorDots[i].setImageDrawable(getResources().getDrawable(R.drawable.circle_128));
            }

            indicatorDots[position].setImageDrawable(getResources().getDrawable(R.drawable.bullet));
        }
    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }

    @Override
    public void onPause() {
        super.onPause();
        if (progressDialog.isShowing())
            progressDialog.dismiss();
    }

    /**
     * Callback from the attachment rows. The details view opens PreviewDocumentDialog with the
     * whole document list and the tapped index. The download view records the index and downloads
     * that document by name.
     */
    @Override
    public void onViewIndexSelected(View view, int index) {
        Bundle bundle;

        switch (view.getId()) {
            case R.id.showDetailsView:
                PreviewDocumentDialog previewDocumentDialog = new PreviewDocumentDialog();
                bundle = new Bundle();
                bundle.putParcelableArrayList("NOTICE_DOCUMENT", documents);
                bundle.putInt("item_position", index);
                previewDocumentDialog.setArguments(bundle);
                previewDocumentDialog.show(getSupportFragmentManager(), "PreviewDialog");
                break;

            case R.id.documentDownload:
                selectedIndex = index;
                DateTimeUtils.downloadFile(AdminNoticeDetailActivity.this, notice.documents.get(index).name);
                break;
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // Passes this screen's string resource to DateTimeUtils.trackUserEvent on every resume,
        // including the first.
        DateTimeUtils.trackUserEvent(this, getString(R.string.admin_notice_detail));
    }
}
