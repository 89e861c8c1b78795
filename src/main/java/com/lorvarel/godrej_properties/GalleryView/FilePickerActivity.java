/*
 * Shows device files in a vertical list and returns the ones the user ticks as a Parcelable list
 * under "ResultPickFILE". loadFiles starts a loader with the requested suffixes; its results
 * arrive in onFilesLoaded, which flattens the folders, re-marks files already in selectedFiles and
 * replaces the adapter's items. The adapter's selection listener keeps selectedFiles, the counter
 * text and the Done button in step. When showFolders is set, a folder list swaps the adapter's
 * items for one folder's files.
 */
package com.lorvarel.godrej_properties.GalleryView;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.loader.app.LoaderManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorvarel.godrej_properties.R;

import app.ui.util.DividerDecoration;
import shared.ui.kit.picker.MediaFileLoader;
import shared.ui.kit.picker.loader.callbacks.FileLoaderCallbacks;
import shared.ui.kit.picker.adapter.FilePickerAdapter;
import shared.ui.kit.picker.adapter.SelectionListener;
import shared.ui.kit.picker.adapter.FolderListAdapter.FolderChangeListener;
import app.filepicker.FileItem;
import shared.ui.kit.picker.model.FolderItem;

import java.util.ArrayList;
import java.util.List;

public class FilePickerActivity extends LorvarelBaseActivity {
    public RecyclerView recyclerView;
    public FilePickerAdapter adapter;
    public ProgressBar progressBar;

    public TextView countView;
    public RelativeLayout toolbarLayout;
    public LinearLayout folderLayout;
    public TextView folderTextView;
    public TextView doneView;

    public List<FolderItem<FileItem>> folders;

    /**
     * Cap on selections from the "MaxNumber" extra, 9 if absent; it is shown in the counter and
     * passed to the adapter.
     */
    public int maxNumber;
    /**
     * File suffixes from the "Suffix" extra, null when absent, passed to the loader callbacks.
     */
    public String[] suffixes;
    public int selectedCount = 0;

    /**
     * Selected files in the order they were ticked; onFilesLoaded uses this list to restore ticks
     * after a reload.
     */
    public ArrayList<FileItem> selectedFiles = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_file_picker);

        maxNumber = getIntent().getIntExtra("MaxNumber", 9);
        suffixes = getIntent().getStringArrayExtra("Suffix");

        countView = findViewById(R.id.tv_count);
        countView.setText(selectedCount + "/" + maxNumber);

        recyclerView = findViewById(R.id.rv_file_pick);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new DividerDecoration(this, LinearLayoutManager.VERTICAL));

        adapter = new FilePickerAdapter(this, maxNumber);
        recyclerView.setAdapter(adapter);
        adapter.selectionListener = new SelectionListener<FileItem>() {
            // Called with the adapter's new count and the toggled item; the item's selected flag
            // decides whether it is added or removed. Done is hidden at zero. With maxNumber 9,
            // ticking a third file shows "3/9".
            public boolean onSelectItem(int selectedCount, FileItem item) {
                FilePickerActivity.this.selectedCount = selectedCount;
                countView.setText(selectedCount + "/" + maxNumber);
                if (selectedCount == 0) {
                    doneView.setVisibility(View.GONE);
                } else {
                    doneView.setVisibility(View.VISIBLE);
                }

                if (item.selected) {
                    selectedFiles.add(item);
                } else {
                    // remove relies on FileItem equality, as does indexOf in onFilesLoaded.
                    selectedFiles.remove(item);
                }
                return true;
            }
        };

        progressBar = findViewById(R.id.pb_file_pick);

        doneView = findViewById(R.id.rl_done);
        doneView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.putParcelableArrayListExtra("ResultPickFILE", selectedFiles);
                setResult(RESULT_OK, intent);
                finish();
            }
        });

        toolbarLayout = findViewById(R.id.file_toolbar);
        folderLayout = findViewById(R.id.ll_folder);
        if (showFolders) {
            folderLayout.setVisibility(View.VISIBLE);
            folderLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    folderListHelper.show(toolbarLayout);
                }
            });
            folderTextView = findViewById(R.id.tv_folder);
            folderTextView.setText(getResources().getString(R.string.vw_all));
            folderListHelper.folderAdapter.folderChangeListener = new FolderChangeListener() {
                public void onFolderChange(FolderItem folder) {
                    adapter.items.clear();
                    adapter.items.addAll(folder.files);
                    adapter.notifyDataSetChanged();
                    folderTextView.setText(folder.name);
                }
            };
        }
    }

    @Override
    public void loadFiles() {
        final MediaFileLoader fileLoader = new MediaFileLoader(this);
        // Loader id 3 is also passed to the callbacks; initLoader reuses an existing loader with
        // that id, such as after a configuration change, instead of starting a new one.
        LoaderManager.getInstance(this).initLoader(3, null, new FileLoaderCallbacks(this, fileLoader, 3, suffixes));
    }

    /**
     * Static and given the activity explicitly; the raw list is treated as FolderItem entries, and
     * the progress bar is hidden once results arrive.
     */
    public static void onFilesLoaded(FilePickerActivity activity, List list) {
        activity.progressBar.setVisibility(View.GONE);
        ArrayList<FileItem> itemList = new ArrayList<>();
        for (FolderItem folderItem : (List<FolderItem>) list) {
            itemList.addAll(folderItem.files);
        }

        // Marks the loaded copy of each saved file as selected, matched by equals, so a file
        // ticked before a reload shows ticked again; saved files absent from the new list stay in
        // selectedFiles.
        for (FileItem saveItem : activity.selectedFiles) {
            int index = itemList.indexOf(saveItem);
            if (index != -1) {
                FileItem item = itemList.get(index);
                item.selected = true;
            }
        }

        // Clearing and then calling addAll keeps the adapter's own list instance.
        activity.adapter.items.clear();
        activity.adapter.items.addAll(itemList);
        activity.adapter.notifyDataSetChanged();
    }
}
