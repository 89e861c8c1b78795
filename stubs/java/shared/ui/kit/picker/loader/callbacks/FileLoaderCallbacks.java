/*
 * Stand-in for the outside picker library shared.ui.kit.picker, which no registry serves. Not the
 * library's code: only what the app's picker screens call.
 */
package shared.ui.kit.picker.loader.callbacks;

import android.database.Cursor;
import android.os.Bundle;

import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

import com.lorvarel.godrej_properties.GalleryView.FilePickerActivity;
import com.lorvarel.godrej_properties.R;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import app.filepicker.FileItem;
import shared.ui.kit.picker.MediaFileLoader;
import shared.ui.kit.picker.model.FolderItem;

/**
 * Runs the file loader for the file picker and groups the paths it reads, those whose extension is
 * among the suffixes (any case, with or without the dot; all files when null), into one folder
 * per directory. Hands the folders to FilePickerActivity.onFilesLoaded, and to the folder list
 * after an "all files" folder. The loader id is the one that the picker passes to LoaderManager.
 */
public class FileLoaderCallbacks implements LoaderManager.LoaderCallbacks<Cursor> {

    public final FilePickerActivity activity;
    public final MediaFileLoader loader;
    public final String[] suffixes;

    public FileLoaderCallbacks(FilePickerActivity activity, MediaFileLoader loader, int loaderId, String[] suffixes) {
        this.activity = activity;
        this.loader = loader;
        this.suffixes = suffixes;
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        return loader;
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
        Map<String, FolderItem<FileItem>> byDirectory = new LinkedHashMap<>();
        FolderItem<FileItem> all = new FolderItem<>(activity.getString(R.string.vw_all));
        if (cursor != null && cursor.moveToFirst()) {
            do {
                String path = cursor.getString(0);
                if (path == null || !accepts(path)) {
                    continue;
                }
                String directory = new File(path).getParent();
                FolderItem<FileItem> folder = byDirectory.get(directory);
                if (folder == null) {
                    folder = new FolderItem<>(new File(String.valueOf(directory)).getName());
                    byDirectory.put(directory, folder);
                }
                FileItem item = new FileItem(path);
                folder.files.add(item);
                all.files.add(item);
            } while (cursor.moveToNext());
        }
        List<FolderItem<FileItem>> folders = new ArrayList<>(byDirectory.values());
        List<FolderItem<FileItem>> listed = new ArrayList<>(folders);
        listed.add(0, all);
        activity.folderListHelper.fillData(listed);
        FilePickerActivity.onFilesLoaded(activity, folders);
    }

    public boolean accepts(String path) {
        if (suffixes == null) {
            return true;
        }
        String name = new File(path).getName();
        if (name.lastIndexOf('.') < 0) {
            return false;
        }
        String extension = name.substring(name.lastIndexOf('.') + 1);
        for (String suffix : suffixes) {
            if (extension.equalsIgnoreCase(suffix.startsWith(".") ? suffix.substring(1) : suffix)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
    }
}
