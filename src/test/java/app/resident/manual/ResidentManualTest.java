package app.resident.manual;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebViewClient;

import com.lorvarel.godrej_properties.Home.activity.MySocietyActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The resident manual, hosted by MySocietyActivity: the manual's document in the embedded viewer,
 * with the progress shown while a page loads.
 */
@RunWith(RobolectricTestRunner.class)
public class ResidentManualTest {

    @Test
    public void theManualOpensInTheEmbeddedViewerWithItsProgress() {
        MySocietyActivity activity = Robolectric.buildActivity(MySocietyActivity.class,
                new Intent().putExtra("moduleName", "Resident Manual")).setup().get();
        ResidentManualFragment fragment = new ResidentManualFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();

        assertEquals("https://drive.google.com/viewerng/viewer?embedded=true&url=https://www.portal.example/documents/resident_manual.pdf",
                shadowOf(fragment.webView).getLastLoadedUrl());
        assertTrue(fragment.webView.getSettings().getJavaScriptEnabled());

        WebViewClient client = shadowOf(fragment.webView).getWebViewClient();
        client.onPageStarted(fragment.webView, "https://drive.google.com/viewerng/viewer", null);
        assertEquals(View.VISIBLE, fragment.progressBar.getVisibility());
        client.onPageFinished(fragment.webView, "https://drive.google.com/viewerng/viewer");
        assertEquals(View.GONE, fragment.progressBar.getVisibility());
    }
}
