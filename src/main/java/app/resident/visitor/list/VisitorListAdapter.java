/*
 * Drives the resident's visitor list. onBindViewHolder turns each VisitorPass into a row showing
 * name, category, status, images, dates, pass validity and mask/temperature, and wires the row's
 * buttons to this adapter with the position stored as each view's tag. onClick reads that tag back
 * and sends a delete, approve, reject or accompany request through ApiClient, opens the detail
 * screen, or starts marking the visitor favourite. Approve, reject and accompany replies come back
 * to this class's own onResponse and onErrorResponse, which use the flags set in onClick to pick a
 * message before reopening VisitorsTabActivity. Pending rows get a FavouriteCountDownTimer that
 * counts down the hour after creation.
 */
package app.resident.visitor.list;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import androidx.fragment.app.FragmentActivity;

import com.lorvarel.godrej_properties.R;
import com.lorvarel.godrej_properties.ResidentUser.Visitor.activity.NewExpectedVisitorInDetailView;
import com.lorvarel.godrej_properties.ResidentUser.Visitor.activity.VisitorsTabActivity;

import app.util.UrlBuilder;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import app.network.ApiClient;
import app.prefs.AppPreferences;
import app.ui.util.DateTimeUtils;
import visitor.VisitorHost;
import visitor.VisitorPass;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint({"StaticFieldLeak", "SimpleDateFormat"})
public class VisitorListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener, Response.ErrorListener, Response.Listener {

    public AppPreferences session;
    public String favouriteImageBase64;
    public Activity activity;
    public boolean approvedFlag = false, rejectedFlag = false;
    public Context context;
    public ArrayList<VisitorPass> visitors;
    // Shared by all rows: each bind overwrites it just before the status switch reads it, so
    // outside onBindViewHolder it holds the code of the row bound last.
    public String statusCode,visitStatus;
    // Sent only with the favourite request; the delete, approve, reject and accompany requests
    // pass a null tag.
    public String requestTag = "create favourite";
    public ApiClient networkManager;

    // The context is cast to Activity, so passing any other Context throws ClassCastException.
    public VisitorListAdapter(Context context, ArrayList<VisitorPass> visitors, FragmentActivity generalCallback) {
        super();
        this.context = context;
        this.activity = ((Activity) context);
        this.visitors = visitors;
        LayoutInflater.from(context);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The row is inflated with attachToRoot false because RecyclerView adds it to the parent
        // itself.
        View view = LayoutInflater.from(context).inflate(R.layout.visitor_in_list_child, parent, false);
        return new VisitorViewHolder(view);

    }

