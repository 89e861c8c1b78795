/*
 * Shows notices as rows in a recycler view. It keeps the caller's notices list by reference, so
 * the caller changes that list and then calls notifyDataSetChanged. Binding fills each row with
 * the expiry date and an expired or expires label, the created day and month-year, the subject,
 * the share status and a placeholder line. Tapping a row opens the admin or resident notice
 * detail, depending on the hosting context.
 */
package app.notice.list;

import android.content.Context;
import android.content.Intent;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lorvarel.godrej_properties.CommonFiles.LocalData.LorvarelDatabase;
import com.lorvarel.godrej_properties.R;
import com.lorvarel.godrej_properties.Admin.AdminActivity;
import com.lorvarel.godrej_properties.Admin.Notice.activity.AdminNoticeDetailActivity;
import com.lorvarel.godrej_properties.ResidentUser.Notice.activity.NoticeDetailActivity;

import app.db.NoticeBoardReadDaoImpl;
import notices.Notice;
import app.ui.util.DateTimeUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public class NoticeListAdapter extends RecyclerView.Adapter implements View.OnClickListener {

    public Context context;
    public ArrayList<Notice> notices;

    public NoticeListAdapter(Context context, ArrayList notices, LorvarelDatabase database) {
        this.context = context;
        // The list is stored as given, so changes the caller makes show after a notify call.
        this.notices = notices;
        // Result is not used
        ((NoticeBoardReadDaoImpl) database.noticeBoardReadDao()).getAll();
    }

    @Override
    public int getItemCount() {
        String.valueOf(notices.size());
        return notices.size();
    }

    /**
     * Any exception while binding, such as an unparsable date or a null field, is logged. The row
     * is then left partly bound and may show values from its earlier use.
     */
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        final NoticeViewHolder noticeViewHolder = (NoticeViewHolder) holder;
        try {

            noticeViewHolder.noticeLayout.setOnClickListener(this);
            if(notices.get(position).expireTime != null) {
                // The parse below expects formatDateOnly to return dd/MM/yyyy text, so the time of
                // day is dropped.
                String expireTimeFormat = DateTimeUtils.formatDateOnly(notices.get(position).expireTime);
                expireTimeFormat.contains("26/03/2019");
                Date expireTimAt = new SimpleDateFormat("dd/MM/yyyy").parse(expireTimeFormat);

                Date today = new Date();

                // The parsed expiry is midnight at the start of its day, so a notice expiring on
                // day D already reads Expired on- when viewed at 10:00 on D.
                if (!today.after(expireTimAt)) {
                    noticeViewHolder.expireDateText.setText("Expires on-");
                } else {
                    noticeViewHolder.expireDateText.setText("Expired on-");
                }
                noticeViewHolder.expiresOnText.setText(expireTimeFormat);
                noticeViewHolder.expiresOnLayout.setVisibility(View.VISIBLE);
            } else {
                noticeViewHolder.expiresOnLayout.setVisibility(View.GONE);
            }

            noticeViewHolder.descriptionText.setText(notices.get(position).noticeText);

            if (notices.get(position).createdAt != null) {
                // The created date is normalised to dd/MM/yyyy and then split: the two-digit day
                // goes in one view, and the short month name and two-digit year go in another.
                Date dateFormat = new SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH).parse(DateTimeUtils.toSlashDateSafe(notices.get(position).createdAt));
                String day = (String) DateFormat.format("dd", dateFormat);
                String monthLetter = (String) DateFormat.format("MMM", dateFormat);
                String yy = (String) DateFormat.format("yy", dateFormat);
                noticeViewHolder.daysText.setText(day);
                noticeViewHolder.dateText.setText(monthLetter + " " + yy);
            } else {
                // Without a created date, the month-year text is cleared.
                noticeViewHolder.dateText.setText("");
            }

            // A heading that is the literal text "null" shows No Subject. A heading that is really
            // null throws and ends binding for this row.
            noticeViewHolder.subjectText.setText(notices.get(position).noticeHeading.equals("null") ? "No Subject" : notices.get(position).noticeHeading);
            int status = notices.get(position).shared;
            // A shared value of 0 is labelled General and any other value Shared.
            if (status == 0) {
                noticeViewHolder.shareStatusText.setText("General");
            } else {
                noticeViewHolder.shareStatusText.setText("Shared");
            }
            // onClick reads this tag back to find the notice.
            noticeViewHolder.noticeLayout.setTag(position);
            noticeViewHolder.noticeLayout.setOnClickListener(this);

            // Text that is the literal "null" shows No Post Available; otherwise the line is
            // cleared.
            if (notices.get(position).noticeText.equals("null")) {
                noticeViewHolder.postedNameText.setText("No Post Available");
            } else {
                noticeViewHolder.postedNameText.setText("");
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.notice_child_view, parent, false);
        return new NoticeViewHolder(view);
    }

    /**
     * Opens the detail screen for the tagged position and passes notice_id as a string.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.notice_list_layout:
                int itemPosition = (int) v.getTag();
                // inside the admin home, the admin's detail, where the notice can be disabled
                Intent intent = new Intent(context, context instanceof AdminActivity ? AdminNoticeDetailActivity.class : NoticeDetailActivity.class);
                int noticeId = notices.get(itemPosition).noticeId;
                intent.putExtra("notice_id", String.valueOf(notices.get(itemPosition).noticeId));
                context.startActivity(intent);
                break;
        }
    }

    /**
     * Finds each row's views once per inflated row, so binding does not search for them again.
     */
    public class NoticeViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout noticeLayout;
        public TextView expiresOnText, expireDateText, dateText, daysText, subjectText, shareStatusText, descriptionText, postedNameText;
        public LinearLayout expiresOnLayout;

        public NoticeViewHolder(View itemView) {
            super(itemView);
            ImageView readImageView = (ImageView) itemView.findViewById(R.id.readImageView);
            noticeLayout = (LinearLayout) itemView.findViewById(R.id.notice_list_layout);
            expiresOnText = (TextView) itemView.findViewById(R.id.mTxtExpiresOn);
            expiresOnLayout = (LinearLayout) itemView.findViewById(R.id.mTxtExpiresOnLL);
            expireDateText = (TextView) itemView.findViewById(R.id.expireDate);
            dateText = (TextView) itemView.findViewById(R.id.dateText);
            daysText = (TextView) itemView.findViewById(R.id.daysText);
            subjectText = (TextView) itemView.findViewById(R.id.subjectName1);
            shareStatusText = (TextView) itemView.findViewById(R.id.mShareStatus);
            postedNameText = (TextView) itemView.findViewById(R.id.postedName1);
            TextView detailsTextView = (TextView) itemView.findViewById(R.id.mDetailsView);
            descriptionText = (TextView) itemView.findViewById(R.id.descriptionText);
        }
    }
}
