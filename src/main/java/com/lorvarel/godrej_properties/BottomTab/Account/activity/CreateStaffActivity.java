/*
 * Collects the details of a new staff member and posts them: first and last name, mobile number,
 * staff type and work type, a validity date range, a daily time window for each checked weekday, a
 * profile photo and attachments. When it is created it runs a lookup tagged "WORK TYPE". Choosing
 * a staff type runs a second lookup tagged "STAFF TYPE" that fills the work type spinner.
 * onResponse tells the two replies apart by the tag of requestManager.request. Image and document
 * choices go through showAttachmentDialog and return in onActivityResult, where isProfileImage
 * decides whether a result replaces the profile photo or joins the attachment strip. Submit checks
 * the fields in a fixed order, builds one schedule entry per checked day and hands everything to
 * CreateStaffRequest.
 */
package com.lorvarel.godrej_properties.BottomTab.Account.activity;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.lorvarel.filepickerlibrary.AttachmentView.activity.ImagePickActivity;
import com.lorvarel.godrej_properties.CommonFiles.utils.ShowImage;
import com.lorvarel.godrej_properties.GalleryView.OpenGalleryActivity;
import com.lorvarel.godrej_properties.R;

import app.core.main.api.staff.request.CreateStaffErrorListener;
import app.core.main.api.staff.request.CreateStaffRequest;
import app.core.main.api.staff.request.CreateStaffResponseListener;
import app.ui.documentviewer.AttachmentAdapter;
import app.callback.view.EmptyMarker;
import app.callback.view.ViewIndexCallback;
import app.network.ApiClient;
import app.prefs.AppPreferences;
import app.ui.util.IsoDatePickerFragment;
import app.ui.util.DateTimeUtils;
import app.ui.util.GalleryUtils;
import app.ui.util.FileUtils;
import app.ui.util.ImageUtils;
import app.ui.util.PermissionHelper;
import app.ui.util.TimePickerFragment;
import app.staff.StaffTypeList;
import app.staff.WorkType;
import app.picker.model.PickedImageResult;

import com.android.volley.Request;
import com.android.volley.Response;
import com.google.gson.Gson;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity is its own click, spinner, Volley and attachment-item listener, so each callback
 * below receives events from several sources and must tell them apart by view id or request tag.
 */
public class CreateStaffActivity extends AppCompatActivity implements View.OnClickListener, ViewIndexCallback, Response.Listener, Response.ErrorListener, AdapterView.OnItemSelectedListener, EmptyMarker {
    public static final String TAG = CreateStaffActivity.class.getSimpleName();
    /**
     * Holds the Base64 form of the current profile bitmap. It starts empty and is overwritten each
     * time a profile picture is picked, captured or chosen from the gallery.
     */
    public String profileImageBase64 = "";
    /**
     * Set by onClick just before showAttachmentDialog: true for a tap on the profile image, false
     * for a tap on the attach icon. It stays set until the next tap, so the later onActivityResult
     * uses it to route the returned image.
     */
    public boolean isProfileImage;
    /**
     * Becomes true once a profile picture has loaded (picker or camera results) and false after
     * "Remove Image". Only when this and isProfileImage are both true does the dialog offer view,
     * change and remove.
     */
    public boolean hasProfileImage;
    public Toolbar toolbar;
    /**
     * Receives the whole "WORK TYPE" reply, parsed by Gson, each time that reply has a non-empty
     * staff_types array.
     */
    public ArrayList<StaffTypeList> staffTypeList;
    /**
     * Text of the selected staff type spinner item, for example "Personal" or "Shared". It is sent
     * as the related_to_eq filter of the work type lookup.
     */
    public String staffType;
    public AppPreferences sessionManager;
    /**
     * Path of the most recent image from the picker or camera. "View Image" passes this path to
     * ShowImage.
     */
    public String imagePath;
    /**
     * Created in onCreate and shown before each lookup; onResponse dismisses it. Submit replaces
     * it with a fresh dialog from ProgressDialog.show.
     */
    public ProgressDialog progressDialog;
    /**
     * WorkType entries in reply order. Entry i belongs to work type spinner position i + 1,
     * because position 0 is the "Select Work Type" placeholder.
     */
    public ArrayList<WorkType> workTypeList;
    public ArrayAdapter<String> workTypeAdapter, expiryAdapter, staffTypeAdapter;
    /**
     * workTypeNames and staffTypeNames always start with a placeholder at index 0. Submit treats
     * that position as no selection.
     */
    public ArrayList<String> workTypeNames, expiryOptions, staffTypeNames;
    public ApiClient requestManager;
    /**
     * Labels of the most recent Camera/Gallery/Document dialog. The click listener matches on
     * label text, so any renamed label must also be renamed in the comparisons.
     */
    public CharSequence[] attachmentOptions;
    public PermissionHelper permissionHelper;
    public ArrayList<String> selectedImagePaths;
    public AttachmentAdapter attachmentAdapter;
    public LinearLayoutManager attachmentLayoutManager;
    public RecyclerView attachmentRecycler;
    /**
     * Parallel to attachmentDataList: the same index describes the same attachment. The entry is
     * null for a document, which has no bitmap.
     */
    public ArrayList<Bitmap> attachmentBitmaps;
    /**
     * Each map holds "docType" (a MIME type, or "image") and "filePath". Adding or removing an
     * item must update both lists at the same index.
     */
    public ArrayList<Map<String, String>> attachmentDataList;
    public ImageView attachImageView;
    public CheckBox mondayCheckBox, tuesdayCheckBox, wednesdayCheckBox, thursdayCheckBox, fridayCheckBox, saturdayCheckBox, sundayCheckBox;
    public TextView validFromView, validTillView, startTimeView, endTimeView;
    public ImageView profileImageView;
    public TextView submitView;
    public EditText firstNameField, lastNameField, mobileNumberField;
    public AlertDialog.Builder attachmentDialogBuilder;
    public Spinner workTypeSpinner, staffTypeSpinner;
    /**
     * Id of the chosen WorkType, as a string; only a real work type position sets it.
     */
    public String workTypeValue;

