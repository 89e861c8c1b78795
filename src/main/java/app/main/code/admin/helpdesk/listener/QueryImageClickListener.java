/*
 * Opens the first document attached to a tapped comment image in the full-screen image viewer.
 */
package app.main.code.admin.helpdesk.listener;

import android.content.Intent;
import android.view.View;

import com.lorvarel.godrej_properties.Admin.HelpDesk.activity.PendingComplaintsDetailViewActivity;
import com.lorvarel.godrej_properties.CommonFiles.utils.ShowImage;

/**
 * Opens the first document of a comment row of the admin complaint detail in ShowImage. The
 * row's image holds its index into the activity's commentItems as its tag.
 */
public class QueryImageClickListener implements View.OnClickListener {
    public final PendingComplaintsDetailViewActivity activity;

    public QueryImageClickListener(PendingComplaintsDetailViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // The tag must be an Integer index set when the row was bound; otherwise the cast or
        // unboxing throws.
        int position = (Integer) view.getTag();
        // Comments without documents ignore the tap.
        if (activity.commentItems.get(position).documents.size() != 0) {
            // Only documents.get(0) is opened, with its url passed as imageUrlString; a comment's
            // other documents are never shown from here.
            Intent intent = new Intent(activity.getApplicationContext(), ShowImage.class);
            intent.putExtra("imageUrlString", activity.commentItems.get(position).documents.get(0).url);
            activity.startActivity(intent);
        }
    }
}
