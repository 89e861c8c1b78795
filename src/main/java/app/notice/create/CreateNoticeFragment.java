/*
 * Builds a screen for writing a notice: a title, a description, an expiry date, an audience (all
 * members, one group, or picked individuals) and up to several attachments, and then posts it as a
 * multipart request. onCreateView sets up the views and lists and starts a members fetch. The
 * members reply and the later groups reply both arrive in onResponse, which tells them apart by
 * their top-level JSON keys. Attachments from the camera, the image picker, the file picker or
 * content uris pass through onActivityResult into two add methods, which keep attachmentInfos and
 * attachmentBitmaps index-aligned and rebuild the pager and its dots. The audience is held in
 * shareType, selectedGroupId and shareWithIndividuals, and the proceed button reads those fields.
 */
package app.notice.create;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.lorvarel.filepickerlibrary.AttachmentView.activity.FilePickerActivity;
import com.lorvarel.filepickerlibrary.AttachmentView.activity.ImagePickActivity;
import com.lorvarel.godrej_properties.R;

import com.android.volley.Request;
import com.android.volley.Response;
import app.ui.documentviewer.AttachmentPagerAdapter;
import app.callback.Refreshable;
import app.callback.view.EmptyMarker;
import app.callback.view.ImagesCallback;
import app.callback.view.JsonArrayCallback;
import app.callback.view.ViewIndexCallback;
import app.ui.picker.IndividualPickerDialog;
import app.ui.picker.SelectedIndividualsDialog;
import app.model.member.FlatMember;
import app.network.ApiClient;
import app.prefs.AppPreferences;
import app.ui.util.DatePickerFragment;
import app.ui.util.DateTimeUtils;
import app.ui.util.FileUtils;
import app.ui.util.ImageUtils;
import app.ui.util.PermissionHelper;
import app.user.model.UserGroup;
import app.data.settings.SocietyMember;
import app.society.adapter.RecipientAdapter;
import app.picker.model.PickedFileResult;
import app.picker.model.PickedImageResult;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import app.util.UrlBuilder;

/**
 * Acts as its own listener for click, network, pager and picker callbacks, so every reply and
 * every selection comes back into the shared fields below rather than into per-call objects.
 */
public class CreateNoticeFragment extends Fragment implements View.OnClickListener, Response.ErrorListener, Response.Listener, ViewIndexCallback, ViewPager.OnPageChangeListener, EmptyMarker, Refreshable, JsonArrayCallback, ImagesCallback {


    public EditText descriptionEdit;
    public TextView previewButton;
    public TextView endDateView;
    public TextView proceedButton;
    public TextView allMembersView;
    public TextView groupMembersView;
    public TextView individualMemberView;
    public String description;
    public String title;
    public String endDate;
    public LinearLayout endDateLayout;
    public AlertDialog groupDialog;
    public RecipientAdapter recipientAdapter;
    /**
     * Zero means no group is chosen. It is set when a group row is picked, reset by the
     * all-members and individuals tabs, and sent as the group id when the notice is posted.
     */
    public int selectedGroupId = 0;
    public AlertDialog attachmentDialog;
    public Activity activity;
    public EditText titleEdit;
    public ArrayList<UserGroup> userGroups;
    /**
     * Audience mode: 0 is none, 1 is all members, 2 is a group and 3 is individuals. Proceed
     * refuses to post while it is 0.
     */
    public int shareType = 0;
    public String capturedImagePath;
    /**
     * Tag for the group-list request, kept apart from createTag for the members request.
     */
    public String groupsTag = "GetMyGroups";
    public ApiClient requestHelper;

    public FragmentManager fragmentManager;
    public TextView selectedIndividualText;
    /**
     * Set to 1 once onJsonArrayReady receives at least one id and reset to 0 otherwise. It is
     * posted as an int flag alongside the group id.
     */
    public int shareWithIndividuals = 0;
    public AppPreferences session;
    public ArrayList<SocietyMember> societyUsers;
    public ArrayList<Integer> selectedIndividualIds;
    public JSONArray selectedUserIds;
    public ArrayList<CharSequence> selectedNames;
    /**
     * One flag per society member, sized when the members reply arrives. It stays null until then,
     * which is why resetSelection checks it.
     */
    public boolean[] checkedFlags;
    public ProgressDialog progressDialog;
    public FlatMember lastIndividual;
    public ArrayList<FlatMember> individuals;
    public ArrayList<FlatMember> selectedIndividuals;
    public String createTag = "CreateTag";
    public String userToken;
    public PermissionHelper permissionHelper;
    public ImageView attachmentImage;
    public ImageView imageView;
    public ProgressBar progressBar;
    /**
     * Holds one map per attachment with "docType" and "filePath" keys. It is index-aligned with
     * attachmentBitmaps, where a document entry has a null bitmap.
     */
    public ArrayList<Map<String, String>> attachmentInfos;
    public ArrayList<String> attachmentPaths;
    public ArrayList<Bitmap> attachmentBitmaps;
    public ViewPager imagePager;
    /**
     * dotCount and dotViews describe the pager indicator and are rebuilt by createPageDots each
     * time the attachment list changes. onPageSelected reads them to move the highlight.
     */
    public int dotCount;
    public ImageView[] dotViews;
    public LinearLayout indicatorLayout;
    public LinearLayout dotsLayout;

