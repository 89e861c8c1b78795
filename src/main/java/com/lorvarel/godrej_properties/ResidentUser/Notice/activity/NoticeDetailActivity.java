/*
 * Shows one notice board entry: heading, share status, text, expiry, created date and its
 * attachments. The notice arrives either as a parcel under "data", which is bound at once, or as a
 * "notice_id". An id triggers a network fetch, and onResponse turns the JSON reply into a Notice
 * and binds it. The same id is used to look up a stored notification, which is deleted when the
 * screen was opened from one. bindNotice alone fills the views, and onViewIndexSelected, called
 * from the attachment adapter, downloads or previews a document by its row position.
 */
package com.lorvarel.godrej_properties.ResidentUser.Notice.activity;

import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.text.format.DateFormat;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import app.notification.dao.CachedComplaint;
import app.notification.dao.NotificationDaoImpl;
import com.lorvarel.godrej_properties.CommonFiles.LocalData.LorvarelDatabase;
import app.db.NoticeBoardRead;
import app.db.NoticeBoardReadDaoImpl;
import app.db.ReadDao;
import com.lorvarel.godrej_properties.CommonFiles.attachments.NoticeAttachmentAdapter;
import app.main.core.common.document.PreviewDocumentDialog;
import app.callback.view.ViewIndexCallback;
import app.network.ApiClient;
import app.prefs.AppPreferences;
import app.ui.util.DateTimeUtils;
import app.ui.util.DividerDecoration;
import app.ui.util.PermissionHelper;
import com.lorvarel.godrej_properties.CommonFiles.utils.ShowImage;
import com.lorvarel.godrej_properties.Home.activity.MySocietyActivity;
import com.lorvarel.godrej_properties.R;
import app.notice.detail.NoticeBackClickListener;
import app.notice.detail.NoticeRefreshRunnable;
import app.society.model.Document;
import app.model.resident.Notice;
import notices.NoticeDocument;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import app.network.NetworkUtils;
import com.google.gson.Gson;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import org.json.JSONObject;
import app.util.UrlBuilder;

public class NoticeDetailActivity extends AppCompatActivity implements View.OnClickListener, Response.ErrorListener, Response.Listener, ViewIndexCallback {

    /**
     * Created once in onCreate and shown by loadData. The response, error, pause and stop paths
     * each dismiss it only if it is still showing.
     */
    public Dialog progressDialog;
    public ScrollView scrollView;
    public TextView mShareStatusTXT;
    public TextView subjectTXT;
    public TextView createdDateTXT;
    public TextView mEndDateTimeTXT;
    public TextView mTextAttachment;
    public ImageView mImageAttachment;
    public TextView mDescription;
    public RecyclerView attachmentList;
    public RelativeLayout attachmentLayout;
    public LinearLayoutManager layoutManager;
    /**
     * Set from the intent parcel or from the network reply. The download path indexes into its
     * documents list.
     */
    public Notice noticeData;
    public Document attachment;
    public NoticeAttachmentAdapter attachmentAdapter;
    /**
     * Rebuilt from documents on every bind and cleared first, so binding twice does not double the
     * rows.
     */
    public ArrayList<Document> attachments;
    public PermissionHelper permissionHelper;
    public TextView mClose;
    /**
     * Position of the last attachment whose download button was pressed. It is stored before the
     * permission check, so it is set even when the download does not start.
     */
    public int selectedPosition;
    //local DB references
    public LorvarelDatabase staffDataBase;
    public LorvarelDatabase database;
    /**
     * One row object; onCreate fills in the notice id and read flag before inserting it.
     */
    public NoticeBoardRead noticeEntity;
    /**
     * The bound notice's document list. The preview dialog receives this whole list with the
     * tapped position, and the adapter rows are built from it in the same order.
     */
    public ArrayList<NoticeDocument> documents;
    public ApiClient requestManager;
    public String noticeId;
    /**
     * Raw "notification" extra. Only the exact string "true" triggers deleting the stored
     * notification and the return to MySocietyActivity.
     */
    public String fromNotification;
    public AppPreferences preferences;

