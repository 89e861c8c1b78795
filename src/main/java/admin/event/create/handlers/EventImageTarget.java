package admin.event.create.handlers;

import android.graphics.Bitmap;
import android.view.View;

import com.lorvarel.godrej_properties.Admin.Event.activity.AdminEventDetailActivity;

import d.h.a.b.e.s.f_2;
import app.network.NetworkUtils;

/**
 * When the bitmap arrives it shows the image action view and keeps both the bitmap and the result
 * of f_2.a for imageFileName on the activity.
 */
public class EventImageTarget extends d.b.a.s.i.g_2 {
    public final AdminEventDetailActivity activity;

    public EventImageTarget(AdminEventDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void b(Object resource, d.b.a.s.j.d_2 animation) {
        // The resource is cast to Bitmap, so this target suits only bitmap loads.
        Bitmap bitmap = (Bitmap) resource;
        this.activity.imageActionView.setVisibility(View.VISIBLE);
        activity.eventBitmap = bitmap;
        activity.savedImage = f_2.a(activity, bitmap, activity.imageFileName);
    }

}
