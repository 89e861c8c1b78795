/*
 * Shows a progress bar over an image view while Glide loads a URL into it. load makes the bar
 * visible, and a request listener hides it on either outcome before Glide hands the result to the
 * view. The loader keeps the two views it was built with, so one instance serves one image slot.
 */
package app.ui.util;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;

/**
 * Loads one picture with Glide into an image view and shows the view's progress bar until the
 * picture arrives or fails. The kind of list and the size that callers pass don't change the load.
 */
public class ProgressImageLoader {

    public final ImageView imageView;
    public final ProgressBar progressBar;

    public ProgressImageLoader(ImageView imageView, ProgressBar progressBar, String type, int size) {
        this.imageView = imageView;
        this.progressBar = progressBar;
    }

    public void load(String url, RequestOptions options) {
        progressBar.setVisibility(View.VISIBLE);
        // Both callbacks return false so that Glide still delivers the picture to the image view,
        // or the error drawable if the options set one; returning true would tell Glide the
        // listener had handled it.
        Glide.with(imageView.getContext()).load(url).apply(options).listener(new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                progressBar.setVisibility(View.GONE);
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                progressBar.setVisibility(View.GONE);
                return false;
            }
        }).into(imageView);
    }
}
