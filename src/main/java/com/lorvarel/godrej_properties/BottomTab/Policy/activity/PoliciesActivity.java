/*
 * Shows a web page named by a string resource under the app's toolbar, with the up arrow closing
 * the screen.
 */
package com.lorvarel.godrej_properties.BottomTab.Policy.activity;

import android.os.Bundle;
import android.view.MenuItem;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.lorvarel.godrej_properties.R;

/**
 * The privacy policy, opened from the account screen: the page of R.string.privacy_link in a
 * web view under a toolbar with a back arrow.
 */
public class PoliciesActivity extends AppCompatActivity {

    public WebView policyView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_policies);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The built-in title is turned off so the toolbar's own TextView can show the title
        // instead.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        // Replaces the default up indicator with the app's back drawable.
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.back_new);
        ((TextView) findViewById(R.id.toolbarTitleTXT)).setText(R.string.privacy_policy);
        policyView = findViewById(R.id.mWebViewPolicies);
        policyView.loadUrl(getString(R.string.privacy_link));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Up closes this screen instead of going to a parent screen, so the user returns to
            // whichever screen opened it.
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
