/*
 * Stand-in for the outside picker library shared.ui.kit.picker, which no registry serves. Not the
 * library's code: only what the app's picker screens call.
 */
package shared.ui.kit.picker;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import shared.ui.kit.picker.adapter.FolderListAdapter;
import shared.ui.kit.picker.model.FolderItem;

/** The drop-down list of folders that the file picker shows under its toolbar. */
public class FolderListHelper {

    public final FolderListAdapter folderAdapter;
    public final PopupWindow window;

    public FolderListHelper(Context context) {
        folderAdapter = new FolderListAdapter(context);
        RecyclerView list = new RecyclerView(context);
        list.setLayoutManager(new LinearLayoutManager(context));
        list.setAdapter(folderAdapter);
        list.setBackgroundColor(0xFFFFFFFF);
        window = new PopupWindow(list, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        window.setOutsideTouchable(true);
        folderAdapter.window = window;
    }

    /** Shows these folders, the first being the one of all files. */
    public void fillData(List<? extends FolderItem> folders) {
        folderAdapter.items.clear();
        folderAdapter.items.addAll(folders);
        folderAdapter.notifyDataSetChanged();
    }

    public void show(View anchor) {
        window.showAsDropDown(anchor);
    }
}
