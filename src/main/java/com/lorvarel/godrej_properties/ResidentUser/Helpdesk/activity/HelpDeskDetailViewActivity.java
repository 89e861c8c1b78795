/*
 * Shows one helpdesk complaint and lets the user comment on it, reopen it, rate it and open its
 * attachments. onCreate finds every view, then either fetches the complaint by id from the server
 * or binds a Complaint passed in the intent extras. bindComplaint fills the header fields, the
 * feedback block, the attachment list, the status colour and the comment rows. Posting a comment
 * sends a JSON log and then calls fetchComplaintDetails, so the screen is rebuilt from a new
 * server copy after each change. The fields complaintId and changedById, set in onCreate or
 * bindComplaint, feed both the fetch URL and the comment body. The progress dialog is dismissed on
 * each response, on request errors, and in onPause and onStop.
 */
package com.lorvarel.godrej_properties.ResidentUser.Helpdesk.activity;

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
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.lorvarel.godrej_properties.R;
import com.lorvarel.godrej_properties.CommonFiles.LocalData.LorvarelDatabase;
import com.lorvarel.godrej_properties.CommonFiles.utils.ShowImage;
import com.lorvarel.godrej_properties.Home.activity.MySocietyActivity;

import app.callback.PairCallback;
import app.callback.Refreshable;
import app.callback.view.ViewIndexCallback;
import app.network.ApiClient;
import app.prefs.AppPreferences;
import app.ui.documentviewer.ShowSlidingImageFragment;
import app.ui.util.AddCommentDialog;
import app.ui.util.DateTimeUtils;
import app.ui.util.PermissionHelper;
import app.notification.dao.CachedComplaint;
import app.complaint.Complaint;
import app.complaint.ComplaintDocument;
import app.complaint.ComplaintLog;
import app.society.model.Document;
import app.osr.ui.OsrFeedbackDialog;
import app.attachment.AttachmentAdapter;
import helpdesk.ui.AttachmentClickListener;
import helpdesk.ui.DismissClickListener;
import helpdesk.ui.ReopenClickListener;

import app.util.UrlBuilder;
import com.android.volley.Request;
import com.android.volley.Response;
import app.network.NetworkUtils;
import com.google.gson.Gson;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * A single activity acts as the attachment-index callback, the refresh target, the click listener
 * for its buttons, the Volley error listener for both requests, the page-change listener for the
 * attachment dots, and the receiver of comment text from AddCommentDialog.
 */
public class HelpDeskDetailViewActivity extends AppCompatActivity implements ViewIndexCallback, Refreshable, View.OnClickListener, Response.ErrorListener, Response.Listener, ViewPager.OnPageChangeListener ,  PairCallback {


    /**
     * onCreate binds these labels once, and bindComplaint rewrites them on every bind, including
     * the re-bind that follows a posted comment.
     */
    public TextView statusText,txtAddFeedback,txtRatingText,getRatings,categoryLabel,issueCategoryText,postedOnText,updatedOnText,errorText,
            complaintIdText,addCommentButton,updatedByText,flatNumberText,attachmentLabel,descriptionText,reopenButton,txtFeedPostedByText,
    complaintTypeText,relatedToText,postedByText,assignedToText;
    public RecyclerView recyclerView;
    /**
     * complaintId comes from the "complaint_id" extra and is then replaced by the server's
     * complaintId in bindComplaint. fromNotification holds the "notification" extra; the value
     * "true" changes back navigation and clears the cached notification.
     */
    public String complaintId,fromNotification;
    /**
     * Holds the Document built on the last pass of the attachment loop in bindComplaint.
     */
    public Document lastImageItem;
    public Complaint complaint;
    public RelativeLayout attachmentLayout;
    public LorvarelDatabase localDatabase;
    public AppPreferences tokenProvider;
    public Dialog progressDialog;
    public ImageView tempImageView, downloadButton,imgRatingImage;
    /**
     * changedById is copied from complaint.userId and sent as "changed_by" in comment logs.
     * dotCount equals the number of attachment images. selectedPosition is set by onPageSelected
     * and picks which document the download button fetches.
     */
    public int changedById, dotCount,selectedPosition;
    /**
     * Sized to dotCount in bindComplaint; onPageSelected indexes it, so any position passed there
     * must be below dotCount.
     */
    public ImageView[] dotImages;
    public RelativeLayout commentImageLayout;
    /**
     * Reassigned for each inflated comment row, so after bindComplaint's loop they refer to the
     * views of the last row.
     */
    public TextView queryText, generatedByText, generatedOnText;
    public ImageView queryImageView;
    public LinearLayout complaintLayout,layoutFeedback,layoutRatingImage,layoutRatingText,relatedContainer;
    public ViewGroup commentContainer, commentRow;
    public NestedScrollView detailsScrollView;

