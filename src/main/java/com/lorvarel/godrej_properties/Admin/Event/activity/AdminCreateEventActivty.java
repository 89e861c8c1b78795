/*
 * Builds the admin screen for creating an event. The form collects a title, description, venue,
 * start and end date and time, an RSVP switch, attachments and a sharing choice: all users, one
 * user group, or picked individuals. When the screen is created it requests the society member
 * list, and onResponse parses that list into societyUsers; the individual picker later turns those
 * into FlatMember entries. Group sharing fetches user groups on first use and then opens a chooser
 * dialog. Attachments live in two parallel lists, attachments and bitmaps, which the adapter and
 * the close action both index by the same position, so they must keep the same length and order.
 * Submission checks the form and then queues an EventCreateRequest that has its own listeners.
 */
package com.lorvarel.godrej_properties.Admin.Event.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.lorvarel.filepickerlibrary.AttachmentView.activity.ImagePickActivity;
import com.lorvarel.godrej_properties.Admin.AdminActivity;
import com.lorvarel.godrej_properties.R;

import com.android.volley.Request;
import com.android.volley.Response;
import com.google.gson.Gson;
import app.callback.Refreshable;
import app.callback.view.EmptyMarker;
import app.callback.view.JsonArrayCallback;
import app.callback.view.ViewIndexCallback;
import app.ui.documentviewer.AttachmentAdapter;
import app.ui.documentviewer.ImagePreviewDialog;
import app.ui.util.IsoDatePickerFragment;
import app.ui.util.DateTimeUtils;
import app.ui.util.FileUtils;
import app.ui.util.ImageUtils;
import app.ui.util.PermissionHelper;
import app.ui.util.TimePickerFragment;
import app.network.ApiClient;
import app.prefs.AppPreferences;
import app.user.model.UserGroup;
import app.data.settings.SocietyMember;
import app.society.adapter.RecipientAdapter;
import app.model.member.FlatMember;
import app.ui.picker.IndividualPickerDialog;
import app.ui.picker.SelectedIndividualsDialog;
import app.picker.model.PickedImageResult;
import app.util.UrlBuilder;
import admin.event.create.handlers.CameraClickListener;
import admin.event.create.handlers.CreateEventErrorListener;
import admin.event.create.handlers.CreateEventResponseListener;
import admin.event.create.handlers.EventCreateRequest;
import admin.event.create.handlers.GalleryClickListener;
import admin.event.create.handlers.StoragePermissionClickListener;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own listener for the RSVP switch, for every form click, for Volley responses and
 * errors on requestManager, and for callbacks from the attachment adapter, the group adapter and
 * the picker dialogs. Each callback therefore works out what happened from the view id or from the
 * contents of the response.
 */
