/*
 * Ties the fragment's progress bar to page loads in the WebView: the bar is shown when a page
 * starts and hidden when it finishes.
 */
package com.lorvarel.godrej_properties.ResidentUser.ResidentManual;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import app.resident.manual.ResidentManualFragment;

/**
 * Keeps the resident manual's pages in its WebView and shows the fragment's progress bar while a
 * page loads.
 */
public class ManualWebViewClient extends WebViewClient {

    /**
     * Its progressBar must already be bound before the WebView starts loading, since both
     * callbacks use it directly.
     */
    public final ResidentManualFragment fragment;

    public ManualWebViewClient(ResidentManualFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        fragment.progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        fragment.progressBar.setVisibility(View.GONE);
    }
}
