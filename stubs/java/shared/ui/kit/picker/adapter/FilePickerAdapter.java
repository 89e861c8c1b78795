/*
 * Stand-in for the outside picker library shared.ui.kit.picker, which no registry serves. Not the
 * library's code: only what the app's picker screens call.
 */
package shared.ui.kit.picker.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.recyclerview.widget.RecyclerView;

import com.lorvarel.godrej_properties.R;

import java.io.File;
import java.util.ArrayList;

import app.filepicker.FileItem;

/**
 * Lists files by name, one checkbox a row. A tap ticks or unticks the file, while fewer than
 * maxNumber are ticked, and tells selectionListener.
 */
public class FilePickerAdapter extends RecyclerView.Adapter<FilePickerAdapter.Holder> {

    public final Context context;
    public final int maxNumber;
    public final ArrayList<FileItem> items = new ArrayList<>();
    public SelectionListener<FileItem> selectionListener;
    public int selectedCount;

    public FilePickerAdapter(Context context, int maxNumber) {
        this.context = context;
        this.maxNumber = maxNumber;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_file_pick, parent, false));
    }

    @Override
    public void onBindViewHolder(final Holder holder, int position) {
        final FileItem item = items.get(position);
        holder.checkBox.setText(new File(item.filePath).getName());
        holder.checkBox.setChecked(item.selected);
        holder.checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!item.selected && selectedCount >= maxNumber) {
                    holder.checkBox.setChecked(false);
                    return;
                }
                item.selected = !item.selected;
                selectedCount += item.selected ? 1 : -1;
                holder.checkBox.setChecked(item.selected);
                if (selectionListener != null) {
                    selectionListener.onSelectItem(selectedCount, item);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static class Holder extends RecyclerView.ViewHolder {
        public final CheckBox checkBox;

        public Holder(View itemView) {
            super(itemView);
            checkBox = itemView.findViewById(R.id.cb_file);
        }
    }
}
