/*
 * Builds the create-complaint form: radio groups for related-to, issue type and urgency, a
 * category spinner filled from the server, a title, and attachments from the camera, the gallery
 * or a file picker. Small listener classes hold this fragment and write its public fields
 * directly, and the submit handler later reads those fields to validate the form. Picker results
 * come back through onActivityResult, routed by request code into addImageAttachment or
 * addFileAttachment. These keep two parallel lists that the attachment adapter renders. A valid
 * submit posts a ComplaintMultipartRequest built from this fragment.
 */
package app.complaint;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.lorvarel.godrej_properties.R;
import com.lorvarel.godrej_properties.GalleryView.FilePickerActivity;
import com.lorvarel.godrej_properties.GalleryView.GalleryViewActivity;
import com.lorvarel.godrej_properties.GalleryView.OpenGalleryActivity;

import androidx.appcompat.app.AlertDialog;
import app.util.UrlBuilder;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import app.network.NetworkUtils;
import app.ui.util.DateTimeUtils;
import app.ui.util.FileUtils;
import app.ui.util.ImageUtils;
import app.ui.util.PermissionHelper;
import app.ui.documentviewer.AttachmentAdapter;
import app.ui.documentviewer.ImagePreviewDialog;
import app.prefs.AppPreferences;
import app.society.model.SocietyResponse;
import app.callback.view.EmptyMarker;
import app.callback.view.ImagesCallback;
import app.callback.view.ViewIndexCallback;
import app.network.ApiClient;
import app.filepicker.FileItem;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CreateComplaintFragment extends Fragment implements EmptyMarker, View.OnClickListener, CompoundButton.OnCheckedChangeListener, ViewIndexCallback, RadioGroup.OnCheckedChangeListener, ViewPager.OnPageChangeListener, ImagesCallback {
    public View rootView;
    public RadioGroup relatedToRadioGroup;
    public RadioGroup issueTypeRadioGroup;
    public Spinner categorySpinner;
    public EditText titleEditText;
    public EditText descriptionEditText;
    public String issueType;
    public RadioButton highUrgentRadio, mediumUrgentRadio, lowUrgentRadio;
    public PermissionHelper permissionHelper;
    public TextView submitText;
    public ArrayList<SocietyResponse> mediaList;
    public AppPreferences session;
    /**
     * Set by IssueTypeListener and RelatedToListener; submit refuses to send until the required
     * ones are true.
     */
    public boolean issueTypeSelected = false;
    public boolean relatedToSelected = false;
    /**
     * Server ids in the same order as the spinner entries; index 0 holds 0 for the placeholder.
     */
    public ArrayList<Integer> categoryIds;
    public ArrayAdapter<String> categoryAdapter;
    public JSONArray categoriesJson;
    public int categoryPosition;
    /**
     * Id of the chosen category, written by CategorySelectListener; null until a real category is
     * picked.
     */
    public Integer selectedCategoryId;
    public ProgressDialog progressDialog;
    public ApiClient requestHelper;
    public String titleText, descriptionText;
    /**
     * 1 while the urgent checkbox is ticked, otherwise 0.
     */
    public int urgentFlag = 0;
    public CheckBox urgentCheckBox;
    public RadioGroup urgencyRadioGroup;
    public ImageView attachmentImage;
    public AlertDialog attachDialog;
    /**
     * Path of the attachment last opened in the preview dialog.
     */
    public String selectedFilePath;
    /**
     * Path of the last photo taken, resolved in the camera branch of onActivityResult.
     */
    public String currentImagePath;
    public ArrayList<Integer> relatedIds;
    public ArrayAdapter<String> relatedToAdapter;
    /**
     * Set to true in onCreateView together with urgencyLevel 3, so low urgency counts as chosen
     * before the user touches the group.
     */
    public boolean urgencySelected = false;
    /**
     * Volley tag for the issue-type request sent from onCreateView.
     */
    public String relatedToTypeTag = "GET_RELATED_TO_TYPE";
    /**
     * Holds the view id of the checked related-to radio button, not a server value; it becomes the
     * issue type filter when categories are fetched in display view 1.
     */
    public int issueTypeId;
    /**
     * 1 is high, 2 is medium and 3 is low, as set by the urgency radio group handler.
     */
    public int urgencyLevel;
    public LinearLayout relatedLayout;
    public LinearLayoutManager layoutManager;
    public RecyclerView attachmentRecycler;
    public AttachmentAdapter attachmentAdapter;
    public LinearLayout pagerIndicatorLayout;
    /**
     * Kept in step with attachmentDetails: the same index describes the same attachment, and
     * documents hold a null bitmap.
     */
    public ArrayList<Bitmap> attachedBitmaps;
    /**
     * Each map has a "docType" ("image" or the file type) and a "filePath".
     */
    public ArrayList<Map<String, String>> attachmentDetails;


    /**
     * Called by the attachment adapter with the tapped view and its row. Tapping the card opens a
     * preview of that file's path. The close button removes the row from both lists at the same
     * index, so they stay aligned; for example, with three attachments, closing row 1 leaves two.
     */
    @Override
    public void onViewIndexSelected(View view, int position) {
        int id = view.getId();
        if (id == R.id.cardImageLayout) {
            ImagePreviewDialog previewDialog = new ImagePreviewDialog();
            selectedFilePath = attachmentDetails.get(position).get("filePath");
            Bundle args = new Bundle();
            args.putString("imagePathString", selectedFilePath);
            previewDialog.setArguments(args);
            previewDialog.show(getParentFragmentManager(), "PreviewDialog");
        } else if (id == R.id.closeImage) {
            attachedBitmaps.remove(position);
            attachmentDetails.remove(position);
            // While rows remain a fresh adapter is bound; once the last is removed the existing
            // adapter is notified, and it still refers to the lists that are now empty.
            if (attachedBitmaps.size() != 0) {
                attachmentAdapter = new AttachmentAdapter(getActivity(), attachmentDetails, attachedBitmaps, this);
                attachmentRecycler.setAdapter(attachmentAdapter);
                attachmentAdapter.notifyDataSetChanged();
            } else {
                attachmentAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_create_complaint, container, false);
        // Keeps the soft keyboard hidden when the form opens.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        mediaList = new ArrayList<>();
        attachedBitmaps = new ArrayList<>();
        new ArrayList<>();
        attachmentDetails = new ArrayList<>();
        attachmentRecycler = rootView.findViewById(R.id.mEventAttachRecycler);
        layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        attachmentRecycler.setLayoutManager(layoutManager);
        pagerIndicatorLayout = rootView.findViewById(R.id.pagerIndicatoRelative);
        session = new AppPreferences(getActivity());
        permissionHelper = new PermissionHelper(getActivity());
        categoryIds = new ArrayList<>();
        relatedIds = new ArrayList<>();
        relatedToRadioGroup = rootView.findViewById(R.id.radiogroupRele);
        issueTypeRadioGroup = rootView.findViewById(R.id.radiogroupISSUE);
        urgencyRadioGroup = rootView.findViewById(R.id.mRadioGroupUrgency);
        categorySpinner = rootView.findViewById(R.id.mSpinnerCtegory);
        titleEditText = rootView.findViewById(R.id.mEditTitle);
        descriptionEditText = rootView.findViewById(R.id.mDescription);
        descriptionEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES);
        submitText = rootView.findViewById(R.id.mSubmit);
        relatedLayout = rootView.findViewById(R.id.relatedLayout);
        attachmentImage = rootView.findViewById(R.id.mImageAttachment);
        urgentCheckBox = rootView.findViewById(R.id.mCheckUrgent);
        highUrgentRadio = rootView.findViewById(R.id.mHighUrgent);
        mediumUrgentRadio = rootView.findViewById(R.id.mMediumUrgent);
        lowUrgentRadio = rootView.findViewById(R.id.mLowUrgent);


        // The spinner starts with only the placeholder, so position 0 means no category;
        // fetchHelpdeskCategories later swaps in a full adapter.
        categoryAdapter = new ArrayAdapter<String>(getContext(), R.layout.support_simple_spinner_dropdown_item);
        categoryAdapter.add("Category");
        categorySpinner.setAdapter(categoryAdapter);
        categorySpinner.setOnItemSelectedListener(new CategorySelectListener(this));
        relatedToRadioGroup.setOnCheckedChangeListener(new RelatedToListener(this));

        issueTypeRadioGroup.setOnCheckedChangeListener(new IssueTypeListener(this));

        issueTypeSelected = false;
        urgencySelected = true;
        submitText.setOnClickListener(this);
        urgentCheckBox.setOnCheckedChangeListener(this);
        urgencyRadioGroup.setOnCheckedChangeListener(this);
        attachmentImage.setOnClickListener(this);
        // The default urgency is low, matching urgencySelected being true.
        urgencyLevel = 3;

        if (attachedBitmaps.size() == 0) {
            pagerIndicatorLayout.setVisibility(View.VISIBLE);
        }
        // In display view 0 the related-to section is hidden and categories load at once.
        // Otherwise categories wait until RelatedToListener supplies an issue type id.
        if (session.getDisplayView() == 0) {
            relatedLayout.setVisibility(View.GONE);
            fetchHelpdeskCategories();
        } else {
            relatedLayout.setVisibility(View.VISIBLE);

        }
        // Requests the issue types for the society with the session token; the response and error
        // are handled by the listener classes, under relatedToTypeTag.
        if (NetworkUtils.isNetworkAvailable(getActivity())) {
            StringBuilder builder = UrlBuilder.startWith("https://www.service.example/user/issue_type.json?society_id=");
            UrlBuilder.appendSocietyId(session, builder, "&token=");
            String url = UrlBuilder.appendToken(session, builder);

            requestHelper = ApiClient.getInstance(getActivity());
            requestHelper.sendRequest(relatedToTypeTag,
                    Request.Method.GET,
                    url,
                    null,
                    new RelatedToResponseListener(this),
                    new ErrorDialogListener(this));
        } else {
            DateTimeUtils.showToast(getActivity(), getActivity().getResources().getString(R.string.internet_connection_error));

        }

        return rootView;
    }

    // open media gallery
    public final void openGalleryPicker() {
        // Up to five items can be picked. Request code 191 is read in onActivityResult from the
        // "result" list of paths.
        Intent intent = new Intent(getActivity(), GalleryViewActivity.class);
        intent.putExtra("title", "Select media");
        intent.putExtra("select_count", 5);
        startActivityForResult(intent, 191);
    }

    /**
     * Shows a blocking progress dialog, then GETs the helpdesk categories. Display view 1 uses the
     * endpoint filtered by issueTypeId; any other value sends only the token. The dialog is
     * dismissed on success, on error and when there is no network.
     */
    public final void fetchHelpdeskCategories() {
        // The session is rebuilt here because this method is also called from RelatedToListener,
        // not only from onCreateView.
        session = new AppPreferences(getActivity());
        progressDialog = ProgressDialog.show(getActivity(), "", "Please Wait...", false);
        if (NetworkUtils.isNetworkAvailable(getActivity())) {
            String url;
            if (session.getDisplayView() == 1) {
                StringBuilder builder = UrlBuilder.startWith("https://www.service.example/crm/admin/helpdesk_categories.json?token=");
                UrlBuilder.appendTokenWith(session, builder, "&q[issue_type_id_eq]=");
                url = builder.append(issueTypeId).toString();
            } else {
                StringBuilder builder = UrlBuilder.startWith("https://www.service.example/post_sale/admin/helpdesk_categories.json?token=");
                url = UrlBuilder.appendToken(session, builder);
            }

            requestHelper = ApiClient.getInstance(getActivity());
            requestHelper.sendRequest("CreateComplaints",
                    Request.Method.GET,
                    url,
                    null,
                    new Response.Listener() {
                        @Override
                        public void onResponse(Object jsonData) {
                            JSONObject jsonObject = (JSONObject) jsonData;

                            if (progressDialog.isShowing())
                                progressDialog.dismiss();
                            // If the fragment has been detached, the dialog is still dismissed but
                            // no views are touched.
                            if (getActivity() == null)
                                return;
                            if (jsonObject.has("helpdesk_categories")) {
                                try {
                                    // Rebuilds both lists so that the placeholder and id 0 sit at
                                    // index 0 and each category adds its name and id at the same
                                    // index. For example, [{id 7, A}, {id 9, B}] gives [Category,
                                    // A, B] and [0, 7, 9].
                                    categoryIds.clear();
                                    categoriesJson = jsonObject.getJSONArray("helpdesk_categories");
                                    categoryAdapter = new ArrayAdapter<String>(getContext(), R.layout.support_simple_spinner_dropdown_item);
                                    categoryAdapter.add("Category");
                                    categoryIds.add(0, 0);

                                    for (int i = 0; i < categoriesJson.length(); i++) {
                                        categoryAdapter.add(categoriesJson.getJSONObject(i).getString("name"));
                                        categoryIds.add(categoriesJson.getJSONObject(i).getInt("id"));
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                categorySpinner.setAdapter(categoryAdapter);
                            } else {
                                DateTimeUtils.showToast(getActivity(), "Categories Are Not Available");
                            }
                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            if (progressDialog.isShowing())
                                progressDialog.dismiss();
                            if (getActivity() != null)
                                NetworkUtils.handleVolleyError(getActivity(), error);
                        }
                    });
        } else {
            // There is no request to wait for, so the dialog just shown is closed straight away.
            progressDialog.dismiss();
            DateTimeUtils.showToast(getActivity(), getActivity().getResources().getString(R.string.internet_connection_error));

        }

    }

    //open document manager
    public final void openFilePicker() {
        // Up to five files, with a folder list; the suffix array below is passed as "Suffix", and
        // results return under request code 1024.
        Intent intent = new Intent(getActivity(), FilePickerActivity.class);
        intent.putExtra("MaxNumber", 5);
        intent.putExtra("isNeedFolderList", true);

        //allow only these types of files to be selected
        String[] filters = new String[]{
                "xlsx",
                "xls",
                "doc",
                "dOcX",
                "ppt",
                ".pptx",
                "pdf",
        };
        intent.putExtra("Suffix", filters);
        startActivityForResult(intent, 1024);
    }

    /**
     * Only RESULT_OK is handled; a cancelled picker or camera leaves the attachments unchanged.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        if (resultCode == Activity.RESULT_OK) {
            try {
                switch (requestCode) {
                    case 191: {
                        String s = "Selected Images" + data.getExtras().getStringArrayList("result");
                        // Clears the static selection held by OpenGalleryActivity, so the next
                        // gallery launch does not start with these paths selected.
                        OpenGalleryActivity.selectedImages.clear();
                        ArrayList<Uri> files = new ArrayList<>();
                        ArrayList<String> selected = data.getExtras().getStringArrayList("result");

                        int length = selected.size();
                        // Each returned path is turned into a file Uri, decoded to a bitmap and
                        // added as an image attachment.
                        for (int i = 0; i < selected.size(); i++) {
                            Uri uri = FileUtils.getFileUri(new File(selected.get(i)));
                            Bitmap bitmap = ImageUtils.getBitmap(getActivity(), uri);
                            addImageAttachment(bitmap, selected.get(i));
                        }
                        break;
                    }

                    case 1024:
                        try {
                            // Reads the picked FileItem list from "ResultPickFILE"; any exception
                            // skips the remaining files, while those already added stay.
                            ArrayList<FileItem> pickedFiles = data.getParcelableArrayListExtra("ResultPickFILE");
                            for (FileItem file : pickedFiles) {
                                String realPath = file.filePath;
                                String fileType = FileUtils.getFileType(new File(realPath));
                                addFileAttachment(fileType, realPath);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();

                        }
                        break;
                    case 100:
                        getActivity();
                        // The captured image path is looked up through ImageUtils by the request
                        // code and then decoded like a gallery image.
                        currentImagePath = ImageUtils.getImagePath(requestCode);
                        Uri uri = FileUtils.getFileUri(new File(currentImagePath));
                        Bitmap bitmap = ImageUtils.getBitmap(getActivity(), uri);
                        addImageAttachment(bitmap, currentImagePath);
                        break;
                    default:
                        break;
                }
            } catch (IOException e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Adds a document row: the null bitmap keeps both lists the same length, so a row index points
     * to the same entry in each.
     */
    public final void addFileAttachment(String fileType, String realPath) {
        Map<String, String> detailMap = new HashMap<>();
        detailMap.put("docType", fileType);
        detailMap.put("filePath", realPath);
        attachmentDetails.add(detailMap);
        attachedBitmaps.add(null);
        // A new adapter is bound on every addition rather than notifying the current one.
        attachmentAdapter = new AttachmentAdapter(getActivity(), attachmentDetails, attachedBitmaps, this);
        attachmentRecycler.setAdapter(attachmentAdapter);
        attachmentAdapter.notifyDataSetChanged();
    }

    public final void addImageAttachment(Bitmap bitmap, String realPath) {
        // Unlike document attachments, adding an image also shows the pager indicator layout.
        pagerIndicatorLayout.setVisibility(View.VISIBLE);
        Map<String, String> detailMap = new HashMap<>();
        detailMap.put("docType", "image");
        detailMap.put("filePath", realPath);
        attachmentDetails.add(detailMap);
        attachedBitmaps.add(bitmap);
        attachmentAdapter = new AttachmentAdapter(getActivity(), attachmentDetails, attachedBitmaps, this);
        attachmentRecycler.setAdapter(attachmentAdapter);
        attachmentAdapter.notifyDataSetChanged();
    }

    /**
     * Replaces both lists with the ones passed in; the recycler is not rebound here, so the
     * current adapter keeps the lists it was given.
     */
    @Override
    public void onImagesReady(ArrayList<Bitmap> bitmaps, ArrayList<Map<String, String>> details) {
        attachedBitmaps = bitmaps;
        attachmentDetails = details;
        int length = attachedBitmaps.size();
    }

    /**
     * Handles the urgent checkbox only; the urgency radio group uses the RadioGroup overload
     * below.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            urgentFlag = 1;
        } else {
            urgentFlag = 0;
        }
    }


    /**
     * The attachment icon opens a dialog with camera, gallery and file options, each handled by
     * its own listener. Those listeners dismiss attachDialog, which is assigned when show()
     * returns, before any option can be tapped. Submit checks the fields in order, and the first
     * failure shows a toast and stops.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.mImageAttachment) {
            LayoutInflater li = LayoutInflater.from(getActivity());
            View promptsView = li.inflate(R.layout.helpdesk_attachment_dialog_new, null);
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());
            alertDialogBuilder.setView(promptsView);
            TextView camera = promptsView.findViewById(R.id.openCamera);
            TextView gallery = promptsView.findViewById(R.id.openGallery);
            TextView fileExplorer = promptsView.findViewById(R.id.openFileExplorer);

            camera.setOnClickListener(new CameraClickListener(CreateComplaintFragment.this));
            gallery.setOnClickListener(new GalleryClickListener(CreateComplaintFragment.this));
            fileExplorer.setOnClickListener(new PermissionClickListener(CreateComplaintFragment.this));
            attachDialog = alertDialogBuilder.show();

        } else if (id == R.id.mSubmit) {
            titleText = titleEditText.getText().toString();
            // the description is always sent as a fixed placeholder
            descriptionEditText.setText("descr");
            descriptionText = descriptionEditText.getText().toString();
            if (!issueTypeSelected) {
                DateTimeUtils.showToast(getActivity(), "Please select issue type");

            } else if (session.getDisplayView() == 1 && !relatedToSelected) {
                DateTimeUtils.showToast(getActivity(), "Please select related to");

            } else if (categorySpinner.getSelectedItemPosition() == 0) {
                DateTimeUtils.showToast(getActivity(), "Please select the category");

            } else if (TextUtils.isEmpty(titleText)) {

                DateTimeUtils.showToast(getActivity(), "Please enter description");

            } else if (TextUtils.isEmpty(descriptionText)) {
                DateTimeUtils.showToast(getActivity(), "Please fill description");

            } else if (!urgencySelected) {
                DateTimeUtils.showToast(getActivity(), "Please Select Urgency Level");

            } else {
                if (NetworkUtils.isNetworkAvailable(getActivity())) {

                    StringBuilder builder = UrlBuilder.startWith("https://www.service.example/complaints.json?token=");
                    String url = UrlBuilder.appendToken(session, builder);

                    progressDialog = ProgressDialog.show(getActivity(), "", "Please Wait...", false);

                    // The multipart body is built by ComplaintMultipartRequest from this
                    // fragment's fields and the session token; HelpdeskSubmitListener handles
                    // success and LoggingErrorListener handles errors.
                    com.android.volley.Request complaintRequest = new ComplaintMultipartRequest(CreateComplaintFragment.this, com.android.volley.Request.Method.POST,
                            url, new HelpdeskSubmitListener(this), new LoggingErrorListener(this), session.getToken());

                    ApiClient.getInstance(getActivity()).addToRequestQueue(complaintRequest);
                    // Volley retry policy: a 500000 ms timeout, one retry, and a backoff
                    // multiplier of 1.0, so the retry keeps the same timeout.
                    complaintRequest.setRetryPolicy(new com.android.volley.DefaultRetryPolicy(
                            500000,
                            1,
                            1.0F));
                } else {
                    DateTimeUtils.showToast(getActivity(), getActivity().getResources().getString(R.string.internet_connection_error));

                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Logs a screen event named by the create_helpdesk string each time the fragment resumes.
        DateTimeUtils.trackUserEvent(getActivity(), getActivity().getString(R.string.create_helpdesk));
    }

    /**
     * Reacts only to the urgency group: high maps to 1, medium to 2, and any other checked id to
     * 3.
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        int id1 = group.getId();
        if (id1 == R.id.mRadioGroupUrgency) {
            if (checkedId == R.id.mHighUrgent) {
                urgencyLevel = 1;
                urgencySelected = true;
                highUrgentRadio.getText().toString();
            } else if (checkedId == R.id.mMediumUrgent) {
                urgencyLevel = 2;
                urgencySelected = true;
                mediumUrgentRadio.getText().toString();

            } else {
                urgencyLevel = 3;
                urgencySelected = true;
                lowUrgentRadio.getText().toString();
            }
        }
    }

    /**
     * The ViewPager callbacks are required by the interface and change no state.
     */
    @Override
    public void onPageScrollStateChanged(int state) {}

    @Override
    public void onPageSelected(int position) {
        getActivity();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}
}
