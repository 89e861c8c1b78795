/*
 * Opens the ShowImage screen for a tapped attachment, passing its url under the key
 * "imageUrlString" and starting it from the adapter's context.
 */
package app.resident.visitor.list;

import android.content.Intent;
import android.view.View;

import com.lorvarel.godrej_properties.CommonFiles.utils.ShowImage;

public class ImageClickListener implements View.OnClickListener {
    public final AttachmentAdapter adapter;
    public final String imageUrl;

    public ImageClickListener(AttachmentAdapter adapter, String imageUrl) {
        this.adapter = adapter;
        this.imageUrl = imageUrl;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(adapter.context, ShowImage.class);
        intent.putExtra("imageUrlString", imageUrl);
        adapter.context.startActivity(intent);
    }
}
