/*
 * Builds a plain Dialog with no title from a layout, loads one image into its ImageView with
 * Glide, and widens the window once the dialog starts. onCreateDialog reads both argument keys and
 * picks the local file first. onStart then stretches the window to the screen width, since a plain
 * Dialog otherwise takes the size of its content.
 */
package app.ui.documentviewer;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;

import androidx.fragment.app.DialogFragment;

import com.bumptech.glide.Glide;
import com.lorvarel.godrej_properties.R;

import java.io.File;

/**
 * Shows one image full width: the local file under "imagePathString", or else the web image under
 * "imageUrlString". The cross closes it.
 */
public class ImagePreviewDialog extends DialogFragment {

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(requireContext());
        // The title feature has to be requested before setContentView, because the platform
        // refuses feature requests once content has been added.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_image_preview);
        ImageView image = (ImageView) dialog.findViewById(R.id.previewImage);
        View close = dialog.findViewById(R.id.previewClose);
        close.setOnClickListener(v -> dismiss());
        // With no arguments the dialog uses an empty bundle, so both keys read null and the dialog
        // opens with no image loaded.
        Bundle args = getArguments() != null ? getArguments() : new Bundle();
        String path = args.getString("imagePathString");
        String url = args.getString("imageUrlString");
        // When both keys are set the path wins, and the url is only used when no path was passed.
        if (path != null) {
            Glide.with(this).load(new File(path)).into(image);
        } else if (url != null) {
            Glide.with(this).load(url).into(image);
        }
        return dialog;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Both the dialog and its window are checked for null before the width is set to match the
        // parent and the height to follow the image.
        if (getDialog() != null && getDialog().getWindow() != null) {
            getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }
}
