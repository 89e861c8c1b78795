/*
 * Sets up a WebView for the page whose address is the midalin_url string resource, with JavaScript
 * and DOM storage turned on. Downloads go to MidaLinDownloadListener and the back arrow to
 * MidaLinBackListener, and both listeners receive this activity.
 */
package com.lorvarel.godrej_properties.covid_care.activity;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.lorvarel.godrej_properties.R;

import app.midalin.MidaLinBackListener;
import app.midalin.MidaLinDownloadListener;

/**
 * The MidaLin covid-care page, opened from the home screen's MidaLin tile (CrmFragment): the
 * page's site in a WebView whose downloads MidaLinDownloadListener saves (a data: URL's PDF into
 * Downloads, scanned and notified; other links through DownloadManager), and a back arrow that
 * leaves the screen as the back key does (MidaLinBackListener).
 */
public class MidaLinActivity extends AppCompatActivity {

    public WebView webView;
    public ImageView backButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mida_lin);

        backButton = findViewById(R.id.ivBack);
        backButton.setOnClickListener(new MidaLinBackListener(this));

        webView = findViewById(R.id.midaLinWebView);
        // JavaScript and DOM storage are enabled before the page loads, because the settings apply
        // to the loads that follow.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        // links open inside the page rather than in a browser
        webView.setWebViewClient(new WebViewClient());
        webView.setDownloadListener(new MidaLinDownloadListener(this));
        // Loading comes last so that the client and the download listener are in place for the
        // first page.
        webView.loadUrl(getString(R.string.midalin_url));
    }
}
