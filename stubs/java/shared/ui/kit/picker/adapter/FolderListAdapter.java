/*
 * Stand-in for the outside picker library shared.ui.kit.picker, which no registry serves. Not the
 * library's code: only what the app's picker screens call.
 */
package shared.ui.kit.picker.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lorvarel.godrej_properties.R;

import java.util.ArrayList;
import java.util.List;

import shared.ui.kit.picker.model.FolderItem;

/**
 * Lists folders by name with their file counts; a tap hands the folder to folderChangeListener and
 * closes the window that shows the list, if any.
 */
public class FolderListAdapter extends RecyclerView.Adapter<FolderListAdapter.Holder> {

    public interface FolderChangeListener {
        void onFolderChange(FolderItem folder);
    }

    public final Context context;
    public final List<FolderItem> items = new ArrayList<>();
    public FolderChangeListener folderChangeListener;
    public PopupWindow window;

    public FolderListAdapter(Context context) {
        this.context = context;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_folder, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        final FolderItem folder = items.get(position);
        holder.name.setText(folder.name + " (" + folder.files.size() + ")");
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (folderChangeListener != null) {
                    folderChangeListener.onFolderChange(folder);
                }
                if (window != null) {
                    window.dismiss();
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static class Holder extends RecyclerView.ViewHolder {
        public final TextView name;

        public Holder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.tv_folder_name);
        }
    }
}
