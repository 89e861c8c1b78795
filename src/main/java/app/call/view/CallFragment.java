/*
 * Shows a page with a web view and a tappable call label, and places a phone call to a fixed
 * number. onAttach stores the host activity, and both onViewCreated and the static placeCall read
 * it, so placeCall may only run while the fragment is attached. Taps reach placeCall through
 * CallClickListener, which checks the CALL_PHONE permission first.
 */
package app.call.view;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.lorvarel.godrej_properties.LorvarelApplication;
import com.lorvarel.godrej_properties.R;

import androidx.core.content.ContextCompat;

public class CallFragment extends Fragment {
    /**
     * Set in onAttach and null before the fragment is first attached.
     */
    public Activity activity;
    public TextView callLabel;
    public Button callButton;

    /**
     * Rechecks the permission itself, so when CALL_PHONE is missing it does nothing instead of
     * starting ACTION_CALL, which would throw a SecurityException.
     */
    public static void placeCall(final CallFragment fragment) {
        final Intent callIntent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:5550100123"));
        final int permissionCheck = ContextCompat.checkSelfPermission(fragment.activity, Manifest.permission.CALL_PHONE);
        if (permissionCheck == PackageManager.PERMISSION_GRANTED) {
            fragment.startActivity(callIntent);
        }

    }

    @Override
    public void onAttach(final Context context) {
        super.onAttach(context);
        activity = ((Activity) context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout must hold every view looked up in onViewCreated, or those lookups return null
        // and the calls on them throw.
        return inflater.inflate(R.layout.activity_flats, container, false);
    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        // Needs the activity set by onAttach to reach the application object.
        WebView viewUrl = ((WebView) view.findViewById(R.id.mWebViewPolicies));
        // The home screen hands the page's link on through the application object.
        viewUrl.loadUrl(((LorvarelApplication) activity.getApplication()).webLink);
        ImageView smallLogo = ((ImageView) view.findViewById(R.id.smallLorvarelLogo));
        LinearLayout llLorvarelLogo = ((LinearLayout) view.findViewById(R.id.linearLorvarelLogo));
        callLabel = ((TextView) view.findViewById(R.id.mTxtCall));
        callButton = ((Button) view.findViewById(R.id.swipeRight));
        // The button is hidden, so the label is the only way to start a call.
        callButton.setVisibility(View.GONE);
        // The listener holds this fragment and reads its activity field when tapped.
        callLabel.setOnClickListener(new CallClickListener(this));
    }
}
