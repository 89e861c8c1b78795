/*
 * Handles a choice from the profile image options dialog of PersonalInfoFragment, picking the
 * action by the text of the chosen label in options.
 */
package app.account.personal;

import android.content.DialogInterface;
import android.content.Intent;

import com.lorvarel.godrej_properties.CommonFiles.utils.ShowImage;
import com.lorvarel.godrej_properties.R;

public class ImageOptionsClickListener
        implements DialogInterface.OnClickListener {
    public final PersonalInfoFragment owner;
    public final CharSequence[] options;

    public ImageOptionsClickListener(
            final PersonalInfoFragment owner,
            final CharSequence[] options) {
        this.owner = owner;
        this.options = options;
    }

    @Override
    public void onClick(DialogInterface dialog, int item) {
        // Labels are compared as exact text, so options must carry these strings; any other label,
        // at any position, falls through to removing the image.
        if (options[item].equals("View Image")) {
            Intent i = new Intent(owner.activity, ShowImage.class);
            i.putExtra("imagePathString", owner.imagePath);
            owner.activity.startActivity(i);
        } else if (options[item].equals("Change Image")) {
            PersonalInfoFragment.openImageSourceDialog(owner);
        } else {
            // Removing resets the picture to the default drawable, empties imageBase64 and clears
            // hasProfileImage before uploadProfileImage is called.
            owner.profileImageView.setImageResource(R.drawable.account_image);
            owner.imageBase64 = "";
            owner.hasProfileImage = false;
            owner.uploadProfileImage();
        }
    }
}