    /**
     * Starts ImagePickActivity with request code 256, with camera and folder list turned on. type
     * is passed as the "MaxNumber" extra: 1 for the profile photo, 5 for attachments. The chosen
     * images come back in onActivityResult under "ResultPickImage".
     */
    public static void openImagePicker(CreateStaffActivity activity, int type) {
        Intent intent = new Intent(activity, ImagePickActivity.class);
        intent.putExtra("IsNeedCamera", true);
        intent.putExtra("MaxNumber", type);
        intent.putExtra("isNeedFolderList", true);
        activity.startActivityForResult(intent, 256);
    }

    @Override
    public void onViewIndexSelected(View view, int position) {
        // Called by AttachmentAdapter, which gets this activity as its callback; only taps on an
        // item's close icon are handled.
        if (view.getId() == R.id.closeImage) {
            // Both lists drop the same position so they stay aligned. For example, closing
            // position 1 of three attachments leaves two in each list.
            attachmentBitmaps.remove(position);
            attachmentDataList.remove(position);
            // If any attachments remain, a new adapter is bound to the lists. Removing the last
            // one hides the strip instead.
            if (attachmentBitmaps.size() != 0) {
                attachmentAdapter = new AttachmentAdapter(this, attachmentDataList, attachmentBitmaps, this);
                attachmentRecycler.setAdapter(attachmentAdapter);
                attachmentAdapter.notifyDataSetChanged();
            } else
                attachmentRecycler.setVisibility(View.GONE);
        }
    }


