/*
 * Stand-in for Android-Image-Cropper (com.theartofdev.edmodo:android-image-cropper), which no
 * registry serves. Not the library's code: only what the app calls.
 */
package com.theartofdev.edmodo.cropper;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The crop settings handed to CropImageActivity under "CROP_IMAGE_EXTRA_OPTIONS": the share of
 * each side left outside the first crop window.
 */
public class CropImageOptions implements Parcelable {

    /**
     * Only the padding ratio is read and written here, and validate checks nothing else; the
     * library's options carry and check many more settings.
     */
    public float initialCropWindowPaddingRatio = 0.1f;

    public CropImageOptions() {
    }

    protected CropImageOptions(Parcel in) {
        initialCropWindowPaddingRatio = in.readFloat();
    }

    /**
     * Throws when the settings can't give a crop window.
     */
    public void validate() {
        if (initialCropWindowPaddingRatio < 0 || initialCropWindowPaddingRatio >= 0.5f) {
            throw new IllegalArgumentException("Cannot set initial crop window padding value to a number < 0 or >= 0.5");
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeFloat(initialCropWindowPaddingRatio);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<CropImageOptions> CREATOR = new Creator<CropImageOptions>() {
        @Override
        public CropImageOptions createFromParcel(Parcel in) {
            return new CropImageOptions(in);
        }

        @Override
        public CropImageOptions[] newArray(int size) {
            return new CropImageOptions[size];
        }
    };
}
