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

/**
 * Fills ErrorActivity's static views with a gate pass for the visitor at position, then shares it
 * together with a location line.
 */
public class GatePassShareClickListener implements View.OnClickListener {
    public final VisitorListAdapter holder;
    public final int position;

    public GatePassShareClickListener(VisitorListAdapter holder, int position) {
        this.holder = holder;
        this.position = position;
    }
    public final void saveGatePass(){
        holder.session =new AppPreferences(holder.context);
        String mingid;
        // A visit without locationUrl shares a fixed default URL instead.
        if (holder.visitors.get(position).locationUrl != null) {
            mingid = holder.visitors.get(position).locationUrl;
        }
        else {
            mingid = "https://www.company.example";
        }

        String goate="";
        String Ti = "";
        // If either formatter throws, the time stays blank. The date keeps any value already
        // formatted before the failure.
        try
        {
            // Also stores the raw visit time on the adapter as visitStatus.
            holder.visitStatus = holder.visitors.get(position).expectedAt;
            String gotime = holder.visitStatus;
            goate =DateTimeUtils.formatLongDate(gotime);
            Ti = DateTimeUtils.formatTimeSafe(gotime);
        } catch (Exception e) {
            Ti = "";
        }

        try
        {
            String lastName = holder.session.getLastName();
        }
        catch(Exception e)
        {
            String o = "" + e;
        }
        // With a visit time, the card reads as an invitation to the society with date and time.
        // Without one, timeText is hidden and placeText shows the host's name.
        if (holder.visitors.get(position).expectedAt != null && !holder.visitors.get(position).expectedAt.equals("")) {
            String p = " Dear <b><font color='black'>";
            String e_2 = ",</font><b>";
            String q_1 = holder.visitors.get(position).guestName;
            String q_2 = "<b><font color='black'>";
            String j = holder.session.getFirstName();
            String e_3 = " ";
            String k_1 = holder.session.getLastName();
            String l = "</font> </b>has invited you to";
            String w_1 = "<b><font color='black'>";
            String b = holder.session.getSocietyName();
            String a_1 = "</font></b> on ";
            String we = "<b><font color='black'>";
            String m_1 = "</font></b> ";
            String wbt = "<b><font color='black'>at ";

            ErrorActivity.greetingText.setText(Html.fromHtml(p + q_1 + e_2), TextView.BufferType.SPANNABLE);
            ErrorActivity.invitationText.setText(Html.fromHtml(q_2 + j + e_3 + k_1 + l), TextView.BufferType.SPANNABLE);
            ErrorActivity.placeText.setText(Html.fromHtml(w_1 + b + a_1 + we + goate + "</font></b>"), TextView.BufferType.SPANNABLE);
            ErrorActivity.timeText.setText(Html.fromHtml(wbt + Ti + m_1), TextView.BufferType.SPANNABLE);
            ErrorActivity.timeText.setVisibility(View.VISIBLE);
        } else {
            String z  = " Dear <b><font color='black'>";
            String f  = ",</font><b>";
            String sd = holder.visitors.get(position).guestName;
            String h  = "<b><font color='black'>";
            String i  = holder.session.getFirstName();
            String j  = " ";
            String k  = holder.session.getLastName();
            String l  = "</font></b>";
            String m  = "<b><font color='black'>This is your gate pass to visit</font> </b>";

            ErrorActivity.greetingText.setText(Html.fromHtml(z + sd + f), TextView.BufferType.SPANNABLE);
            ErrorActivity.invitationText.setText(Html.fromHtml(m), TextView.BufferType.SPANNABLE);
            ErrorActivity.timeText.setVisibility(View.GONE);
            ErrorActivity.placeText.setText(Html.fromHtml(h + i + j + k + l), TextView.BufferType.SPANNABLE);
        }
        ErrorActivity.otpLabelText.setText(Html.fromHtml("<b><font color='black'>OTP to be used on arrival at gate</font></b>"), TextView.BufferType.SPANNABLE);
        ErrorActivity.otpText.setText(holder.visitors.get(position).otpString);
        // All texts above must be set before this reads ErrorActivity.gatePassView.
        try {
            Uri attachmentUri = null;
            try {
                attachmentUri = ImageShareUtils.saveToFile(ImageShareUtils.viewToBitmap(ErrorActivity.gatePassView), "name");
            } catch (Exception e) {
                Toast.makeText(holder.context, "" + e, Toast.LENGTH_SHORT).show();
                ErrorActivity.gatePassView.setVisibility(View.VISIBLE);
                attachmentUri = null;
            }

            try {
                if (Build.VERSION.SDK_INT >= 24) {
                    try {
                        Method m = StrictMode.class.getMethod("disableDeathOnFileUriExposure");
                        m.invoke(null);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("image/*");
                shareIntent.putExtra(Intent.EXTRA_TEXT, "Visit the following URL to reach on your destination. Location " + mingid);
                if (attachmentUri != null) {
                    shareIntent.putExtra(Intent.EXTRA_STREAM, attachmentUri);
                }
                shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                shareIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                shareIntent.setFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                // Started from holder.activity rather than holder.context.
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
        // From API 23 both storage permissions must be granted at runtime. If either is missing,
        // they are requested with code 11 and this click shares nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if ((ContextCompat.checkSelfPermission(holder.context, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) && (ContextCompat.checkSelfPermission(holder.context, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED)) {
                saveGatePass();
            } else {
                holder.activity.requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, 11);
            }
        } else {
            // Below API 23 these permissions are granted at install time, so sharing runs
            // directly.
            saveGatePass();
        }
    }
}
