/*
 * Opens the first document of a help desk comment in the image viewer screen, reading the
 * comment's index from the clicked view's tag.
 */
package helpdesk.ui;

import android.content.Intent;
import android.view.View;

import com.lorvarel.godrej_properties.CommonFiles.utils.ShowImage;
import com.lorvarel.godrej_properties.ResidentUser.Helpdesk.activity.HelpDeskDetailViewActivity;

public class AttachmentClickListener implements View.OnClickListener {
    public final HelpDeskDetailViewActivity activity;

    public AttachmentClickListener(HelpDeskDetailViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // The tag must be an Integer set when the row was bound; without a tag, the unboxing
        // fails.
        int position = (Integer) view.getTag();
        if (activity.comments.get(position).documents.size() != 0) {
            Intent i = new Intent(activity.getApplicationContext(), ShowImage.class);
            i.putExtra("imageUrlString", activity.comments.get(position).documents.get(0).url);
            activity.startActivity(i);
        }
    }
}
