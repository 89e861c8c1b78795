/*
 * Click handler that sends a tap on any view to the held activity's onBackPressed, so that view
 * behaves like the system Back key.
 */
package app.midalin;

import android.view.View;

import com.lorvarel.godrej_properties.covid_care.activity.MidaLinActivity;

public class MidaLinBackListener implements View.OnClickListener {
    public final MidaLinActivity activity;

    public MidaLinBackListener(MidaLinActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.onBackPressed();
    }
}
