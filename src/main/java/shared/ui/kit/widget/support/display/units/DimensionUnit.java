/*
 * Holds the system display metrics, read once when the class loads, so code without a context can
 * turn dp and sp into pixels.
 */
package shared.ui.kit.widget.support.display.units;

import android.content.res.Resources;
import android.util.DisplayMetrics;

/**
 * The display's metrics (density, scaled density), for views that turn dp and sp defaults into
 * pixels before they have a context of their own at hand.
 */
public class DimensionUnit {

    public static final DisplayMetrics displayMetrics = Resources.getSystem().getDisplayMetrics();
}
