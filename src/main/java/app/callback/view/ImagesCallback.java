/*
 * A callback that receives a list of bitmaps and a list of string-to-string maps in one call.
 */
package app.callback.view;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.Map;

public interface ImagesCallback {
    void onImagesReady(ArrayList<Bitmap> bitmaps, ArrayList<Map<String, String>> mapArray);
}