    public ApiClient apiRequester;
    /**
     * Starts as an empty list, but bindComplaint points it at complaint.documents, so it then
     * shares that list instead of copying it.
     */
    public ArrayList<ComplaintDocument> attachments;
    public ArrayList<Document> imageItems;
    /**
     * Holds only the complaint logs whose logComment is non-null and non-empty; it is rebuilt on
     * each bind that has logs.
     */
    public ArrayList<ComplaintLog> comments;

    public PermissionHelper permissionChecker;
    public AttachmentAdapter attachmentAdapter;

    /**
     * Re-fetches the given activity's complaint; the response handler then rebinds the whole
     * screen.
     */
    public static void reloadFromActivity(HelpDeskDetailViewActivity activity) {
        activity.fetchComplaintDetails();
    }

    @Override
    public void onViewIndexSelected(View v, int position) {
        switch (v.getId()) {
            case R.id.attachmentImages:
                ShowSlidingImageFragment showImage = new ShowSlidingImageFragment();
                Bundle b = new Bundle();
                b.putParcelableArrayList("HELPDESK_DOCUMENT", attachments);
                b.putInt("item_position", position);
                showImage.setArguments(b);
                showImage.show(getSupportFragmentManager(), "PreviewDialog");
                break;
        }
    }

    @Override
    public void onPairSubmitted(String comment, String docUrl) {

        try {
            JSONObject logs = new JSONObject();
            JSONObject mainObj = new JSONObject();
            // complaintId is sent as a String and changedById as an int, both taken from the last
            // bind or the intent.
            logs.put("complaint_id", complaintId);
            logs.put("changed_by", changedById);
            logs.put("comment", comment);
            JSONObject complaintComment = new JSONObject();
            ArrayList<String> docs = new ArrayList<>();
            docs.add(docUrl);
            JSONArray arr = new JSONArray(docs);
            complaintComment.put("docs", arr);
            mainObj.put("complaint_comment", complaintComment);
            mainObj.put("complaint_log", logs);
            postComplaintLog(mainObj);
        } catch (Exception e) {
            e.getMessage();
        }
    }


