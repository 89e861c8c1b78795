/*
 * A Picasso callback that hides a row's progress bar when the image request finishes, whatever the
 * outcome.
 */
package app.viewholder;

import android.view.View;
import android.widget.ProgressBar;

import com.squareup.picasso.Callback;

/**
 * Hides a projects row's progress bar once Picasso has loaded the row's picture, or failed to.
 */
public class ImageLoadCallback implements Callback {

    public final DirectoryViewHolder holder;
    public final ProgressBar progressBar;

    public ImageLoadCallback(DirectoryViewHolder holder, ProgressBar progressBar) {
        this.holder = holder;
        this.progressBar = progressBar;
    }

    @Override
    public void onSuccess() {
        // Success and error both hide the bar, so it never stays visible after the load ends; the
        // error itself is not shown.
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public void onError(Exception e) {
        progressBar.setVisibility(View.GONE);
    }
}
