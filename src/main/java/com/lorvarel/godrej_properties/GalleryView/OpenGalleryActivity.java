/*
 * A plain class whose one static list is shared by every screen in the process and lasts until
 * cleared or until the process ends.
 */
package com.lorvarel.godrej_properties.GalleryView;

import java.util.ArrayList;

/**
 * Holds the gallery picker's selection: the paths of the images ticked in GalleryViewActivity,
 * which it returns under "result". The screens that read that result clear it.
 */
public class OpenGalleryActivity {

    public static ArrayList<String> selectedImages = new ArrayList<>();
}
