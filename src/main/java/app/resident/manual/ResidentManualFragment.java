/*
 * Shows the resident manual inside a WebView by loading a document-viewer address with the
 * manual's own address, from a string resource, added to its end. onCreateView sets up the view in
 * one pass. It turns on JavaScript and built-in zoom, makes the page start zoomed out to fit the
 * width, and keeps scrollbars always visible. Page events go to a ManualWebViewClient that is
 * given this fragment, and the progress bar is kept as a public field next to the web view.
 */
package app.resident.manual;

import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;

import com.lorvarel.godrej_properties.R;
import com.lorvarel.godrej_properties.ResidentUser.ResidentManual.ManualWebViewClient;

public class ResidentManualFragment extends Fragment {

    public WebView webView;
    public ProgressBar progressBar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_resident_manual, container, false);

        webView = (WebView) view.findViewById(R.id.mWebView);
        progressBar = (ProgressBar) view.findViewById(R.id.mProgressBarView);

        // Scale 1, together with overview mode and the wide viewport below, makes the page open at
        // its smallest zoom, fitted to the screen width.
        webView.setInitialScale(1);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.setWebChromeClient(new WebChromeClient());
        webView.setVerticalScrollBarEnabled(true);
        webView.setScrollbarFadingEnabled(false);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setBuiltInZoomControls(true);

        // setNestedScrollingEnabled only exists on Lollipop and later, so older devices skip it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            webView.setNestedScrollingEnabled(true);

        ManualWebViewClient webViewClient = new ManualWebViewClient(this);
        webView.setWebViewClient(webViewClient);
        String url = "https://drive.google.com/viewerng/viewer?embedded=true&url=";
        StringBuilder manualUrl = new StringBuilder();
        // The manual's address is added as-is, with no URL encoding, so the resource must already
        // be in a form that is valid inside the query.
        manualUrl.append(url).append(getResources().getString(R.string.resident_manual_url));
        webView.loadUrl(manualUrl.toString());

        return view;
    }
}