    /**
     * Sizes the buffer from file.length() cast to int and fills it with one read call. An
     * IOException is printed and the buffer is returned as it stands. A null fragment argument
     * makes throw null raise a NullPointerException before the file is touched.
     */
    public static byte[] readFileBytes(CreateNoticeFragment fragment, File file) {
        if (fragment == null) {
            throw null;
        }
        byte[] bytes = new byte[((int) file.length())];
        try {
            FileInputStream fileInputStream = new FileInputStream(file);
            fileInputStream.read(bytes);
            fileInputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bytes;
    }

    /**
     * Shows the group list in a RecyclerView using recipientAdapter. The adapter must already be
     * built, which onResponse does just before calling this. Row taps come back through
     * onViewIndexSelected, which sets selectedGroupId and dismisses groupDialog.
     */
    public final void showRecipientDialog(Context context, String title) {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(context);
        dialogBuilder.setTitle(title);
        View dialogView = getLayoutInflater().inflate(R.layout.recycler_view, null);
        dialogBuilder.setView(dialogView);
        RecyclerView recyclerView = dialogView.findViewById(R.id.mRecyclerView);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(recipientAdapter);
        // back key: without a chosen group, reset the group tab; the dialog then cancels
        dialogBuilder.setOnKeyListener((dialog, keyCode, event) -> {
            if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
                if (selectedGroupId != 0) {
                    dialog.dismiss();
                } else {
                    groupMembersView.setTextColor(getActivity().getResources().getColor(R.color.primary_dark));
                    // Context.getDrawable(int) needs API 21, so on older devices only the text
                    // colour is reset here. The cancel listener below resets the background
                    // through Resources instead.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        groupMembersView.setBackground(getActivity().getDrawable(R.drawable.border_add_remove));
                    }
                }
            }
            // Returning false lets the dialog's default back handling run, so the dialog is still
            // cancelled and the cancel listener runs after this.
            return false;
        });
        // Cancelling without a chosen group drops shareType back to 0. Because of this, proceed
        // then asks the user to choose an audience again instead of posting with group mode and a
        // group id of 0.
        dialogBuilder.setOnCancelListener(dialog -> {
            if (selectedGroupId == 0) {
                shareType = 0;
                groupMembersView.setTextColor(getActivity().getResources().getColor(R.color.primary_dark));
                groupMembersView.setBackground(getActivity().getResources().getDrawable(R.drawable.border_add_remove));
            }
        });
        groupDialog = dialogBuilder.create();
        groupDialog.show();
        // The window attributes are changed after show(), because the dialog's window is set up by
        // then. The width becomes full-screen while the height follows the list.
        android.view.WindowManager.LayoutParams lp = new android.view.WindowManager.LayoutParams();
        Window window = groupDialog.getWindow();
        lp.copyFrom(window.getAttributes());
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        groupDialog.setCanceledOnTouchOutside(true);
        window.setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL, WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH);
    }

    @Override
    public void onViewIndexSelected(View view, int position) {

        switch (view.getId()) {
            // a picked group closes the group dialog and becomes the target group
            case R.id.mGroupLayout:


                try {
                    if (groupDialog != null)
                        groupDialog.dismiss();
                    selectedGroupId = Integer.valueOf(userGroups.get(position).groupId);
                    selectedIndividualText.setVisibility(View.VISIBLE);
                    selectedIndividualText.setText("Selected Group : " + userGroups.get(position).name);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                break;
        }
    }

    /**
     * Clears any individual selection so the group and all-members modes do not post leftover ids.
     * selectedNames and selectedIndividualIds are created in onCreateView and must not be null
     * here.
     */
    public final void resetSelection() {

        shareWithIndividuals = 0;
        if (checkedFlags != null) {
            for (int i = 0; i < checkedFlags.length; i++) {
                checkedFlags[i] = false;
            }
        }
        selectedNames.clear();
        selectedIndividualIds.clear();

    }

    /**
     * Highlights the first tab green and resets the other two, so each call shows exactly one of
     * the three audience tabs as active.
     */
    public final void selectShareTab(TextView selectedTab, TextView otherTab, TextView thirdTab) {
        selectedTab.setTextColor(getResources().getColor(R.color.white));
        selectedTab.setBackground(getResources().getDrawable(R.drawable.border_green));
        otherTab.setTextColor(getResources().getColor(R.color.primary_dark));
        otherTab.setBackground(getResources().getDrawable(R.drawable.border_add_remove));
        thirdTab.setTextColor(getResources().getColor(R.color.primary_dark));
        thirdTab.setBackground(getResources().getDrawable(R.drawable.border_add_remove));

    }

    /**
     * Empties attachmentPaths first. On API 23 and above without permission, this only asks for
     * the permission and does not open the picker. Otherwise it starts the image picker with
     * camera support and a limit of 5, using request code 256, which onActivityResult handles.
     */
    public void openImagePicker() {

        if (attachmentPaths.size() > 0)
            attachmentPaths.clear();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!permissionHelper.hasPermission()) {
                permissionHelper.requestPermission();
            } else {
                Intent intent = new Intent(activity, ImagePickActivity.class);
                String pickerKey = ImagePickActivity.IS_NEED_CAMERA;
                intent.putExtra("IsNeedCamera", true);
                intent.putExtra("MaxNumber", 5);
                intent.putExtra("isNeedFolderList", true);
                startActivityForResult(intent, 256);
            }

        } else {
            Intent intent = new Intent(activity, ImagePickActivity.class);
            String pickerKey = ImagePickActivity.IS_NEED_CAMERA;
            intent.putExtra("IsNeedCamera", true);
            intent.putExtra("MaxNumber", 5);
            intent.putExtra("isNeedFolderList", true);
            startActivityForResult(intent, 256);
        }

    }

    /**
     * Only RESULT_OK results are handled. Request codes 100, 256, 1024 and 105 each lead to one of
     * the two add methods, and any other code is ignored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // add the captured or picked attachments
        if (resultCode == Activity.RESULT_OK) {
            try {
                switch (requestCode) {

                    // Camera result: reads the captured file before deleting it, decodes the
                    // bytes, and then saves the bitmap again through bitmapToUri so the stored
                    // path points at the new copy.
                    case 100:
                        capturedImagePath = ImageUtils.getCameraImagePath(requestCode);
                        byte[] bytes = FileUtils.readBytes(new File(capturedImagePath));
                        Bitmap bitmap = ImageUtils.decodeBitmap(activity, bytes);
                        File fdelete = new File(capturedImagePath);
                        if (fdelete.exists())
                            fdelete.delete();
                        Uri uri = ImageUtils.bitmapToUri(activity, bitmap);
                        capturedImagePath = ImageUtils.getRealPathFromUri(activity, uri);
                        addImageAttachment(bitmap, capturedImagePath);
                        break;

                    // Image picker result: each path is decoded separately. If a read fails,
                    // decodedBitmap stays null and compress throws inside addImageAttachment,
                    // which is caught there before anything is added, so that image is skipped and
                    // the lists stay aligned.
                    case 256:
                        ArrayList<PickedImageResult> imagePaths = data.getParcelableArrayListExtra("ResultPickImage");
                        StringBuilder sb = new StringBuilder();
                        for (PickedImageResult res : imagePaths) {
                            sb.append(res.path);
                            sb.append("\n");
                            String picturePath = res.path;
                            FileUtils.getMimeType(new File(picturePath));
                            Bitmap decodedBitmap = null;
                            try {
                                decodedBitmap = ImageUtils.decodeBitmap(activity, FileUtils.readBytes(new File(picturePath)));
                            } catch (IOException IOE) {
                                IOE.printStackTrace();
                            }
                            addImageAttachment(decodedBitmap, picturePath);

                        }
                        break;

                    // File picker result: the type comes from the file's MIME lookup, and each
                    // file becomes a document entry with a null bitmap.
                    case 1024:
                        ArrayList<PickedFileResult> filePaths = data.getParcelableArrayListExtra("ResultPickFILE");
                        StringBuilder fsb = new StringBuilder();
                        for (PickedFileResult res : filePaths) {
                            fsb.append(res.path);
                            fsb.append("\n");
                            String docType = FileUtils.getMimeType(new File(res.path));
                            addFileAttachment(docType, res.path);
                        }
                        // no break: the result also runs through the uri handling below

                    case 105:
                        // one or more content uris
                        if (data.getClipData() != null) {
                            // Each clip item is resolved to a type through the ContentResolver and
                            // to a path through FileUtils. Failures are caught per item, so one
                            // bad uri does not stop the rest.
                            for (int loopIndex = 0; loopIndex < data.getClipData().getItemCount(); loopIndex++) {
                                Uri filesUri = data.getClipData().getItemAt(loopIndex).getUri();
                                String FileMessage = "filesUri [" + filesUri + "] : ";
                                try {
                                    ContentResolver cR = activity.getContentResolver();
                                    String docType = cR.getType(filesUri);
                                    String filePath = FileUtils.getFilePath(activity, filesUri);
                                    addFileAttachment(docType, filePath);

                                } catch (Exception e) {
                                }
                            }
                        } else {
                            // With no clip data, the single uri from getData is used. Any
                            // exception is swallowed, and then nothing is added.
                            Uri imageuri = data.getData();
                            try {
                                ContentResolver cR = activity.getContentResolver();
                                String docType = cR.getType(imageuri);
                                String filePath = FileUtils.getFilePath(activity, imageuri);
                                addFileAttachment(docType, filePath);

                            } catch (Exception e) {
                            }
                        }
                        break;

                }
            } catch (IOException e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Opens the document picker with a limit of 5 and the listed suffixes, using request code 1024
     * so that the result lands in the file branch of onActivityResult.
     */
    public final void openFilePicker() {

        Intent intent = new Intent(getActivity(), FilePickerActivity.class);
        intent.putExtra("MaxNumber", 5);
        intent.putExtra("isNeedFolderList", true);
        intent.putExtra("Suffix", new String[]{"xlsx", "xls", "doc", "dOcX", "ppt", ".pptx", "pdf"});
        startActivityForResult(intent, 1024);
    }

    /**
     * Adds a null bitmap so that attachmentBitmaps keeps one slot per entry in attachmentInfos. A
     * new pager adapter is then built over both lists, and the dots are recreated for the new
     * count. For example, after two images and one PDF there are three pages and three dots.
     */
    public final void addFileAttachment(String docType, String filePath) {

        indicatorLayout.setVisibility(View.VISIBLE);

        Map<String, String> tempDValue = new HashMap<>();
        tempDValue.put("docType", docType);
        tempDValue.put("filePath", filePath);
        attachmentInfos.add(tempDValue);


        attachmentBitmaps.add(null);

        AttachmentPagerAdapter pagerAdapter = new AttachmentPagerAdapter(getActivity(), attachmentBitmaps, attachmentInfos, getParentFragmentManager());
        pagerAdapter.listener = this;
        imagePager.setAdapter(pagerAdapter);
        pagerAdapter.notifyDataSetChanged();
        dotsLayout.removeAllViews();
        createPageDots(attachmentInfos.size());
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cached activity is used as the Context in onCreateView and most callbacks. onAttach
        // runs before onCreateView, so it is set by then.
        activity = (Activity) context;
    }


    /**
     * Compresses the bitmap to JPEG at quality 50 and decodes it back, so the pager holds a
     * smaller copy. The info map is added only after compress succeeds, so a failure leaves both
     * lists unchanged.
     */
    public final void addImageAttachment(Bitmap bitmap, String filePath) {

        try {
            indicatorLayout.setVisibility(View.VISIBLE);

            Map<String, String> tempDValue = new HashMap<>();
            tempDValue.put("docType", "image");
            tempDValue.put("filePath", filePath);


            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.JPEG, 50, bos);
            byte[] bitmapData = bos.toByteArray();
            Bitmap mBitmap = BitmapFactory.decodeByteArray(bitmapData, 0, bitmapData.length);

            attachmentInfos.add(tempDValue);
            attachmentBitmaps.add(mBitmap);

            AttachmentPagerAdapter pagerAdapter = new AttachmentPagerAdapter(getActivity(), attachmentBitmaps, attachmentInfos, getParentFragmentManager());
            pagerAdapter.listener = this;
            imagePager.setAdapter(pagerAdapter);
            pagerAdapter.notifyDataSetChanged();
            dotsLayout.removeAllViews();
            createPageDots(attachmentInfos.size());

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Builds one dot per attachment, 15 px wide with 1 px side margins, and highlights the first
     * one. It needs size of at least 1 because dotViews[0] is set. Callers clear dotsLayout before
     * calling it.
     */
    public final void createPageDots(int size) {
        dotCount = size;
        dotViews = new ImageView[dotCount];

        for (int i = 0; i < dotCount; i++) {
            dotViews[i] = new ImageView(activity);
            dotViews[i].setImageResource(R.drawable.circle_128);


            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    15, ViewGroup.LayoutParams.WRAP_CONTENT
            );
            params.setMargins(1, 0, 1, 0);

            dotsLayout.addView(dotViews[i], params);

        }
        // The first page is shown when a new adapter is set, so the first dot starts highlighted.
        // onPageSelected moves the highlight after that.
        dotViews[0].setImageDrawable(getResources().getDrawable(R.drawable.bullet));


    }


    @Override
    public View onCreateView(LayoutInflater paramLayoutInflater, ViewGroup paramViewGroup, Bundle paramBundle) {
        // Every list is created here before any callback can run. The add methods, resetSelection
        // and onResponse all assume these lists are non-null.
        final View rootView = paramLayoutInflater.inflate(R.layout.fragment_create_notice, paramViewGroup, false);
        attachmentBitmaps = new ArrayList<>();
        attachmentInfos = new ArrayList<>();
        attachmentPaths = new ArrayList<>();
        selectedIndividuals = new ArrayList<FlatMember>();
        individuals = new ArrayList<>();

        userGroups = new ArrayList<UserGroup>();
        imagePager= (ViewPager) rootView.findViewById(R.id.mImageViewCategoryItem);
        dotsLayout= (android.widget.LinearLayout) rootView.findViewById(R.id.viewPagerCountDots);
        indicatorLayout= (android.widget.LinearLayout) rootView.findViewById(R.id.pagerIndicatoRelative);
        imagePager.addOnPageChangeListener(this);
        selectedUserIds=new JSONArray();

        attachmentImage = rootView.findViewById(R.id.mImageAttachment);
        RelativeLayout mAttachmentlayout= (RelativeLayout) rootView.findViewById(R.id.mAttachmentlayout);

        // AppPreferences supplies the token and society id used in every request URL. It depends
        // on activity having been set in onAttach.
        session = new AppPreferences(activity);
        permissionHelper = new PermissionHelper(activity);
        societyUsers = new ArrayList<SocietyMember>();
        selectedNames = new ArrayList<CharSequence>();
        selectedIndividualIds = new ArrayList<Integer>();
        descriptionEdit = (EditText) rootView.findViewById(R.id.mNewCategoryDescription);
        previewButton = (TextView) rootView.findViewById(R.id.mPreviewButton);
        endDateView = (TextView) rootView.findViewById(R.id.mTextEndDate);
        proceedButton = (TextView) rootView.findViewById(R.id.mProceedButton);
        allMembersView = (TextView) rootView.findViewById(R.id.allMembers);
        groupMembersView = (TextView) rootView.findViewById(R.id.groupMembers);
        individualMemberView = (TextView) rootView.findViewById(R.id.indivisualMember);
        endDateLayout = (LinearLayout) rootView.findViewById(R.id.mImageEndDate);
        titleEdit = (EditText) rootView.findViewById(R.id.SpinerFunctionCategory);
        attachmentImage = (ImageView) rootView.findViewById(R.id.mImageAttachment);
        imageView = (ImageView) rootView.findViewById(R.id.mImageView);
        selectedIndividualText = (TextView) rootView.findViewById(R.id.mSelectedIndividualText);
        progressBar = (ProgressBar) rootView.findViewById(R.id.mProgressBarView);
        // The drawing cache is turned on and built for imageView, whose taps go to onClick but
        // have no case there.
        imageView.setDrawingCacheEnabled(true);
        imageView.buildDrawingCache();
        proceedButton.setOnClickListener(this);
        allMembersView.setOnClickListener(this);
        groupMembersView.setOnClickListener(this);
        individualMemberView.setOnClickListener(this);
        endDateLayout.setOnClickListener(this);
        previewButton.setOnClickListener(this);
        imageView.setOnClickListener(this);
        selectedIndividualText.setOnClickListener(this);
        attachmentImage.setOnClickListener(this);
        groupMembersView.setVisibility(View.VISIBLE);


        // This dialog stays up until the member list arrives in onResponse() or an error reaches onErrorResponse(), and
        // is dismissed at once when offline.
        progressDialog = ProgressDialog.show(activity, "", "Please Wait...", false);
        // load the society members

        if (app.network.NetworkUtils.isNetworkAvailable(activity)) {
            // Builds the members URL from the stored token and society id. The reply is parsed in
            // the "user_societies" branch of onResponse.
            StringBuilder url = UrlBuilder.startWith("https://www.service.example/minified_user_society.json?token=");
            UrlBuilder.appendTokenWith(session, url, "&society_id=");
            String fullUrl = UrlBuilder.appendSocietyId(session, url);
            requestHelper = ApiClient.getInstance(activity);
            // Responses arrive in onResponse(). Errors arrive in onErrorResponse().
            requestHelper.request(createTag, Request.Method.GET,
                    fullUrl, null, this, this);
        } else {
            // Offline, the dialog is dismissed at once, and societyUsers stays empty until the
            // screen is created again.
            progressDialog.dismiss();
            DateTimeUtils.showToast(activity, activity.getResources().getString(R.string.internet_connection_error));
        }

        return rootView;
    }


    @Override
    public void onImagesReady(ArrayList<Bitmap> bitmaps, ArrayList<Map<String, String>> infos) {
        attachmentBitmaps = bitmaps;
        attachmentInfos = infos;
        if (bitmaps.size() != 0) {
            AttachmentPagerAdapter pagerAdapter = new AttachmentPagerAdapter(getActivity(), attachmentBitmaps, attachmentInfos, getParentFragmentManager());
            imagePager.setAdapter(pagerAdapter);
            pagerAdapter.notifyDataSetChanged();
            pagerAdapter.listener = this;
            dotsLayout.removeAllViews();
            createPageDots(attachmentInfos.size());
        } else {
            indicatorLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onRefresh() {
        shareType = 0;
        selectedIndividualText.setVisibility(View.GONE);
        individualMemberView.setTextColor(getActivity().getResources().getColor(R.color.primary_dark));
        individualMemberView.setBackground(getActivity().getResources().getDrawable(R.drawable.border_add_remove));
    }


    @Override
    public void onResponse(final Object response) {

        JSONObject jsonObject = (JSONObject) response;
        String baseJson = jsonObject.toString();
        if (activity != null) {

            try {


                if (jsonObject.has("usergroups") && jsonObject.getJSONArray("usergroups").length() > 0) {
                    userGroups.size();
                    userGroups.clear();
                    // The group branch hides the inline progress bar that the groups tab showed.
                    // It does not dismiss progressDialog, which only the members reply and the
                    // error path close.
                    progressBar.setVisibility(View.GONE);
                    session.setGroupList(jsonObject);
                    String groupArray = "usergroups";
                    JSONArray jsonArray = jsonObject.getJSONArray(groupArray);
                    UserGroup group;

                    for (int i = 0; i < jsonArray.length(); i++) {
                        // Each array element is mapped onto UserGroup with Gson. The previous
                        // entries were cleared first, so repeated taps on the groups tab do not
                        // duplicate rows.
                        group = new com.google.gson.Gson().fromJson(jsonArray.getJSONObject(i).toString(), UserGroup.class);

                        userGroups.add(group);
                    }
                    recipientAdapter = new RecipientAdapter(getActivity(), userGroups, this);
                    recipientAdapter.notifyDataSetChanged();

                    showRecipientDialog(getActivity(), "Whom to send");

                } else if (jsonObject.has("user_societies")) {
                    try {
                        progressDialog.dismiss();
                        if (jsonObject.getJSONArray("user_societies").length() > 0) {
                            String memberArray = "user_societies";
                            JSONArray jsonArray = jsonObject.getJSONArray(memberArray);
                            com.google.gson.Gson gsonParser = new com.google.gson.Gson();
                            SocietyMember member;
                            if (societyUsers.size() > 0)
                                societyUsers.clear();
                            for (int i = 0; i < jsonArray.length(); i++) {
                                member = gsonParser.fromJson(jsonArray.getJSONObject(i).toString(), SocietyMember.class);
                                societyUsers.add(member);
                            }
                            // checkedFlags is sized to match the new member list, and the selected
                            // ids start empty. An empty "user_societies" array skips all of this
                            // and leaves the earlier members in place.
                            checkedFlags = new boolean[societyUsers.size()];
                            selectedIndividualIds = new ArrayList<>();
                            selectedIndividualIds.size();
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
    }

    @Override
    public void onClick(View paramView) {
        switch (paramView.getId()) {

            // The preview is blocked only when both title and description are empty. "Expiry Date"
            // is compared as the untouched placeholder text. Today's date, formatted as
            // dd/MM/yyyy, is compared with the chosen date in the same format, which the date
            // picker also uses.
            case R.id.mPreviewButton: {


                description = descriptionEdit.getText().toString();
                endDate = endDateView.getText().toString();
                title = titleEdit.getText().toString();
                final Calendar c = Calendar.getInstance();
                Date mydate = c.getTime();
                System.out.println("Current time => " + mydate);
                @SuppressLint("SimpleDateFormat") SimpleDateFormat s = new SimpleDateFormat("dd/MM/yyyy");
                String toDate = s.format(mydate);

                if (TextUtils.isEmpty(description) && TextUtils.isEmpty(title)) {
                    DateTimeUtils.showToast(getContext(), "Please Fill Description");
                }else if(endDate.equals("Expiry Date")){
                    DateTimeUtils.showToast(getContext(), "Please select expiry date");
                } else if (toDate.equalsIgnoreCase(endDate)) {
                    DateTimeUtils.showToast(getContext(), "Select Valid Expiry Date");
                }
                else
                {
                    final NoticePreviewDialog alert = new NoticePreviewDialog();

                    Bundle bundle=new Bundle();
                    bundle.putString("subject",title);
                    bundle.putString("description",description);
                    bundle.putString("enddate",endDate);

                    alert.setArguments(bundle);

                    alert.show(getParentFragmentManager(), "PreviewDialog");
                }

                break;
            }
            // Switches to all members: any group id and individual selection are cleared, and the
            // selection label is hidden.
            case R.id.allMembers:
                selectShareTab(allMembersView, groupMembersView, individualMemberView);
                selectedGroupId = 0;
                shareType = 1;
                resetSelection();
                selectedIndividualText.setVisibility(View.GONE);
                break;

            // Switches to group mode and requests the group list, which onResponse turns into the
            // group dialog. The progress bar is shown even when offline, in which case only a
            // toast follows.
            case R.id.groupMembers: {

                shareType = 2;
                selectShareTab(groupMembersView, allMembersView, individualMemberView);
                resetSelection();
                if (activity != null) {
                    if (app.network.NetworkUtils.isNetworkAvailable(activity)) {
                        String url = UrlBuilder.appendToken(session, UrlBuilder.startWith("https://www.service.example/usergroups.json?token="));
                        requestHelper = ApiClient.getInstance(activity);
                        requestHelper.request(groupsTag, Request.Method.GET,
                                url, null, this, this);
                    } else {
                        DateTimeUtils.showToast(activity, activity.getResources().getString(R.string.internet_connection_error));
                    }
                }
                progressBar.setVisibility(View.VISIBLE);
                selectedIndividualText.setVisibility(View.GONE);
                break;
            }

            // Switches to individual mode. The flat list is built from societyUsers only while it
            // is empty. If the members have not loaded yet it stays empty and is built on a later
            // tap. The picker dialog reports back through onJsonArrayReady and onRefresh.
            case R.id.indivisualMember: {

                selectedGroupId = 0;
                shareType = 3;
                // build the individuals list once from the society members
                selectedNames.clear();
                if (individuals != null && individuals.size() == 0) {
                    for (int i = 0; i < societyUsers.size(); i++) {

                        lastIndividual = new FlatMember(societyUsers.get(i).memberId, societyUsers.get(i).userFullName, societyUsers.get(i).newFlatMemberText);
                        individuals.add(lastIndividual);
                    }
                }

                individualMemberView.setTextColor(getResources().getColor(R.color.primary));
                individualMemberView.setBackgroundDrawable(getResources().getDrawable(R.drawable.border_card_layout));

                IndividualPickerDialog individualsDialog1 = new IndividualPickerDialog();


                Bundle bundle1 = new Bundle();
                bundle1.putParcelableArrayList("user_society", individuals);
                individualsDialog1.setArguments(bundle1);
                individualsDialog1.indexCallback = this;
                individualsDialog1.refreshCallback = this;
                individualsDialog1.show(getActivity().getSupportFragmentManager(), "dialog");
                selectedIndividualText.setVisibility(View.VISIBLE);
                break;
            }

            // Offers camera, gallery and file options. Each listener gets this fragment, so its
            // result returns through onActivityResult into the shared attachment lists.
            case R.id.mImageAttachment: {
                View dialogView = LayoutInflater.from(activity).inflate(R.layout.helpdesk_attachment_dialog_new, null);
                AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(activity);
                dialogBuilder.setView(dialogView);
                TextView cameraOption = (TextView) dialogView.findViewById(R.id.openCamera);
                TextView galleryOption = (TextView) dialogView.findViewById(R.id.openGallery);
                TextView fileOption = (TextView) dialogView.findViewById(R.id.openFileExplorer);
                cameraOption.setOnClickListener(new CameraOptionListener(this));
                galleryOption.setOnClickListener(new ImageOptionListener(this));
                fileOption.setOnClickListener(new DocumentOptionListener(this));
                attachmentDialog = dialogBuilder.show();
                break;
            }

            // The minimum date is set to tomorrow, so a date picked here never equals today, and
            // the today check in preview and proceed only matters for other text in endDateView.
            case R.id.mImageEndDate: {
                TextView targetView = endDateView;
                Calendar tomorrow = Calendar.getInstance();
                tomorrow.add(Calendar.DAY_OF_YEAR, 1);
                Date tomorrowDate = tomorrow.getTime();
                @SuppressLint("SimpleDateFormat") String minDate = new SimpleDateFormat("dd/MM/yyyy").format(tomorrowDate);
                DatePickerFragment datePicker = new DatePickerFragment();
                datePicker.limitToMinDate = true;
                datePicker.minDate = minDate;
                datePicker.targetView = targetView;
                datePicker.show(getActivity().getSupportFragmentManager(), "DatePicker");
                break;
            }

            // Maps each selected id back to a society member by comparing memberId. Any existing
            // fragment tagged "dialog" is removed in the same transaction, so only one such dialog
            // is shown. With no selected ids, the tap does nothing.
            case R.id.mSelectedIndividualText: {
                if (selectedIndividualIds.size() > 0) {
                    selectedIndividuals.clear();
                    selectedIndividualIds.size();

                    for (int i = 0; i < selectedIndividualIds.size(); i++) {
                        for (SocietyMember member : societyUsers) {
                            if (selectedIndividualIds.get(i).intValue() == member.memberId.intValue()) {
                                lastIndividual = new FlatMember(member.memberId, member.userFullName, member.newFlatMemberText);
                                selectedIndividuals.add(lastIndividual);

                            }
                        }

                    }

                    if (getParentFragmentManager() == null) {
                        throw null;
                    }
                    FragmentTransaction ft = getParentFragmentManager().beginTransaction();
                    Fragment prev = getParentFragmentManager().findFragmentByTag("dialog");
                    if (prev != null) {
                        ft.remove(prev);
                    }
                    ft.addToBackStack(null);
                    SelectedIndividualsDialog individualsDialog = new SelectedIndividualsDialog();
                    Bundle bundle = new Bundle();
                    bundle.putParcelableArrayList("IndividualList", selectedIndividuals);
                    individualsDialog.setArguments(bundle);
                    individualsDialog.listener = this;
                    individualsDialog.show(ft, "dialog");

                }
                break;
            }

            // Validation runs in this order: title, description, audience, expiry placeholder, and
            // then today's date. Only when all of them pass is the multipart request built with
            // the group id and the individuals flag parsed back into ints.
            case R.id.mProceedButton: {
                final String groupId = String.valueOf(selectedGroupId);
                String withIndividuals = String.valueOf(shareWithIndividuals);
                final Calendar s = Calendar.getInstance();
                Date mydate2 = s.getTime();
                System.out.println("Current time => " + mydate2);
                @SuppressLint("SimpleDateFormat") SimpleDateFormat s2 = new SimpleDateFormat("dd/MM/yyyy");
                String currntDate = s2.format(mydate2);

                description = descriptionEdit.getText().toString();
                endDate = endDateView.getText().toString();
                title = titleEdit.getText().toString();

                if (TextUtils.isEmpty(title)) {
                    DateTimeUtils.showToast(getContext(), "Please enter title");
                } else if (TextUtils.isEmpty(description)) {
                    DateTimeUtils.showToast(getContext(), "Please enter description");
                } else if (shareType==0) {
                    DateTimeUtils.showToast(getContext(), "Please select share with");
                } else if (endDate.equals("Expiry Date")) {
                    DateTimeUtils.showToast(getContext(), "Please select expiry date");
                } else if (currntDate.equalsIgnoreCase(endDate)) {
                    DateTimeUtils.showToast(getContext(), "Please select expiry date");
                } else {
                    Calendar calendar = Calendar.getInstance();
                    // postDate is the current time with milliseconds and a zone name, formatted
                    // with the English locale so that the month and zone text do not change with
                    // the device language.
                    @SuppressLint("SimpleDateFormat") final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSz",
                            Locale.ENGLISH);
                    String postDate = dateFormat.format(calendar.getTime());
                    userToken = session.getSocietyId();

                    progressDialog = ProgressDialog.show(getActivity(), "", "Please Wait...", false);

                    if (app.network.NetworkUtils.isNetworkAvailable(getActivity())) {

                        String url = UrlBuilder.appendToken(session, UrlBuilder.startWith("https://www.service.example/noticeboards.json?token="));
                        Request multipartRequest = new NoticeUploadRequest(this,
                                Request.Method.POST,
                                url,
                                new NoticePostSuccessListener(this),
                                new NoticePostErrorListener(this), session.getToken(), Integer.parseInt(groupId), Integer.parseInt(withIndividuals), postDate);

                        // The retry policy uses a 500000 ms timeout, one retry and a backoff
                        // multiplier of 1.0, so a large upload can wait a long time before
                        // failing.
                        multipartRequest.setRetryPolicy(new com.android.volley.DefaultRetryPolicy(500000, 1, 1.0f));
                        ApiClient.getInstance(activity).addToRequestQueue(multipartRequest);
                    } else {
                        progressDialog.dismiss();
                        DateTimeUtils.showToast(getActivity(), getActivity().getResources().getString(R.string.internet_connection_error));
                    }

                }
                break;
            }

            default:
                break;
        }
    }


    @Override
    public void onPageSelected(int paramInt) {
        if ((activity == null) || (dotCount == 0))
            return;
        for (int i = 0; i < dotCount; i++) {
            dotViews[i].setImageDrawable(getResources().getDrawable(R.drawable.circle_128));
        }
        dotViews[paramInt].setImageDrawable(getResources().getDrawable(R.drawable.bullet));
    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {

    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }


    @Override
    public void onJsonArrayReady(JSONArray individualUsers) {

        if (individualUsers.length() > 0) {

            selectedIndividualIds.clear();
            selectedUserIds=new JSONArray();
            selectedUserIds = individualUsers;

            for (int i = 0; i < selectedUserIds.length(); i++) {
                try {
                    selectedIndividualIds.add(selectedUserIds.getInt(i));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            shareWithIndividuals = 1;
            selectShareTab(individualMemberView, groupMembersView, allMembersView);

            selectedIndividualText.setText("Show Selected Individuals > ");
            selectedIndividualText.setVisibility(View.VISIBLE);

        } else {
            individualMemberView.setTextColor(getActivity().getResources().getColor(R.color.primary_dark));
            individualMemberView.setBackground(getActivity().getResources().getDrawable(R.drawable.border_add_remove));
            shareWithIndividuals = 0;
            selectedIndividualText.setVisibility(View.GONE);

        }

        selectedIndividualIds.size();
        selectedUserIds.toString();

    }

    @Override
    public void onErrorResponse(com.android.volley.VolleyError error) {
        progressDialog.dismiss();
        if (activity != null) {
            app.network.NetworkUtils.handleVolleyError(activity, error);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        DateTimeUtils.trackUserEvent(activity, activity.getString(R.string.create_notice));
    }
}
