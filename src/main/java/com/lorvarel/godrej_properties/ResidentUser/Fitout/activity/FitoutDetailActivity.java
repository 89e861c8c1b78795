/*
 * Shows one fitout request, picked by the "id" intent extra, and lets the resident add comments to
 * it. onCreate binds the views and calls loadFitoutDetail, whose GET response comes back to this
 * activity's onResponse. That same onResponse also takes a second response carrying module fee
 * settings: replies with "code" and "module" keys fill only the convenience fee, and any other
 * reply is parsed as a FitoutRequest. A comment is posted through postComment with its own
 * listener, which reloads the detail so the comment list is rebuilt. Every response and error path
 * dismisses the shared progressDialog field.
 */
package com.lorvarel.godrej_properties.ResidentUser.Fitout.activity;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import androidx.appcompat.app.AppCompatActivity;

import com.lorvarel.godrej_properties.R;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import app.network.NetworkUtils;
import com.google.gson.Gson;
import app.network.ApiClient;
import app.prefs.AppPreferences;
import app.ui.util.DateTimeUtils;
import app.core.FeatureFlags;
import app.core.ModuleType;
import app.quaderix.QuadeRix;
import fitout.FitoutRequest;
import fitout.OsrLog;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * The activity is its own listener for both GET requests, so onResponse must tell the two reply
 * shapes apart; it is also the error listener for the comment POST.
 */
public class FitoutDetailActivity extends AppCompatActivity implements Response.ErrorListener, Response.Listener, View.OnClickListener {

    /**
     * Request tag for the detail and module GETs; the comment POST is sent under a separate tag.
     */
    public static final String TAG = FitoutDetailActivity.class.getSimpleName();

    public AppPreferences sessionManager;
    public ApiClient requestManager;
    public ProgressDialog progressDialog;
    public ScrollView scrollView;

    public TextView fitoutNumber, fitoutTitle, fitoutStatus, createdDate, startDate, updatedDate, endDate, description, commentButton, errorMessage;

    public TextView paymentStatus,paymentMode,amountPaid,totalAmount, transactionId, paymentMethod;

    /**
     * Stays null unless the intent carries an "id" extra; it is used in the detail request path
     * and as the comment's about_id.
     */
    public String fitoutId = null;
    public TextView  convenienceFee;
    
    public EditText commentInput;

    /**
     * Holds only the logs whose comment text is non-empty; it is cleared and refilled on every
     * detail response that has logs.
     */
    public ArrayList<OsrLog> comments;

    public LinearLayout commentContainer;
    public ViewGroup commentListContainer, commentRowView;