    @Override
    public void onViewIndexSelected(View view, int position) {

        // The adapter reports the tapped child view and its row position. Only the download button
        // and the row body are handled; other ids do nothing.
        switch (view.getId()) {
            case R.id.documentDownload://Download
                selectedPosition = position;
                if (permissionHelper.isPermissionGranted()) {
                    // The row position indexes noticeData.documents, the same list bindNotice
                    // copied into the rows, so the third row downloads the third document.
                    DateTimeUtils.downloadFile(this, noticeData.documents.get(selectedPosition).document);
                } else {
                    // Without permission the user is told why. A NoticeRefreshRunnable holding
                    // this activity is posted to run 1000 ms later on this thread's looper.
                    DateTimeUtils.showToast(this, "Please grant permission in order to download the attachment.");
                    Handler h = new Handler();
                    h.postDelayed(new NoticeRefreshRunnable(this), 1000L);

                }
                break;
            case R.id.showDetailsView://View Big
                PreviewDocumentDialog newFragment = new PreviewDocumentDialog();
                Bundle bundle = new Bundle();
                // The dialog gets the full document list plus the start index, so tapping the
                // third row opens the preview at position 2.
                bundle.putParcelableArrayList("NOTICE_DOCUMENT", documents);
                bundle.putInt("item_position", position);
                newFragment.setArguments(bundle);
                newFragment.show(getSupportFragmentManager(), "PreviewDialog");
                break;
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.notice_detail_activity);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The action bar title is hidden; the heading is written into the toolbarTitleTXT view
        // instead.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.back_new);
        getSupportActionBar().setTitle(null);
        TextView toolbarTitleTXT = (TextView) findViewById(R.id.toolbarTitleTXT);
        toolbarTitleTXT.setText("Notice Board");
        database = LorvarelDatabase.getInstance(this);
        noticeEntity = new NoticeBoardRead();
        ReadDao readDao = database.noticeBoardReadDao();
        ((NoticeBoardReadDaoImpl) readDao).getAll();
        staffDataBase = LorvarelDatabase.getInstance(this);
        attachments = new ArrayList<>();
        documents = new ArrayList<>();
        permissionHelper = new PermissionHelper(this);
        progressDialog = DateTimeUtils.createCustomDialog(NoticeDetailActivity.this);
        attachmentLayout = (RelativeLayout) findViewById(R.id.mAttachmentLayout);
        preferences = new AppPreferences(this);
        subjectTXT = (TextView) findViewById(R.id.mSubject);
        mShareStatusTXT = (TextView) findViewById(R.id.mShareStatusLayout);
        createdDateTXT = (TextView) findViewById(R.id.createdDateText);
        mEndDateTimeTXT = (TextView) findViewById(R.id.mEndDateTime);
        scrollView = (ScrollView) findViewById(R.id.scrollview);
        mDescription = (TextView) findViewById(R.id.mDescription);
        mTextAttachment = (TextView) findViewById(R.id.mTextAttachment);


        mImageAttachment = (ImageView) findViewById(R.id.mImageAttachment);
        mImageAttachment.setOnClickListener(this);

        mClose = (TextView) findViewById(R.id.mClose);

        attachmentList = (RecyclerView) findViewById(R.id.mImageViewCategoryItem);
        layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        attachmentList.setLayoutManager(layoutManager);
        // Attachments are listed top to bottom with a divider between rows.
        attachmentList.addItemDecoration(new DividerDecoration(NoticeDetailActivity.this, LinearLayoutManager.VERTICAL));

        // The close text leaves the screen through a NoticeBackClickListener that holds this
        // activity.
        mClose.setOnClickListener(new NoticeBackClickListener(this));


        if (!permissionHelper.isPermissionGranted()) {
            permissionHelper.requestPermission();
        }
        // With no extras neither branch runs, so nothing is bound and no read row is written.
        if (getIntent().getExtras() != null) {
            // A notice_id means the notice must be fetched. Otherwise the whole Notice is expected
            // as a parcel under "data".
            if (getIntent().getExtras().containsKey("notice_id")) {
                Bundle bundle = getIntent().getExtras();
                noticeId = bundle.getString("notice_id");
                fromNotification = bundle.getString("notification");
                // loadData starts the request; the views are filled when onResponse runs.
                loadData(noticeId);
                NotificationDaoImpl notificationDaoImpl = staffDataBase.notificationDao();
                // look up the stored notification that belongs to this notice
                RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * From NotificationDatabase WHERE notice_id LIKE ? LIMIT 1", 1);
                // A null id is bound as SQL NULL, and LIKE against NULL matches no row, so no
                // notification is found. An id with no wildcard characters must match the whole
                // stored value, ignoring ASCII case.
                if (noticeId == null) {
                    query.bindNull(1);
                } else {
                    query.bindString(1, noticeId);
                }
                notificationDaoImpl.database.assertNotMainThread();
                // The cursor and the pooled query object both need releasing. The finally block
                // does this even if a column lookup throws.
                Cursor cursor = DBUtil.query(notificationDaoImpl.database, query, false, null);
                CachedComplaint notification;
                try {
                    // Every column index is resolved before the cursor moves.
                    // getColumnIndexOrThrow throws when the table lacks a column, so a schema
                    // mismatch fails here instead of filling wrong fields.
                    int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "not_id");
                    int titleIndex = CursorUtil.getColumnIndexOrThrow(cursor, "title");
                    int messageIndex = CursorUtil.getColumnIndexOrThrow(cursor, "message");
                    int imageIndex = CursorUtil.getColumnIndexOrThrow(cursor, "image");
                    int timestampIndex = CursorUtil.getColumnIndexOrThrow(cursor, "timestamp");
                    int userIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "user_id");
                    int ntypeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "ntype");
                    int noticeIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "notice_id");
                    int eventIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "event_id");
                    int gatekeeperIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "gatekeeper_id");
                    int senderIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "sender_id");
                    int forceCloseIndex = CursorUtil.getColumnIndexOrThrow(cursor, "force_close");
                    int complaintIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "complaint_id");
                    int osrAppointmentIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "osr_appointment_id");
                    int facilityBookingIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "facility_booking_id");
                    int invoiceIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "invoice_id");
                    // Only the first row is read, matching LIMIT 1; an empty result leaves
                    // notification null.
                    if (cursor.moveToFirst()) {
                        notification = new CachedComplaint();
                        notification.id = cursor.getInt(idIndex);
                        notification.title = cursor.getString(titleIndex);
                        notification.message = cursor.getString(messageIndex);
                        notification.image = cursor.getString(imageIndex);
                        notification.timestamp = cursor.getString(timestampIndex);
                        notification.userId = cursor.getString(userIdIndex);
                        notification.ntype = cursor.getString(ntypeIndex);
                        notification.noticeId = cursor.getString(noticeIdIndex);
                        notification.eventId = cursor.getString(eventIdIndex);
                        notification.gatekeeperId = cursor.getString(gatekeeperIdIndex);
                        notification.senderId = cursor.getString(senderIdIndex);
                        notification.forceClose = cursor.getString(forceCloseIndex);
                        notification.complaintId = cursor.getString(complaintIdIndex);
                        notification.osrAppointmentId = cursor.getString(osrAppointmentIdIndex);
                        notification.facilityBookingId = cursor.getString(facilityBookingIdIndex);
                        notification.invoiceId = cursor.getString(invoiceIdIndex);
                    } else {
                        notification = null;
                    }
                } finally {
                    cursor.close();
                    query.release();
                }
                // The stored notification is removed only when the screen was opened from a
                // notification and a matching row exists.
                if (fromNotification != null && fromNotification.equals("true") && notification != null) {
                    notificationDaoImpl.deleteById(notification.id);
                }
            } else {
                noticeData = getIntent().getExtras().getParcelable("data");
                bindNotice(noticeData);
            }

        }

        // The read row is written only here. A notice that first arrives through onResponse gets
        // no read row from this code.
        if (noticeData != null) {
            noticeEntity.noticeBoardId = noticeData.id;
            noticeEntity.isRead = true;
            readDao = database.noticeBoardReadDao();
            NoticeBoardReadDaoImpl readDaoImpl = (NoticeBoardReadDaoImpl) readDao;
            // mark the notice as read inside a Room transaction
            readDaoImpl.__db.assertNotMainThread();
            // If the insert throws, setTransactionSuccessful is skipped and endTransaction rolls
            // the insert back.
            readDaoImpl.__db.beginTransaction();
            try {
                EntityInsertionAdapter<NoticeBoardRead> insertionAdapter = readDaoImpl.insertionAdapter;
                // acquires the shared statement, binds the entity, inserts and hands the
                // statement back, also when the insert throws
                insertionAdapter.insert(noticeEntity);
                readDaoImpl.__db.setTransactionSuccessful();
            } finally {
                readDaoImpl.__db.endTransaction();
            }
        }

        if (!permissionHelper.isPermissionGranted()) {
            permissionHelper.requestPermission();
        }
    }

    @Override
    public void onClick(View view) {
        // Only the image attachment view uses this listener. Tapping it opens ShowImage with the
        // imageUrlString extra set to null.
        switch (view.getId()) {
            case R.id.mImageAttachment:
                Intent intent = new Intent(getApplicationContext(), ShowImage.class);
                intent.putExtra("imageUrlString", (String) null);
                startActivity(intent);
                break;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow goes through this class's onBackPressed override, so it gets the same
        // notification-aware navigation as the back key.
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
        }
        return false;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // When opened from a notification, MySocietyActivity is started at item 0 of the Notice
        // Board module. FLAG_ACTIVITY_CLEAR_TOP reuses an existing instance and closes the
        // activities above it.
        if (fromNotification != null && fromNotification.equals("true")) {
            Intent intent = new Intent(getApplicationContext(), MySocietyActivity.class);
            intent.putExtra("crmItemPosition", 0);
            intent.putExtra("moduleName", "Notice Board");
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        } else {
            finish();
        }
    }

    /**
     * Fetches one notice by id when a network is available; otherwise it shows only a toast and
     * the screen stays unbound.
     */
    private void loadData(String noticeId) {
        if (NetworkUtils.isNetworkAvailable(getApplicationContext())) {
            // Once shown here, the dialog is dismissed by onResponse, onErrorResponse, onPause or
            // onStop, whichever runs first.
            progressDialog.show();
            // The request address is the notice id with a .json suffix. UrlBuilder then appends
            // the token and society id query values from the stored preferences.
            StringBuilder builder = new StringBuilder();
            builder.append("https://www.app-backend.example/noticeboards/");
            builder.append(noticeId);
            builder.append(".json?token=");
            UrlBuilder.appendTokenWith(preferences, builder, "&id_society=");
            String url = UrlBuilder.appendSocietyId(preferences, builder);
            requestManager = ApiClient.getInstance(this);
            // This activity is both the success and error listener, so the reply arrives in
            // onResponse or onErrorResponse.
            requestManager.sendRequest("GET_TAG", Request.Method.GET, url, null, this, this);
        } else {
            DateTimeUtils.showToast(getApplicationContext(), getApplicationContext().getResources().getString(R.string.internet_connection_error));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume with the notice_detail string, so it repeats each time the user
        // returns to the screen.
        DateTimeUtils.trackUserEvent(this, getString(R.string.notice_detail));
    }

    @Override
    public void onResponse(Object response) {
        // The listener is untyped, so the reply is cast to JSONObject. A null or empty object
        // leaves the views untouched.
        JSONObject res = (JSONObject) response;
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        if (res != null && res.length() > 0) {
            scrollView.setVisibility(View.VISIBLE);
            // Gson maps the JSON fields onto a Notice. The scroll view is made visible only when
            // there is data to bind.
            noticeData = new Gson().fromJson(res.toString(), Notice.class);
            bindNotice(noticeData);
        }
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // On failure only the dialog is dismissed; no message is shown and nothing is bound.
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Dismissed here so the dialog does not outlive the visible activity. A later onResponse
        // then finds it not showing and skips its own dismiss.
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * Fills every view from one Notice, with placeholder text for a missing heading, text or
     * expiry. Both the parcel path and each network reply call it.
     */
    public final void bindNotice(Notice data) {
        if (data.noticeHeading != null) {
            subjectTXT.setText(data.noticeHeading);
        } else {
            subjectTXT.setText("No Data");
        }

        // Any value other than 0 counts as shared, so 1 and 2 both show "Shared".
        if (data.shared == 0) {
            mShareStatusTXT.setText("General");
        } else {
            mShareStatusTXT.setText("Shared");
        }
        if (data.noticeText != null) {
            mDescription.setText(data.noticeText);
        } else {
            mDescription.setText("No data");
        }
        // The expiry may be a real null or the literal text "null"; both show " No Date", with its
        // leading space.
        if (data.expireTime != null && !data.expireTime.equals("null")) {
            mEndDateTimeTXT.setText(DateTimeUtils.formatDateOnly(data.expireTime));
        } else {
            mEndDateTimeTXT.setText(" No Date");
        }


/*set created date to notice*/
        SimpleDateFormat formatter = new SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH);
        try {
            // The formatter expects toSlashDateSafe's output as dd/MM/yyyy, and the parsed date is
            // rewritten as day, full month name and year. For example, 07/04/yyyy becomes "07
            // April, yyyy". Parsing uses English, but the month name follows the device locale. On
            // a parse failure the created date view keeps its previous text.
            Date date = formatter.parse(DateTimeUtils.toSlashDateSafe(data.createdAt));
            String day = (String) DateFormat.format("dd", date);
            String monthString = (String) DateFormat.format("MMMM", date);
            String year = (String) DateFormat.format("yyyy", date);
            createdDateTXT.setText(day + " " + monthString + ", " + year);
        } catch (ParseException e) {
            e.printStackTrace();
        }

/*Set Notice Attachments*/
        documents = data.documents;

        /*return if documents list is empty*/
        if (documents.size() == 0) {
            // With no documents the attachment layout is hidden and mTextAttachment is shown. The
            // method returns before any adapter is set.
            attachmentLayout.setVisibility(View.GONE);
            mTextAttachment.setVisibility(View.VISIBLE);
            return;
        }

        /*methods to remove all data from attachment list if already exists*/
        if (attachments.size() > 0) {
            attachments.clear();
        }

        /*Method to add updated data to attachment list*/
        int size = documents.size();
        for (int i = 0; i < size; i++) {
            // Each NoticeDocument is copied, in order, to a Document with its document value, type
            // and size. Three documents give three rows whose positions match indexes into
            // documents.
            attachment = new Document(documents.get(i).document, documents.get(i).docType, documents.get(i).fileSize);
            attachments.add(attachment);
        }

        // A new adapter is built on each bind and receives this activity as its first and last
        // arguments. The activity is the ViewIndexCallback whose onViewIndexSelected handles row
        // taps.
        attachmentAdapter = new NoticeAttachmentAdapter(NoticeDetailActivity.this, attachments,NoticeDetailActivity.this);
        attachmentList.setAdapter(attachmentAdapter);
    }

}
