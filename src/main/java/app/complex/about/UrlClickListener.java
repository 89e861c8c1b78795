/*
 * The text is fixed when the listener is made; each click builds a new send intent.
 */
package app.complex.about;

import android.content.Intent;
import android.view.View;

/**
 * Shares the society's location text (the prefixed url) through the apps that take plain text.
 */
public class UrlClickListener implements View.OnClickListener {

    public final AboutComplexFragment fragment;
    public final String text;

    public UrlClickListener(AboutComplexFragment fragment, String text) {
        this.fragment = fragment;
        this.text = text;
    }

    @Override
    public void onClick(View v) {
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("text/plain");
        share.putExtra(Intent.EXTRA_TEXT, text);
        // A chooser with no title is shown each time instead of a remembered default app; the
        // fragment starts it, so it runs from the fragment's activity.
        fragment.startActivity(Intent.createChooser(share, null));
    }
}