    /**
     * Fee settings, taken either from a module response or from FeatureFlags; feeType selects how
     * rate is displayed.
     */
    public QuadeRix paymentDetails;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fitout_detail);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.back_new);
        getSupportActionBar().setTitle(null);
        TextView header = findViewById(R.id.toolbarTitleTXT);
        header.setText(R.string.fitoutdetail);

        comments = new ArrayList<>();
        sessionManager = new AppPreferences(this);
        scrollView = findViewById(R.id.scrollView);

        fitoutNumber = findViewById(R.id.mTxtFitOutNumber);
        fitoutTitle = findViewById(R.id.mTxtFitOutTitle);
        fitoutStatus = findViewById(R.id.mTxtFitOutStatus);
        createdDate = findViewById(R.id.mTxtFitOutCreate);
        startDate = findViewById(R.id.mTxtFitOutStart);
        updatedDate = findViewById(R.id.mTxtFitOutUpdate);
        endDate = findViewById(R.id.mTxtFitOutEnd);
        description = findViewById(R.id.mTxtFitOutDescription);
        commentButton = findViewById(R.id.commentButtonAdd);
        errorMessage = findViewById(R.id.errorMsg);
        commentInput = findViewById(R.id.mEditCommentTitle);
        commentContainer = findViewById(R.id.commentContainer);
        commentListContainer = findViewById(R.id.mCommentContainer);
        totalAmount = findViewById(R.id.mTxtTotalAmount);
        convenienceFee =  findViewById(R.id.mTxtTotalConvenience);
        amountPaid = findViewById(R.id.mTxtAmountPaid);
        paymentMode = findViewById(R.id.mTxtPaymentMode);
        paymentMethod = findViewById(R.id.mTxtPaymentMethod);
        paymentStatus = findViewById(R.id.mTxtPaymentStatus);
        transactionId = findViewById(R.id.mTxtTransactionId);


        TextView fitoutType = findViewById(R.id.mTxtFitOutType);

        commentButton.setOnClickListener(this);

        // Without an "id" extra nothing is requested and the views keep their layout defaults.
        if (getIntent().getExtras() != null && getIntent().getExtras().containsKey("id")) {
            fitoutId = getIntent().getExtras().getString("id");
            loadFitoutDetail();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Tracks the screen event on every resume, not just the first creation.
        DateTimeUtils.trackUserEvent(this, getString(R.string.fitout_detail));
    }

    /**
     * Shows the progress dialog only when a network is available; the reply goes to onResponse or
     * onErrorResponse, which dismiss it.
     */
    public final void loadFitoutDetail(){
        if(NetworkUtils.isNetworkAvailable(this)) {
            progressDialog = ProgressDialog.show(this, "", "Please Wait...", false);

            // The request id and the session token are both put into the URL; the token travels as
            // a query parameter.
            final String fitoutsdetailUrl = "https://www.service-host.example/fitout_requests/" + fitoutId + ".json?token=" + sessionManager.getToken();

            requestManager = ApiClient.getInstance(this);
            requestManager.sendRequest(TAG, Request.Method.GET, fitoutsdetailUrl, null, this, this);
        } else {
            DateTimeUtils.showToast(this, getResources().getString(R.string.internet_connection_error));
        }

    }

    public final void postComment(JSONObject postData){
        // The dialog is shown before the network check, so the offline branch below has to dismiss
        // it itself.
        progressDialog = ProgressDialog.show(this, "", "Please Wait...", false);
        if(NetworkUtils.isNetworkAvailable(this)) {
            final String fitoutsCommentUrl = "https://www.service-host.example/crm/create_osr_log.json?token=" + sessionManager.getToken();
            requestManager = ApiClient.getInstance(this);
            // A separate listener keeps the comment reply from being parsed as a fitout; errors
            // still go to this activity's onErrorResponse.
            requestManager.sendRequest("POST_COMMENT", Request.Method.POST, fitoutsCommentUrl, postData, new Response.Listener() {
                @SuppressLint("SetTextI18n")
                @Override
                public void onResponse(Object object) {
                    JSONObject response = (JSONObject) object;
                    if (progressDialog != null && progressDialog.isShowing())
                        progressDialog.dismiss();
                    DateTimeUtils.showToast(FitoutDetailActivity.this, "Comment updated successfully");
                    // Scrolls to the top, clears the old rows and the input, then reloads the
                    // detail; the reload redraws the list, now including the new comment.
                    scrollView.fullScroll(View.FOCUS_UP);
                    commentListContainer.removeAllViews();
                    commentInput.setText("");
                    loadFitoutDetail();
                }
            }, this);
        } else {
            if (progressDialog != null && progressDialog.isShowing())
                progressDialog.dismiss();
            DateTimeUtils.showToast(this, getResources().getString(R.string.internet_connection_error));
        }
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onResponse(Object o) {
        // Assumes every reply arrives as a JSONObject.
        JSONObject object = (JSONObject) o;
        if (progressDialog != null && progressDialog.isShowing())
            progressDialog.dismiss();

        Gson gsonParser = new Gson();

        // A module fee reply is recognised by having both "code" and "module"; any other reply is
        // treated as the fitout detail.
        if (object.has("code") && object.has("module")) {
            paymentDetails = gsonParser.fromJson(object.toString(), QuadeRix.class);
            // A "percentage" fee with rate 2 shows "2%", a "fixed" fee shows the bare rate, and
            // any other feeType leaves the text unchanged.
            if (paymentDetails.feeType != null && paymentDetails.feeType.equals("percentage")) {
                convenienceFee.setText(paymentDetails.rate + "%");
            } else if (paymentDetails.feeType != null && paymentDetails.feeType.equals("fixed")) {
                convenienceFee.setText("" + paymentDetails.rate);
            }
        } else {
                FitoutRequest fitout = gsonParser.fromJson(object.toString(), FitoutRequest.class);
                // The id is shown with a "#" prefix, e.g. 57 becomes "#57".
                fitoutNumber.setText("#" + fitout.id);

                if (fitout.categoryName != null)
                    fitoutTitle.setText(fitout.categoryName);
                else
                    fitoutTitle.setText("NA");

                // A missing status shows "Pending" rather than "NA".
                if (fitout.statusName != null)
                    fitoutStatus.setText("" + fitout.statusName);
                else
                    fitoutStatus.setText("Pending");

                // Created and updated dates are reformatted with formatDateOnly; start and end
                // dates further down are shown as received.
                if (fitout.createdAt != null)
                    createdDate.setText(DateTimeUtils.formatDateOnly(fitout.createdAt));
                else
                    createdDate.setText("NA");
                if (fitout.updatedAt != null)
                    updatedDate.setText(DateTimeUtils.formatDateOnly(fitout.updatedAt));
                else
                    updatedDate.setText("NA");

                if (fitout.startDate != null)
                    startDate.setText("" + fitout.startDate);
                else
                    startDate.setText("NA");

                if (fitout.endDate != null)
                    endDate.setText("" + fitout.endDate);
                else
                    endDate.setText("NA");

                if (fitout.description != null)
                    description.setText("" + fitout.description);
                else
                    description.setText("NA");



               // "PAY AT SITE" matches the pay_mode value the payment screen submits; in this mode
               // the method comes from the request and there is never a transaction id.
               if (fitout.payMode !=null && fitout.payMode.equals("PAY AT SITE")){
                 totalAmount.setText("" + fitout.amount);
                    paymentMethod.setText(""+ fitout.payMode);
                    if(fitout.lockPayment !=null){
                       transactionId.setText("NA");
                       // An empty string is treated the same as null and shows "NA".
                       if (fitout.lockPayment.paymentStatus !=null && !(fitout.lockPayment.paymentStatus.equals(""))){
                           paymentStatus.setText(""+fitout.lockPayment.paymentStatus);
                       } else {
                           paymentStatus.setText("NA");
                       }
                       if (fitout.lockPayment.paymentMode !=null && !(fitout.lockPayment.paymentMode.equals(""))) {
                           paymentMode.setText("" + fitout.lockPayment.paymentMode);
                       } else {
                           paymentMode.setText("NA");
                       }
                           amountPaid.setText("" + fitout.lockPayment.totalAmount);
                   } else {
                       transactionId.setText("NA");
                       amountPaid.setText("0");
                       paymentMode.setText("NA");
                       paymentMethod.setText(""+ fitout.payMode);
                       paymentStatus.setText("Pending");
                   }
               } else {
                   // For every other pay mode, the mode, status, method and gateway transaction id
                   // all come from lockPayment.
                   if(fitout.lockPayment !=null) {
                       totalAmount.setText("" + fitout.amount);
                       if (fitout.lockPayment.paymentMode !=null && !(fitout.lockPayment.paymentMode.equals(""))){
                           paymentMode.setText("" + fitout.lockPayment.paymentMode);
                       } else {
                           paymentMode.setText("NA");
                       }
                       if (fitout.lockPayment.paymentStatus !=null && !(fitout.lockPayment.paymentStatus.equals(""))){
                           paymentStatus.setText(""+fitout.lockPayment.paymentStatus);
                       } else {
                           paymentStatus.setText("NA");
                       }
                       if (fitout.lockPayment.paymentMethod !=null && !(fitout.lockPayment.paymentMethod.equals(""))) {
                           paymentMethod.setText("" + fitout.lockPayment.paymentMethod);
                       } else {
                           paymentMethod.setText("NA");
                       }
                       // A transaction id is prefixed with "#", e.g. "ABC1" becomes "#ABC1".
                       if (fitout.lockPayment.pgTransactionId !=null && !fitout.lockPayment.pgTransactionId.equals("")){
                           transactionId.setText("#"+fitout.lockPayment.pgTransactionId);
                       } else {
                           transactionId.setText("NA");
                       }
                       amountPaid.setText("" + fitout.lockPayment.totalAmount);
                   } else {
                       try{
                           totalAmount.setText(""+fitout.amount);
                       }catch (Exception e){
                       }

                       transactionId.setText("NA");
                       paymentMethod.setText("NA");
                       paymentMode.setText("NA");
                       amountPaid.setText("0");
                       paymentStatus.setText("Pending");
                   }
               }


                // The fee comes from the cached remote config when it is loaded; otherwise a
                // module request for this society is sent, and its reply returns to the first
                // branch of this method.
                if (FeatureFlags.getInstance().remoteConfig != null) {
                    paymentDetails = FeatureFlags.getInstance().findModule(ModuleType.FITOUTS);
                    if (paymentDetails.feeType != null && paymentDetails.feeType.equals("percentage")) {
                        convenienceFee.setText(paymentDetails.rate + "%");
                    } else if (paymentDetails.feeType != null && paymentDetails.feeType.equals("fixed")) {
                        convenienceFee.setText("" + paymentDetails.rate);
                    }
                } else {
                    if (NetworkUtils.isNetworkAvailable(this)) {
                        final String moduleUrl = "https://www.service-host.example/module_for_society.json?fee_for_id=" + sessionManager.getSocietyId() + "&module=FITOUTS" + "&token=" + sessionManager.getToken();
                        requestManager = ApiClient.getInstance(this);
                        requestManager.sendRequest(TAG, Request.Method.GET, moduleUrl, null, this, this);
                    } else {
                        DateTimeUtils.showToast(this, getResources().getString(R.string.internet_connection_error));
                    }
                }

                // The comments section stays visible when logs exist even if all of them have
                // empty text, in which case no rows are added.
                if(fitout.osrLogs.size()>0){
                    // Clearing first keeps a reload after posting from duplicating entries.
                    comments.clear();
                    for(int i=0;i<fitout.osrLogs.size();i++){
                        if(fitout.osrLogs.get(i).comment!=null && !fitout.osrLogs.get(i).comment.equals("")) {
                            comments.add(fitout.osrLogs.get(i));
                        }
                    }
                    errorMessage.setVisibility(View.GONE);
                    commentContainer.setVisibility(View.VISIBLE);

                    // Old rows are removed before new ones are inflated, so that repeated
                    // responses do not stack rows.
                    commentListContainer.removeAllViews();

                    if(comments.size()!= 0) {


                        int commentCount = comments.size();
                        for (int i = 0; i < comments.size(); i++) {
                            // Each row is inflated without attaching it to the parent and then
                            // added at index i, which keeps the server order.
                            commentRowView = (ViewGroup) LayoutInflater.from(this).inflate(R.layout.fragment_comment_row, commentListContainer, false);
                            LinearLayout comment_layout = commentRowView.findViewById(R.id.mCommentLayout);
                            TextView commentText = commentRowView.findViewById(R.id.mComment);
                            TextView commentPerson = commentRowView.findViewById(R.id.mCommentBy);
                            TextView commentDate = commentRowView.findViewById(R.id.mCommentOn);

                            // The row layout is tagged with its position in comments.
                            comment_layout.setTag(i);
                            commentText.setText(comments.get(i).comment);
                            commentPerson.setText("" + comments.get(i).logBy);
                            commentDate.setText("" + comments.get(i).createdAt);
                            commentListContainer.addView(commentRowView, i);
                        }
                    } else {
                        int commentCount = comments.size();
                        errorMessage.setVisibility(View.GONE);
                        commentContainer.setVisibility(View.VISIBLE);
                    }
                } else {
                    // When there are no logs at all, the comments section is hidden and the error
                    // message is shown instead.
                    commentContainer.setVisibility(View.GONE);
                   errorMessage.setVisibility(View.VISIBLE);
                }
            }
        }

    @Override
    public void onErrorResponse(VolleyError networkError) {
        // Shared by both GETs and the comment POST, so it must dismiss whichever dialog is
        // currently showing.
        if (progressDialog != null && progressDialog.isShowing())
            progressDialog.dismiss();

        NetworkUtils.handleVolleyError(this, networkError);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // Runs the dispatcher's back handling and then finishes explicitly.
        getOnBackPressedDispatcher().onBackPressed();
        finish();
    }

    @Override
    public void onClick(View view) {
        if(view.getId() == R.id.commentButtonAdd) {
            // The trimmed check rejects whitespace-only input, but the text sent below is the
            // untrimmed original.
            if(commentInput.getText().toString().trim().length() != 0) {
                try {
                    boolean isTrue = false;
                    JSONObject postComment = new JSONObject();
                    JSONObject postParams = new JSONObject();
                    if (commentInput.getText().toString().length() != 0) {
                        postComment.put("comment",commentInput.getText().toString());
                        // "about" and "about_id" link the comment to this fitout request, and the
                        // whole object is sent nested under "osr_log".
                        postComment.put("about", "FitoutRequest");
                        postComment.put("about_id",fitoutId);
                        isTrue = true;
                    }

                    postParams.put("osr_log", postComment);
                    if (isTrue) {
                        postComment(postParams);
                    } else {
                        DateTimeUtils.showToast(this, "Nothing To Update");
                    }
                } catch (Exception e) {
                    // JSON build errors are swallowed, so no request is sent and nothing is shown.
                    e.getMessage();
                }
            } else {
                DateTimeUtils.showToast(this, "Please give appropriate comment");
            }
        }
    }

}