    /**
     * Copies a parsed Complaint into the views. Null or empty text fields fall back to "NA" or
     * hide their row. Only the first feedback entry is shown. Attachments feed both the dot
     * indicator and the horizontal list. Comment rows are rebuilt from scratch when logs exist.
     */
    public final void bindComplaint(Complaint complaint) {

        // The reopen button shows only when reopenStatus is true and reopenStatusId is non-null;
        // any other combination hides it.
        if (complaint.reopenStatus && complaint.reopenStatusId != null) {
            reopenButton.setVisibility(View.VISIBLE);
        } else {
            reopenButton.setVisibility(View.GONE);
        }

        String related = complaint.issueType;

        if (null != related) {
            relatedToText.setText(related);
            relatedContainer.setVisibility(View.VISIBLE);
        } else {
            relatedContainer.setVisibility(View.GONE);
        }

        String complaintType = complaint.complaintType;
        if (null != complaintType) {
            complaintTypeText.setText(complaintType);
            complaintTypeText.setVisibility(View.VISIBLE);
        } else {
            complaintTypeText.setVisibility(View.GONE);
        }

        complaintIdText.setText("" + complaint.ticketNumber);

        String assignedTo = complaint.assignedStaff;
        // Only null falls back to "NA" here; an empty assignedStaff string is shown as blank,
        // unlike postedBy and flatNumber below.
        if (null != assignedTo) {
            assignedToText.setText(assignedTo);
        } else {
            assignedToText.setText("NA");
        }

        String postedBy = complaint.postedBy;

        if (null != postedBy && !postedBy.equals("")) {
            postedByText.setText(complaint.postedBy);
        } else {
            postedByText.setText("NA");
        }

        String flat = complaint.flatNumber;

        if (null != flat && !flat.equals("")) {
            flatNumberText.setText(complaint.flatNumber);
        } else {
            flatNumberText.setText("NA");
        }

        descriptionText.setText(complaint.text);

        String updatedon = complaint.updatedAt;

        if (null != updatedon && !updatedon.equals("")) {
            updatedOnText.setText("" + DateTimeUtils.formatDateAndTime(complaint.updatedAt));
        } else {
            updatedOnText.setText("NA");
        }

        // Only feedbacks.get(0) is read. A rating of 0 hides the whole feedback block, and ratings
        // 1 to 5 show the icon, the label and the optional comment.
        if (complaint.feedbacks.size() > 0) {

            if(complaint.feedbacks.get(0).rating == 0)
            {
                layoutFeedback.setVisibility(View.GONE);

            } else {
                layoutFeedback.setVisibility(View.VISIBLE);
                layoutRatingText.setVisibility(View.VISIBLE);
                layoutRatingImage.setVisibility(View.VISIBLE);
                if (complaint.feedbacks.get(0).comment != null && !complaint.feedbacks.get(0).comment.equals("")) {
                    txtRatingText.setText(complaint.feedbacks.get(0).comment);
                    txtRatingText.setVisibility(View.VISIBLE);
                } else {
                    txtRatingText.setVisibility(View.GONE);
                }

                String feedbackname = complaint.feedbacks.get(0).logBy;
                String date = complaint.feedbacks.get(0).createdAt;
                if (feedbackname != null && !feedbackname.equals("")) {

                    // When the feedback author matches the poster (ignoring case), only the date
                    // is shown. Otherwise the author's name sits above the date, for example
                    // "Staff\n<formatted date>".
                    if (feedbackname.equalsIgnoreCase(complaint.postedBy)) {
                        txtFeedPostedByText.setText(DateTimeUtils.formatDateAndTime(date));
                    } else {
                        txtFeedPostedByText.setText(feedbackname + "\n"
                                + DateTimeUtils.formatDateAndTime(date));
                    }
                    txtFeedPostedByText.setVisibility(View.VISIBLE);
                } else {
                    txtFeedPostedByText.setVisibility(View.GONE);
                }

                // Maps ratings 1 to 5 to a drawable and label; any other non-zero rating leaves
                // the image and label unchanged.
                switch (complaint.feedbacks.get(0).rating) {
                    case 1:
                        imgRatingImage.setImageResource(R.drawable.terrible);
                        getRatings.setText("Terrible");
                        break;
                    case 2:
                        imgRatingImage.setImageResource(R.drawable.angry);
                        getRatings.setText("Bad");

                        break;
                    case 3:
                        imgRatingImage.setImageResource(R.drawable.okay);
                        getRatings.setText("Okay");
                        break;
                    case 4:
                        imgRatingImage.setImageResource(R.drawable.good);
                        getRatings.setText("Good");

                        break;
                    case 5:
                        imgRatingImage.setImageResource(R.drawable.great);
                        getRatings.setText("Great");

                        break;
                    default:

                }

            }
        }

        // A complaint whose currentFixedState equals "closed" (case-sensitive) with no feedback
        // shows the add-feedback link and opens the feedback dialog right away. This happens on
        // every such bind, including the re-fetch after a comment is posted.
        if (complaint.currentFixedState != null && complaint.currentFixedState.equals("closed")) {
            if (complaint.feedbacks.size() == 0) {
                txtAddFeedback.setVisibility(View.VISIBLE);
                showFeedbackDialog(complaint);
            } else {
                txtAddFeedback.setVisibility(View.GONE);
            }
        }

        String updatedby = complaint.updatedBy;

        // Both branches make the row visible; only the text differs.
        if (updatedby != null && !updatedby.equals("")) {
            updatedByText.setVisibility(View.VISIBLE);
            updatedByText.setText("" + complaint.updatedBy);
        } else {
            updatedByText.setVisibility(View.VISIBLE);
            updatedByText.setText("NA");
        }

        if (complaint.createdAt != null) {
            // Date and time come from the same createdAt value and are joined by a single space.
            postedOnText.setText(DateTimeUtils.formatDateOnly(complaint.createdAt) + " " + DateTimeUtils.formatTimeFromIso(complaint.createdAt));
        } else {
            postedOnText.setText("NA");
        }


        issueCategoryText.setText(complaint.heading);
        categoryLabel.setText(complaint.categoryType);
        // Resets the id and user from the bound complaint, so later comment posts use these values
        // even when the screen was opened from a "data" parcel.
        complaintId = String.valueOf(complaint.complaintId);
        changedById = complaint.userId;
        attachments = complaint.documents;


        // Rebuilds imageItems from scratch so a re-bind does not add duplicates. For example,
        // three documents give three imageItems, dotCount 3, and three dot images with index 0 set
        // to the bullet and 1 and 2 to the plain circle.
        if (attachments.size() != 0) {
            if (imageItems.size() > 0) {
                imageItems.clear();
            }
            for (int i = 0; i < attachments.size(); i++) {
                lastImageItem = new Document(
                        attachments.get(i).url,
                        attachments.get(i).name);
                imageItems.add(lastImageItem);
            }
            dotCount = imageItems.size();
            dotImages = new ImageView[dotCount];

            for (int i = 0; i < dotCount; i++) {

                dotImages[i] = new ImageView(this);
                dotImages[i].setImageDrawable(getResources().getDrawable(R.drawable.circle_128));

                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(15, LinearLayout.LayoutParams.WRAP_CONTENT);
                params.setMargins(1, 0, 1, 0);
            }
            dotImages[0].setImageDrawable(getResources().getDrawable(R.drawable.bullet));

        } else {
            // With no attachments, the label stays visible and the attachment layout is hidden.
            attachmentLabel.setVisibility(View.VISIBLE);
            attachmentLayout.setVisibility(View.GONE);
        }

        // The adapter gets this activity as its callback, so taps on an item reach
        // onViewIndexSelected with that item's index.
        if (complaint.documents != null && complaint.documents.size() > 0) {
            attachments = complaint.documents;
            attachmentAdapter = new AttachmentAdapter(this, attachments, this);
            recyclerView.setAdapter(attachmentAdapter);
        } else {
            recyclerView.setVisibility(View.GONE);
        }

        /*
         *changing background color of status
         */
        String statusIssue = complaint.issueStatus;
        // A null status uses INVISIBLE rather than GONE, so the badge keeps its space in the
        // layout.
        if (statusIssue != null) {
            statusText.setText(statusIssue);
            statusText.setVisibility(View.VISIBLE);
        } else
            statusText.setVisibility(View.INVISIBLE);

        try {
            // Recolours the badge's existing background in place, according to its drawable type,
            // using Color.parseColor. An unparseable code throws IllegalArgumentException, which
            // is caught here and leaves the text orange. For other drawable types the background
            // keeps its colour while the text still turns white.
            if (complaint.colorCode != null) {
                String color = complaint.colorCode;
                StringBuilder builder = new StringBuilder(color);
                System.out.println("string = " + builder);
                Drawable unwrappedDrawable = statusText.getBackground();

                if (unwrappedDrawable instanceof ShapeDrawable) {
                    ((ShapeDrawable) unwrappedDrawable).getPaint().setColor(Color.parseColor(builder + ""));
                } else if (unwrappedDrawable instanceof GradientDrawable) {
                    ((GradientDrawable) unwrappedDrawable).setColor(Color.parseColor(builder + ""));
                } else if (unwrappedDrawable instanceof ColorDrawable) {
                    ((ColorDrawable) unwrappedDrawable).setColor(Color.parseColor(builder + ""));
                }

                statusText.setBackground(unwrappedDrawable);
                statusText.setTextColor(getResources().getColor(R.color.white));
            }
        } catch (StringIndexOutOfBoundsException | IllegalArgumentException e) {
            statusText.setTextColor(getResources().getColor(R.color.orange));
        }


        // Comment rows are rebuilt only when the complaint has logs. Logs with empty comments are
        // skipped, so four logs with one blank comment give three rows. With no logs, the previous
        // comments list is left unchanged.
        if (complaint.complaintLogs.size() > 0) {

            comments.clear();

            for (int i = 0; i < complaint.complaintLogs.size(); i++) {
                if (complaint.complaintLogs.get(i).logComment != null && !complaint.complaintLogs.get(i).logComment.equals("")) {
                    comments.add(complaint.complaintLogs.get(i));
                }
            }
            commentContainer.removeAllViews();



            for (int i = 0; i < comments.size(); i++) {

                // The row is inflated with attachToRoot false and added at index i below, which
                // keeps the rows in log order.
                commentRow = (ViewGroup) LayoutInflater.from(this).inflate(R.layout.fragment_complaint_comment_row, commentContainer, false);

                CircleImageView img = (CircleImageView) commentRow.findViewById(R.id.profile_image);
                // Picasso loads the avatar from the log's complaintId value and shows ic_account
                // if the load fails.
                RequestCreator requestCreator = Picasso
                        .get()
                        .load(comments.get(i).complaintId);

                requestCreator.error(R.drawable.ic_account);
                requestCreator.into(img, null);

                complaintLayout = (LinearLayout) commentRow.findViewById(R.id.llComplaintLayout);
                commentImageLayout = (RelativeLayout) commentRow.findViewById(R.id.mCommentImageLayout);
                queryText = (TextView) commentRow.findViewById(R.id.mComplaintQuery);
                generatedByText = (TextView) commentRow.findViewById(R.id.mComplainQueryGeneratedBy);
                generatedOnText = (TextView) commentRow.findViewById(R.id.mComplainQueryGeneratedOn);
                queryImageView = (ImageView) commentRow.findViewById(R.id.mQueryImageView);
                tempImageView = (ImageView) commentRow.findViewById(R.id.tempImageAddImage);

                // The row index is stored as a tag so click handlers can map a tapped view back to
                // its position in comments.
                complaintLayout.setTag(i);
                queryImageView.setTag(i);

                queryText.setText(comments.get(i).logComment);

                // The author line is made visible only when logBy has text; otherwise it keeps its
                // layout default.
                if (comments.get(i).logBy != null && !comments.get(i).logBy.equals("")) {
                    generatedByText.setVisibility(View.VISIBLE);
                    generatedByText.setText("" + comments.get(i).logBy);
                }

                generatedOnText.setText(DateTimeUtils.formatDateOnly(comments.get(i).createdAt)
                        + " " + DateTimeUtils.formatTimeFromIso(comments.get(i).createdAt));

                // Only the first document of a log is shown, with a loading placeholder. Logs
                // without documents hide the whole image area. The temporary add-image view is
                // hidden in both cases.
                if (comments.get(i).documents.size() != 0) {
                    tempImageView.setVisibility(View.GONE);
                    RequestCreator creator = Picasso
                            .get()
                            .load(comments.get(i).documents.get(0).url);

                    creator.noFade();
                    creator.placeholder(R.drawable.loading);
                    creator.into(queryImageView, null);
                } else {
                    tempImageView.setVisibility(View.GONE);
                    commentImageLayout.setVisibility(View.GONE);
                }
                queryImageView.setOnClickListener(new AttachmentClickListener(this));
                commentContainer.addView(commentRow, i);
            }

            /*
                hiding error text view on adding comment
             */

            if (comments.size() > 0) {
                // Whenever logs exist the empty message is hidden, even if every log was filtered
                // out; it shows only when there are no logs at all.
                errorText.setVisibility(View.GONE);
            } else {
                errorText.setVisibility(View.GONE);
            }
        } else {
            if (comments.size() == 0) {
                errorText.setVisibility(View.VISIBLE);
            } else {
                errorText.setVisibility(View.VISIBLE);
            }
        }

    }

