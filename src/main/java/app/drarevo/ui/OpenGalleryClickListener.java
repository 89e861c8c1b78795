/*
 * Handles the gallery choice of CreateGoodsOutwardFragment's attachment dialog: it dismisses the
 * dialog first, then asks the fragment to open its gallery picker.
 */
package app.drarevo.ui;

import android.view.View;

/**
 * The attachment choice "gallery": closes the choice and opens the gallery picker.
 */
public class OpenGalleryClickListener implements View.OnClickListener {
    public final CreateGoodsOutwardFragment fragment;

    public OpenGalleryClickListener(CreateGoodsOutwardFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.attachmentDialog.dismiss();
        fragment.openGalleryPicker();
    }
}