public class AdminCreateEventActivty extends AppCompatActivity implements CompoundButton.OnCheckedChangeListener,
        View.OnClickListener, Response.ErrorListener, Response.Listener,
        ViewIndexCallback, EmptyMarker, Refreshable, JsonArrayCallback {

    /**
     * Tag for the member-list request sent in onCreate. onResponse never tests this tag; it
     * recognises that response by its user_societies key.
     */
    public String createTag = "CREATE_TA";

    /**
     * The date and time views also hold the form's values. The picker guards and the submit
     * handler read their text, and an empty string means that value has not been chosen yet.
     */
    public TextView startDateText, endDateText, allShareText, groupShareText, individualShareText,
            noAttachmentText, switchStatusText, submitText, startTimeText, endTimeText;

    /**
     * Created as vertical in onCreate and then switched to horizontal, so the attachment strip
     * scrolls sideways.
     */
    public LinearLayoutManager layoutManager;

    public EditText titleInput, descriptionInput, venueInput;

    public LinearLayout startDateLayout, endDateLayout, startTimeLayout, endTimeLayout;
    public Toolbar toolbar;
    public Switch rsvpSwitch;
    public ImageView attachImage;
    /**
     * Holds one flag per entry in societyUsers and is allocated when the member response arrives.
     * It stays null before then, and resetSelections allows for that.
     */
    public boolean[] checkedStates;

    /**
     * Set by the three share buttons. Submit refuses 0, and refuses 2 while selectedGroupId is
     * still 0.
     */
    public int shareType = 0;
    // share Type 0 : No sharing option selected
    // share Type 1 : Share with all users
    // share Type 2 : Share with user groups
    // share Type 3 : Share with selected individual users

    public ArrayList<CharSequence> selectedNames;
    /**
     * Holds the member ids chosen in the individual picker and is filled by onJsonArrayReady. The
     * member response replaces it with a fresh list, and resetSelections empties it.
     */
    public ArrayList<Integer> selectedUserIds;
    /**
     * Parsed from the user_societies response. onResponse only appends, so a repeated response
     * adds to the existing entries.
     */
    public ArrayList<SocietyMember> societyUsers;
    /**
     * Cache of the groups. While it is empty, the group share button fetches groups instead of
     * opening the dialog. The position passed to onViewIndexSelected for a group row indexes this
     * list.
     */
    public ArrayList<UserGroup> userGroups;
    /**
     * Cleared by openImagePicker before each pick.
     */
    public ArrayList<String> imagePaths;
    /**
     * Built in onResponse over userGroups, and reused by showRecipientDialog every time the
     * chooser opens again.
     */
    public RecipientAdapter groupAdapter;
    /**
     * Kept so that a tap on a group row can dismiss the dialog. It is reassigned on each call to
     * showRecipientDialog.
     */
    public AlertDialog groupDialog;

    public AttachmentAdapter attachmentAdapter;
    public RecyclerView attachRecycler;

    /**
     * Each entry maps docType and filePath. Entry i pairs with bitmaps.get(i), which is null for
     * non-image documents.
     */
    public ArrayList<Map<String, String>> attachments;
    public ArrayList<Bitmap> bitmaps;
    /**
     * 1 while the RSVP switch is on and 0 otherwise. As an int field it starts at 0.
     */
    public int rsvpValue;

    /**
     * Reassigned for each blocking request. onResponse and onErrorResponse dismiss whichever
     * dialog the field holds at that moment.
     */
    public ProgressDialog progressDialog;
    public ApiClient requestManager;
    public AlertDialog attachmentDialog;
    /**
     * Set in onActivityResult for request code 100, from ImageUtils.getImagePath.
     */
    public String cameraImagePath;
    public String userToken;
    /**
     * 1 once at least one individual has been picked, 0 otherwise. Submit passes it to
     * EventCreateRequest as user_event_type.
     */
    public int selectedUserState;
    /**
     * 0 means no group. A group tap sets it; the all-users and individual buttons reset it to 0.
     * This lets submit tell when group sharing still has no group chosen.
     */
    public int selectedGroupId;
    public AppPreferences session;
    /**
     * Consulted by openImagePicker on API 23 and later.
     */
    public PermissionHelper permissionHelper;

    public TextView selectedIndividualText;
    public FlatMember currentUser;
    /**
     * Built from societyUsers on the first individual-share tap and handed to the picker. Its
     * active flags follow the current selection.
     */
    public ArrayList<FlatMember> individualUsers;
    /**
     * Rebuilt from selectedUserIds each time the selected-individuals text is tapped.
     */
    public ArrayList<FlatMember> selectedIndividuals;
    /**
     * Holds the last id array delivered by the picker to onJsonArrayReady.
     */
    public JSONArray selectedUserArray;

    /**
     * Receives taps from the attachment adapter and from the group adapter. The view id tells
     * which kind of row was tapped, and position then indexes attachments or userGroups to match.
     */
    @Override
    public void onViewIndexSelected(View view, int position) {
        switch (view.getId()) {

            // The preview dialog is given the tapped attachment's file path as "imagePathString".
            case R.id.cardImageLayout:
                ImagePreviewDialog previewDialog = new ImagePreviewDialog();
                Bundle bundle = new Bundle();
                bundle.putString("imagePathString", attachments.get(position).get("filePath"));
                previewDialog.setArguments(bundle);
                previewDialog.show(getSupportFragmentManager(), "PreviewDialog");
                break;

            case R.id.closeImage:
                // Removes from both lists at the same position so they stay aligned. If items
                // remain, a new adapter is attached over the lists rather than notifying the old
                // one. Once both lists are empty, the strip is hidden and the empty label is
                // shown.
                bitmaps.remove(position);
                attachments.remove(position);
                if (bitmaps.size() != 0) {
                    attachRecycler.setAdapter(null);
                    attachmentAdapter = new AttachmentAdapter(AdminCreateEventActivty.this, attachments, bitmaps, AdminCreateEventActivty.this);
                    attachRecycler.setAdapter(attachmentAdapter);
                    attachmentAdapter.notifyDataSetChanged();
                } else {
                    attachRecycler.setVisibility(View.GONE);
                    noAttachmentText.setVisibility(View.VISIBLE);
                }
                break;

            case R.id.mGroupLayout:
                // Picking a group closes the chooser, records the group id and shows the group's
                // name. An out-of-range position or other failure is only logged, and the earlier
                // selection is kept.
                try {
                    if (groupDialog != null)
                        groupDialog.dismiss();
                    selectedGroupId = userGroups.get(position).groupId;
                    selectedIndividualText.setVisibility(View.VISIBLE);
                    selectedIndividualText.setText("Selected Group : " + userGroups.get(position).name);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    /**
     * Registered as the individual picker's refreshCallback. It hides the selection summary and
     * gives the individual button its unselected look, but it leaves selectedUserIds and
     * selectedUserState unchanged.
     */
    @Override
    public void onRefresh() {
        selectedIndividualText.setVisibility(View.GONE);
        individualShareText.setTextColor(getResources().getColor(R.color.primary_dark));
        individualShareText.setBackground(getResources().getDrawable(R.drawable.border_add_remove));
    }

    /**
     * Handles responses to requests sent through requestManager with this activity as listener.
     * The branch is chosen first by the tag of the request that requestManager holds, then by
     * which key the JSON contains.
     */
    @Override
    public void onResponse(Object response) {
        // The cast assumes the request produced a JSONObject. The progress dialog is dismissed
        // before any branch runs, so every branch returns to an unblocked screen.
        JSONObject object = (JSONObject) response;
        progressDialog.dismiss();
        object.toString();

        try {
            // Only a tag of REQUEST_TAG leads back to AdminActivity. CLEAR_TOP removes activities
            // above an existing AdminActivity instance, and this screen then finishes.
            if (requestManager.request.getTag().equals("REQUEST_TAG")) {
                Intent intent = new Intent(AdminCreateEventActivty.this, AdminActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("AdminActivityPosition", 0);
                intent.putExtra("moduleName", "Notice Board");
                startActivity(intent);
                finish();
            } else if (object.has("usergroups") && object.getJSONArray("usergroups").length() > 0) {
                session.setGroupList(object);
                JSONArray jsonArray = object.getJSONArray("usergroups");
                for (int i = 0; i < jsonArray.length(); i++) {
                    UserGroup group = new Gson().fromJson(jsonArray.getJSONObject(i).toString(), UserGroup.class);
                    userGroups.add(group);
                }
                groupAdapter = new RecipientAdapter(AdminCreateEventActivty.this, userGroups, AdminCreateEventActivty.this);
                groupAdapter.notifyDataSetChanged();
                showRecipientDialog(AdminCreateEventActivty.this, "Whom to send");

            } else if (object.has("user_societies")) {
                try {
                    progressDialog.dismiss();
                    // Members are appended to societyUsers. checkedStates is then sized to the new
                    // total; for example, 12 members gives 12 flags, all false. selectedUserIds is
                    // replaced with an empty list.
                    if (object.getJSONArray("user_societies").length() > 0) {
                        JSONArray user_societies = object.getJSONArray("user_societies");
                        Gson parser = new Gson();
                        for (int i = 0; i < user_societies.length(); i++) {
                            SocietyMember user = parser.fromJson(user_societies.getJSONObject(i).toString(), SocietyMember.class);
                            societyUsers.add(user);
                        }
                        checkedStates = new boolean[societyUsers.size()];
                        selectedUserIds = new ArrayList<>();
                        selectedUserIds.size();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        } catch (JSONException e2) {
            e2.printStackTrace();
        }
    }

    /**
     * Handles only RESULT_OK results. Each known request code turns its result into one or more
     * attachments. Any other code, or a cancelled result, changes nothing.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Bitmap imageBitmap = null;
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            try {
                switch (requestCode) {
                    case 256:
                        data.getExtras().getStringArrayList("result");
                        // Each picked image path is checked and decoded, then addBitmapAttachment
                        // re-saves it. If decoding fails, the bitmap is null, and
                        // addBitmapAttachment skips it.
                        ArrayList<PickedImageResult> pickedImageResults = data.getParcelableArrayListExtra("ResultPickImage");
                        StringBuilder imagePathsTemp = new StringBuilder();
                        for (PickedImageResult pickedImageResult : pickedImageResults) {
                            String imagePath = pickedImageResult.path;
                            imagePathsTemp.append(imagePath + "\n");

                            FileUtils.checkFile(new File(imagePath));
                            // Reset so that a failed decode produces null rather than reusing the
                            // previous image's bitmap.
                            imageBitmap = null;
                            try {
                                imageBitmap = ImageUtils.decodeBitmap(this, FileUtils.getUri(new File(imagePath)));
                            } catch (IOException e3) {
                                e3.printStackTrace();
                            }
                            addBitmapAttachment(imageBitmap);
                        }
                        break;

                    case 100:
                        try {
                            // The path comes from ImageUtils.getImagePath, keyed by the request
                            // code. It is decoded and stored the same way as a picked image.
                            cameraImagePath = ImageUtils.getImagePath(requestCode);
                            imageBitmap = ImageUtils.decodeBitmap(AdminCreateEventActivty.this, FileUtils.getUri(new File(cameraImagePath)));
                            addBitmapAttachment(imageBitmap);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        break;

                    case 105:
                        String type = "";
                        String filepath = "";
                        int i = 0;
                        // A single chosen file arrives through getData with no clip data; it is
                        // added and the method returns at once, and if that fails the file is
                        // dropped without a message. Several files arrive as ClipData items and
                        // are added one by one. A failure on one item skips only that item.
                        if (data.getClipData() == null) {
                            Uri filesUri = data.getData();
                            try {
                                type = getContentResolver().getType(filesUri);
                                filepath = FileUtils.getPath(this, filesUri);
                                addDocumentAttachment(type, filepath);
                                return;
                            } catch (Exception e2) {
                                return;
                            }
                        }
                        for (i = 0; i < data.getClipData().getItemCount(); i++) {
                            Uri filesUri = data.getClipData().getItemAt(i).getUri();
                            try {
                                type = getContentResolver().getType(filesUri);
                                filepath = FileUtils.getPath(this, filesUri);
                                addDocumentAttachment(type, filepath);
                            } catch (Exception e) {
                            }
                        }
                        break;
                }
            } catch (IOException e4) {
                e4.printStackTrace();
            }
        }
    }

    /**
     * Shows the strip, appends a docType/filePath entry and rebuilds the adapter over the complete
     * lists. docType is the MIME type the content resolver reported, which ContentResolver.getType
     * may return as null.
     */
    public final void addDocumentAttachment(String docType, String filepath) {
        noAttachmentText.setVisibility(View.GONE);
        attachRecycler.setVisibility(View.VISIBLE);
        HashMap<String, String> attachMap = new HashMap<>();
        attachMap.put("docType", docType);
        attachMap.put("filePath", filepath);
        attachments.add(attachMap);
        // The null bitmap pads the image list so that index i still matches attachments.get(i).
        bitmaps.add(null);

        attachmentAdapter = new AttachmentAdapter(AdminCreateEventActivty.this, attachments, bitmaps, AdminCreateEventActivty.this);
        attachRecycler.setAdapter(attachmentAdapter);
        attachmentAdapter.notifyDataSetChanged();
    }

    /**
     * Writes the bitmap as a JPEG at quality 50 into a subfolder of the public Pictures directory.
     * It records that new copy's path, so the attachment points at the re-encoded file rather than
     * the source. A null bitmap does nothing.
     */
    public final void addBitmapAttachment(Bitmap bitmap) {
        if (bitmap != null) {
            File storageDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Oakview");
            // nextInt(9000) returns 0 to 8999, so number runs from 1000 to 9999. For example, a
            // draw of 2217 gives 3217, and the file name starts with 3217_.
            int number = new Random().nextInt(9000) + 1000;
            String fName = number + "_oakview.jpg";
            // mkdir creates only the last folder level, so the Pictures directory itself must
            // already exist.
            if (!storageDir.exists()) {
                storageDir.mkdir();
            }
            File file2 = new File(storageDir, fName);
            try {
                OutputStream fout = new FileOutputStream(file2);
                bitmap.compress(Bitmap.CompressFormat.JPEG, 50, fout);
                fout.flush();
                fout.close();
                // The entry and the bitmap are added only after the file has been written and
                // closed. If writing throws, nothing is recorded, yet the strip is still shown and
                // the adapter is still rebuilt.
                HashMap<String, String> attachMap = new HashMap<>();
                attachMap.put("docType", "image");
                attachMap.put("filePath", file2.getPath());
                attachments.add(attachMap);
                bitmaps.add(bitmap);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e2) {
                e2.printStackTrace();
            }
            noAttachmentText.setVisibility(View.GONE);
            attachRecycler.setVisibility(View.VISIBLE);

            attachmentAdapter = new AttachmentAdapter(AdminCreateEventActivty.this, attachments, bitmaps, AdminCreateEventActivty.this);
            attachRecycler.setAdapter(attachmentAdapter);
            attachmentAdapter.notifyDataSetChanged();
        }
    }

    /**
     * The whole file, for the upload; a read failure is logged and leaves the rest zero-filled.
     */
    public byte[] readBytes(File file) {
        byte[] bytes = new byte[(int) file.length()];
        try (FileInputStream in = new FileInputStream(file)) {
            in.read(bytes);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bytes;
    }

    /**
     * Returns to AdminActivity at position 0 with the module name Events, clearing activities
     * above it, and then finishes this screen.
     */
    @Override
    public void onBackPressed() {
        getOnBackPressedDispatcher().onBackPressed();
        Intent intent = new Intent(AdminCreateEventActivty.this, AdminActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("AdminActivityPosition", 0);
        intent.putExtra("moduleName", "Events");
        startActivity(intent);
        finish();
    }

    /**
     * Mirrors the switch state into rsvpValue and the ON/OFF label.
     */
    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        if (isChecked) {
            rsvpValue = 1;
            switchStatusText.setText("ON");
            return;
        }
        rsvpValue = 0;
        switchStatusText.setText("OFF");
    }

    /**
     * Single handler for every clickable view registered in onCreate, chosen by view id. Several
     * branches show a toast and return early when a required earlier choice is missing.
     */
    @Override
    public void onClick(View view) {
        int i;
        FragmentManager supportFragmentManager;
        FragmentTransaction fragmentTransaction;
        Fragment prev;
        SelectedIndividualsDialog newFragment;
        Bundle args;
        String eventName;
        String eventDesc;
        String eventVenue;
        String date_start;
        String date_end;
        String time_start;
        String time_end;
        String start_at;
        String end_at;
        String created_by;
        switch (view.getId()) {
            case R.id.mEventAllShare:
                // All-users sharing highlights its own button, clears the group id and drops any
                // individual selection.
                highlightShareOption(allShareText, groupShareText, individualShareText);
                this.selectedGroupId = 0;
                this.shareType = 1;
                resetSelections();
                break;
            case R.id.mEventAttachImage:
                // Builds the attachment chooser from a custom layout. The camera, gallery and file
                // labels each get a handler object that is given this activity.
                AlertDialog.Builder builder = new AlertDialog.Builder(AdminCreateEventActivty.this);
                View v = LayoutInflater.from(AdminCreateEventActivty.this).inflate(R.layout.helpdesk_attachment_dialog_new, null);
                builder.setView(v);
                TextView cameraLabel = (TextView) v.findViewById(R.id.openCamera);
                TextView galleryLabel = (TextView) v.findViewById(R.id.openGallery);
                TextView attchmentLabel = (TextView) v.findViewById(R.id.openFileExplorer);
                cameraLabel.setOnClickListener(new CameraClickListener(this));
                galleryLabel.setOnClickListener(new StoragePermissionClickListener(this));
                attchmentLabel.setOnClickListener(new GalleryClickListener(this));
                attachmentDialog = builder.show();
                break;
            case R.id.mEventEndAtLayout:
                // Despite its name, endDate holds the start date text, which becomes the end
                // picker's preset. With no start date, a toast asks for one and no picker opens.
                String endDate = startDateText.getText().toString();
                if (endDate != null && !endDate.equals("")) {
                    IsoDatePickerFragment newFragment2 = new IsoDatePickerFragment();
                    newFragment2.targetView = endDateText;
                    newFragment2.hasPreset = true;
                    newFragment2.presetDate = endDate;
                    newFragment2.restrictFuture = false;
                    newFragment2.show(getSupportFragmentManager(), "DatePicker");
                    break;
                }
                Toast.makeText(AdminCreateEventActivty.this, "Select start date first", Toast.LENGTH_SHORT).show();
                break;
            case R.id.mEventEndTimeAtLayout:
                // The end-time picker needs the start time, the end date and the start date. They
                // are checked in that order, and only the first missing one gets a toast. The
                // picker then receives both dates, with the start-time view as compareTimeView.
                if (startTimeText.getText().toString().length() == 0) {
                    Toast.makeText(this, "Select start time first.", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (endDateText.getText().toString().length() == 0) {
                    Toast.makeText(AdminCreateEventActivty.this, "Select end date first.", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (startDateText.getText().toString().length() == 0) {
                    Toast.makeText(AdminCreateEventActivty.this, "Select start date first.", Toast.LENGTH_SHORT).show();
                    return;
                }
                TimePickerFragment endfragment = new TimePickerFragment();
                endfragment.timeView = endTimeText;
                endfragment.compareTimeView = startTimeText;
                endfragment.hasPreset = true;
                String resultFromDate = startDateText.getText().toString();
                String resultToDate = endDateText.getText().toString();
                endfragment.fromDate = resultFromDate;
                endfragment.toDate = resultToDate;
                endfragment.show(getSupportFragmentManager(), "TimePicker");
                return;
            // When no groups are held yet, they are fetched first. The dialog is then opened from
            // onResponse once the response arrives. Otherwise the dialog opens directly from the cached
            // list.
            case R.id.mEventGroupShare:
                this.shareType = 2;
                highlightShareOption(groupShareText, allShareText, individualShareText);
                resetSelections();
                // resetSelections has already run by this point, so switching to groups drops any
                // individual picks even if the fetch fails or the device is offline.
                if (this.userGroups.size() <= 0) {
                    if (app.network.NetworkUtils.isNetworkAvailable(AdminCreateEventActivty.this)) {
                        String url = UrlBuilder.appendToken(this.session, UrlBuilder.newBuilder("https://app.example/usergroups.json?token="));
                        this.requestManager.sendRequest("GET_MY_GROUPS_TAG ", Request.Method.GET, url, null, this, this);
                    } else {
                        DateTimeUtils.showToast(AdminCreateEventActivty.this, getResources().getString(R.string.internet_connection_error));
                    }
                    return;
                }
                showRecipientDialog(AdminCreateEventActivty.this, "Whom to send");
                return;
            case R.id.mEventIndividualShare:
                this.shareType = 3;
                this.selectedGroupId = 0;
                // Individual sharing clears the group and the names. individualUsers is built from
                // societyUsers only while it is empty, so later taps reuse the same FlatMember
                // objects and their active flags. If the member list has not arrived yet, the
                // picker opens with an empty list.
                this.selectedNames.clear();
                if (this.individualUsers != null && this.individualUsers.size() == 0) {
                    for (i = 0; i < this.societyUsers.size(); i++) {
                        this.currentUser = new FlatMember(this.societyUsers.get(i).memberId.intValue(), this.societyUsers.get(i).userFullName, this.societyUsers.get(i).newFlatMemberText);
                        this.individualUsers.add(this.currentUser);
                    }
                }
                IndividualPickerDialog callbackDialog = new IndividualPickerDialog();
                Bundle args2 = new Bundle();
                args2.putParcelableArrayList("user_society", this.individualUsers);
                callbackDialog.setArguments(args2);
                callbackDialog.indexCallback = this;
                callbackDialog.refreshCallback = this;
                callbackDialog.show(getSupportFragmentManager(), "dialog");
                return;
            case R.id.mEventStartAtLayout:
                // Choosing a new start date clears the end date first, because the end-date picker
                // is preset from the start date.
                endDateText.setText("");
                endDateText.setHint("End Date");
                IsoDatePickerFragment startDatePicker = new IsoDatePickerFragment();
                startDatePicker.targetView = startDateText;
                startDatePicker.show(getSupportFragmentManager(), "DatePicker");
                return;
            case R.id.mEventStartTimaAtLayout:
                // Choosing a new start time clears the end time first. Both dates must already be
                // set before this picker opens.
                endTimeText.setText("");
                endTimeText.setHint("End at");
                if (startDateText.getText().toString().length() == 0) {
                    Toast.makeText(this, "Select start date first.", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (endDateText.getText().toString().length() == 0) {
                    Toast.makeText(this, "Select end date first.", Toast.LENGTH_SHORT).show();
                    return;
                }
                TimePickerFragment startfragment = new TimePickerFragment();
                startfragment.timeView = startTimeText;
                String fromDate = startDateText.getText().toString();
                String todate = endDateText.getText().toString();
                startfragment.fromDate = fromDate;
                startfragment.toDate = todate;
                startfragment.show(getSupportFragmentManager(), "TimePicker");
                return;
            // Validation runs in a fixed order, and only the first missing field is reported. The
            // request is sent only when every field is filled and a share type other than 0 is
            // chosen, with a group picked when sharing with groups.
            case R.id.mEventSubmit:
                int user_event_group = selectedGroupId;
                int user_event_type = selectedUserState;
                eventName = UrlBuilder.getText(titleInput);
                eventDesc = UrlBuilder.getText(descriptionInput);
                eventVenue = UrlBuilder.getText(venueInput);
                date_start = startDateText.getText().toString();
                time_start = startTimeText.getText().toString();
                // Each date text and its time text are passed to UrlBuilder.join with T between
                // them, giving start_at and end_at for the request.
                start_at = UrlBuilder.join(date_start, "T", time_start);
                date_end = endDateText.getText().toString();
                time_end = endTimeText.getText().toString();
                end_at = UrlBuilder.join(date_end, "T", time_end);
                // The creator name is the session's first and last name joined by one space.
                created_by = session.getFirstName() + " " + session.getLastName();
                if (TextUtils.isEmpty(eventName)) {
                    Toast.makeText(AdminCreateEventActivty.this, "Please enter event title.", Toast.LENGTH_LONG).show();
                } else if (TextUtils.isEmpty(eventDesc)) {
                    Toast.makeText(AdminCreateEventActivty.this, "Please enter event description", Toast.LENGTH_LONG).show();
                } else if (TextUtils.isEmpty(date_start)) {
                    Toast.makeText(AdminCreateEventActivty.this, "Please select start date.", Toast.LENGTH_LONG).show();
                } else if (TextUtils.isEmpty(date_end)) {
                    Toast.makeText(AdminCreateEventActivty.this, "Please select end date.", Toast.LENGTH_LONG).show();
                } else if (TextUtils.isEmpty(time_start)) {
                    Toast.makeText(AdminCreateEventActivty.this, "Please select start time.", Toast.LENGTH_LONG).show();
                } else if (TextUtils.isEmpty(time_end)) {
                    Toast.makeText(AdminCreateEventActivty.this, "Please select end time.", Toast.LENGTH_LONG).show();
                } else if (TextUtils.isEmpty(eventVenue)) {
                    Toast.makeText(AdminCreateEventActivty.this, "Please enter the venue.", Toast.LENGTH_LONG).show();
                } else if (this.shareType == 0 || (this.shareType == 2 && this.selectedGroupId == 0)) {
                    DateTimeUtils.showToast(AdminCreateEventActivty.this, "Please select one of the sharing option.");
                } else {
                    userToken = this.session.getToken();
                    if (app.network.NetworkUtils.isNetworkAvailable(AdminCreateEventActivty.this)) {
                        String url = UrlBuilder.appendToken(session, UrlBuilder.newBuilder("https://app.example/events.json?token="));
                        // Dismissed by CreateEventResponseListener or CreateEventErrorListener.
                        progressDialog = ProgressDialog.show(AdminCreateEventActivty.this, "", "Please Wait...", false);
                        // The event request uses CreateEventResponseListener and
                        // CreateEventErrorListener rather than this activity's onResponse. It goes
                        // on the queue from ApiClient.getInstance.
                        EventCreateRequest request = new EventCreateRequest(AdminCreateEventActivty.this, Request.Method.POST, url, new CreateEventResponseListener(AdminCreateEventActivty.this), new CreateEventErrorListener(this), session.getUserId(), user_event_group, user_event_type, created_by, eventName, eventVenue, start_at, end_at, eventDesc);
                        ApiClient.getInstance(AdminCreateEventActivty.this).addToRequestQueue(request);
                    } else {
                        DateTimeUtils.showToast(AdminCreateEventActivty.this, getResources().getString(R.string.internet_connection_error));
                    }
                }
                break;
            case R.id.mSelectedIndividualText:
                // Matches each selected id against societyUsers and rebuilds selectedIndividuals.
                // It then removes any fragment tagged dialog and shows the summary dialog in a
                // single back-stack transaction. Nothing happens when no ids are selected.
                if (this.selectedUserIds.size() > 0) {
                    this.selectedIndividuals.clear();
                    for (i = 0; i < this.selectedUserIds.size(); i++) {
                        for (SocietyMember user : this.societyUsers) {
                            if (this.selectedUserIds.get(i) == user.memberId.intValue()) {
                                this.currentUser = new FlatMember(user.memberId.intValue(), user.userFullName, user.newFlatMemberText);
                                this.selectedIndividuals.add(this.currentUser);
                            }
                        }
                    }

                    supportFragmentManager = getSupportFragmentManager();
                    if (supportFragmentManager == null) {
                        throw null;
                    }
                    fragmentTransaction = supportFragmentManager.beginTransaction();
                    prev = getSupportFragmentManager().findFragmentByTag("dialog");
                    if (prev != null) {
                        fragmentTransaction.remove(prev);
                    }
                    fragmentTransaction.addToBackStack(null);
                    newFragment = new SelectedIndividualsDialog();
                    args = new Bundle();
                    args.putParcelableArrayList("IndividualList", this.selectedIndividuals);
                    newFragment.setArguments(args);
                    newFragment.listener = this;
                    newFragment.show(fragmentTransaction, "dialog");
                    return;
                }
                return;
        }
    }

    /**
     * Sets up the toolbar, lists and views, and registers this activity for every click. It then
     * shows a progress dialog and requests the society member list under createTag. That response
     * fills societyUsers in onResponse.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_admin_create_event);
        this.toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(this.toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.back_new);
        getSupportActionBar().setTitle(null);
        ((TextView) findViewById(R.id.toolbarTitleTXT)).setText("Create Event");
        permissionHelper = new PermissionHelper(AdminCreateEventActivty.this);
        this.session = new AppPreferences(AdminCreateEventActivty.this);
        this.requestManager = ApiClient.getInstance(this);
        this.selectedNames = new ArrayList();
        this.selectedUserIds = new ArrayList();
        this.societyUsers = new ArrayList();
        this.imagePaths = new ArrayList();
        this.userGroups = new ArrayList();
        this.attachments = new ArrayList();
        this.bitmaps = new ArrayList();
        this.individualUsers = new ArrayList();
        this.selectedIndividuals = new ArrayList();
        this.selectedUserArray = new JSONArray();
        this.titleInput = findViewById(R.id.mEventTitle);
        this.descriptionInput = findViewById(R.id.mEventDescription);
        this.venueInput = findViewById(R.id.mEventVenue);
        this.startDateText = findViewById(R.id.mEventStartAt);
        this.endDateText = findViewById(R.id.mEventEndtAt);
        this.allShareText = findViewById(R.id.mEventAllShare);
        this.groupShareText = findViewById(R.id.mEventGroupShare);
        this.individualShareText = findViewById(R.id.mEventIndividualShare);
        this.noAttachmentText = (TextView) findViewById(R.id.mEventNoAttcahment);
        this.switchStatusText = (TextView) findViewById(R.id.mEventSwithOnOffText);
        this.submitText = (TextView) findViewById(R.id.mEventSubmit);
        this.startDateLayout = (LinearLayout) findViewById(R.id.mEventStartAtLayout);
        this.endDateLayout = (LinearLayout) findViewById(R.id.mEventEndAtLayout);
        this.attachImage = (ImageView) findViewById(R.id.mEventAttachImage);
        this.rsvpSwitch = (Switch) findViewById(R.id.mEventdidRsvp);
        this.startTimeText = (TextView) findViewById(R.id.mEventStartTimeAt);
        this.endTimeText = (TextView) findViewById(R.id.mEventEndTimetAt);
        this.startTimeLayout = (LinearLayout) findViewById(R.id.mEventStartTimaAtLayout);
        this.endTimeLayout = (LinearLayout) findViewById(R.id.mEventEndTimeAtLayout);
        this.attachRecycler = (RecyclerView) findViewById(R.id.mEventAttachRecycler);
        this.selectedIndividualText = (TextView) findViewById(R.id.mSelectedIndividualText);
        this.layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        this.layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        this.attachRecycler.setLayoutManager(this.layoutManager);
        this.selectedIndividualText.setOnClickListener(this);
        this.endTimeLayout.setOnClickListener(this);
        this.startTimeLayout.setOnClickListener(this);
        this.attachImage.setOnClickListener(this);
        this.submitText.setOnClickListener(this);
        this.startDateLayout.setOnClickListener(this);
        this.endDateLayout.setOnClickListener(this);
        this.allShareText.setOnClickListener(this);
        this.groupShareText.setOnClickListener(this);
        this.individualShareText.setOnClickListener(this);
        this.rsvpSwitch.setOnCheckedChangeListener(this);
        // The dialog is shown before the network check so that each path can dismiss it:
        // onResponse or onErrorResponse once the request finishes, or the offline branch below.
        this.progressDialog = ProgressDialog.show(AdminCreateEventActivty.this, "", "Please Wait...", false);
        if (app.network.NetworkUtils.isNetworkAvailable(AdminCreateEventActivty.this)) {

            // The URL is built as the base, then the token followed by the society_id parameter,
            // then the session's society id.
            StringBuilder builder = UrlBuilder.newBuilder("https://app.example/minified_user_society.json?token=");
            UrlBuilder.appendTokenWith(session, builder, "&society_id=");
            String url = UrlBuilder.appendSocietyId(session, builder);
            this.requestManager = ApiClient.getInstance(this);
            this.requestManager.sendRequest(this.createTag, Request.Method.GET, url, null, this, this);
            return;
        }
        DateTimeUtils.showToast(AdminCreateEventActivty.this, getResources().getString(R.string.internet_connection_error));
        this.progressDialog.dismiss();
    }

    /**
     * android.R.id.home is the toolbar's up button. It is routed to the same handling as
     * the back key.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }


    /**
     * Records a tracking event for this screen on every resume, not only the first.
     */
    @Override
    public void onResume() {
        super.onResume();
        DateTimeUtils.trackUserEvent(this, getString(R.string.create_event));
    }

    /**
     * The first view gets the selected look, white text on the green border. The other two get the
     * unselected look. Callers pass the chosen button first; the order of the other two does not
     * matter.
     */
    public final void highlightShareOption(TextView view1, TextView view2, TextView view3) {
        view1.setTextColor(getResources().getColor(R.color.white));
        view1.setBackground(getResources().getDrawable(R.drawable.border_green));
        view2.setTextColor(getResources().getColor(R.color.primary_dark));
        view2.setBackground(getResources().getDrawable(R.drawable.border_add_remove));
        view3.setTextColor(getResources().getColor(R.color.primary_dark));
        view3.setBackground(getResources().getDrawable(R.drawable.border_add_remove));
    }

    /**
     * Below API 23 there is no runtime permission, so the picker launches directly. On later
     * versions it launches only when permissionHelper reports the permission; otherwise the
     * permission is requested and no picker opens. Picks are capped at 5, and results return to
     * onActivityResult under 256.
     */
    public void openImagePicker() {
        if (imagePaths.size() > 0) {
            imagePaths.clear();
        }
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            Intent intent = new Intent(AdminCreateEventActivty.this, ImagePickActivity.class);
            intent.putExtra("IsNeedCamera", true);
            intent.putExtra("MaxNumber", 5);
            intent.putExtra("isNeedFolderList", true);
            startActivityForResult(intent, 256);
        } else if (permissionHelper.hasPermission()) {
            Intent intent2 = new Intent(AdminCreateEventActivty.this, ImagePickActivity.class);
            intent2.putExtra("IsNeedCamera", true);
            intent2.putExtra("MaxNumber", 5);
            intent2.putExtra("isNeedFolderList", true);
            startActivityForResult(intent2, 256);
        } else {
            permissionHelper.requestPermission();
        }
    }

    /**
     * Shows groupAdapter in a full-width list dialog and keeps the dialog in groupDialog, so that
     * tapping a group row can close it.
     */
    public final void showRecipientDialog(Context context, String title) {
        AlertDialog.Builder groupbuilder = new AlertDialog.Builder(context);
        groupbuilder.setTitle(title);
        View view = getLayoutInflater().inflate(R.layout.recycler_view, null);
        groupbuilder.setView(view);
        RecyclerView mRecyclerView = (RecyclerView) view.findViewById(R.id.mRecyclerView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(groupAdapter);
        DialogInterface.OnKeyListener keyListener = new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface arg0, int keyCode, KeyEvent event) {
                // On release of the back key: if a group is chosen, the dialog closes; if not, the
                // group button returns to its unselected look. Returning false leaves the key
                // unconsumed, so the dialog's default back handling still runs.
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
                    if (selectedGroupId != 0) {
                        arg0.dismiss();
                    } else {
                        groupShareText.setTextColor(getResources().getColor(R.color.primary_dark));
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            groupShareText.setBackground(getDrawable(R.drawable.border_add_remove));
                        }
                    }
                }
                return false;
            }
        };
        groupbuilder.setOnKeyListener(keyListener);
        groupDialog = groupbuilder.create();
        groupDialog.show();
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(groupDialog.getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        groupDialog.getWindow().setAttributes(lp);
        groupDialog.setCanceledOnTouchOutside(true);
        groupDialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL, WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH);
    }

    /**
     * Clears the individual-selection state before switching share type. checkedStates stays
     * null until the member response allocates it.
     */
    public final void resetSelections() {
        int i;
        this.selectedUserState = 0;
        for (i = 0; this.checkedStates != null && i < this.checkedStates.length; i++) {
            this.checkedStates[i] = false;
        }
        this.selectedNames.clear();
        this.selectedUserIds.clear();
    }

    /**
     * Receives the member ids chosen in the picker. Every active flag is cleared first and then
     * set again for each id found in individualUsers. An id that is not there stays in
     * selectedUserIds but marks no one. For example, ids 7 and 12 with members 7 and 9 leave 7
     * active, 9 inactive, and 12 marking nothing.
     */
    @Override
    public void onJsonArrayReady(JSONArray jsonArray) {
        for (int i = 0; i < this.individualUsers.size(); i++) {
            this.individualUsers.get(i).active = false;
        }
        if (jsonArray.length() > 0) {
            this.selectedUserIds.clear();
            this.selectedUserArray = new JSONArray();
            this.selectedUserArray = jsonArray;
            for (int i = 0; i < this.selectedUserArray.length(); i++) {
                try {
                    // An entry that is not an integer is logged and skipped, so selectedUserIds
                    // can end up shorter than the array.
                    this.selectedUserIds.add(Integer.valueOf(this.selectedUserArray.getInt(i)));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            for (int j = 0; j < this.selectedUserIds.size(); j++) {
                int id = this.selectedUserIds.get(j);
                for (int i = 0; i < this.individualUsers.size(); i++) {
                    if (id == this.individualUsers.get(i).memberId) {
                        this.individualUsers.get(i).active = true;
                    }
                }
            }
            // A non-empty pick sets selectedUserState to 1, highlights the individual button first
            // and shows the clickable summary text.
            this.selectedUserState = 1;
            highlightShareOption(this.individualShareText, this.groupShareText, this.allShareText);
            this.selectedIndividualText.setText("Show Selected Individuals > ");
            this.selectedIndividualText.setVisibility(View.VISIBLE);
        } else {
            // An empty array un-highlights the button and sets selectedUserState to 0, but
            // selectedUserIds keeps whatever it held before.
            this.individualShareText.setTextColor(getResources().getColor(R.color.primary_dark));
            this.individualShareText.setBackground(getResources().getDrawable(R.drawable.border_add_remove));
            this.selectedUserState = 0;
            this.selectedIndividualText.setVisibility(View.GONE);
        }
    }

    @Override
    public void onErrorResponse(com.android.volley.VolleyError error) {
        progressDialog.dismiss();
        app.network.NetworkUtils.handleVolleyError(this, error);
    }
}
