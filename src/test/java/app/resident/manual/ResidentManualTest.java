/*
 * Builds a bare AppCompatActivity whose only content is a FrameLayout carrying the crmContainer
 * id, and adds ResidentManualFragment to it. Through Robolectric's WebView shadow, it checks that
 * the fragment loaded the manual's PDF wrapped in the embedded viewer URL, with JavaScript on. It
 * then calls the installed WebViewClient's page callbacks by hand to check that the progress bar
 * shows on start and hides on finish.
 */
package app.resident.manual;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.lorvarel.godrej_properties.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The resident manual, as the home screen's documents tab hosts it: the manual's document in the
 * embedded viewer, with the progress shown while a page loads.
 */
@RunWith(RobolectricTestRunner.class)
public class ResidentManualTest {

    @Test
    public void theManualOpensInTheEmbeddedViewerWithItsProgress() {
        // in the home screen's crmContainer, as its documents tab opens it
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        FrameLayout container = new FrameLayout(activity);
        // The fragment is added by container id, so the FrameLayout must carry crmContainer or the
        // fragment manager finds no view to attach it to.
        container.setId(R.id.crmContainer);
        activity.setContentView(container);
        ResidentManualFragment fragment = new ResidentManualFragment();
        // commitNow runs the fragment's lifecycle synchronously, so webView and progressBar exist
        // when the assertions below read them.
        activity.getSupportFragmentManager().beginTransaction().add(R.id.crmContainer, fragment).commitNow();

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
