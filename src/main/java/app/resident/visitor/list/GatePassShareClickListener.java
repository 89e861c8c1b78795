/*
 * Builds and shares a visitor's gate pass. It fills the static text views of ErrorActivity's
 * gate-pass layout with guest, host, society, date, time and OTP, renders that layout to a bitmap
 * and saves it to a file. It then opens a share chooser carrying the image and a location link.
 * Visitor data comes from the adapter's visitors list at the position fixed when the listener was
 * made. Along the way it overwrites the adapter's session and visitStatus fields. On Android M and
 * later the work only runs once storage read and write permissions are both granted.
 */
package app.resident.visitor.list;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.StrictMode;
import android.text.Html;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import java.lang.reflect.Method;

import app.drarevo.ui.ErrorActivity;
import app.prefs.AppPreferences;
import app.ui.util.DateTimeUtils;
import app.ui.util.ImageShareUtils;

public class GatePassShareClickListener implements View.OnClickListener {
    public final VisitorListAdapter holder;
    public final int position;

    public GatePassShareClickListener(VisitorListAdapter holder, int position) {
        this.holder = holder;
        this.position = position;
    }
    public final void saveGatePass(){
        holder.session =new AppPreferences(holder.context);
        String locationUrl;
        // A visitor with no locationUrl gets the fixed site address instead, so the shared text
        // always has a link.
        if (holder.visitors.get(position).locationUrl != null) {
            locationUrl = holder.visitors.get(position).locationUrl;
        }
        else {
            locationUrl = "https://www.company.example";
        }

        String visitDate="";
        String visitTime = "";
        // If formatting throws, visitTime goes back to empty. visitDate stays empty if
        // formatLongDate threw, or keeps its formatted value if only formatTimeSafe threw.
        try
        {
            holder.visitStatus = holder.visitors.get(position).expectedAt;
            String expectedAt = holder.visitStatus;
            visitDate =DateTimeUtils.formatLongDate(expectedAt);
            visitTime = DateTimeUtils.formatTimeSafe(expectedAt);
        } catch (Exception e) {
            visitTime = "";
        }

        try
        {
            String lastName = holder.session.getLastName();
        }
        catch(Exception e)
        {
            String o = "" + e;
        }
        // A non-empty expectedAt picks the invitation wording: host invites guest to the society,
        // on the date, at the time. Otherwise the wording is a plain gate pass naming the host,
        // and the time line is hidden.
        if (holder.visitors.get(position).expectedAt != null && !holder.visitors.get(position).expectedAt.equals("")) {
            String guestName = holder.visitors.get(position).guestName;
            String firstName = holder.session.getFirstName();
            String lastName = holder.session.getLastName();
            String societyName = holder.session.getSocietyName();

            // Html.fromHtml turns the b and font tags into bold black spans. SPANNABLE keeps those
            // spans editable in the TextView.
            ErrorActivity.greetingText.setText(Html.fromHtml(" Dear <b><font color='black'>" + guestName + ",</font><b>"), TextView.BufferType.SPANNABLE);
            ErrorActivity.invitationText.setText(Html.fromHtml("<b><font color='black'>" + firstName + " " + lastName + "</font> </b>has invited you to"), TextView.BufferType.SPANNABLE);
            ErrorActivity.placeText.setText(Html.fromHtml("<b><font color='black'>" + societyName + "</font></b> on <b><font color='black'>" + visitDate + "</font></b>"), TextView.BufferType.SPANNABLE);
            ErrorActivity.timeText.setText(Html.fromHtml("<b><font color='black'>at " + visitTime + "</font></b> "), TextView.BufferType.SPANNABLE);
            ErrorActivity.timeText.setVisibility(View.VISIBLE);
        } else {
            String guestName = holder.visitors.get(position).guestName;
            String firstName = holder.session.getFirstName();
            String lastName = holder.session.getLastName();

            ErrorActivity.greetingText.setText(Html.fromHtml(" Dear <b><font color='black'>" + guestName + ",</font><b>"), TextView.BufferType.SPANNABLE);
            ErrorActivity.invitationText.setText(Html.fromHtml("<b><font color='black'>This is your gate pass to visit</font> </b>"), TextView.BufferType.SPANNABLE);
            ErrorActivity.timeText.setVisibility(View.GONE);
            // With no expected time, the place line shows the host's name instead of the society
            // and date.
            ErrorActivity.placeText.setText(Html.fromHtml("<b><font color='black'>" + firstName + " " + lastName + "</font></b>"), TextView.BufferType.SPANNABLE);
        }
        ErrorActivity.otpLabelText.setText(Html.fromHtml("<b><font color='black'>OTP to be used on arrival at gate</font></b>"), TextView.BufferType.SPANNABLE);
        ErrorActivity.otpText.setText(holder.visitors.get(position).otpString);
        try {
            Uri attachmentUri = null;
            try {
                // The layout is drawn in its current state, so all the texts above must be set
                // first. If drawing or saving fails, a toast shows the exception, the gate-pass
                // view is made visible and the share goes ahead with no image.
                attachmentUri = ImageShareUtils.saveToFile(ImageShareUtils.viewToBitmap(ErrorActivity.gatePassView), "name");
            } catch (Exception e) {
                Toast.makeText(holder.context, "" + e, Toast.LENGTH_SHORT).show();
                ErrorActivity.gatePassView.setVisibility(View.VISIBLE);
                attachmentUri = null;
            }

            try {
                // From Android N, putting a file Uri in an intent throws FileUriExposedException.
                // Calling StrictMode's hidden disableDeathOnFileUriExposure by reflection turns
                // that check off; if the call fails, the error is only printed.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    try {
                        Method m = StrictMode.class.getMethod("disableDeathOnFileUriExposure");
                        m.invoke(null);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("image/*");
                // The location link goes in EXTRA_TEXT, so it is shared even when no image was
                // saved.
                shareIntent.putExtra(Intent.EXTRA_TEXT, "Visit the following URL to reach on your destination. Location " + locationUrl);
                if (attachmentUri != null) {
                    shareIntent.putExtra(Intent.EXTRA_STREAM, attachmentUri);
                }
                shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                shareIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                shareIntent.setFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                // The chooser is started from the adapter's activity, so the user picks the target
                // app each time.
                holder.activity.startActivity(Intent.createChooser(shareIntent, "Share Image"));
            } catch (Exception e) {
                e.printStackTrace();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    @Override
    public void onClick(View v) {
        // Below M, storage permissions are granted at install, so the share runs at once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if ((ContextCompat.checkSelfPermission(holder.context, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) && (ContextCompat.checkSelfPermission(holder.context, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED)) {
                saveGatePass();
            } else {
                // Request code 11 comes back to the activity's permission result handler. This
                // listener does not retry, so the user must tap again after granting.
                holder.activity.requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, 11);
            }
        } else {
            saveGatePass();
        }
    }
}