    /**
     * When NetworkUtils.isNetworkAvailable returns false, no request is sent and a connection-error
     * toast is shown. The URL is the complaint id followed by ".json?token=", completed by
     * UrlBuilder.appendToken.
     */
    public final void fetchComplaintDetails() {
        if(NetworkUtils.isNetworkAvailable(HelpDeskDetailViewActivity.this))
        {
            StringBuilder builder = UrlBuilder.startWithDialog(progressDialog,"https://www.service.example/complaints/");
            builder.append(complaintId);
            builder.append(".json?token=");
            String url = UrlBuilder.appendToken(tokenProvider, builder);

            apiRequester = ApiClient.getInstance(HelpDeskDetailViewActivity.this);
            // On success the progress dialog is closed, the scroll view is revealed, the JSON is
            // parsed with Gson into a Complaint and bound. A null response leaves the screen as it
            // was. Errors go to onErrorResponse.
            apiRequester.sendRequest("HelpDeskDetailViewActivity", Request.Method.GET, url, null, new Response.Listener() {
                @Override
                public void onResponse(Object response) {

                    // The listener casts the response to JSONObject, so the request must return a
                    // JSON object.
                    JSONObject json = (JSONObject) response;
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    if (json != null) {
                        detailsScrollView.setVisibility(View.VISIBLE);
                        Gson parser = new Gson();
                        complaint = parser.fromJson(json.toString(), Complaint.class);
                        bindComplaint(complaint);
                    }
                }
            }, this);
        } else {
            DateTimeUtils.showToast(this, getResources().getString(R.string.internet_connection_error));
        }
    }

