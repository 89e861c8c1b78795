/*
 * Shows two documents from ShowSlidingImageFragmentTest in a horizontal RecyclerView through
 * AttachmentAdapter, then checks how a picture and a pdf are each drawn and that tapping an item
 * passes its position to the listener.
 */
package app.attachment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.ui.documentviewer.ShowSlidingImageFragmentTest;

@RunWith(RobolectricTestRunner.class)
public class AttachmentAdapterTest {

    @Test
    public void aPictureShowsNoNameADocumentItsFileNameAndATapReportsThePosition() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // the system starts the manifest's providers (Picasso's among them) before the app runs;
        // Robolectric starts one on first use
        activity.getContentResolver().acquireContentProviderClient("com.lorvarel.godrej_properties.com.squareup.picasso").close();
        // A one-element array lets the lambda record the tapped index; -1 means no tap has
        // arrived.
        int[] tapped = {-1};
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
        list.setAdapter(new AttachmentAdapter(activity, ShowSlidingImageFragmentTest.documents(), (view, index) -> tapped[0] = index));
        activity.setContentView(list);
        // Idling lets the list lay out, so holders exist for positions 0 and 1.
        shadowOf(Looper.getMainLooper()).idle();

        AttachmentAdapter.AttachmentViewHolder picture = (AttachmentAdapter.AttachmentViewHolder) list.findViewHolderForAdapterPosition(0);
        assertEquals(View.GONE, picture.nameText.getVisibility());
        // a pdf gets the type icon (through Picasso) under its file name
        AttachmentAdapter.AttachmentViewHolder pdf = (AttachmentAdapter.AttachmentViewHolder) list.findViewHolderForAdapterPosition(1);
        assertEquals(View.VISIBLE, pdf.nameText.getVisibility());
        assertEquals("estimate.pdf", pdf.nameText.getText().toString());

        // A click on the item's image reports its adapter position, here 1.
        pdf.image.performClick();
        assertEquals(1, tapped[0]);
    }
}
