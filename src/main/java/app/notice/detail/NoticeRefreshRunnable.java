package app.notice.detail;

import com.lorvarel.godrej_properties.ResidentUser.Notice.activity.NoticeDetailActivity;

/**
 * Wraps the call to permissionHelper.requestPermission so it can be posted and run later.
 */
public class NoticeRefreshRunnable implements Runnable {
    public final NoticeDetailActivity activity;
    
    public NoticeRefreshRunnable(final NoticeDetailActivity activity) {this.activity = activity;}

    @Override
    public void run() {
        activity.permissionHelper.requestPermission();
    }
}