    /**
     * Marks the visitor at the given position as favourite, sending the given image string
     */
    @SuppressLint("StaticFieldLeak")
    public final void markFavourite(final int position, View view, String imageBase64String) {

        final ImageView button = (ImageView) view;

        // The dialog is shown only when a request is actually sent, and it is dismissed in both
        // the success and error callbacks.
        final Dialog dialog = DateTimeUtils.createCustomDialog(context);

        String guestName = visitors.get(position).guestName;
        String guestNumber = visitors.get(position).guestNumber;
        String guestVehicleNumber = visitors.get(position).guestVehicleNumber;
        String visitPurpose = visitors.get(position).visitPurpose;

        // Without a connection nothing is sent, and the connection_error string is shown instead.
        if (app.network.NetworkUtils.isNetworkAvailable(context)) {
            dialog.show();

            JSONObject mainJsonObject = new JSONObject();
            JSONObject json = new JSONObject();

            // Example body: {"favourite_visitor": {"guest_name": ..., "guest_type": "Guest",
            // "image": ...}}. Here image is the Base64 text or, when onClick handles a visitor
            // with no image, a single space.
            try {
                json.put("guest_name", guestName);
                json.put("guest_number", guestNumber);
                json.put("guest_vehicle_number", guestVehicleNumber);
                json.put("visit_purpose", visitPurpose);
                json.put("guest_type", "Guest");
                json.put("image", imageBase64String);

                mainJsonObject.put("favourite_visitor", json);

                // The token comes from session, which stays null until onBindViewHolder or one of
                // onClick's request branches has created it; a row is bound before it can be
                // clicked.
                String url = "https://www.gatepass.example/favourite_visitors.json?" + "token=" + session.getToken();

                networkManager = ApiClient
                        .getInstance(context);

                networkManager.sendJsonRequest(requestTag, Request.Method.POST, url, mainJsonObject, new Response.Listener() {
                    @Override
                    public void onResponse(Object response) {
                        JSONObject jsonObject = (JSONObject) response;
                        String resp = jsonObject.toString();

                        dialog.dismiss();
                        // The flag is set on every successful reply, which makes onClick ignore
                        // later taps on this row; the toast and filled icon appear only when the
                        // reply has both "message" and "favourite_visitor".
                        visitors.get(position).favouriteVisitor = true;

                        if (jsonObject.has("message") && jsonObject.has("favourite_visitor")) {
                            DateTimeUtils.showToast(context, "Visitor has been marked as Favourite");
                            button.setImageResource(R.drawable.ic_visitor_favourites);
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        dialog.dismiss();
                        // Closes the dialog first, then hands the error to the same NetworkUtils
                        // handler the other requests use.
                        VisitorListAdapter.this.onErrorResponse(error);
                    }
                });

            } catch (Exception e) {
                // Failures while building the body or sending are only printed.
                e.printStackTrace();
            }
        } else {

            UrlBuilder.showMessage(context, R.string.connection_error, context);
        }
    }

    @Override
    public void onResponse(Object response) {

        // Only a reply containing "id" counts as success; any other reply leaves the screen as it
        // is.
        JSONObject jsonResponse = (JSONObject) response;
        if (jsonResponse.has("id")) {

            // The flags are set in onClick and are not cleared here. The string for every flag set
            // so far is passed to UrlBuilder.showMessage.
            if (approvedFlag) {
                UrlBuilder.showMessage(context, R.string.visitor_approved, context);
            }
            if (rejectedFlag) {
                UrlBuilder.showMessage(context, R.string.visitor_rejected, context);
            }

            // The visitors list is not edited here; VisitorsTabActivity is started with
            // FLAG_ACTIVITY_CLEAR_TOP instead.
            Intent intent = new Intent(context, VisitorsTabActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            context.startActivity(intent);
        }

    }

    // Error listener passed alongside onResponse for approve, reject, accompany and favourite requests.
    @Override
    public void onErrorResponse(VolleyError error) {

        app.network.NetworkUtils.handleVolleyError(context, error);
    }

    @Override
    public void onClick(View v) {

        // Every view that uses this adapter as listener gets its row position as an Integer tag in
        // onBindViewHolder; the cast unboxes it, so an untagged view would throw.
        final int position = (int) v.getTag();

        int id = v.getId();

        switch (id) {

            case R.id.mImageDelete:
                // Delete addresses the gatekeepers endpoint by visitorId, and
                // UrlBuilder.appendToken fills in the trailing "token=". Its reply goes to
                // VisitorDeleteListener and VisitorErrorListener, not to this adapter, so
                // onResponse's messages and restart never run for it.
                int gatekeeperId = visitors.get(position).visitorId;
                session = new AppPreferences(context);

                String deleteUrl = "https://www.gatepass.example/gatekeepers/" + gatekeeperId + ".json?" + "token=";
                String url = UrlBuilder.appendToken(session, new StringBuilder(deleteUrl));

                networkManager = ApiClient.getInstance(context);

                networkManager.sendJsonRequest(null, Request.Method.DELETE, url, null, new VisitorDeleteListener(this), new VisitorErrorListener(this));

                break;

            case R.id.textReject:
                int gkid1 = visitors.get(position).visitorId;
                // This flag stays set, and onResponse later uses it to pick the rejected message.
                rejectedFlag = true;

                session = new AppPreferences(context);

                JSONObject rejectObj = new JSONObject();

                String hostIdr = "";

                // Only the first host's id is sent; with no hosts, host_id is left empty in the
                // URL.
                if (visitors.get(position).visitorHosts.size() > 0) {
                    hostIdr = visitors.get(position).visitorHosts.get(0).hostId + "";
                }

                try {
                    JSONObject json = new JSONObject();
                    // Approve "2" is the value that the status switch in onBindViewHolder shows as
                    // rejected.
                    json.put("approve", "2");
                    rejectObj.put("gatekeeper", json);


                } catch (JSONException e) {
                    e.toString();
                    e.printStackTrace();
                }
                // Example: visitorId 42 and host 7 give
                // ".../update_visitor_host/42.json?host_id=7&token=", which is then passed to
                // UrlBuilder.appendToken with the session.
                String rejectUrl = "https://www.gatepass.example/update_visitor_host/" + gkid1 + ".json?" + "host_id=" + hostIdr + "&token=";
                String url2 = UrlBuilder.appendToken(session, new StringBuilder(rejectUrl));

                networkManager = ApiClient.getInstance(context);

                networkManager.sendJsonRequest(null, Request.Method.PUT, url2, rejectObj, this, this);
                break;

            case R.id.mTextApprove:
                int gkid = visitors.get(position).visitorId;
                // Same steps as reject but with approve "1"; this flag makes onResponse show the
                // approved message.
                approvedFlag = true;

                session = new AppPreferences(context);

                JSONObject approvedObj = new JSONObject();

                String hostId = "";

                if (visitors.get(position).visitorHosts.size() > 0) {
                    hostId = visitors.get(position).visitorHosts.get(0).hostId + "";
                }

                try {
                    JSONObject json = new JSONObject();
                    json.put("approve", "1");
                    approvedObj.put("gatekeeper", json);
                } catch (JSONException e) {
                    e.toString();
                    e.printStackTrace();
                }
                String approveUrl = "https://www.gatepass.example/update_visitor_host/" + gkid + ".json?" + "host_id=" + hostId + "&token=";
                String url1 = UrlBuilder.appendToken(session, new StringBuilder(approveUrl));

                networkManager = ApiClient.getInstance(context);

                networkManager.sendJsonRequest(null, Request.Method.PUT, url1, approvedObj, this, this);

                break;
            case R.id.textAcompany:
                // Accompany sends approve "1" with accompany "1" to the gatekeepers endpoint,
                // without host_id, and sets neither flag, so a successful reply only reopens the
                // tab screen. A bound row then shows the accompany text when its accompany field
                // is "1".
                int gkid2 = visitors.get(position).visitorId;

                session = new AppPreferences(context);

                JSONObject sendAcompanyJson = new JSONObject();

                try {
                    JSONObject json = new JSONObject();
                    json.put("approve", "1");
                    json.put("accompany", "1");

                    sendAcompanyJson.put("gatekeeper", json);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                String acompanyUrl = "https://www.gatepass.example/gatekeepers/" + gkid2 + ".json?" + "token=";
                String url3 = UrlBuilder.appendToken(session, new StringBuilder(acompanyUrl));

                networkManager = ApiClient.getInstance(context);

                networkManager.sendJsonRequest(null, Request.Method.PUT, url3, sendAcompanyJson, this, this);

                break;

            case R.id.mCardView:

                Intent mAllVisitorIntent = new Intent(context, NewExpectedVisitorInDetailView.class);
                // The detail screen gets the whole list under "gatekeeper" plus this row's index,
                // not just the tapped visitor.
                mAllVisitorIntent.putParcelableArrayListExtra("gatekeeper", visitors);
                mAllVisitorIntent.putExtra("from", "Visitors");
                mAllVisitorIntent.putExtra("position", position);
                mAllVisitorIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(mAllVisitorIntent);
                break;

            case R.id.mAddFavouriteVisitor: {
                // Rows already marked favourite ignore taps. For a visitor with a non-empty image,
                // Glide loads it as a bitmap into a GatePassImageTarget given this adapter, the
                // position and the tapped view. Without an image, markFavourite runs at once with
                // a single space as the image.
                if (!visitors.get(position).favouriteVisitor) {
                    if (visitors.get(position).image != null && !visitors.get(position).image.equals("")) {

                        Glide.with(context)
                                .asBitmap()
                                .load(visitors.get(position).image)
                                .into(new GatePassImageTarget(this, position, v));
                    } else {
                        markFavourite(position, v, " ");
                    }
                }
                break;
            }

        }
    }

    @Override
    public int getItemCount() {
        return visitors.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        return position;
    }

    @SuppressLint({"SetTextI18n", "UseCompatLoadingForDrawables"})
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, final int position) {

        final VisitorViewHolder holder = (VisitorViewHolder) viewHolder;

        session = new AppPreferences(context);

        holder.mobileNumberText.setText(visitors.get(position).guestNumber);

        holder.outImage.setVisibility(View.GONE);
        holder.inImage.setVisibility(View.GONE);

        // The name is the first non-empty of guestName, deliveryServiceProvider and
        // supportStaffCategory. With a guest name, a provider makes the category read "category -
        // provider": category "A" and provider "B" give "A - B". With neither, categoryText is
        // hidden. When all three are empty, neither name nor category is set in this call.
        if (visitors.get(position).guestName != null && !visitors.get(position).guestName.equals("")) {

            holder.visitorNameText.setText(visitors.get(position).guestName);

            if (visitors.get(position).deliveryServiceProvider != null &&
                    !"".equals(visitors.get(position).deliveryServiceProvider)) {

                String grouptype = visitors.get(position).supportStaffCategory + " - " + visitors.get(position).deliveryServiceProvider;
                holder.categoryText.setText(grouptype);

            } else if (visitors.get(position).supportStaffCategory != null &&
                    !"".equals(visitors.get(position).supportStaffCategory)) {
                holder.categoryText.setText(visitors.get(position).supportStaffCategory);
            } else {
                // hide since no category is available
                holder.categoryText.setVisibility(View.GONE);
            }

        } else if (visitors.get(position).deliveryServiceProvider != null && !visitors.get(position).deliveryServiceProvider.equals("")) {
            holder.visitorNameText.setText(visitors.get(position).deliveryServiceProvider);

            holder.categoryText.setText(visitors.get(position).supportStaffCategory);

        } else if (visitors.get(position).supportStaffCategory != null && !visitors.get(position).supportStaffCategory.equals("")) {

            holder.visitorNameText.setText(visitors.get(position).supportStaffCategory);
            holder.categoryText.setVisibility(View.GONE);

        }

        // The invite icon shows only while no entry time is recorded; the rejected and cancelled
        // cases below hide it again.
        if (visitors.get(position).guestEntryTime == null) {
            holder.inviteImage.setVisibility(View.VISIBLE);
        } else {
            holder.inviteImage.setVisibility(View.GONE);
        }

        ArrayList<VisitorHost> visitorHosts = visitors.get(position).visitorHosts;

        // As in FavouriteCountDownTimer.onTick, the last host's approve value wins, and the
        // visitor's own approve is used only when there are no hosts.
        if (visitorHosts.size() > 0) {
            for (int i = 0; i < visitorHosts.size(); i++) {
                statusCode = "" + visitorHosts.get(i).approve;
                String visitStatus = visitorHosts.get(i).status;
            }
        } else {
            statusCode = "" + visitors.get(position).approve;

        }

        // Because the value is built with "" +, a null approve becomes "null", which matches no
        // case instead of throwing; the status views then keep their previous state.
        switch (statusCode) {

            case "1":

                holder.statusLayout.setVisibility(View.GONE);
                holder.approveText.setVisibility(View.GONE);
                holder.rejectText.setVisibility(View.GONE);

                // The accompany text is chosen only when the field is exactly "1", as set by
                // onClick's accompany request.
                String isAcompany = visitors.get(position).accompany;

                if (isAcompany != null && isAcompany.equals("1")) {
                    holder.statusText.setText(context.getResources().getString(R.string.status_accompany));
                } else {
                    holder.statusText.setText(context.getResources().getString(R.string.status_approve));
                }

                holder.statusText.setBackgroundResource(R.drawable.approved_rounded_green);
                break;

            case "2":

                holder.statusLayout.setVisibility(View.GONE);
                holder.approveText.setVisibility(View.GONE);
                holder.rejectText.setVisibility(View.GONE);
                holder.statusText.setText(context.getResources().getString(R.string.status_reject));
                holder.inviteImage.setVisibility(View.GONE);
                holder.statusText.setBackgroundResource(R.drawable.rejected_rounded_green);
                break;

            case "0":

                // A pending row offers approve and reject; the block below then decides from
                // createdAt whether the 60-minute window is still open.
                holder.statusLayout.setVisibility(View.VISIBLE);
                holder.approveText.setVisibility(View.VISIBLE);
                holder.rejectText.setVisibility(View.VISIBLE);
                holder.statusText.setText(context.getResources().getString(R.string.status_pending));
                holder.statusText.setBackgroundResource(R.drawable.pending_rounded_green);

                VisitorPass asset = visitors.get(position);

                String createdAtDateString = asset.createdAt;

                // The pattern expects milliseconds and an RFC 822 zone offset such as +0530. A
                // string in another form throws ParseException and a null one throws
                // NullPointerException; both are caught below.
                SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ", Locale.ENGLISH);
                Date createdDate;

                try {
                    createdDate = df.parse(createdAtDateString);

                    Calendar cal = Calendar.getInstance();
                    cal.setTime(createdDate);
                    cal.add(Calendar.MINUTE, 60);

                    Date secondTimeStamp = cal.getTime();
                    Date currentDate = new Date();


                    if (secondTimeStamp.before(currentDate)) {
                        //if created time + 1 hrs is before current time
                        holder.actionNotTakenText.setVisibility(View.VISIBLE);
                        holder.takeActionTitle.setVisibility(View.GONE);
                        holder.statusLayout.setVisibility(View.GONE);

                    } else {
                        // Example: a visitor created 20 minutes ago leaves about 2,400,000 ms, so
                        // the timer starts near 41 minutes and ticks down once a minute.
                        long timeLeft = secondTimeStamp.getTime() - currentDate.getTime();

                        // The timer updates this holder's views and reads this VisitorPass for the
                        // current approval code on every tick.
                        FavouriteCountDownTimer timer1 = new FavouriteCountDownTimer(this, timeLeft, 60000L, holder, asset);

                        timer1.start();
                    }

                } catch (ParseException | NullPointerException e) {
                    // If createdAt is missing or fails to parse, neither the countdown nor the expired state is
                    // applied.
                    e.printStackTrace();
                }
                break;

            // Cancelled uses the same background drawable as rejected and also hides the invite
            // icon.
            case "4":
                holder.statusLayout.setVisibility(View.GONE);
                holder.approveText.setVisibility(View.GONE);
                holder.rejectText.setVisibility(View.GONE);
                holder.statusText.setText(context.getResources().getString(R.string.status_cancelled));
                holder.inviteImage.setVisibility(View.GONE);
                holder.statusText.setBackgroundResource(R.drawable.rejected_rounded_green);
                break;

        }

        // The row image is the first non-empty of provider icon, staff category icon and visitor
        // image, each cropped to fill with a loading placeholder; with none, visitorImage is not
        // changed here.
        if (visitors.get(position).deliveryServiceProviderIcon != null
                && !visitors.get(position).deliveryServiceProviderIcon.equals("")) {

            String imageUrl = visitors.get(position).deliveryServiceProviderIcon;

            Glide.with(context)
                    .load(imageUrl)
                    .apply(new RequestOptions()
                            .centerCrop()
                            .placeholder(R.drawable.loading))
                    .into(holder.visitorImage);

        } else if (visitors.get(position).supportStaffCategoryIcon != null && !visitors.get(position).supportStaffCategoryIcon.equals("")) {
            String imageUrl = visitors.get(position).supportStaffCategoryIcon;

            Glide.with(context)
                    .load(imageUrl)
                    .apply(new RequestOptions()
                            .centerCrop()
                            .placeholder(R.drawable.loading))
                    .into(holder.visitorImage);
        } else if (visitors.get(position).image != null && !visitors.get(position).image.equals("")) {
            String imageUrl = visitors.get(position).image;

            Glide.with(context)
                    .load(imageUrl)
                    .apply(new RequestOptions()
                            .centerCrop()
                            .placeholder(R.drawable.loading))
                    .into(holder.visitorImage);
        }

        // The pass badge appears only for pass holders and shows valid or expired according to
        // passValid.
        if (visitors.get(position).passHolder) {

            holder.passValidImage.setVisibility(View.VISIBLE);

            if (visitors.get(position).passValid) {
                holder.passValidImage.setImageResource(R.drawable.ic_pass_valid);
            } else {
                holder.passValidImage.setImageResource(R.drawable.ic_pass_expired);
            }

        } else {
            holder.passValidImage.setVisibility(View.GONE);
        }

        // A missing or empty createdAt shows "NA"; otherwise DateTimeUtils.formatIsoDateTime
        // formats it, and expectedAt below follows the same rule.
        if (visitors.get(position).createdAt != null && !"".equals(visitors.get(position).createdAt)) {
            holder.createdOnText.setText(DateTimeUtils.formatIsoDateTime(visitors.get(position).createdAt));

        } else {
            holder.createdOnText.setText("NA");
        }

        if (visitors.get(position).expectedAt != null && !"".equals(visitors.get(position).expectedAt)) {
            holder.expectedOnText.setText(DateTimeUtils.formatIsoDateTime(visitors.get(position).expectedAt));

        } else {
            holder.expectedOnText.setText("NA");

        }

        if (visitors.get(position).guestEntryTime != null && visitors.get(position).guestExitTime != null) {
            holder.outImage.setVisibility(View.GONE);

        } else if (visitors.get(position).guestEntryTime != null && visitors.get(position).guestExitTime == null) {

            holder.inImage.setVisibility(View.GONE);
        } else if (visitors.get(position).guestEntryTime == null && visitors.get(position).guestExitTime != null) {

            holder.outImage.setVisibility(View.GONE);
        }

        // Each tag holds the position that onClick reads back; the invite icon instead gets a
        // GatePassShareClickListener that carries the position itself.
        holder.deleteImage.setTag(position);
        holder.deleteImage.setOnClickListener(this);

        holder.rejectText.setTag(position);
        holder.rejectText.setOnClickListener(this);

        holder.approveText.setTag(position);
        holder.approveText.setOnClickListener(this);

        holder.cardLayout.setTag(position);
        holder.cardLayout.setOnClickListener(this);

        holder.acompanyText.setTag(position);
        holder.acompanyText.setOnClickListener(this);

        holder.inviteImage.setOnClickListener(new GatePassShareClickListener(this, position));

        // Only visitors of type "Guest" can be favourited; other rows hide the favourite icon and
        // give it no listener.
        if (visitors.get(position).guestType != null && (visitors.get(position).guestType).equals("Guest")) {

            if (visitors.get(position).favouriteVisitor) {
                holder.favouriteImage.setImageResource(R.drawable.ic_visitor_favourites);
            }

            holder.favouriteImage.setTag(position);
            holder.favouriteImage.setOnClickListener(this);
        } else {
            holder.favouriteImage.setVisibility(View.GONE);
        }

        // The mask and temperature strip is hidden only when both values are null. Otherwise a
        // null or false maskChecked shows the no-mask icon. A null or zero temperature shows " NA"
        // in place of the value followed by the temperature symbol string.
        if (visitors.get(position).temperature == null && visitors.get(position).maskChecked == null) {
            holder.tempMaskLayout.setVisibility(View.GONE);
        } else {

            if (visitors.get(position).maskChecked != null && visitors.get(position).maskChecked) {
                holder.maskImage.setImageResource(R.drawable.ic_mask);
            } else {
                holder.maskImage.setImageResource(R.drawable.ic_no_mask);
            }

            if (visitors.get(position).temperature != null && visitors.get(position).temperature != 0) {
                holder.temperatureText.setText(" " + visitors.get(position).temperature + context.getResources().getString(R.string.temperaure_symbol));
            } else {
                holder.temperatureText.setText(" NA");
            }
        }

    }

    // Looks up the row's views once, so binding and FavouriteCountDownTimer reach them through
    // fields; takeActionTitle, actionNotTakenText and statusLayout are changed by both the adapter
    // and the timer.
    public class VisitorViewHolder extends RecyclerView.ViewHolder {

        public TextView visitorNameText;
        public TextView approveText;
        public TextView rejectText;
        public TextView statusText, takeActionTitle, actionNotTakenText;
        public TextView categoryText;
        public TextView createdOnText;
        public TextView expectedOnText;
        public TextView acompanyText;

        public TextView mobileNumberText;
        public TextView temperatureText;
        public ImageView deleteImage;
        public ImageView favouriteImage;
        public ImageView visitorImage;
        public ImageView inImage, maskImage;
        public ImageView outImage;
        public ImageView inviteImage;
        public ImageView passValidImage;
        public LinearLayout statusLayout;
        public LinearLayout tempMaskLayout;
        public LinearLayout cardLayout;

        public VisitorViewHolder(View view) {
            super(view);

            RelativeLayout txtWithComment = view.findViewById(R.id.listItem);
            cardLayout = view.findViewById(R.id.mCardView);
            categoryText = view.findViewById(R.id.mTextCategory);
            statusLayout = view.findViewById(R.id.mStatusLayout);
            outImage = view.findViewById(R.id.mImageViewOut);
            inImage = view.findViewById(R.id.mImageViewIn);
            visitorImage = view.findViewById(R.id.mImageViewVisitor);
            approveText = view.findViewById(R.id.mTextApprove);
            expectedOnText = view.findViewById(R.id.mTxtExpectedOn);
            createdOnText = view.findViewById(R.id.mTxtCreatedOn);
            rejectText = view.findViewById(R.id.textReject);
            statusText = view.findViewById(R.id.mStatus);
            acompanyText = view.findViewById(R.id.textAcompany);
            TextView moveIn = view.findViewById(R.id.mImageMoveIn);
            visitorNameText = view.findViewById(R.id.mTextVisitorName);

            mobileNumberText = view.findViewById(R.id.mTextMobileNumber);
            deleteImage = view.findViewById(R.id.mImageDelete);
            inviteImage = view.findViewById(R.id.inviteIMGTXT);
            passValidImage = view.findViewById(R.id.mPassIsValidIMG);
            favouriteImage = view.findViewById(R.id.mAddFavouriteVisitor);

            LinearLayout mMaskLYT = view.findViewById(R.id.mMaskLYT);
            LinearLayout mTempLYT = view.findViewById(R.id.mTempLYT);
            maskImage = view.findViewById(R.id.maskIMG);
            temperatureText = view.findViewById(R.id.mTXTtemprature);
            TextView mTXTWearingMask = view.findViewById(R.id.mTXTWearingMask);
            tempMaskLayout = view.findViewById(R.id.mTempMaskLYT);
            takeActionTitle = view.findViewById(R.id.tvTakeActionTitle);
            actionNotTakenText = view.findViewById(R.id.tvActionNotTaken);

        }
    }
}
