/*
 * Builds a goods-outward record in a form with two modes, Staff and Others, and sends it to the
 * server. onViewCreated requests the staff list, and onResponse turns the reply into the person
 * spinner's items. The tab clicks switch modes through resetForm and the tvOthers branch of
 * onClick, and isOthers decides which fields submit checks and sends. Camera and gallery results
 * reach onActivityResult and go through addAttachment, which keeps attachmentFiles and
 * attachmentBitmaps in step. The host must be a VisitorsTabActivity, because onAttach casts to it
 * and closeScreen drives its pager.
 */
package app.drarevo.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.github.siyamed.shapeimageview.CircularImageView;
import com.lorvarel.godrej_properties.GalleryView.GalleryViewActivity;
import com.lorvarel.godrej_properties.GalleryView.OpenGalleryActivity;
import com.lorvarel.godrej_properties.R;
import com.lorvarel.godrej_properties.ResidentUser.Visitor.activity.VisitorsTabActivity;

import app.callback.view.ViewIndexCallback;
import app.network.ApiClient;
import app.prefs.AppPreferences;
import app.staff.GatePass;
import app.staff.OutwardGood;
import app.staff.StaffPage;
import app.staff.StaffProfile;
import app.ui.documentviewer.AttachmentAdapter;
import app.ui.util.DateTimeUtils;
import app.ui.util.FileUtils;
import app.ui.util.ImageUtils;
import app.ui.util.PermissionHelper;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import app.util.UrlBuilder;
import app.network.NetworkUtils;
import com.android.volley.Request;
import com.google.gson.Gson;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Full-screen dialog for recording goods going out, either for a staff member picked from a list
 * fetched from the server or for "Others" entered by name and mobile. Server replies arrive in
 * onResponse and failures in onErrorResponse.
 */
public class CreateGoodsOutwardFragment extends DialogFragment implements ViewIndexCallback, View.OnClickListener, com.android.volley.Response.ErrorListener, com.android.volley.Response.Listener {
    /**
     * Created in onCreateView, before the profile-image tap in onClick uses it to check camera and
     * storage permissions.
     */
    public PermissionHelper permissionHelper;
    /**
     * Set by the cast in onAttach, which throws ClassCastException for any other host.
     * onCreateDialog uses it as the dialog context, and closeScreen uses its viewPager and
     * pagerAdapter.
     */
    public VisitorsTabActivity visitorsTabActivity;
    public TextView toolbarTitle;
    public ProgressBar progressBar;
    public AppCompatImageView backButton;
    public CircularImageView profileImage;
    public TextView staffTab;
    public TextView othersTab;
    public TextView attachPhoto;
    public TextView selectPersonLabel;
    public TextView nameLabel;
    public TextView mobileNumberLabel;
    public Spinner personSpinner;
    public Spinner giftSpinner;
    public EditText nameInput;
    public EditText mobileInput;
    public EditText descriptionInput;
    public RecyclerView attachmentRecycler;
    public Button submitButton;
    public LinearLayoutManager layoutManager;
    /**
     * Kept index-aligned with attachmentFiles: addAttachment appends to both and
     * onViewIndexSelected removes the same position from both. On submit, each bitmap is
     * base64-encoded in list order.
     */
    public ArrayList<Bitmap> attachmentBitmaps;