    /**
     * Shows one of two menus. If a profile photo is present and the profile image was tapped, the
     * menu is view, change or remove. Otherwise it is a source menu: camera and gallery, plus
     * documents for attachments. A missing permission is only requested; the chosen action does
     * not start, and the user has to pick it again after granting.
     */
    public final void showAttachmentDialog() {
        if (hasProfileImage && isProfileImage) {
            // Choices are matched by their label text below; the final else handles "Remove
            // Image".
            final CharSequence options[] = new CharSequence[]{"View Image", "Change Image", "Remove Image"};
            attachmentDialogBuilder = new AlertDialog.Builder(this);
            attachmentDialogBuilder.setItems(options, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int position) {
                    if (options[position].equals("View Image")) {
                        Intent in1 = new Intent(getApplicationContext(), ShowImage.class);
                        in1.putExtra("imagePathString", imagePath);
                        startActivity(in1);
                    } else if (options[position].equals("Change Image")) {
                        dialog.dismiss();
                        // Changing the photo opens the camera with request code 100. Because
                        // isProfileImage is still true, the result replaces the profile photo.
                        ImageUtils.captureImage(CreateStaffActivity.this, "Pic Image From Camera", 100, false, false);

                    } else {

                        // Showing the default icon and clearing hasProfileImage makes the next tap
                        // on the photo open the Camera/Gallery menu again.
                        profileImageView.setImageResource(R.drawable.staff_icon);
                        hasProfileImage = false;
                    }
                }
            });
            attachmentDialogBuilder.show();
        } else {
            // The profile photo must be an image, so its menu leaves out "Document".
            if (isProfileImage)
                attachmentOptions = new CharSequence[]{"Camera", "Gallery"};
            else
                attachmentOptions = new CharSequence[]{"Camera", "Gallery", "Document"};
            AlertDialog.Builder optionsBuilder = new AlertDialog.Builder(CreateStaffActivity.this);
            if (isProfileImage)
                optionsBuilder.setTitle("Add Photo!");
            else
                optionsBuilder.setTitle("Add Attachments!");
            optionsBuilder.setItems(attachmentOptions, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Camera needs camera permission and then storage permission. Each check
                    // requests only the first permission that is missing, so the user may need to
                    // tap Camera more than once before the camera opens.
                    if (attachmentOptions[which].equals("Camera")) {
                        if (!permissionHelper.hasCameraPermission()) {
                            permissionHelper.requestCameraPermission();
                        } else if (!permissionHelper.hasStoragePermission()) {
                            permissionHelper.requestStoragePermission();
                        } else {
                            dialog.dismiss();
                            ImageUtils.captureImage(CreateStaffActivity.this, "Pic Image From Camera", 100, false, false);
                        }
                    } else if (attachmentOptions[which].equals("Gallery")) {
                        // Runtime permission checks apply from Android 6.0 (API 23) on. Older
                        // versions grant storage at install, so the picker opens directly there.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            if (!permissionHelper.hasStoragePermission()) {
                                permissionHelper.requestStoragePermission();
                            } else {
                                dialog.dismiss();
                                // The picker limit is one image for the profile photo and five for
                                // attachments.
                                if (isProfileImage)
                                    openImagePicker(CreateStaffActivity.this, 1);
                                else
                                    openImagePicker(CreateStaffActivity.this, 5);
                            }
                        } else {
                            dialog.dismiss();
                            if (isProfileImage)
                                openImagePicker(CreateStaffActivity.this, 1);
                            else
                                openImagePicker(CreateStaffActivity.this, 5);
                        }
                    } else if (attachmentOptions[which].equals("Document")) {
                        // Documents need storage permission and then the helper's document
                        // permission. The chooser returns with request code 105 and is handled as
                        // documents in onActivityResult.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            if (!permissionHelper.hasStoragePermission()) {
                                permissionHelper.requestStoragePermission();
                            } else if (!permissionHelper.hasDocumentPermission()) {
                                permissionHelper.requestDocumentPermission();
                            } else {
                                GalleryUtils.openGallery(CreateStaffActivity.this, 105);
                            }
                        } else {
                            GalleryUtils.openGallery(CreateStaffActivity.this, 105);
                        }
                    }
                }
            });
            optionsBuilder.show();
        }
    }

    /**
     * Adds a document to the strip: a map with its MIME type and path, plus a null bitmap so both
     * lists keep the same length. A new adapter is bound on every add.
     */
    public final void addDocument(String mimeType, String filePath) {
        attachmentRecycler.setVisibility(View.VISIBLE);
        HashMap<String, String> itemMap = new HashMap<>();
        itemMap.put("docType", mimeType);
        itemMap.put("filePath", filePath);
        attachmentDataList.add(itemMap);
        attachmentBitmaps.add(null);
        attachmentAdapter = new AttachmentAdapter(this, attachmentDataList, attachmentBitmaps, this);
        attachmentRecycler.setAdapter(attachmentAdapter);
        attachmentAdapter.notifyDataSetChanged();
    }

    /**
     * Same as addDocument with docType "image". A null bitmap, which a failed load can produce, is
     * ignored, so nothing is added and no message is shown.
     */
    public final void addImage(Bitmap bitmap, String filePath) {
        if (bitmap != null) {
            attachmentRecycler.setVisibility(View.VISIBLE);
            HashMap<String, String> itemMap = new HashMap<>();
            itemMap.put("docType", "image");
            itemMap.put("filePath", filePath);
            attachmentDataList.add(itemMap);
            attachmentBitmaps.add(bitmap);
            attachmentAdapter = new AttachmentAdapter(this, attachmentDataList, attachmentBitmaps, this);
            attachmentRecycler.setAdapter(attachmentAdapter);
            attachmentAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onResponse(final Object json) {
        // Handles only the lookups sent through requestManager.makeRequest with this activity as
        // listener. The submit request uses its own listeners and does not come here.
        JSONObject response = (JSONObject) json;
        // The dialog is dismissed before any parsing, so a JSONException below still clears it.
        progressDialog.dismiss();
        // The branch is chosen by the tag of requestManager.request, the request that ApiClient
        // holds when this reply arrives.
        if (requestManager.request.getTag().toString().equals("WORK TYPE")) {
            try {
                Gson parser = new Gson();
                JSONArray array;
                StaffTypeList staffTypeResult;
                // This branch runs only when staff_types is present and non-empty. An empty reply
                // leaves the staff type spinner without an adapter.
                if (response.has("staff_types") && response.getJSONArray("staff_types").length() > 0) {
                    staffTypeResult = parser.fromJson(response.toString(), StaffTypeList.class);
                    staffTypeList.add(staffTypeResult);
                    array = response.getJSONArray("staff_types");
                    for (int i = 0; i < array.length(); i++) {
                        String key = array.get(i).toString();

                    }

                    // The staff type spinner is filled from the fixed staffTypeNames list made in
                    // onCreate (placeholder, "Personal", "Shared"), not from the reply's array.
                    staffTypeAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, staffTypeNames);
                    staffTypeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    staffTypeSpinner.setAdapter(staffTypeAdapter);
                    staffTypeAdapter.notifyDataSetChanged();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (requestManager.request.getTag().toString().equals("STAFF TYPE")) {
            try {
                Gson parser = new Gson();
                // Rebuilds the work type lists from the staff_type array. For example, entries
                // with ids 7 and 9 give the spinner the placeholder plus two names; choosing
                // position 2 later sets workTypeValue to "9". An empty or missing array leaves the
                // placeholder-only list that onItemSelected set.
                if (response.has("staff_type") && response.getJSONArray("staff_type").length() > 0) {
                    JSONArray jsonArray = response.getJSONArray("staff_type");
                    // Both lists are recreated together, with the placeholder first, so that
                    // spinner position p keeps matching workTypeList index p - 1.
                    workTypeList = new ArrayList<>();
                    workTypeNames = new ArrayList<>();
                    workTypeNames.add("Select Work Type");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        // The id field is read with getInt, so a missing or non-numeric id throws
                        // JSONException and the spinner is not updated.
                        workTypeList.add(new WorkType(jsonArray.getJSONObject(i).getInt("id"), jsonArray.getJSONObject(i).getString("staff_type")));
                        String val = jsonArray.getJSONObject(i).getString("staff_type");
                        workTypeNames.add(val);
                    }
                    workTypeAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, workTypeNames);
                    workTypeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    workTypeSpinner.setAdapter(workTypeAdapter);
                    workTypeAdapter.notifyDataSetChanged();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, final int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Cancelled or failed results are ignored, and the current photo and attachments stay as
        // they are.
        if (resultCode == RESULT_OK) {
            // 100: camera, 101: profile photo from gallery, 105: documents, 191: gallery, 256: image picker
            try {
                switch (requestCode) {
                    case 105: {
                        // A single chosen file arrives in getData; several arrive in getClipData.
                        // Each one is resolved to a MIME type and a file path.
                        if (intent.getClipData() == null) {
                            Uri filesUri = intent.getData();
                            try {
                                // A file whose type or path cannot be resolved is skipped without
                                // a message; the rest are still added.
                                addDocument(getContentResolver().getType(filesUri), FileUtils.getPath(this, filesUri));
                            } catch (Exception e) {

                            }
                        } else {
                            for (int i = 0; i < intent.getClipData().getItemCount(); i++) {
                                Uri filesUri = intent.getClipData().getItemAt(i).getUri();
                                try {
                                    addDocument(getContentResolver().getType(filesUri), FileUtils.getPath(this, filesUri));
                                } catch (Exception e) {
                                }
                            }
                        }
                    }
                    break;
                    case 256: {
                        // Each result carries a path. imagePath is overwritten on each pass, so
                        // after the loop it holds the last image's path.
                        ArrayList<PickedImageResult> images =
                                intent.getParcelableArrayListExtra("ResultPickImage");
                        StringBuilder sb = new StringBuilder();

                        for (PickedImageResult item : images) {
                            String filePath = item.path;
                            sb.append(filePath + "\n");
                            imagePath = filePath;
                            FileUtils.checkFile(new File(filePath));

                            Bitmap bp = null;
                            try {
                                // If loading throws IOException, bp stays null. A null bitmap is
                                // ignored by addImage; in profile mode it is passed on to the
                                // encoder and the view.
                                bp = ImageUtils.loadBitmap(this,
                                        FileUtils.getUri(new File(imagePath)));
                            } catch (IOException e) {

                                e.printStackTrace();
                            }
                            // In profile mode each image replaces the photo and its Base64 value.
                            // With the picker limit of one, only one image arrives.
                            if (isProfileImage) {
                                hasProfileImage = true;
                                profileImageBase64 = DateTimeUtils.encodeBitmapBase64(bp);
                                profileImageView.setImageBitmap(bp);
                            } else
                                addImage(bp, imagePath);
                        }
                    }
                    break;
                    case 100: {
                        if (isProfileImage) {
                            // The camera file's path is looked up from the request code 100 that
                            // the camera was started with.
                            imagePath = ImageUtils.getImagePath(requestCode);
                            Bitmap bp = ImageUtils.loadBitmap(CreateStaffActivity.this,
                                    FileUtils.getUri(new File(imagePath)));
                            hasProfileImage = true;
                            profileImageBase64 = DateTimeUtils.encodeBitmapBase64(bp);
                            profileImageView.setImageBitmap(bp);
                        } else {
                            imagePath = ImageUtils.getImagePath(requestCode);
                            Bitmap bitmap = ImageUtils.loadBitmap(CreateStaffActivity.this,
                                    FileUtils.getUri(new File(imagePath)));
                            // For an attachment the bitmap is loaded first, then the camera file
                            // is deleted, then the bitmap is saved again. The attachment then
                            // points to the saved copy's path. Deleting before loading would lose
                            // the image.
                            File f = new File(imagePath);
                            if (f.exists()) {
                                f.delete();
                            }
                            Uri uri = ImageUtils.saveBitmap(this, bitmap);
                            imagePath = ImageUtils.getPathFromUri(this, uri);
                            addImage(bitmap, imagePath);
                        }
                    }
                    break;
                    case 101: {
                        // Reads the list of paths under "result". Every path is loaded into the
                        // profile view in turn, so the last one is what stays shown. This path
                        // does not set hasProfileImage.
                        if (intent.getExtras() != null) {
                            String log = "Selected Images" + intent.getExtras().getStringArrayList("result");
                            // The static selection in OpenGalleryActivity is cleared, so the next
                            // time the gallery opens it does not start with these images already
                            // selected.
                            OpenGalleryActivity.selectedImages.clear();
                            selectedImagePaths = intent.getExtras().getStringArrayList("result");
                            for (int i = 0; i < selectedImagePaths.size(); i++) {
                                Bitmap bitmap = ImageUtils.loadBitmap(this,
                                        FileUtils.getUri(new File(selectedImagePaths.get(i))));
                                profileImageBase64 = DateTimeUtils.encodeBitmapBase64(bitmap);
                                profileImageView.setImageBitmap(bitmap);
                            }
                        }
                    }
                    break;
                    case 191: {

                        // The try surrounds the whole loop, so an IOException on one path stops
                        // the paths after it; those already added stay.
                        try {
                            String log = "Selected Images" + intent.getExtras().getStringArrayList("result");
                            OpenGalleryActivity.selectedImages.clear();
                            selectedImagePaths = intent.getExtras().getStringArrayList("result");
                            for (int i = 0; i < selectedImagePaths.size(); i++) {
                                addImage(ImageUtils.loadBitmap(this,
                                        FileUtils.getUri(new File(selectedImagePaths.get(i)))),
                                        selectedImagePaths.get(i));
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                }
            } catch (IOException e) {
                e.printStackTrace();
            }

        }
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    public void onClick(View view) {
        // One handler for every clickable view, switched by view id: submit, the two time fields,
        // the two date fields, the profile photo and the attach icon.
        switch (view.getId()) {
            case R.id.mSubmit:
                try {
                    String et_first_name = firstNameField.getText().toString();
                    String et_last_name = lastNameField.getText().toString();
                    String et_mobile = mobileNumberField.getText().toString();
                    String et_validFrom = validFromView.getText().toString();
                    String et_validTill = validTillView.getText().toString();
                    String et_endTime = endTimeView.getText().toString();
                    String et_startTime = startTimeView.getText().toString();
                    // Checks run in order and stop at the first problem, with one toast each.
                    // Mobile is only checked for being non-empty. The times and weekdays are not
                    // required.
                    if (TextUtils.isEmpty(et_first_name)) {
                        DateTimeUtils.showToast(CreateStaffActivity.this, "Please enter first name");
                    } else if (TextUtils.isEmpty(et_last_name)) {
                        DateTimeUtils.showToast(CreateStaffActivity.this, "Please enter last name");
                    } else if (TextUtils.isEmpty(et_mobile)) {
                        DateTimeUtils.showToast(CreateStaffActivity.this, "Please enter mobile number");
                    } else if (staffTypeSpinner.getSelectedItemPosition() == 0) {
                        DateTimeUtils.showToast(CreateStaffActivity.this, "Please select staff type");
                    } else if (workTypeSpinner.getSelectedItemPosition() == 0) {
                        DateTimeUtils.showToast(CreateStaffActivity.this, "Please select work type");
                    } else if (TextUtils.isEmpty(et_validFrom)) {
                        DateTimeUtils.showToast(CreateStaffActivity.this, "Please select valid from date");
                    } else if (TextUtils.isEmpty(et_validTill)) {
                        DateTimeUtils.showToast(CreateStaffActivity.this, "Please select valid till date");
                    } else {
                        // Times are read in the picker's "hh:mm aa" form and sent in 24 hours. For
                        // example, "06:30 PM" gives "18" and "30" for hour and minute, and the same
                        // two values go into every checked day; a time not picked stays empty.
                        SimpleDateFormat picked = new SimpleDateFormat("hh:mm aa"), sent = new SimpleDateFormat("HH:mm");
                        // Splitting with limit -1 keeps trailing empty strings. An unpicked time
                        // gives ":" and then ["", ""], so index 1 exists. Without the -1, ":"
                        // would split to an empty array and index 0 would throw. A time text that
                        // does not match "hh:mm aa" makes parse throw, and the outer catch
                        // abandons the submit.
                        String[] stringArray2 = (et_startTime.isEmpty() ? ":" : sent.format(picked.parse(et_startTime))).split(":", -1);
                        String[] stringArray3 = (et_endTime.isEmpty() ? ":" : sent.format(picked.parse(et_endTime))).split(":", -1);
                        // Holds one schedule entry per checked day, in Monday-to-Sunday order. If
                        // no day is checked, the array is empty and is still sent.
                        JSONArray jsonArray = new JSONArray();
                        JSONObject jsonObject = new JSONObject();
                        // id and op_of_id are sent empty. The fixed fields and the flat id from
                        // the saved session are the same for every day.
                        if (mondayCheckBox.isChecked()) {
                            JSONObject jsonObject1 = new JSONObject();
                            jsonObject1.put("id", "");
                            jsonObject1.put("op_of", "SocietyStaff");
                            jsonObject1.put("op_of_id", "");
                            jsonObject1.put("dayofweek", "monday");
                            jsonObject1.put("of_phase", "post_possession");
                            jsonObject1.put("is_open", "1");
                            jsonObject1.put("flat_id", sessionManager.getFlatId());
                            jsonObject1.put("active", "true");
                            jsonObject1.put("start_hour", stringArray2[0]);
                            jsonObject1.put("start_min", stringArray2[1]);
                            jsonObject1.put("end_hour", stringArray3[0]);
                            jsonObject1.put("end_min", stringArray3[1]);
                            jsonArray.put(jsonObject1);
                        }
                        // Same fields as the Monday entry; only dayofweek differs. Every day gets
                        // the same start and end time.
                        if (tuesdayCheckBox.isChecked()) {
                            JSONObject jsonObject2 = new JSONObject();
                            jsonObject2.put("id", "");
                            jsonObject2.put("op_of", "SocietyStaff");
                            jsonObject2.put("op_of_id", "");
                            jsonObject2.put("dayofweek", "tuesday");
                            jsonObject2.put("of_phase", "post_possession");
                            jsonObject2.put("is_open", "1");
                            jsonObject2.put("flat_id", sessionManager.getFlatId());
                            jsonObject2.put("start_hour", stringArray2[0]);
                            jsonObject2.put("start_min", stringArray2[1]);
                            jsonObject2.put("end_hour", stringArray3[0]);
                            jsonObject2.put("end_min", stringArray3[1]);
                            jsonArray.put(jsonObject2);
                        }
                        // Same fields as the Monday entry; only dayofweek differs. Every day gets
                        // the same start and end time.
                        if (wednesdayCheckBox.isChecked()) {
                            JSONObject jsonObject3 = new JSONObject();
                            jsonObject3.put("id", "");
                            jsonObject3.put("op_of", "SocietyStaff");
                            jsonObject3.put("op_of_id", "");
                            jsonObject3.put("dayofweek", "wednesday");
                            jsonObject3.put("of_phase", "post_possession");
                            jsonObject3.put("is_open", "1");
                            jsonObject3.put("flat_id", sessionManager.getFlatId());
                            jsonObject3.put("start_hour", stringArray2[0]);
                            jsonObject3.put("start_min", stringArray2[1]);
                            jsonObject3.put("end_hour", stringArray3[0]);
                            jsonObject3.put("end_min", stringArray3[1]);
                            jsonArray.put(jsonObject3);
                        }
                        // Same fields as the Monday entry; only dayofweek differs. Every day gets
                        // the same start and end time.
                        if (thursdayCheckBox.isChecked()) {
                            JSONObject jsonObject4 = new JSONObject();
                            jsonObject4.put("id", "");
                            jsonObject4.put("op_of", "SocietyStaff");
                            jsonObject4.put("op_of_id", "");
                            jsonObject4.put("dayofweek", "thursday");
                            jsonObject4.put("of_phase", "post_possession");
                            jsonObject4.put("is_open", "1");
                            jsonObject4.put("flat_id", sessionManager.getFlatId());
                            jsonObject4.put("start_hour", stringArray2[0]);
                            jsonObject4.put("start_min", stringArray2[1]);
                            jsonObject4.put("end_hour", stringArray3[0]);
                            jsonObject4.put("end_min", stringArray3[1]);
                            jsonArray.put(jsonObject4);
                        }
                        // Same fields as the Monday entry; only dayofweek differs. Every day gets
                        // the same start and end time.
                        if (fridayCheckBox.isChecked()) {
                            JSONObject jsonObject5 = new JSONObject();
                            jsonObject5.put("id", "");
                            jsonObject5.put("op_of", "SocietyStaff");
                            jsonObject5.put("op_of_id", "");
                            jsonObject5.put("dayofweek", "friday");
                            jsonObject5.put("of_phase", "post_possession");
                            jsonObject5.put("is_open", "1");
                            jsonObject5.put("flat_id", sessionManager.getFlatId());
                            jsonObject5.put("start_hour", stringArray2[0]);
                            jsonObject5.put("start_min", stringArray2[1]);
                            jsonObject5.put("end_hour", stringArray3[0]);
                            jsonObject5.put("end_min", stringArray3[1]);
                            jsonArray.put(jsonObject5);
                        }
                        // Same fields as the Monday entry; only dayofweek differs. Every day gets
                        // the same start and end time.
                        if (saturdayCheckBox.isChecked()) {
                            JSONObject jsonObject6 = new JSONObject();
                            jsonObject6.put("id", "");
                            jsonObject6.put("op_of", "SocietyStaff");
                            jsonObject6.put("op_of_id", "");
                            jsonObject6.put("dayofweek", "saturday");
                            jsonObject6.put("of_phase", "post_possession");
                            jsonObject6.put("is_open", "1");
                            jsonObject6.put("flat_id", sessionManager.getFlatId());
                            jsonObject6.put("start_hour", stringArray2[0]);
                            jsonObject6.put("start_min", stringArray2[1]);
                            jsonObject6.put("end_hour", stringArray3[0]);
                            jsonObject6.put("end_min", stringArray3[1]);
                            jsonArray.put(jsonObject6);
                        }
                        // Same fields as the Monday entry; only dayofweek differs. Every day gets
                        // the same start and end time.
                        if (sundayCheckBox.isChecked()) {
                            JSONObject jsonObject7 = new JSONObject();
                            jsonObject7.put("id", "");
                            jsonObject7.put("op_of", "SocietyStaff");
                            jsonObject7.put("op_of_id", "");
                            jsonObject7.put("dayofweek", "sunday");
                            jsonObject7.put("of_phase", "post_possession");
                            jsonObject7.put("is_open", "1");
                            jsonObject7.put("flat_id", sessionManager.getFlatId());
                            jsonObject7.put("start_hour", stringArray2[0]);
                            jsonObject7.put("start_min", stringArray2[1]);
                            jsonObject7.put("end_hour", stringArray3[0]);
                            jsonObject7.put("end_min", stringArray3[1]);
                            jsonArray.put(jsonObject7);
                        }
                        // The request is sent only when app.network.NetworkUtils.isNetworkAvailable(this) is true. Otherwise
                        // submit does nothing and shows no message.
                        if (app.network.NetworkUtils.isNetworkAvailable(this)) {
                            // The staff type is read again from the spinner text at submit time.
                            staffType = staffTypeSpinner.getSelectedItem().toString();
                            // The session token goes in as a query parameter of the request URL.
                            String url = "https://www.staffportal.example/society_staffs.json?token=" + sessionManager.getToken();
                            // This dialog replaces the one from onCreate. The reply goes to
                            // CreateStaffResponseListener and CreateStaffErrorListener, not to
                            // this activity's onResponse.
                            progressDialog = ProgressDialog.show(this, "", "Please Wait...", false);
                            // Arguments follow CreateStaffRequest's parameter order, with
                            // valid-till before valid-from; the day entries go last.
                            Request postRequest = new CreateStaffRequest(this, Request.Method.POST, url, new CreateStaffResponseListener(this), new CreateStaffErrorListener(this), et_validTill, et_validFrom, et_first_name, et_last_name, et_mobile, jsonArray);
                            ApiClient.getInstance(this).addToRequestQueue(postRequest);
                            // Volley's DefaultRetryPolicy here means an initial timeout of 500000
                            // ms (more than eight minutes), one retry, and a backoff multiplier of
                            // 1.0, so the retry waits just as long.
                            postRequest.setRetryPolicy(new com.android.volley.DefaultRetryPolicy(500000, 1, 1.0f));
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.txtStartTIME:
                // Both dates must be set before a time can be picked, because the picker is given
                // the date range.
                if (validFromView.length() == 0) {
                    Toast.makeText(this, "Select valid from date first", Toast.LENGTH_SHORT).show();
                } else if (validTillView.length() == 0) {
                    Toast.makeText(this, "Select valid till date first", Toast.LENGTH_SHORT).show();
                } else {
                    // The fragment writes the picked time into startTimeView and receives the date
                    // range from the two date fields.
                    TimePickerFragment startTimeFragment = new TimePickerFragment();
                    startTimeFragment.timeView = startTimeView;

                    startTimeFragment.hasPreset = true;
                    String fromDate = validFromView.getText().toString();
                    String toDate = validTillView.getText().toString();
                    startTimeFragment.fromDate = fromDate;
                    startTimeFragment.toDate = toDate;

                    startTimeFragment.show(getSupportFragmentManager(), "TimePicker");
                    // The end time is cleared as soon as the start picker opens, even if the
                    // picker is then cancelled, so the end time must always be picked after the
                    // start time.
                    endTimeView.setText("");
                    endTimeView.setHint("End Time");
                }

                break;
            case R.id.txtEndTIME:
                if (validFromView.length() == 0) {
                    Toast.makeText(this, "Select valid from date first", Toast.LENGTH_SHORT).show();
                } else if (validTillView.length() == 0) {
                    Toast.makeText(this, "Select valid till date first", Toast.LENGTH_SHORT).show();
                } else {
                    TimePickerFragment endTimeFragment = new TimePickerFragment();
                    endTimeFragment.timeView = endTimeView;
                    // The end picker also gets the start-time view as compareTimeView, alongside
                    // the same date range.
                    endTimeFragment.compareTimeView = startTimeView;

                    String fromDate = validFromView.getText().toString();
                    String toDate = validTillView.getText().toString();
                    endTimeFragment.fromDate = fromDate;
                    endTimeFragment.toDate = toDate;
                    endTimeFragment.hasPreset = true;
                    endTimeFragment.show(getSupportFragmentManager(), "TimePicker");
                }
                break;
            case R.id.mImageView:
                // The flag is set before the dialog opens because the dialog and the later
                // activity result both read it.
                isProfileImage = true;
                showAttachmentDialog();
                break;
            case R.id.mStaffAttachImage:
                isProfileImage = false;
                showAttachmentDialog();
                break;
            case R.id.txtValidFrom:
                // Picking a new valid-from date clears valid-till, so the two dates are always
                // chosen in that order.
                validTillView.setText("");
                validTillView.setHint("Valid Till");
                IsoDatePickerFragment tillFragment = new IsoDatePickerFragment();
                // Although the variable is named tillFragment, this picker writes into the
                // valid-from field.
                tillFragment.targetView = validFromView;
                tillFragment.show(getSupportFragmentManager(), "DatePicker");

                break;
            case R.id.txtValidTill:
                String strValidFrom = validFromView.getText().toString();
                // Valid-till needs a valid-from date; that date is passed as the picker's
                // presetDate.
                if (strValidFrom != null && !strValidFrom.equals("")) {
                    IsoDatePickerFragment validTillFragment = new IsoDatePickerFragment();
                    validTillFragment.targetView = validTillView;
                    validTillFragment.hasPreset = true;
                    validTillFragment.presetDate = strValidFrom;
                    validTillFragment.show(getSupportFragmentManager(), "DatePicker");
                } else {
                    Toast.makeText(this, "Select valid from date first", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The toolbar title is set only when an action bar is present after setSupportActionBar(toolbar).
        setContentView(R.layout.activity_create_staff);
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.back_new);
            ((TextView) findViewById(R.id.toolbarTitleTXT)).setText("Create Staff Request");
        }
        sessionManager = new AppPreferences(this);
        requestManager = ApiClient.getInstance(this);
        permissionHelper = new PermissionHelper(CreateStaffActivity.this);
        // The attachment lists start empty and are only added to by addDocument and addImage, so
        // they stay aligned from the start.
        selectedImagePaths = new ArrayList<>();
        attachmentBitmaps = new ArrayList<>();
        attachmentDataList = new ArrayList<>();
        workTypeList = new ArrayList<>();
        workTypeNames = new ArrayList<>();
        workTypeNames.add("Select Work Type");
        staffTypeList = new ArrayList<>();
        String[] str = getResources().getStringArray(R.array.Expiry);
        List<String> array = Arrays.asList(str);
        expiryOptions = new ArrayList<>();
        expiryOptions.addAll(array);
        staffTypeNames = new ArrayList<>();
        // These fixed labels are what the user picks as the staff type; the chosen label is sent
        // as the filter of the work type lookup.
        staffTypeNames.add("Select Staff Type");
        staffTypeNames.add("Personal");
        staffTypeNames.add("Shared");
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Please Wait...");
        attachImageView = (ImageView) findViewById(R.id.mStaffAttachImage);
        mondayCheckBox = (CheckBox) findViewById(R.id.monCHK);
        tuesdayCheckBox = (CheckBox) findViewById(R.id.tuesCHK);
        wednesdayCheckBox = (CheckBox) findViewById(R.id.wedCHK);
        thursdayCheckBox = (CheckBox) findViewById(R.id.thusCHK);
        fridayCheckBox = (CheckBox) findViewById(R.id.friCHK);
        saturdayCheckBox = (CheckBox) findViewById(R.id.satCHK);
        sundayCheckBox = (CheckBox) findViewById(R.id.sunCHK);
        startTimeView = (TextView) findViewById(R.id.txtStartTIME);
        endTimeView = (TextView) findViewById(R.id.txtEndTIME);
        startTimeView.setOnClickListener(this);
        endTimeView.setOnClickListener(this);
        validFromView = (TextView) findViewById(R.id.txtValidFrom);
        validTillView = (TextView) findViewById(R.id.txtValidTill);
        validFromView.setOnClickListener(this);
        validTillView.setOnClickListener(this);
        profileImageView = (ImageView) findViewById(R.id.mImageView);
        submitView = (TextView) findViewById(R.id.mSubmit);
        firstNameField = (EditText) findViewById(R.id.mEditFirstName);
        lastNameField = (EditText) findViewById(R.id.mEditLastName);
        mobileNumberField = (EditText) findViewById(R.id.mEditTextMobileNumber);
        EditText emailField = (EditText) findViewById(R.id.mEditEmaiId);
        EditText passwordField = (EditText) findViewById(R.id.mEditPassword);
        staffTypeSpinner = (Spinner) findViewById(R.id.spinnerStaffType);
        workTypeSpinner = (Spinner) findViewById(R.id.spinnerWorkType);
        workTypeNames = new ArrayList<>();
        workTypeNames.add("Select Work Type");
        // Until a staff type is chosen, the work type spinner holds only its placeholder.
        workTypeAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, workTypeNames);
        workTypeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        workTypeSpinner.setAdapter(workTypeAdapter);
        // The later setOrientation call overrides the vertical argument, so the attachment strip
        // scrolls horizontally.
        attachmentRecycler = (RecyclerView) findViewById(R.id.mStaffAttachRecycler);
        attachmentLayoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        attachmentLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        attachmentRecycler.setLayoutManager(attachmentLayoutManager);
        expiryAdapter = new ArrayAdapter<>(CreateStaffActivity.this, android.R.layout.simple_spinner_item, expiryOptions);
        expiryAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        expiryAdapter.notifyDataSetChanged();
        submitView.setOnClickListener(this);
        profileImageView.setOnClickListener(this);
        attachImageView.setOnClickListener(this);
        // Both spinners report to onItemSelected, which tells them apart by view id.
        workTypeSpinner.setOnItemSelectedListener(this);
        staffTypeSpinner.setOnItemSelectedListener(this);
        // The staff type spinner gets its adapter only when this lookup returns a non-empty
        // staff_types array. Without a network a toast is shown and the lookup is never retried.
        if (app.network.NetworkUtils.isNetworkAvailable(this)) {
            progressDialog.show();
            String workTypeUrl = "https://www.staffportal.example/staffworktypelist.json?token=" + sessionManager.getToken();
            String workTypeTag = "WORK TYPE";
            // A null body makes this a plain GET; the token rides in the URL.
            JSONObject params = null;
            requestManager.makeRequest(workTypeTag, Request.Method.GET, workTypeUrl, params, this, this);
        } else
            DateTimeUtils.showToast(this, getResources().getString(R.string.internet_connection_error));

    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View v, int position, long id) {
        // Positions above 0 map to workTypeList[position - 1]. Choosing the placeholder leaves the
        // previous workTypeValue in place.
        if (parent.getId() == R.id.spinnerWorkType) {
            if (position > 0) {
                workTypeValue = "" + workTypeList.get(position - 1).id;

            }
        }

        // Choosing a real staff type first resets the work type spinner to its placeholder, so
        // work types from an earlier staff type cannot be picked while the new list loads.
        if (parent.getId() == R.id.spinnerStaffType) {
            if (position > 0) {

                staffType = parent.getSelectedItem().toString();
                workTypeNames = new ArrayList<>();
                workTypeNames.add("Select Work Type");
                workTypeAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, workTypeNames);
                workTypeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                workTypeSpinner.setAdapter(workTypeAdapter);
                workTypeAdapter.notifyDataSetChanged();
                String staff_type = staffType;
                String workTypeUrl = null;
                String workTypeTag = null;
                JSONObject params = null;
                if (app.network.NetworkUtils.isNetworkAvailable(this)) {
                    progressDialog.show();
                    // The filter is the spinner label, for example "Personal", together with the
                    // session's society id and token.
                    workTypeUrl = "https://www.staffportal.example/society_staff_types.json?token=" + sessionManager.getToken() + "&society_id=" + sessionManager.getSocietyId() + "&q[related_to_eq]=" + staff_type;
                    workTypeTag = "STAFF TYPE";
                    params = null;
                    requestManager.makeRequest(workTypeTag, Request.Method.GET, workTypeUrl, params, this, this);
                } else
                    DateTimeUtils.showToast(this, getResources().getString(R.string.internet_connection_error));
            } else {
                // Going back to the staff type placeholder empties the work type choices and sends
                // no request.
                workTypeNames = new ArrayList<>();
                workTypeNames.add("Select Work Type");
                workTypeAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, workTypeNames);
                workTypeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                workTypeSpinner.setAdapter(workTypeAdapter);
            }
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // The toolbar's up arrow is handled the same way as the system back button.
        switch (menuItem.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Results only show a toast; the action that asked for the permission is not resumed, so
        // the user picks the option again. Only a result with exactly one grant entry counts as
        // granted.
        switch (requestCode) {
            case PermissionHelper.CAMERA_REQUEST: {
                if (grantResults.length == 1 && grantResults[0] ==
                        PackageManager.PERMISSION_GRANTED) {
                    Toast.makeText(this, "CAMERA permission has now been granted. Showing " +
                            "preview.", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(this, "CAMERA permission was NOT granted.",
                            Toast.LENGTH_SHORT).show();
                }
                break;
            }

            case PermissionHelper.STORAGE_REQUEST: {
                if (grantResults.length == 1
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Toast.makeText(this, "Storage permission has now been granted. Showing " +
                            "preview.", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(this, "Storage permission was NOT granted.",
                            Toast.LENGTH_SHORT).show();
                }
                break;
            }

            // Request codes other than camera and storage go to the default handling.
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // A usage event is recorded on every resume, which includes each return from the camera,
        // picker or gallery.
        DateTimeUtils.trackUserEvent(this, getString(R.string.create_staff));

    }

    @Override
    public void onErrorResponse(com.android.volley.VolleyError error) {
        app.network.NetworkUtils.handleVolleyError(CreateStaffActivity.this, error);
    }


}
