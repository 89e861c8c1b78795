package admin.event.create.handlers;

import android.graphics.Bitmap;
import android.view.View;

import com.lorvarel.godrej_properties.Admin.Event.activity.AdminEventDetailActivity;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

import app.ui.util.ImageShareUtils;

/**
 * When the bitmap arrives it shows the image action view and keeps both the bitmap and the Uri of
 * the image saved under imageFileName on the activity.
 */
public class EventImageTarget extends SimpleTarget {
    public final AdminEventDetailActivity activity;

    public EventImageTarget(AdminEventDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResourceReady(Object resource, Transition animation) {
        // The resource is cast to Bitmap, so this target suits only bitmap loads.
        Bitmap bitmap = (Bitmap) resource;
        this.activity.imageActionView.setVisibility(View.VISIBLE);
        activity.eventBitmap = bitmap;
        activity.savedImage = ImageShareUtils.saveImage(activity, bitmap, activity.imageFileName);
    }

}