    /**
     * Each entry is a map whose "docType" is "image" and whose "filePath" is the source path. The
     * adapter receives this list together with attachmentBitmaps.
     */
    public ArrayList<Map<String, String>> attachmentFiles;
    public AttachmentAdapter attachmentAdapter;
    /**
     * Holds the camera/gallery chooser that the tvAttachPhoto branch of onClick shows.
     */
    public AlertDialog attachmentDialog;
    // true while the "Others" tab is selected instead of "Staff"
    public boolean isOthers = false;
    /**
     * Set from a camera result with request code 101 and shown in profileImage. Both tab switches
     * reset it to null, and it is encoded as the record's image only in Others mode.
     */
    public Bitmap othersPhoto = null;
    /**
     * Sent as the record's image in Staff mode, and reset to null together with othersPhoto on
     * every tab switch.
     */
    public Bitmap staffPhoto = null;
    public AppPreferences preferences;
    public ApiClient apiClient;
    /**
     * Filled in onResponse in server order. Submit reads the staff id from it using the spinner
     * position minus one.
     */
    public ArrayList<StaffProfile> staffList;
    /**
     * Spinner labels: "Select Person" at index 0, then one label per staffList entry.
     */
    public ArrayList<String> staffNames;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Throws ClassCastException if the context is not a VisitorsTabActivity. Every later use
        // of visitorsTabActivity assumes this cast succeeded.
        this.visitorsTabActivity = (VisitorsTabActivity) context;
    }

    /**
     * Does nothing while getDialog() is null. Otherwise it moves the pager to page 0 and then to page 3,
     * calling notifyDataSetChanged() on the adapter after each move, and only then dismisses the dialog.
     */
    public final void closeScreen() {
        if (this.getDialog() != null) {
            VisitorsTabActivity visitorsTabActivity = this.visitorsTabActivity;

            visitorsTabActivity.viewPager.setCurrentItem(0);
            visitorsTabActivity.pagerAdapter.notifyDataSetChanged();
            visitorsTabActivity.viewPager.setCurrentItem(3);
            visitorsTabActivity.pagerAdapter.notifyDataSetChanged();
            this.getDialog().dismiss();
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Builds an untitled, full-screen dialog that dims what lies behind by 0.75 and resizes
        // for the keyboard.
        Dialog dialog = new Dialog(this.visitorsTabActivity, R.style.AlerrtDialogTheme);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        UrlBuilder.copyWindowAttributes(dialog, layoutParams);
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.dimAmount = 0.75f;
        layoutParams.flags |= WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        dialog.getWindow().setAttributes(layoutParams);
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        return dialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Passes the screen-name string resource to DateTimeUtils.trackUserEvent on every resume,
        // not only on the first display.
        DateTimeUtils.trackUserEvent(getActivity(), getActivity().getString(R.string.create_goods_outward));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_create_goods_outward, container);
        // Created here rather than in onViewCreated, so it exists before any click can reach the
        // permission checks.
        this.permissionHelper = new PermissionHelper(getActivity());
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Both lists are created before the staff-list request is sent, so they already exist when
        // onResponse clears and refills them.
        this.staffList = new ArrayList<>();
        this.staffNames = new ArrayList<>();
        this.toolbarTitle = view.findViewById(R.id.toolbarTitleTXT);
        this.backButton = view.findViewById(R.id.ivBack);
        this.profileImage = view.findViewById(R.id.mProfileImageView);
        this.staffTab = view.findViewById(R.id.tvStaff);
        this.othersTab = view.findViewById(R.id.tvOthers);
        this.attachPhoto = view.findViewById(R.id.tvAttachPhoto);
        this.selectPersonLabel = view.findViewById(R.id.tvSelectPersonLabel);
        this.nameLabel = view.findViewById(R.id.tvNameLabel);
        this.mobileNumberLabel = view.findViewById(R.id.tvMobileNumberLabel);
        TextView textView = view.findViewById(R.id.tvSelectGiftingLabel);
        this.personSpinner = view.findViewById(R.id.spnSelectPerson);
        this.giftSpinner = view.findViewById(R.id.spnSelectGifting);
        this.nameInput = view.findViewById(R.id.edtEnterName);
        this.mobileInput = view.findViewById(R.id.edtMobileNumber);
        this.descriptionInput = view.findViewById(R.id.edtDescription);
        this.attachmentRecycler = view.findViewById(R.id.mEventAttachRecycler);
        this.submitButton = view.findViewById(R.id.btnSubmit);
        this.progressBar = view.findViewById(R.id.mProgressBarView);
        // Without getContext(), preferences and apiClient stay null, and both requests below use them.
        if (getContext() != null) {
            this.preferences = new AppPreferences(getContext());
            this.apiClient = ApiClient.getInstance(getContext());
        }
        // Attachment thumbnails scroll horizontally in attachmentRecycler.
        this.layoutManager = new LinearLayoutManager(getActivity());
        this.layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        this.attachmentRecycler.setLayoutManager(this.layoutManager);
        this.attachmentBitmaps = new ArrayList<>();
        this.attachmentFiles = new ArrayList<>();
        this.backButton.setOnClickListener(this);
        this.attachPhoto.setOnClickListener(this);
        this.staffTab.setOnClickListener(this);
        this.othersTab.setOnClickListener(this);
        this.profileImage.setOnClickListener(this);
        this.submitButton.setOnClickListener(this);
        this.personSpinner.setOnItemSelectedListener(new PersonSelectedListener(this));
        // Puts the form into Staff mode. It must come after the findViewById calls, because
        // resetForm touches the tabs, labels, inputs and spinner.
        resetForm();
        // The staff list is requested only when the network is available. beginUrl receives the
        // progress bar and View.VISIBLE, and onResponse and onErrorResponse both set the bar back
        // to GONE.
        if (NetworkUtils.isNetworkAvailable(getContext())) {
            StringBuilder builder = UrlBuilder.beginUrl(this.progressBar, View.VISIBLE, "https://api.example/outward_goods/staff_list.json?token=");
            String url = UrlBuilder.appendToken(this.preferences, builder);
            // The fragment is both the success and the error listener. onResponse recognises this
            // reply by its "society_staffs" key.
            this.apiClient.sendRequest("STAFF LIST", Request.Method.GET, url, null, this, this);
        } else if (getContext() != null) {
            DateTimeUtils.showToast(getContext(), this.getResources().getString(R.string.internet_connection_error));
        }
        this.toolbarTitle.setText("Goods Outward");
    }

    @Override
    public void onClick(View view) {
        // Dispatches on the view id through nested negated checks. tvStaff returns to Staff mode,
        // tvOthers switches to Others mode, the profile image opens the camera, tvAttachPhoto
        // shows the chooser, ivBack closes the screen and btnSubmit validates and posts. Any other
        // id does nothing.
        int id = view.getId();
        // Used as the blank value in the name and mobile checks, and as the image when no photo is
        // held.
        String empty = "";
        String image;

        if (id != R.id.tvStaff) {
            if (id != R.id.tvOthers) {
                // In Staff mode a tap on the profile image does nothing, so a photo can only be
                // taken in Others mode.
                if (id == R.id.mProfileImageView) {

                    if (this.isOthers) {
                        // From API 23 the camera permission is requested first and the storage
                        // permission second, at most one per tap. The camera opens only on a tap
                        // made while both are held. Below API 23 it opens directly.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            if (!this.permissionHelper.hasCameraPermission()) {
                                this.permissionHelper.requestCameraPermission();
                            } else if (!this.permissionHelper.hasStoragePermission()) {
                                this.permissionHelper.requestStoragePermission();
                            } else {
                                // Request code 101 makes onActivityResult store the picture as othersPhoto rather
                                // than as an attachment.
                                ImageUtils.openCamera(this, "Pic Image From Camera", 101, false, false);
                            }
                        } else {
                            ImageUtils.openCamera(this, "Pic Image From Camera", 101, false, false);
                        }
                    }
                } else if (id == R.id.tvAttachPhoto) {

                    View dialogView = LayoutInflater.from(getActivity()).inflate(R.layout.helpdesk_attachment_dialog_new, null);
                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                    builder.setView(dialogView);
                    TextView openCamera = dialogView.findViewById(R.id.openCamera);
                    TextView openGallery = dialogView.findViewById(R.id.openGallery);
                    TextView openFileExplorer = dialogView.findViewById(R.id.openFileExplorer);
                    View otherFilesDivider = dialogView.findViewById(R.id.incOtherFilesDevider);
                    // Hides the file-explorer choice and its divider, leaving only
                    // camera and gallery.
                    openFileExplorer.setVisibility(View.GONE);
                    otherFilesDivider.setVisibility(View.GONE);
                    openCamera.setOnClickListener(new OpenCameraClickListener(this));
                    openGallery.setOnClickListener(new OpenGalleryClickListener(this));
                    // Keeps the shown chooser in attachmentDialog.
                    this.attachmentDialog = builder.show();
                } else if (id != R.id.ivBack) {

                    // Without a context, a tap on submit does nothing.
                    if (id == R.id.btnSubmit && getContext() != null) {
                        String name = this.nameInput.getText().toString();
                        String mobile = this.mobileInput.getText().toString();
                        int selectedGiftPosition = this.giftSpinner.getSelectedItemPosition();
                        int selectedPersonPosition = this.personSpinner.getSelectedItemPosition();
                        String giftType = this.giftSpinner.getSelectedItem().toString();
                        String description = this.descriptionInput.getText().toString();
                        boolean others = this.isOthers;
                        // The first failing check shows its toast and sets valid to 0, so exactly
                        // one message appears per failed attempt. Others mode checks name, then
                        // mobile, then mobile format, then gift. Staff mode checks person, then
                        // gift. Position 0 of both spinners is treated as nothing chosen.
                        int valid = 1;
                        if (others) {
                            if (name.trim().equalsIgnoreCase(empty)) {
                                valid = 0;
                                DateTimeUtils.showToast(getContext(), "Please enter name");
                            } else if (mobile.trim().equalsIgnoreCase(empty)) {
                                valid = 0;
                                DateTimeUtils.showToast(getContext(), "Please enter mobile number");
                            } else if (!(mobile.matches("\\d{10}") || mobile.matches("\\d{3}[-\\.\\s]\\d{3}[-\\.\\s]\\d{4}") || mobile.matches("\\d{3}-\\d{3}-\\d{4}\\s(x|(ext))\\d{3,5}") || mobile.matches("\\(\\d{3}\\)-\\d{3}-\\d{4}") || mobile.matches("\\d{4}[-\\.\\s]\\d{3}[-\\.\\s]\\d{3}") || mobile.matches("\\(\\d{5}\\)-\\d{3}-\\d{3}") || mobile.matches("\\(\\d{4}\\)-\\d{3}-\\d{3}"))) {
                                valid = 0;
                                DateTimeUtils.showToast(getContext(), "Invalid Phone number");
                            } else if (selectedGiftPosition < 1) {
                                valid = 0;
                                DateTimeUtils.showToast(getContext(), "Please select gift");
                            }

                        } else if (selectedPersonPosition < 1) {
                            valid = 0;
                            DateTimeUtils.showToast(getContext(), "Please select staff");
                        } else if (selectedGiftPosition < 1) {
                            valid = 0;
                            DateTimeUtils.showToast(getContext(), "Please select gift");
                        }

                        // If the form is valid but there is no network, nothing is sent and no
                        // message is shown.
                        if (valid == 1 && NetworkUtils.isNetworkAvailable(getActivity())) {
                            StringBuilder builder = UrlBuilder.beginUrl(this.progressBar, View.VISIBLE, "https://api.example/outward_goods.json?token=");
                            String url = UrlBuilder.appendToken(this.preferences, builder);
                            OutwardGood outwardGood = new OutwardGood();
                            GatePass gatePass = new GatePass();
                            ArrayList<String> attachments = new ArrayList<>();
                            // Others mode sends the typed name and mobile with societyStaffId 0.
                            // Staff mode sends the spinner label as the name, takes the id from
                            // staffList and leaves mobileNumber unset.
                            if (this.isOthers) {
                                gatePass.name = name;
                                gatePass.mobileNumber = mobile;
                                gatePass.societyStaffId = 0;
                            } else {
                                gatePass.name = this.personSpinner.getSelectedItem().toString();
                                // The person spinner has "Select Person" at position 0, so
                                // position 3 maps to staffList.get(2). This holds only while onResponse
                                // builds staffNames and staffList together.
                                gatePass.societyStaffId = this.staffList.get(selectedPersonPosition - 1).id;
                            }

                            gatePass.itemName = giftType;
                            gatePass.description = description;
                            // Attachments are encoded in list order, so the request lists them in
                            // the order the adapter shows them.
                            if (this.attachmentBitmaps != null) {
                                for (int i = 0; i < this.attachmentBitmaps.size(); i++) {
                                    attachments.add(DateTimeUtils.encodeBitmapBase64(this.attachmentBitmaps.get(i)));
                                }
                            }

                            // Only the photo for the current mode is sent. When that photo is
                            // null, the image field is the empty string.
                            if (this.isOthers) {
                                Bitmap bitmap = this.othersPhoto;
                                if (bitmap != null) {

                                    image = DateTimeUtils.encodeBitmapBase64(bitmap);
                                } else {
                                    image = empty;
                                }
                            } else {
                                Bitmap bitmap2 = this.staffPhoto;
                                if (bitmap2 != null) {

                                    image = DateTimeUtils.encodeBitmapBase64(bitmap2);
                                } else {
                                    image = empty;
                                }
                            }

                            outwardGood.outwardGood = gatePass;
                            outwardGood.attachments = attachments;
                            outwardGood.image = image;
                            // The object is serialized to JSON text and then reparsed into a
                            // JSONObject. On JSONException the stack trace is printed and nothing
                            // is sent. A reply carrying "id" closes the screen in onResponse.
                            String json = new Gson().toJson(outwardGood);

                            try {
                                // Tagged "POST_GIFTS". The reply comes back through onResponse or
                                // onErrorResponse.
                                this.apiClient.sendRequest("POST_GIFTS", Request.Method.POST, url, new JSONObject(json), this, this);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                    }
                } else {
                    // The back arrow closes through closeScreen, so the host pager is moved before
                    // the dialog is dismissed.
                    closeScreen();
                }
            } else if (!this.isOthers) {
                this.isOthers = true;
                this.othersPhoto = null;
                this.staffPhoto = null;
                this.profileImage.setImageDrawable(getResources().getDrawable(R.drawable.ic_add_photo_goods_outward));
                highlightCategory(this.othersTab);
                this.nameLabel.setVisibility(View.VISIBLE);
                this.nameInput.setVisibility(View.VISIBLE);
                this.mobileNumberLabel.setVisibility(View.VISIBLE);
                this.mobileInput.setVisibility(View.VISIBLE);
                this.selectPersonLabel.setVisibility(View.GONE);
                this.personSpinner.setVisibility(View.GONE);
            }
        } else if (this.isOthers) {
            resetForm();
        }
    }

    @Override
    public void onViewIndexSelected(View view, int position) {
        if (view.getId() == R.id.closeImage) {
            this.attachmentBitmaps.remove(position);
            this.attachmentFiles.remove(position);
            // A fresh adapter is built while attachments remain. After the last one is removed,
            // only notifyDataSetChanged() is called on the existing adapter.
            if (this.attachmentBitmaps.size() != 0) {
                AttachmentAdapter attachmentAdapter = new AttachmentAdapter(getActivity(), this.attachmentFiles, this.attachmentBitmaps, this);
                this.attachmentAdapter = attachmentAdapter;
                this.attachmentRecycler.setAdapter(attachmentAdapter);
                this.attachmentAdapter.notifyDataSetChanged();
            } else {
                this.attachmentAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Opens the media picker with the title "Select media".
     */
    public final void openGalleryPicker() {
        Intent intent = new Intent(getActivity(), GalleryViewActivity.class);
        intent.putExtra("title", "Select media");
        // Allows up to 5 picks. The chosen paths come back to onActivityResult under request code 191.
        intent.putExtra("select_count", 5);
        startActivityForResult(intent, 191);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode != 100) {
                if (requestCode != 101) {
                    if (requestCode == 191) {
                        try {
                            String prefix = "Selected Images";
                            StringBuilder sb = new StringBuilder();
                            sb.append(prefix);
                            sb.append(data.getExtras().getStringArrayList("result"));
                            // OpenGalleryActivity.selectedImages is cleared before the returned paths are read.
                            OpenGalleryActivity.selectedImages.clear();
                            new ArrayList<>();
                            ArrayList stringArrayList = data.getExtras().getStringArrayList("result");
                            stringArrayList.size();
                            // Each path is decoded and added through addAttachment, so the adapter
                            // is rebuilt once per image. An IOException stops the loop, and the
                            // images already added stay in the list.
                            for (int i = 0; i < stringArrayList.size(); i++) {
                                Context context = getActivity();
                                Bitmap bitmap = ImageUtils.decodeBitmap(context, FileUtils.fromFile(new File((String) stringArrayList.get(i))));
                                String path = (String) stringArrayList.get(i);
                                this.addAttachment(bitmap, path);
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                } else {
                    try {
                        Context context = getActivity();
                        // ImageUtils.getCapturedImagePath is given the request code to find the
                        // captured file.
                        String path = ImageUtils.getCapturedImagePath(requestCode);
                        Bitmap bitmap = ImageUtils.decodeBitmap(context, FileUtils.fromFile(new File(path)));
                        // The picture also replaces the placeholder in profileImage. It is not
                        // added to the attachment list.
                        this.othersPhoto = bitmap;
                        this.profileImage.setImageBitmap(bitmap);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            } else {
                try {
                    Context context = getActivity();
                    String path = ImageUtils.getCapturedImagePath(requestCode);
                    Bitmap bitmap = ImageUtils.decodeBitmap(context, FileUtils.fromFile(new File(path)));
                    // A camera result with request code 100 becomes an attachment, added to the
                    // same lists as gallery picks.
                    this.addAttachment(bitmap, path);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Appends the map and the bitmap at the same index, then sets a new adapter over the same two
     * lists in place of the old one.
     */
    public final void addAttachment(Bitmap bitmap, String path) {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("docType", "image");
        hashMap.put("filePath", path);
        this.attachmentFiles.add(hashMap);
        this.attachmentBitmaps.add(bitmap);
        AttachmentAdapter attachmentAdapter = new AttachmentAdapter(getActivity(), this.attachmentFiles, this.attachmentBitmaps, this);
        this.attachmentAdapter = attachmentAdapter;
        this.attachmentRecycler.setAdapter(attachmentAdapter);
        this.attachmentAdapter.notifyDataSetChanged();
    }

    /**
     * Puts the form into Staff mode. onViewCreated and the tvStaff branch call it. It leaves
     * attachments, typed text, the description and the gift choice as they are.
     */
    public final void resetForm() {
        this.isOthers = false;
        this.othersPhoto = null;
        this.staffPhoto = null;
        this.profileImage.setImageDrawable(getResources().getDrawable(R.drawable.ic_add_photo_goods_outward));
        highlightCategory(this.staffTab);
        this.nameLabel.setVisibility(View.GONE);
        this.nameInput.setVisibility(View.GONE);
        this.mobileNumberLabel.setVisibility(View.GONE);
        this.mobileInput.setVisibility(View.GONE);
        this.selectPersonLabel.setVisibility(View.VISIBLE);
        this.personSpinner.setVisibility(View.VISIBLE);
        // Returning to the "Select Person" placeholder means submit requires a fresh staff choice
        // after each switch back.
        this.personSpinner.setSelection(0);
    }

    /**
     * Sets both tabs to the unselected background first, so after the call only the tab passed in
     * shows as selected.
     */
    public final void highlightCategory(TextView textView) {
        this.staffTab.setBackground(getResources().getDrawable(R.drawable.goods_outward_unselected_category));
        this.othersTab.setBackground(getResources().getDrawable(R.drawable.goods_outward_unselected_category));
        textView.setBackground(getResources().getDrawable(R.drawable.goods_outward_selected_category));
    }

    @Override
    public void onResponse(Object response) {
        JSONObject json = (JSONObject) response;
        this.progressBar.setVisibility(View.GONE);
        json.toString();
        if (json.has("society_staffs")) {
            Gson jsonParser = new Gson();
            // Clearing both lists before refilling keeps a repeated response from adding
            // duplicates. Adding the placeholder first puts staff member i at spinner position i +
            // 1.
            this.staffList.clear();
            this.staffNames.clear();
            this.staffNames.add("Select Person");
            StaffPage staffPage = jsonParser.fromJson(json.toString(), StaffPage.class);
            // Every entry goes into staffList, null ones included, and each one also adds a label,
            // so the two lists stay offset by exactly one. With two staff, staffNames is ["Select
            // Person", A, B], and positions 1 and 2 map to staffList 0 and 1. A null profile or
            // null fullName gets an empty label.
            this.staffList.addAll(staffPage.societyStaffs);
            for (int i = 0; i < staffPage.societyStaffs.size(); i++) {
                StaffProfile staffProfile = staffPage.societyStaffs.get(i);
                String staffName;
                if (staffProfile == null || (staffName = staffProfile.fullName) == null) {
                    staffName = "";
                }
                String.valueOf(i);
                this.staffNames.add(staffName);
            }
            // Without getContext(), the list is stored but the spinner keeps its previous adapter.
            if (getContext() != null) {
                ArrayAdapter arrayAdapter = new ArrayAdapter(getContext(), android.R.layout.simple_spinner_item, this.staffNames);
                arrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                this.personSpinner.setAdapter(arrayAdapter);
            }
        } else if (json.has("id")) {
            closeScreen();
        }
    }

    @Override
    public void onErrorResponse(com.android.volley.VolleyError networkError) {
        // The error is passed to NetworkUtils.handleVolleyError only while getContext() is non-null.
        this.progressBar.setVisibility(View.GONE);
        if (getContext() != null) {
            NetworkUtils.handleVolleyError(getContext(), networkError);
        }
        networkError.toString();
    }
}
