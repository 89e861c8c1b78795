/*
 * Shows a flat's staff, one row per FlatStaff, and reports taps on a row to the ViewIndexCallback
 * with the adapter position. Each holder looks up its views once. onBindViewHolder fills the name,
 * approval badge, type, share text, blacklist badge, photo and rating from the row's staff object,
 * and leaves the row as inflated when staff is null. Because getItemViewType returns the position,
 * each position has a view type of its own, so a holder is reused only for its own position.
 */
package app.society.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.lorvarel.godrej_properties.R;

import java.util.ArrayList;

import app.callback.view.ViewIndexCallback;
import app.staff.FlatStaff;

public class StaffAdapter extends RecyclerView.Adapter {

    public Context context;
    public ArrayList<FlatStaff> staffList;
    public ViewIndexCallback clickCallback;


    public StaffAdapter(Context context, ArrayList<FlatStaff> staffList, FragmentManager fragmentManager, ViewIndexCallback clickCallback) {
        this.context = context;
        this.staffList = staffList;
        this.clickCallback = clickCallback;
    }

    @Override
    public int getItemCount() {
        return staffList.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        return position;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.staff_working_list, parent, false);

        return new StaffViewHolder(itemView, clickCallback);
    }

    public class StaffViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public ViewIndexCallback clickCallback;
        public ImageView visitorImage;
        public TextView nameText, typeText, perShareText, activeText, blacklistText, ratingText;
        public LinearLayout staffLayout;

        public StaffViewHolder(View itemView, ViewIndexCallback clickCallback) {
            super(itemView);

            this.clickCallback = clickCallback;
            this.visitorImage = (ImageView) itemView.findViewById(R.id.mImageViewVisitor);
            this.staffLayout = (LinearLayout) itemView.findViewById(R.id.staffLayout);
            this.nameText = (TextView) itemView.findViewById(R.id.mTextVisitorName);
            TextView mobileNumText = (TextView) itemView.findViewById(R.id.mTextMobileNumber);
            this.typeText = (TextView) itemView.findViewById(R.id.mTextStaffType);
            this.perShareText = (TextView) itemView.findViewById(R.id.perShareTXT);
            this.blacklistText = (TextView) itemView.findViewById(R.id.mTextStaffBlacklist);
            this.activeText = (TextView) itemView.findViewById(R.id.mTextStaffActive);
            this.ratingText = (TextView) itemView.findViewById(R.id.mTextStaffAVGRatings);

            // The tap target is the whole row layout, not the photo or the text fields.
            this.staffLayout.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // getAdapterPosition can be RecyclerView.NO_POSITION (-1) while the list is being laid
            // out, and that value is passed on unchanged.
            clickCallback.onViewIndexSelected(view, this.getAdapterPosition());
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        StaffViewHolder mViewHolder = (StaffViewHolder) holder;

        if (staffList.get(position).staff != null) {
            mViewHolder.nameText.setText(staffList.get(position).staff.firstName + " " + staffList.get(position).staff.lastName);

            // approved is read as a nullable number: null is Pending (orange), 1 is Approved
            // (green), 0 is Rejected (red), and any other value, such as 2, falls back to Pending.
            if (staffList.get(position).staff.approved == null) {
                mViewHolder.activeText.setText("Pending");
                mViewHolder.activeText.setBackground(context.getResources().getDrawable(R.drawable.full_rounded_orange));
            } else if (staffList.get(position).staff.approved == 1) {
                mViewHolder.activeText.setText("Approved");
                mViewHolder.activeText.setBackground(context.getResources().getDrawable(R.drawable.full_rounded_green));
            } else if (staffList.get(position).staff.approved == 0) {
                mViewHolder.activeText.setText("Rejected");
                mViewHolder.activeText.setBackground(context.getResources().getDrawable(R.drawable.full_rounded_red));
            } else {
                mViewHolder.activeText.setText("Pending");
                mViewHolder.activeText.setBackground(context.getResources().getDrawable(R.drawable.full_rounded_orange));
            }

            // Type and share text are set only when non-empty; otherwise the text from the
            // inflated layout stays.
            if (staffList.get(position).staff.staffType != null && !staffList.get(position).staff.staffType.equals("")) {
                mViewHolder.typeText.setText(staffList.get(position).staff.staffType);
            }

            if (staffList.get(position).staff.perShare != null && !staffList.get(position).staff.perShare.equals("")) {
                mViewHolder.perShareText.setText(staffList.get(position).staff.perShare);
            }

            // The badge is removed with GONE rather than hidden, so it takes no space in the row.
            if (staffList.get(position).staff.isBlocked) {
                mViewHolder.blacklistText.setText("Blacklisted");
                mViewHolder.blacklistText.setVisibility(View.VISIBLE);
                mViewHolder.blacklistText.setBackground(context.getResources().getDrawable(R.drawable.full_rounded_black));
            } else {
                mViewHolder.blacklistText.setVisibility(View.GONE);
            }

            // Glide shows the staff icon until the image loads and decodes it at 100 by 100
            // pixels; with no URL the layout's own image stays.
            if (staffList.get(position).staff.imageUrl != null) {
                Glide.with(context)
                        .load(staffList.get(position).staff.imageUrl)
                        .apply(new RequestOptions().placeholder(R.drawable.staff_icon).override(100, 100))
                        .into(mViewHolder.visitorImage);
            }

            // The rating view is shown only when a rating exists; string concatenation turns a
            // value such as 4.5 into "4.5".
            if (staffList.get(position).staff.averageRating != null) {
                mViewHolder.ratingText.setVisibility(View.VISIBLE);
                mViewHolder.ratingText.setText("" + staffList.get(position).staff.averageRating);
            }
        }
    }
}
