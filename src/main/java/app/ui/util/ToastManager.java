/*
 * Keeps the given context only weakly, in a static field that each new instance replaces; toast
 * and instance start null.
 */
package app.ui.util;

import android.content.Context;
import android.widget.Toast;

import java.lang.ref.WeakReference;

public class ToastManager {
    public static WeakReference<Context> contextRef;
    public Toast toast;
    public static ToastManager instance;

    public ToastManager(Context context) {
        contextRef = new WeakReference<Context>(context);
    }

}
