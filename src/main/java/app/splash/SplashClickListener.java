/*
 * Click handler that passes the held splash activity to the static SplashActivity.fetchAccount
 * whenever the view is tapped.
 */
package app.splash;

import android.view.View;

import com.lorvarel.godrej_properties.Splash.SplashActivity;

public class SplashClickListener implements View.OnClickListener {

    public final SplashActivity activity;

    public SplashClickListener(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        SplashActivity.fetchAccount(activity);
    }

}
