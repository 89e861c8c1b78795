/*
 * Shows a dimmed, non-cancelable update prompt whose message and "not now" behaviour come from the
 * "message" and "force_close" extras set for "updateapp" pushes. openPlayStore opens this app's
 * store listing and shows a toast when no app can handle it.
 */
package com.lorvarel.godrej_properties.CommonFiles.pushnotification;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.WindowManager;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.lorvarel.godrej_properties.R;

import app.core.common.shared.notification.UpdateAppCancelListener;
import app.notification.UpdateAppClickListener;
import app.ui.util.DateTimeUtils;

public class UpdateAppActivity extends AppCompatActivity {
    public boolean forceClose;
    public String message;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_app);
        // Dims the content behind this window to 75 percent.
        getWindow().getAttributes().dimAmount = 0.75f;
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

        // With no extras, forceClose stays false and message stays null, so the dialog shows no
        // text.
        if (getIntent().getExtras() != null) {
            forceClose = getIntent().getExtras().getBoolean("force_close");
            message = getIntent().getExtras().getString("message");
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(this)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton(R.string.update_app, new UpdateAppClickListener(this))
                .setNegativeButton(R.string.not_now, new UpdateAppCancelListener(this,forceClose));
        Dialog dialog = builder.create();
        // Only applies to dialogs created from this builder afterwards
        builder.setIcon(R.drawable.lorvarel_logo);
        dialog.show();


    }

    public static void openPlayStore(UpdateAppActivity activity) {
        Uri uri = Uri.parse("market://details?id=" + activity.getPackageName());
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            DateTimeUtils.showToast(activity, "Unable to find application on Play store.");
        }
    }
}
