/*
 * A plain Dialog whose only content is one TextView with the given titles joined by newlines, e.g.
 * {"A","B"} shows two lines.
 */
package app.ui.documentviewer;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;

/**
 * A dialog that lists a tab strip's titles, one a line. The user-management tabs build one for
 * admins who may list the users; it shows once someone calls show().
 */
public class DebugTabsDialog extends Dialog {

    public DebugTabsDialog(Context context, String[] tabTitles) {
        super(context);
        TextView titles = new TextView(context);
        // An empty array gives empty text. The text is set once here, so later changes to the
        // array do not show.
        titles.setText(TextUtils.join("\n", tabTitles));
        setContentView(titles);
    }
}