    @Override
    public void onRefresh() {
        fetchComplaintDetails();
    }


    @Override
    public void onResponse(Object response) {
        JSONObject json = (JSONObject) response;
        onDataRefreshed();
    }


    public void onDataRefreshed() {

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

        if(fromNotification != null && fromNotification.equals("true")) {
            Intent intent = new Intent(this, MySocietyActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("crmItemPosition", 0);
            intent.putExtra("moduleName", "Helpdesk");
            startActivity(intent);
        } else {
            finish();
        }


    }

    @Override
    public void onClick(View v)
    {

        switch (v.getId()) {
            case R.id.txtAddFeedback:
                showFeedbackDialog(complaint);
                break;
            case R.id.reopenTXT:



                LayoutInflater inflater = LayoutInflater.from(this);
                View dialogView = inflater.inflate(R.layout.reopen_popup, null);
                final AlertDialog dialog = new AlertDialog.Builder(this).create();
                dialog.setView(dialogView);
                final TextView cancel = (TextView) dialogView.findViewById(R.id.cancelTXT);
                final TextView yes = (TextView) dialogView.findViewById(R.id.reopenPOPuTXT);
                final EditText reason = (EditText) dialogView.findViewById(R.id.reasonEDT);
                yes.setOnClickListener(new ReopenClickListener(this,reason,dialog));
                cancel.setOnClickListener(new DismissClickListener(this,dialog));
                dialog.show();
                break;
            case R.id.mImageAttachment:
                Intent intent = new Intent(this.getApplicationContext(), ShowImage.class);
                intent.putExtra("imageUrlString", (String) null);
                startActivity(intent);
                break;
            case R.id.addCommentTXT:
                AddCommentDialog addCommentDialog = new AddCommentDialog();
                addCommentDialog.listener = HelpDeskDetailViewActivity.this;
                addCommentDialog.show(getSupportFragmentManager(), "Show");
                break;
            case R.id.mImageDownload:
                if (!permissionChecker.isPermissionGranted()) {
                    permissionChecker.requestPermission();
                } else {
                    // Downloads the document at selectedPosition, which changes only through
                    // onPageSelected and so stays 0 until a page is selected.
                    DateTimeUtils.downloadFile(this,complaint.documents.get(selectedPosition).url);
                }
                break;
        }
    }

    /**
     * Passes the complaint id, the source "helpdesk" and the ticket number (under the key
     * "tickit") to the feedback dialog, and sets this activity as the dialog's loader.
     */
    public final void showFeedbackDialog(Complaint complaint) {
        Bundle b = new Bundle();
        b.putInt("id", complaint.complaintId);
        b.putString("from", "helpdesk");
        b.putString("tickit", "" + complaint.ticketNumber);
        OsrFeedbackDialog dialog = new OsrFeedbackDialog();
        dialog.setArguments(b);
        dialog.loader = this;
        dialog.show(getSupportFragmentManager(), "Show");
    }
    public final void postComplaintLog(JSONObject ob) {
        // The progress dialog is shown before the network check, so the offline branch below has
        // to dismiss it again.
        progressDialog.show();
        if(NetworkUtils.isNetworkAvailable(HelpDeskDetailViewActivity.this))
        {
            StringBuilder builder = new StringBuilder("https://www.service.example/complaint_logs.json?token=");
            String url = UrlBuilder.appendToken(tokenProvider,builder);

            apiRequester=ApiClient.getInstance(HelpDeskDetailViewActivity.this);
            apiRequester.sendRequest("Post", Request.Method.POST, url, ob, new Response.Listener() {
                @Override
                public void onResponse(Object response) {
                    JSONObject jsonObject = (JSONObject) response;
                    if(progressDialog.isShowing())
                    {
                        progressDialog.dismiss();
                    }

                    UrlBuilder.logResponse("",jsonObject);
                    // Existing rows are removed before the re-fetch. Because bindComplaint
                    // rebuilds rows only when logs exist, a complaint with no logs comes back with
                    // an empty list and the error message.
                    commentContainer.removeAllViews();
                    fetchComplaintDetails();
                }
            }, this);
        } else {
            if(progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            DateTimeUtils.showToast(this, getResources().getString(R.string.internet_connection_error));
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help_desk_detail_view);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.back_new);
        getSupportActionBar().setTitle(null);

        TextView toolbarTitle = (TextView) findViewById(R.id.toolbarTitleTXT);
        toolbarTitle.setText(R.string.helpdesk_detail);


        permissionChecker = new PermissionHelper(this);

        localDatabase = LorvarelDatabase.getInstance(this);

        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        imageItems = new ArrayList<>();
        attachments = new ArrayList<>();

        addCommentButton = (TextView) findViewById(R.id.addCommentTXT);
        progressDialog = DateTimeUtils.createCustomDialog(this);

        layoutFeedback=(LinearLayout)findViewById(R.id.layoutFeedback);
        layoutRatingImage=(LinearLayout)findViewById(R.id.layoutRatingImage);
        layoutRatingText=(LinearLayout)findViewById(R.id.layoutRatingText);
        imgRatingImage=(ImageView) findViewById(R.id.imgRatingImage);
        getRatings=(TextView)findViewById(R.id.getRatings);
        txtAddFeedback=(TextView)findViewById(R.id.txtAddFeedback);
        txtRatingText=(TextView)findViewById(R.id.txtRatingText);
        txtFeedPostedByText=(TextView)findViewById(R.id.txtFeedPostedByText);
        postedByText = (TextView) findViewById(R.id.mPostedBy);

        // The manager is built vertical and then switched, so the attachment list scrolls
        // horizontally.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView = (RecyclerView) findViewById(R.id.mRecyclerView);
        recyclerView.setLayoutManager(layoutManager);
        // Nested scrolling is turned off so the list sits inside the NestedScrollView without
        // taking over vertical scrolling.
        recyclerView.setNestedScrollingEnabled(false);

        comments = new ArrayList<>();
        tokenProvider = new AppPreferences(this);
        statusText = (TextView) findViewById(R.id.mStatusMainLable);
        reopenButton = (TextView) findViewById(R.id.reopenTXT);
        reopenButton.setOnClickListener(this);
        errorText = (TextView) findViewById(R.id.errorMsg);
        categoryLabel = (TextView) findViewById(R.id.mTextCategory);
        issueCategoryText = (TextView) findViewById(R.id.mIssueCategory);
        postedOnText = (TextView) findViewById(R.id.mPostedOn);
        commentContainer = (ViewGroup) findViewById(R.id.mCommentContainer);
        updatedByText = (TextView) findViewById(R.id.mUpdatedBy);
        updatedOnText = (TextView) findViewById(R.id.mUpdatedOn);
        flatNumberText = (TextView) findViewById(R.id.mFlatNumber);
        detailsScrollView = (NestedScrollView) findViewById(R.id.HelpdeskDetails);
        attachmentLabel = (TextView) findViewById(R.id.mTextAttachment);
        descriptionText = (TextView) findViewById(R.id.mIssueDescription);
        complaintTypeText = (TextView) findViewById(R.id.isComplaintType);
        relatedToText = (TextView) findViewById(R.id.mTextRelatedTo);
        attachmentLayout = (RelativeLayout) findViewById(R.id.mComplaintAttachment);
        relatedContainer = (LinearLayout) findViewById(R.id.relatedLayout);
        downloadButton = (ImageView) findViewById(R.id.mImageDownload);
        downloadButton.setOnClickListener(this);
        complaintIdText = (TextView) findViewById(R.id.mComplaintId);
        assignedToText = (TextView) findViewById(R.id.mAssignedTo);
        ProgressBar progBar = (ProgressBar) findViewById(R.id.mProgressBarView);

        attachmentLayout.setOnClickListener(this);
        txtAddFeedback.setOnClickListener(this);
        addCommentButton.setOnClickListener(this);



        // With a "complaint_id" extra the complaint is fetched from the server; otherwise the
        // "data" parcel is bound directly. With no extras at all nothing is loaded.
        if (getIntent().getExtras() != null)
        {
            if (getIntent().getExtras().containsKey("complaint_id"))
            {
                complaintId = getIntent().getExtras().getString("complaint_id");
                fromNotification = getIntent().getExtras().getString("notification");
                fetchComplaintDetails();


                // The cached notification is looked up every time, but it is deleted only when the
                // screen was opened from a notification and a cached row exists.
                CachedComplaint cached = localDatabase.notificationDao().getByComplaintId(complaintId);


                if(fromNotification != null && fromNotification.equals("true")) {
                    if (cached != null) {
                        localDatabase.notificationDao().deleteById(cached.id);
                    }
                }
            } else {
                complaint = getIntent().getExtras().getParcelable("data");
                bindComplaint(complaint);
            }
        }
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        int id = item.getItemId();

        switch (id) {
            case android.R.id.home:
                onBackPressed();
                break;
            default:
                return super.onOptionsItemSelected(item);
        }


        return true;
    }
    @Override
    public void onPause() {
        super.onPause();
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Records a screen event on every resume, not only the first.
        DateTimeUtils.trackUserEvent(HelpDeskDetailViewActivity.this,getString(R.string.helpdesk_details));
    }

    @Override
    public void onStop() {
        super.onStop();
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }
    /**
     * Request errors dismiss the progress dialog before passing the error to
     * NetworkUtils.handleVolleyError.
     */
    @Override
    public void onErrorResponse(com.android.volley.VolleyError error) {
        if(progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        NetworkUtils.handleVolleyError(getApplication(), error);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }


    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        selectedPosition = position;
        if (dotCount != 0) {
            for (int i = 0; i < dotCount; i++) {
                dotImages[i].setImageDrawable(getResources().getDrawable(R.drawable.circle_128));
            }
            // Change the current position indicator image to bullet image
            dotImages[position].setImageDrawable(getResources().getDrawable(R.drawable.bullet));
        }
    }
}
