/*
 * Click handler for the notice detail screen's back control. It forwards the tap to the activity's
 * onBackPressed, so it takes the same path as the system back key.
 */
package app.notice.detail;

import android.view.View;

import com.lorvarel.godrej_properties.ResidentUser.Notice.activity.NoticeDetailActivity;

public class NoticeBackClickListener implements View.OnClickListener {
    public final NoticeDetailActivity activity;

    public NoticeBackClickListener(final NoticeDetailActivity activity) {this.activity = activity;}

    @Override
    public void onClick(final View v) {
        activity.onBackPressed();
    }
}
