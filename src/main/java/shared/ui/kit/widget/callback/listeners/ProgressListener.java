/*
 * Callback that a progress view calls with itself and each new progress value.
 */
package shared.ui.kit.widget.callback.listeners;

import android.view.View;

/**
 * Told by a progress bar about each step of its progress as it counts toward its target.
 */
public interface ProgressListener {

    void onProgressChanged(View view, int progress);
}
