/*
 * Shows the goods-outward gate passes passed in through the "OutwardGoods" intent extra. onCreate
 * reads the list, binds views in init(), fills the header from the last pass, then inflates one
 * row per pass into llItemContainer. The back and mark-out buttons get listener objects that
 * receive this activity. onResponse and onErrorResponse hide the progress bar, and a successful
 * response closes the screen.
 */
package com.lorvarel.godrej_properties.ResidentUser.Visitor.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.github.siyamed.shapeimageview.CircularImageView;
import com.lorvarel.godrej_properties.R;

import app.network.ApiClient;
import app.prefs.AppPreferences;
import app.resident.visitor.list.AttachmentAdapter;
import app.visitor.listeners.GoodsOutwardCloseListener;
import app.visitor.listeners.GoodsOutwardMarkOutListener;
import app.staff.Attachment;
import app.staff.GatePass;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class GoodsOutwardDetailActivity extends AppCompatActivity implements Response.Listener, Response.ErrorListener {

    public ImageView bckbtn;
    public ProgressBar progressBar;
    public ApiClient networkHelper;
    public AppPreferences sessionHelper;
    public CircularImageView civProfilePic;
    public TextView tvName,tvStaffOtherType,tvTime,tvCategory,tvMarkOut;
    public LinearLayout llItemContainer;

    /**
     * Comes straight from the intent extra. The header expects it to hold at least one pass.
     */
    public ArrayList<GatePass> goodsOutWardArrayList;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goods_outward_detail);

        // Must run before init() and the header code, since both the header and the row loop read
        // this list.
        goodsOutWardArrayList = getIntent().getParcelableArrayListExtra("OutwardGoods");
        init();

        // The most recent pass is taken to be the last element. With two passes, index 1 fills the
        // header.
        int lastIndex = goodsOutWardArrayList.size() - 1;

        GatePass lastPass = goodsOutWardArrayList.get(lastIndex);

        String name = lastPass.name;
        String profilePic = lastPass.profileImage;
        String staffOtherType = lastPass.visitorType;
        String inAt = lastPass.inAt;
        String staffDateTime = lastPass.createdDate;
        String category = lastPass.staffType;

        // A null staff type removes the category label from the layout instead of showing an empty
        // line.
        if (category != null){
            tvCategory.setVisibility(View.VISIBLE);
            tvCategory.setText(category);
        }else {
            tvCategory.setVisibility(View.GONE);
        }

        // Without a picture URL, the default user icon is set. With one, Glide shows the loading
        // drawable until the image arrives.
        if (profilePic != null) {
            Glide.with(GoodsOutwardDetailActivity.this)
                    .load(profilePic)
                    .apply(new RequestOptions().fitCenter().placeholder(R.drawable.loading))
                    .into(civProfilePic);
        }else {
            civProfilePic.setImageDrawable(getResources().getDrawable(R.drawable.user_icon));
        }

        tvName.setText(name);

        tvStaffOtherType.setText(staffOtherType);

        // Turns an ISO-style timestamp with a numeric zone into a day/month/year, 12-hour display.
        // For example, a 14:05 time shows as "02:05 PM". If parsing fails, the trace is printed
        // and the time text is left as the layout had it.
        SimpleDateFormat outputFormat = new SimpleDateFormat("dd/MM/yyyy hh:mm a");
        SimpleDateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ");
        try {
            String formattedDate = outputFormat.format(inputFormat.parse(inAt));
            tvTime.setText(formattedDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // For staff (any case, surrounding spaces ignored), the raw createdDate replaces the
        // formatted in-time set just above.
        if (staffOtherType != null && staffOtherType.trim().equalsIgnoreCase("Staff")){
            tvTime.setText(staffDateTime);
        }


        // Builds one row for each pass, the header pass included, in list order.
        for (int i = 0;i<goodsOutWardArrayList.size();i++){

            LinearLayout view = (LinearLayout) getLayoutInflater().inflate(R.layout.ll_goods_outward_detail_item, null);

            TextView tvFlat = view.findViewById(R.id.tvFlat);
            TextView tvItem = view.findViewById(R.id.tvItem);
            TextView tvDescription = view.findViewById(R.id.tvDescription);
            RecyclerView rvAttachment = view.findViewById(R.id.recyclerVwAttachments);
            // The manager is created vertical and then switched, so attachments scroll
            // horizontally.
            LinearLayoutManager layoutManager  = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            rvAttachment.setLayoutManager(layoutManager);
            TextView tvEnterTime = view.findViewById(R.id.tvCreatedDateAndTime);

            GatePass gatePass = goodsOutWardArrayList.get(i);

            String strFlat = gatePass.flat;
            String strItem = gatePass.itemName;
            String strDescription =  gatePass.description;
            String inAtGood = gatePass.inAt;
            List<Attachment> attachment =  gatePass.attachments;

            tvFlat.setText(strFlat);
            tvItem.setText(strItem);
            tvDescription.setText(strDescription);


            SimpleDateFormat itemOutputFormat = new SimpleDateFormat("dd/MM/yyyy hh:mm a" );
            SimpleDateFormat itemInputFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ");
            try {
                String formattedDate = itemOutputFormat.format(itemInputFormat.parse(inAtGood));
                tvEnterTime.setText(formattedDate);
            } catch (ParseException e) {
                e.printStackTrace();
            }

            // With no attachments, the RecyclerView gets no adapter and shows nothing.
            if (attachment!=null){
                AttachmentAdapter attachmentAdapter = new AttachmentAdapter(GoodsOutwardDetailActivity.this,
                        (ArrayList<Attachment>) attachment);
                rvAttachment.setAdapter(attachmentAdapter);
            }


            llItemContainer.addView(view);
        }

        bckbtn.setOnClickListener(new GoodsOutwardCloseListener(this));

        tvMarkOut.setOnClickListener(new GoodsOutwardMarkOutListener(this));
    }


    /**
     * Looks up the views used by onCreate and creates the preferences helper.
     */
    private void init() {
        sessionHelper = new AppPreferences(GoodsOutwardDetailActivity.this);
        bckbtn = findViewById(R.id.ivBack);
        progressBar = findViewById(R.id.mProgressBarView);
        civProfilePic = findViewById(R.id.ivGoodProfilePic);
        tvName = findViewById(R.id.tvName);
        tvStaffOtherType = findViewById(R.id.tvStaffOrOther);
        tvCategory = findViewById(R.id.tvCategory);
        TextView tvItem = findViewById(R.id.tvGoodItem);
        tvTime = findViewById(R.id.tvInTime);
        tvMarkOut = findViewById(R.id.tvMarkOut);
        llItemContainer = findViewById(R.id.llItemContainer);
    }


    @Override
    public void onResponse(Object response) {
        final JSONObject result = (JSONObject) response;
        progressBar.setVisibility(View.GONE);
        result.toString();

        finish();
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        progressBar.setVisibility(View.GONE);
    }
}
