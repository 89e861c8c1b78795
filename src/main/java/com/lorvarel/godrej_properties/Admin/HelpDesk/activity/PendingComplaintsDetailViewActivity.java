/*
 * Shows one help-desk complaint to an admin and lets them add comments or open a status-update
 * dialog. onCreate binds the views and sends two GET requests, helpdesk categories and all staff,
 * whose replies reach the shared onResponse. That method sorts each reply by the JSON key it
 * contains into helpdeskList or societyStaffList. fetchComplaintDetails then loads the complaint
 * by id in its own listener and fills the whole screen, and it runs again from onRefresh and after
 * a comment is posted. onPairSubmitted builds a log body from a comment and a document URL and
 * hands it to postComplaintLog. The status dialog is given the staff and helpdesk lists as they
 * stand when its button is tapped, and onBackPressed picks a destination from the notification
 * extras and the static redirectToAdmin.
 */
package com.lorvarel.godrej_properties.Admin.HelpDesk.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.lorvarel.godrej_properties.Admin.AdminActivity;
import com.lorvarel.godrej_properties.CommonFiles.LocalData.LorvarelDatabase;
import com.lorvarel.godrej_properties.CommonFiles.utils.ShowImage;
import com.lorvarel.godrej_properties.Home.activity.CRMActivity;
import com.lorvarel.godrej_properties.R;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import app.notification.dao.CachedComplaint;
import app.main.code.admin.helpdesk.dialog.UpdateStatusDialog;
import app.main.code.admin.helpdesk.listener.QueryImageClickListener;
import app.callback.PairCallback;
import app.callback.Refreshable;
import app.callback.view.ViewIndexCallback;
import app.network.ApiClient;
import app.prefs.AppPreferences;
import app.ui.documentviewer.ShowSlidingImageFragment;
import app.ui.util.AddCommentDialog;
import app.ui.util.DateTimeUtils;
import complaints.ComplaintComment;
import app.complaint.Complaint;
import app.complaint.ComplaintDocument;
import app.complaint.ComplaintLog;
import app.helpdesk.HelpdeskConfig;
import app.staff.StaffPage;
import app.attachment.AttachmentAdapter;
import app.util.UrlBuilder;
import app.network.NetworkUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PendingComplaintsDetailViewActivity extends AppCompatActivity implements Response.ErrorListener, Response.Listener, View.OnClickListener, Refreshable, ViewIndexCallback, PairCallback {
    /**
     * Static, so its value is shared by every instance of this activity. It is read here only in
     * onBackPressed, which sets it back to false after using it once to send the user to
     * AdminActivity.
     */
    public static boolean redirectToAdmin = false;

    public AppPreferences prefs;

    /**
     * Reassigned from ApiClient.getInstance before each request. onResponse reads the tag of
     * requestManager.request to decide whether a reply is an issue-type update.
     */
    public ApiClient requestManager;

    public TextView flatNumberText, descriptionText, postedByText, categoryText, postedOnText, updatedOnText, issueTypeText, attachmentLabel, updatedByText, statusText, relatedToText, priorityText, assignedToText, issueCategoryText, complaintIdText, addCommentText, queryText, queryGeneratedByText, queryGeneratedOnText, errorMessageText, complaintTypeText;

    /**
     * One dialog shared by fetchComplaintDetails and postComplaintLog. The lifecycle methods and
     * every response or error path dismiss it only if it is showing.
     */
    public Dialog progressDialog;

    /**
     * Taken from the "complaint_id" intent extra. It is used in the details URL, as complaint_id
     * in posted logs and in the status dialog bundle. Without that extra it stays null and no
     * details request is made.
     */
    public String complaintId;

    public LorvarelDatabase staffDatabase;

    /**
     * Starts at 0 and is overwritten from the "flag" extra only while it is still 0. A value of 1,
     * together with notification "true", sends Back to CRMActivity.
     */
    public int sourceFlag = 0;

    /**
     * Stays 0 until the first details response sets it. A comment or status dialog used before
     * then sends 0.
     */
    public int changedById;

    /**
     * Compared with the literal string "true". It is null when the "notification" extra is
     * missing, and every check guards against that.
     */
    public String notificationFlag;

    public NestedScrollView scrollView;

    public ImageView downloadImage, updateStatusButton, queryImage;

    public LinearLayout feedbackLayout, ratingTextLayout, ratingImageLayout, commentLayout, priorityLayout, relatedLayout;

    public RelativeLayout commentImageLayout;

    public TextView ratingText, feedPostedByText, ratingLabel;

    public ImageView ratingImage;

    /**
     * Replaced wholesale by the complaint's document list. This keeps the sliding preview in step
     * with what the attachment adapter shows.
     */
    public ArrayList<ComplaintDocument> attachments;
    /**
     * Filled from "complaint_comments" replies and never cleared here, so repeated replies keep
     * appending.
     */
    public ArrayList<ComplaintComment> commentList;
    /**
     * Rebuilt on each details load with only the plain-comment log entries, which then drive the
     * inflated comment rows.
     */
    public ArrayList<ComplaintLog> commentItems;
    /**
     * Each "statuses" reply appends one whole HelpdeskConfig object, and each "society_staffs"
     * reply appends one StaffPage to the next list. Neither list is cleared, so the dialog
     * receives every object gathered so far.
     */
    public ArrayList<HelpdeskConfig> helpdeskList;
    public ArrayList<StaffPage> societyStaffList;

    /**
     * commentRow is overwritten by every inflated row, so after a load it refers only to the last
     * one. commentContainer holds all the rows.
     */
    public ViewGroup commentContainer, commentRow;
    public RecyclerView recyclerView;
    public LinearLayout pagerIndicatorLayout;

    /**
     * Only the attachment images view id is handled. The full attachment list goes under
     * HELPDESK_DOCUMENT with the tapped index as item_position, so the sliding preview opens at
     * the image that was tapped.
     */
    @Override
    public void onViewIndexSelected(View view, int position) {
        switch (view.getId()) {
            case R.id.attachmentImages:
                ShowSlidingImageFragment showSlidingImageFragment = new ShowSlidingImageFragment();
                Bundle bundle = new Bundle();
                bundle.putParcelableArrayList("HELPDESK_DOCUMENT", attachments);
                bundle.putInt("item_position",  position);
                showSlidingImageFragment.setArguments(bundle);
                showSlidingImageFragment.show(getSupportFragmentManager(), "PreviewDialog");
                break;
        }

    }

    /**
     * Builds a body like
     * {"complaint_comment":{"docs":[value2]},"complaint_log":{"complaint_id":id,"changed_by":changedById,"comment":value1}}.
     * The document URL is always wrapped in a one-element docs array. Any exception while building
     * it ends the method without posting and without a message.
     */
    @Override
    public void onPairSubmitted(String value1, String value2) {
        try {
            String comment = value1;
            String urlDoc = value2;
            JSONObject logs = new JSONObject();
            JSONObject json = new JSONObject();
            logs.put("complaint_id", complaintId);
            logs.put("changed_by", changedById);
            logs.put("comment", comment);
            JSONObject jsonDoc = new JSONObject();
            ArrayList<String> docsArray = new ArrayList<>();
            docsArray.add(urlDoc);
            JSONArray docsJsonArray = new JSONArray(docsArray);
            jsonDoc.put("docs", docsJsonArray);
            json.put("complaint_comment", jsonDoc);
            json.put("complaint_log", logs);
            postComplaintLog(json);
        } catch (Exception e) {
            String exception = e.getMessage();
        }
    }

    /**
     * Binds views and listeners, starts the two lookup requests, then loads the complaint if an id
     * was passed. The lookups and the details request run concurrently, and their replies can
     * arrive in any order.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pending_help_desk_detail_view);
        Toolbar myToolbar = findViewById(R.id.toolbar);
        setSupportActionBar(myToolbar);
        // The toolbar's own title is turned off; the custom toolbarTitleTXT view shows the screen
        // title instead.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.back_new);
        getSupportActionBar().setTitle(null);
        TextView toolbarTitleTXT = findViewById(R.id.toolbarTitleTXT);
        toolbarTitleTXT.setText(R.string.helpdesk_detail);
        prefs = new AppPreferences(PendingComplaintsDetailViewActivity.this);
        staffDatabase = LorvarelDatabase.getInstance(PendingComplaintsDetailViewActivity.this);

        flatNumberText = findViewById(R.id.mFlatNumber);
        TextView commentButtonText = findViewById(R.id.commentButtonAdd);
        postedByText = findViewById(R.id.mPostedBy);
        categoryText = findViewById(R.id.mTextCategory);
        updatedByText = findViewById(R.id.mUpdatedBy);
        priorityLayout = findViewById(R.id.prorityLayout);
        issueCategoryText = findViewById(R.id.mIssueCategory);
        postedOnText = findViewById(R.id.mPostedOn);
        updatedOnText = findViewById(R.id.mUpdatedOn);
        issueTypeText = findViewById(R.id.mIssueType);
        descriptionText = findViewById(R.id.mIssueDescription);
        attachmentLabel = findViewById(R.id.mTextAttachment);
        downloadImage = findViewById(R.id.mImageDownload);
        assignedToText = findViewById(R.id.mAssignedTo);
        LinearLayout assignLayout = findViewById(R.id.assignLayout);
        priorityText = findViewById(R.id.isPriorityTextLable);
        pagerIndicatorLayout = findViewById(R.id.pagerIndicatoRelative);
        relatedLayout = findViewById(R.id.relatedLayout);
        relatedToText = findViewById(R.id.mTextRelatedTo);
        TextView priorityLabel = findViewById(R.id.isUrgentTextLable);
        statusText = findViewById(R.id.mStatusMainLable);
        complaintTypeText = findViewById(R.id.isComplaintType);
        complaintIdText = findViewById(R.id.mComplaintId);
        scrollView = findViewById(R.id.mHelpdeskAdminDetailView);
        addCommentText = findViewById(R.id.addCommentTXT);
        commentContainer = (ViewGroup) findViewById(R.id.mCommentContainer);
        errorMessageText = findViewById(R.id.errorMsg);
        feedbackLayout = findViewById(R.id.layoutFeedback);
        ratingImageLayout = findViewById(R.id.layoutRatingImage);
        ratingTextLayout = findViewById(R.id.layoutRatingText);
        ratingImage = findViewById(R.id.imgRatingImage);
        ratingLabel = findViewById(R.id.getRatings);
        ratingText = findViewById(R.id.txtRatingText);
        feedPostedByText = findViewById(R.id.txtFeedPostedByText);
        recyclerView = findViewById(R.id.mRecyclerView);
        // The manager is built vertical and then switched to horizontal, so attachments scroll
        // sideways in one row.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(layoutManager);
        // With nested scrolling off, vertical drags go to the enclosing NestedScrollView instead
        // of being taken by the attachment row.
        recyclerView.setNestedScrollingEnabled(false);

        // The download icon, status button and add-comment text all route to the single onClick
        // switch.
        downloadImage.setOnClickListener(this);
        updateStatusButton = findViewById(R.id.updateHepdeskStatus);
        updateStatusButton.setOnClickListener(this);
        attachments = new ArrayList<>();
        societyStaffList = new ArrayList<>();
        commentList = new ArrayList<>();
        helpdeskList = new ArrayList<>();
        commentItems = new ArrayList<>();
        // Created once here, because postComplaintLog and fetchComplaintDetails call show and
        // dismiss on this same dialog.
        progressDialog = DateTimeUtils.createCustomDialog(PendingComplaintsDetailViewActivity.this);
        addCommentText.setOnClickListener(this);


        // When NetworkUtils.isNetworkAvailable(this) is false, a toast is shown and no request is sent. The same pattern
        // guards every request here.
        if (NetworkUtils.isNetworkAvailable(this)) {
            String url;
            // A display view of 1 selects the crm helpdesk categories endpoint; any other value
            // selects the post_sale endpoint.
            if (prefs.getDisplayView() == 1) {
                url = "https://www.portal.example/crm/admin/helpdesk_categories.json?token=";
                url = UrlBuilder.buildTokenUrl(prefs, UrlBuilder.createBuilder(url));
            } else {
                url = "https://www.portal.example/post_sale/admin/helpdesk_categories.json?token=";
                url = UrlBuilder.buildTokenUrl(prefs, UrlBuilder.createBuilder(url));
            }
            requestManager = ApiClient.getInstance(getApplicationContext());
            // The activity is both listener and error listener, so the reply goes to onResponse. A
            // body with a "statuses" key is parsed into helpdeskList.
            requestManager.request("COMMENT_TAG", Request.Method.GET, url, null, this, this);
        } else {
            DateTimeUtils.showToast(PendingComplaintsDetailViewActivity.this, getResources().getString(R.string.internet_connection_error));
        }

        if (NetworkUtils.isNetworkAvailable(this)) {
            // Builds the staff URL with the society id followed by "&token=", then the token. The
            // reply is expected to carry "society_staffs" and ends up in societyStaffList.
            StringBuilder url = UrlBuilder.createBuilder("https://www.portal.example/all_staff.json?society_id=");
            UrlBuilder.appendSocietyId(prefs, url, "&token=");
            String tokenUrl = UrlBuilder.buildTokenUrl(prefs, url);
            requestManager = ApiClient.getInstance(this);
            requestManager.request("GET_REQUEST", Request.Method.GET, tokenUrl, null, this, this);
        } else {
            DateTimeUtils.showToast(PendingComplaintsDetailViewActivity.this, getResources().getString(R.string.internet_connection_error));
        }
        // The details load and the notification cleanup run only when the extras contain
        // complaint_id.
        if (getIntent().getExtras() != null && getIntent().getExtras().containsKey("complaint_id")) {
            complaintId = getIntent().getExtras().getString("complaint_id");
            notificationFlag = getIntent().getExtras().getString("notification");
            // The guard keeps a non-zero sourceFlag from being replaced by the extra.
            if (sourceFlag == 0) {
                sourceFlag = getIntent().getExtras().getInt("flag", 0);
            }
            fetchComplaintDetails();

            // The cached notification is looked up by complaint id. It is deleted only when the
            // screen was opened with notification "true" and a matching row exists, so opening
            // from the list keeps the cached entry.
            CachedComplaint cachedComplaint = staffDatabase.notificationDao().getByComplaintId(complaintId);
            if (notificationFlag != null && notificationFlag.equals("true") && cachedComplaint != null) {
                staffDatabase.notificationDao().deleteById(cachedComplaint.id);
            }
        }
    }

    /**
     * GETs complaints/{id}.json and shows the progress dialog. The success listener parses the
     * reply with Gson into a Complaint and rebuilds every section, and failures go to
     * onErrorResponse. onRefresh and a successful comment post also call this method, so it must
     * cope with views left over from an earlier load.
     */
    public final void fetchComplaintDetails() {
        if (NetworkUtils.isNetworkAvailable(this)) {
            StringBuilder url = UrlBuilder.createBuilder("https://www.portal.example/complaints/").append(complaintId).append(".json?token=");
            String tokenUrl = UrlBuilder.buildTokenUrl(prefs, url);
            progressDialog.show();
            requestManager = ApiClient.getInstance(this);
            requestManager.request("REQUEST_TAG", Request.Method.GET, tokenUrl, null, new Response.Listener() {
                @Override
                public void onResponse(Object response) {
                    JSONObject jsonObject = (JSONObject) response;
                    String responseData = jsonObject.toString();
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    // The scroll view is made visible only once data has arrived.
                    scrollView.setVisibility(View.VISIBLE);
                    Gson parser = new Gson();
                    Complaint tempComplaint = parser.fromJson(jsonObject.toString(), Complaint.class);
                    // changedById is the signed-in admin's id. It is sent as changed_by with new
                    // comments and as user_id to the status dialog once this response has arrived.
                    changedById = Integer.parseInt(prefs.getUserId());
                    descriptionText.setText(tempComplaint.text);
                    flatNumberText.setText(tempComplaint.flatNumber);
                    postedByText.setText(tempComplaint.postedBy);
                    // A null or empty updatedBy shows "NA"; otherwise the name is written through
                    // setPrefixedText.
                    if (tempComplaint.updatedBy != null && !tempComplaint.updatedBy.equals("")) {
                        UrlBuilder.setPrefixedText(UrlBuilder.createBuilder(""), tempComplaint.updatedBy, updatedByText);
                    } else {
                        updatedByText.setText("NA");
                    }
                    // Optional fields such as complaint type, priority and status hide their views
                    // when null, so a missing value leaves no empty label.
                    if (tempComplaint.complaintType != null) {
                        complaintTypeText.setText(tempComplaint.complaintType);
                        complaintTypeText.setVisibility(View.VISIBLE);
                    } else {
                        complaintTypeText.setVisibility(View.GONE);
                    }
                    // A null priority hides both the label and its surrounding layout.
                    if (tempComplaint.priority != null) {
                        priorityText.setText(tempComplaint.priority);
                        priorityText.setVisibility(View.VISIBLE);
                        priorityLayout.setVisibility(View.VISIBLE);
                    } else {
                        priorityText.setVisibility(View.GONE);
                        priorityLayout.setVisibility(View.GONE);
                    }
                    if (tempComplaint.assignedStaff != null) {
                        assignedToText.setText(tempComplaint.assignedStaff);
                    } else {
                        assignedToText.setText("NA");
                    }

                    // relatedToText falls back to "NA" for null or empty. The issueTypeText block
                    // below only turns views on, so when issueType is null they keep the
                    // visibility they already had.
                    if (tempComplaint.issueType != null && !tempComplaint.issueType.equals("")) {
                        relatedToText.setText(tempComplaint.issueType);
                    } else {
                        relatedToText.setText("NA");
                    }
                    // Ticket number and the two timestamps are written through UrlBuilder helpers,
                    // each given a fresh empty builder.
                    UrlBuilder.setPrefixedText(UrlBuilder.createBuilder(""), tempComplaint.ticketNumber, complaintIdText);
                    UrlBuilder.setFormattedDate(tempComplaint.updatedAt, UrlBuilder.createBuilder(""), updatedOnText);
                    UrlBuilder.setFormattedDate(tempComplaint.createdAt, UrlBuilder.createBuilder(""), postedOnText);
                    issueCategoryText.setText(tempComplaint.heading);
                    categoryText.setText(tempComplaint.categoryType);
                    if (tempComplaint.issueType != null) {
                        issueTypeText.setVisibility(View.VISIBLE);
                        issueTypeText.setText(tempComplaint.issueType);
                        relatedLayout.setVisibility(View.VISIBLE);

                    }
                    // Status is set INVISIBLE rather than GONE, so it keeps its space in the
                    // layout when absent.
                    if (tempComplaint.issueStatus != null) {
                        statusText.setText(tempComplaint.issueStatus);
                        statusText.setVisibility(View.VISIBLE);
                    } else {
                        statusText.setVisibility(View.INVISIBLE);
                    }
                    // Tints the status background with the server colour code, whichever of the
                    // three drawable types the background is. For example, "#4CAF50" gives a green
                    // badge with white text.
                    try {
                        if(tempComplaint.colorCode!= null){
                            String c = tempComplaint.colorCode;
                            StringBuilder string = new StringBuilder(c);
                            System.out.println("string = " + string);

                            Drawable mDrawable = statusText.getBackground();
                            if (mDrawable instanceof ShapeDrawable) {
                                ((ShapeDrawable) mDrawable).getPaint().setColor(Color.parseColor("" + string));
                            } else if (mDrawable instanceof GradientDrawable) {
                                ((GradientDrawable) mDrawable).setColor(Color.parseColor("" + string));
                            } else if (mDrawable instanceof ColorDrawable) {
                                ((ColorDrawable) mDrawable).setColor(Color.parseColor("" + string));
                            }
                            statusText.setBackground(mDrawable);
                            statusText.setTextColor(getResources().getColor(R.color.white));
                        }
                    }catch (StringIndexOutOfBoundsException | IllegalArgumentException se){
                        statusText.setTextColor(getResources().getColor(R.color.orange));
                    }


                    // An empty log list shows the no-comments message and leaves existing rows in
                    // place. When logs exist but none pass the filter, the container is emptied
                    // and the message keeps its current visibility.
                    if (tempComplaint.complaintLogs.size() > 0) {
                        commentItems.clear();

                        // Keep only plain comments, skipping priority and status change entries
                        for (int j = 0; j < tempComplaint.complaintLogs.size(); j++) {
                            // For example, a log with comment "Fixed" and logStatus "Closed" is
                            // dropped, while one with only a comment is kept.
                            if (tempComplaint.complaintLogs.get(j).logComment != null && !tempComplaint.complaintLogs.get(j).logComment.equals("") && tempComplaint.complaintLogs.get(j).priority == null && tempComplaint.complaintLogs.get(j).logStatus == null) {
                                commentItems.add(tempComplaint.complaintLogs.get(j));
                            }
                        }
                        commentContainer.removeAllViews();
                        // rows replace the no-comments message that an earlier load showed
                        if (!commentItems.isEmpty()) {
                            errorMessageText.setVisibility(View.GONE);
                        }


                        for (int j = 0; j < commentItems.size(); j++) {

                            // Inflating without attaching and then adding at index j puts the rows
                            // in the same order as commentItems.
                            commentRow = (ViewGroup) LayoutInflater.from(PendingComplaintsDetailViewActivity.this).inflate(R.layout.fragment_complaint_comment_row, commentContainer, false);
                            commentLayout = commentRow.findViewById(R.id.llComplaintLayout);
                            commentImageLayout = commentRow.findViewById(R.id.mCommentImageLayout);
                            queryText = commentRow.findViewById(R.id.mComplaintQuery);
                            queryGeneratedByText = commentRow.findViewById(R.id.mComplainQueryGeneratedBy);
                            queryGeneratedOnText = commentRow.findViewById(R.id.mComplainQueryGeneratedOn);
                            queryImage = commentRow.findViewById(R.id.mQueryImageView);
                            tempAddImage = commentRow.findViewById(R.id.tempImageAddImage);
                            commentLayout.setTag(j);
                            queryImage.setTag(j);
                            queryText.setText(commentItems.get(j).logComment);
                            // When logBy is null or empty, the generated-by view keeps its layout
                            // visibility and text.
                            if (commentItems.get(j).logBy != null && !commentItems.get(j).logBy.equals("")) {
                                queryGeneratedByText.setVisibility(View.VISIBLE);
                                UrlBuilder.setPrefixedText(UrlBuilder.createBuilder(""), commentItems.get(j).logBy, queryGeneratedByText);
                            }
                            // Date and time both come from the same createdAt value, joined by one
                            // space.
                            queryGeneratedOnText.setText(UrlBuilder.createBuilder("")
                                    .append(DateTimeUtils.formatDateOnly(commentItems.get(j).createdAt))
                                    .append(" ")
                                    .append(DateTimeUtils.formatTimeFromIso(commentItems.get(j).createdAt))
                                    .toString());

                            // Only the first document of a comment is shown as its thumbnail.
                            // Picasso shows the loading drawable until the image arrives, with no
                            // fade-in.
                            if (commentItems.get(j).documents.size() != 0) {
                                tempAddImage.setVisibility(View.GONE);
                                String imageUrl = commentItems.get(j).documents.get(0).url;
                                RequestCreator creator = Picasso.get().load(imageUrl);
                                creator.noFade();
                                creator.placeholder(R.drawable.loading);
                                creator.into(queryImage, null);
                            } else {
                                // Without documents, the whole image layout of the row is removed
                                // from the layout, not just the image.
                                tempAddImage.setVisibility(View.GONE);
                                commentImageLayout.setVisibility(View.GONE);
                            }

                            // Each row gets its own QueryImageClickListener built around this
                            // activity.
                            queryImage.setOnClickListener(new QueryImageClickListener(PendingComplaintsDetailViewActivity.this));
                            commentContainer.addView(commentRow, j);

                        }
                    } else {
                        errorMessageText.setVisibility(View.VISIBLE);
                    }

                    // Only the first feedback entry is used. A rating of 0 hides the feedback
                    // section. A rating outside 1 to 5 shows the section but leaves the image and
                    // label as they were.
                    if (tempComplaint.feedbacks.size() != 0) {
                        if (tempComplaint.feedbacks.get(0).rating != 0) {
                            feedbackLayout.setVisibility(View.VISIBLE);
                            ratingTextLayout.setVisibility(View.VISIBLE);
                            ratingImageLayout.setVisibility(View.VISIBLE);
                            int rating = tempComplaint.feedbacks.get(0).rating;
                            String feedbackPostedBy = tempComplaint.feedbacks.get(0).logBy;
                            String feedbackPostedOn = tempComplaint.feedbacks.get(0).createdAt;
                            if (tempComplaint.feedbacks.get(0).comment != null && !tempComplaint.feedbacks.get(0).comment.equals("")) {
                                ratingText.setText(tempComplaint.feedbacks.get(0).comment);
                                ratingText.setVisibility(View.VISIBLE);
                            } else {
                                ratingText.setVisibility(View.GONE);
                            }
                            if (feedbackPostedBy != null && !feedbackPostedBy.equals("")) {
                                // When the feedback author matches the complaint poster, ignoring
                                // case, only the date is shown. Otherwise the name and the date
                                // are shown on two lines.
                                if (feedbackPostedBy.equalsIgnoreCase(tempComplaint.postedBy))
                                    feedPostedByText.setText(DateTimeUtils.formatDateAndTime(feedbackPostedOn));
                                else {
                                    StringBuilder textBuilder = UrlBuilder.appendWithSeparator(feedbackPostedBy, "\n")
                                            .append(DateTimeUtils.formatDateAndTime(feedbackPostedOn));
                                    feedPostedByText.setText(textBuilder.toString());
                                }
                                feedPostedByText.setVisibility(View.VISIBLE);
                            } else {
                                feedPostedByText.setVisibility(View.GONE);
                            }
                            // Maps ratings to icons and labels: 1 Terrible, 2 Bad, 3 Okay, 4 Good,
                            // 5 Great.
                            switch (rating) {
                                case 1: ratingImage.setImageResource(R.drawable.terrible);
                                    ratingLabel.setText("Terrible");
                                    break;
                                case 2: ratingImage.setImageResource(R.drawable.angry);
                                    ratingLabel.setText("Bad");
                                    break;
                                case 3: ratingImage.setImageResource(R.drawable.okay);
                                    ratingLabel.setText("Okay");
                                    break;
                                case 4: ratingImage.setImageResource(R.drawable.good);
                                    ratingLabel.setText("Good");
                                    break;
                                case 5: ratingImage.setImageResource(R.drawable.great);
                                    ratingLabel.setText("Great");
                                    break;
                            }
                        } else {
                            feedbackLayout.setVisibility(View.GONE);
                        }
                    }

                    // With documents, the adapter is built with this activity as its third
                    // argument; tapping an image reaches onViewIndexSelected with the index.
                    // Without documents, the pager indicator is hidden and the attachment label is
                    // shown.
                    if (tempComplaint.documents != null && tempComplaint.documents.size() > 0) {
                        attachments = tempComplaint.documents;
                        AttachmentAdapter adapter = new AttachmentAdapter(PendingComplaintsDetailViewActivity.this,
                                attachments, PendingComplaintsDetailViewActivity.this);
                        recyclerView.setAdapter(adapter);
                    } else {
                        attachmentLabel.setVisibility(View.VISIBLE);
                        pagerIndicatorLayout.setVisibility(View.GONE);
                    }
                }
            }, this);
        } else {
            DateTimeUtils.showToast(PendingComplaintsDetailViewActivity.this, getResources().getString(R.string.internet_connection_error));
        }

    }

    /**
     * Shared error listener for every request in this activity, including those with their own
     * anonymous success listeners. It dismisses the progress dialog and then passes the error to
     * NetworkUtils.handleVolleyError.
     */
    @Override
    public void onErrorResponse(VolleyError error) {
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        NetworkUtils.handleVolleyError(getApplication(), error);
    }

    /**
     * Shared success listener for the category and staff requests. Replies are sorted by the first
     * key found, checked in this order: society_staffs, statuses, complaint_comments, issue_types.
     * Any exception thrown while parsing is printed and the reply is ignored.
     */
    @Override
    public void onResponse(Object response) {
        JSONObject jsonObject = (JSONObject) response;
        try {
            Gson parser = new Gson();
            // The check uses the tag of whatever request requestManager.request holds, not a value
            // carried by this reply.
            if (requestManager.request.getTag().equals("PUT_ISSUE_TYPE")) {
                issueTypeText.setVisibility(View.VISIBLE);
                issueTypeText.setText(null);
            } else {
                if (jsonObject.has("society_staffs")) {
                    // The whole reply is parsed into one StaffPage and appended as a single
                    // element.
                    StaffPage tempStaffResponse = parser.fromJson(jsonObject.toString(), StaffPage.class);
                    societyStaffList.add(tempStaffResponse);

                } else if (jsonObject.has("statuses")) {
                    HelpdeskConfig helpdeskResponse;
                    try {
                        helpdeskResponse = parser.fromJson(jsonObject.toString(), HelpdeskConfig.class);
                        helpdeskList.add(helpdeskResponse);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (jsonObject.has("complaint_comments")) {
                    ComplaintComment complaintComment;
                    // An empty complaint_comments array shows the no-comments message; otherwise
                    // each element is parsed and appended to commentList.
                    if (jsonObject.getJSONArray("complaint_comments").length() > 0) {
                        for (int j = 0; j < jsonObject.getJSONArray("complaint_comments").length(); j++) {
                            complaintComment = parser.fromJson(jsonObject.getJSONArray("complaint_comments").getJSONObject(j).toString(), ComplaintComment.class);
                            commentList.add(complaintComment);
                        }
                        for (int j = 0; j < commentList.size(); j++) {
                        }
                    } else {
                        errorMessageText.setVisibility(View.VISIBLE);
                    }
                } else if (jsonObject.has("issue_types")) {
                    try {
                        JSONArray helpdeskDefaultarray = jsonObject.getJSONArray("issue_types");

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The progress dialog is shown before the network check, so the else branch must dismiss it. On
     * success the comment rows are cleared and details are re-fetched, which shows the dialog
     * again.
     */
    public final void postComplaintLog(JSONObject json) {
        progressDialog.show();
        if (NetworkUtils.isNetworkAvailable(PendingComplaintsDetailViewActivity.this)) {
            StringBuilder url = UrlBuilder.createBuilder("https://www.portal.example/complaint_logs.json?token=");
            String tokenUrl = UrlBuilder.buildTokenUrl(prefs, url);
            requestManager = ApiClient.getInstance(PendingComplaintsDetailViewActivity.this);

            // Posts the JSON built by onPairSubmitted. Errors go to onErrorResponse, which also
            // dismisses the dialog.
            requestManager.request("POST_COMMENT_TAG", Request.Method.POST, tokenUrl, json, new Response.Listener() {
                @Override
                public void onResponse(Object response) {
                    JSONObject jsonObject = (JSONObject) response;
                    if(progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    UrlBuilder.logResponse("", jsonObject);
                    // Existing rows are removed before the reload, so no old rows remain even when
                    // the reloaded log list is empty.
                    commentContainer.removeAllViews();
                    fetchComplaintDetails();
                }
            }, PendingComplaintsDetailViewActivity.this);
        } else {
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            DateTimeUtils.showToast(PendingComplaintsDetailViewActivity.this, getResources().getString(R.string.internet_connection_error));
        }
    }


    /**
     * Refreshable callback; it reloads the complaint the same way as the first load.
     */
    @Override
    public void onRefresh() {
        fetchComplaintDetails();
    }

    /**
     * Per-row view that is overwritten for each inflated row. fetchComplaintDetails hides it for
     * every row.
     */
    public ImageView tempAddImage;

    /**
     * super.onBackPressed runs first, then the destination is chosen. Notification "true" with
     * sourceFlag 1 goes to CRMActivity. Notification "true" otherwise goes to AdminActivity on
     * position 0 with module "Helpdesk". A set redirectToAdmin does the same and clears the flag.
     * Any other case just finishes.
     */
    @Override
    public void onBackPressed() {

        super.onBackPressed();
        if (notificationFlag != null && notificationFlag.equals("true") && sourceFlag == 1) {
            Intent intent = new Intent(getApplicationContext(), CRMActivity.class);
            // CLEAR_TOP removes activities above an existing instance of the target from the back
            // stack instead of stacking a new one on top.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();

        } else if (notificationFlag != null && notificationFlag.equals("true")) {
            Intent intent = new Intent(PendingComplaintsDetailViewActivity.this, AdminActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("AdminActivityPosition", 0);
            intent.putExtra("moduleName", "Helpdesk");
            startActivity(intent);
        } else if (redirectToAdmin) {
            redirectToAdmin = false;
            Intent intent = new Intent(PendingComplaintsDetailViewActivity.this, AdminActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("AdminActivityPosition", 0);
            intent.putExtra("moduleName", "Helpdesk");
            startActivity(intent);
        } else {
            finish();
        }
    }

    /**
     * The toolbar Up button goes through onBackPressed, so Up and the Back key follow the same
     * routing.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // Respond to the action bar's Up/Home button
            case android.R.id.home:
                onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * The progress dialog is dismissed on pause and again on stop, so it is never left showing
     * after the screen goes to the background.
     */
    @Override
    public void onPause() {
        super.onPause();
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
     * Logs a screen event on every resume, including returns from dialogs or other screens.
     */
    @Override
    public void onResume() {
        super.onResume();
        DateTimeUtils.trackUserEvent(PendingComplaintsDetailViewActivity.this, getString(R.string.admin_helpdesk_detail));
    }


    /**
     * The status button opens UpdateStatusDialog with the staff and helpdesk lists as filled so
     * far, plus the complaint id and user id. The add-comment text opens AddCommentDialog with
     * Admin set to true. Both dialogs get this activity as their listener.
     */
    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        switch (viewId) {
            case R.id.updateHepdeskStatus:
                Bundle bundle = new Bundle();
                bundle.putParcelableArrayList("Society Staff",  societyStaffList);
                bundle.putParcelableArrayList("HelpdeskAll",  helpdeskList);
                bundle.putString("complaint_id", complaintId);
                // changedById is passed as a string and is "0" if the details have not loaded yet.
                bundle.putString("user_id", String.valueOf(changedById));
                UpdateStatusDialog updateStatusDialog = new UpdateStatusDialog();
                updateStatusDialog.setArguments(bundle);
                updateStatusDialog.listener = this;
                updateStatusDialog.show(getSupportFragmentManager(), "Show");
                break;
            case R.id.addCommentTXT:
                Bundle bundleComment = new Bundle();
                bundleComment.putBoolean("Admin", true);
                AddCommentDialog dialog = new AddCommentDialog();
                dialog.setArguments(bundleComment);
                dialog.listener = this;
                dialog.show(getSupportFragmentManager(), "Show");
                break;

            case R.id.mImageAttachment:
                String url = null;
                Intent intent = new Intent(getApplicationContext(), ShowImage.class);
                intent.putExtra("imageUrlString", url);
                startActivity(intent);

            default:
                break;
        }
    }
}
