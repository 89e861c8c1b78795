/*
 * Handles a tap on the call label. On Android 6.0 and later it checks the CALL_PHONE runtime
 * permission and either asks the fragment to request it or places the call. Older versions grant
 * the permission at install time, so they call directly.
 */
package app.call.view;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Build;
import android.view.View;

import androidx.core.content.ContextCompat;

public class CallClickListener implements View.OnClickListener {
    public final CallFragment fragment;
    
    public CallClickListener(final CallFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public void onClick(final View v) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int permissionCheck = ContextCompat.checkSelfPermission(fragment.activity, Manifest.permission.CALL_PHONE);
            if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
                // Request code 11 goes back to the fragment's permission result callback; no call
                // is placed from this branch.
                fragment.requestPermissions(new String[]{Manifest.permission.CALL_PHONE}, 11);
            } else {
                CallFragment.placeCall(fragment);
            }
        } else {
            CallFragment.placeCall(fragment);
        }
    }
}
