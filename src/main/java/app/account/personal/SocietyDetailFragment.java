/*
 * Shows one saved residence of the user read-only, or collects a new residence and posts it to a
 * server. onCreateView builds the form. If the first cached profile already has residences, it
 * fills in the one whose society id matches the session and locks the form; otherwise it requests
 * the list of societies. Picking a society, then a tower, then a flat in three chained spinners
 * issues GET requests. onResponse routes each reply by request tag into adapters that are paired
 * with id lists. onClick checks the form for the chosen residence type and posts it, and the post
 * reply locks the form, adds the new residence to the cache and leaves the screen according to
 * sourceScreen and sourceMode.
 */
package app.account.personal;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.lorvarel.godrej_properties.BottomTab.Account.activity.AddNewSocietyActivity;
import com.lorvarel.godrej_properties.BottomTab.Account.activity.OnBoardActivity;
import com.lorvarel.godrej_properties.Home.activity.CRMActivity;
import com.lorvarel.godrej_properties.LorvarelApplication;
import com.lorvarel.godrej_properties.R;

import app.data.DataStore;
import app.network.ApiClient;
import app.prefs.AppPreferences;
import app.ui.util.DateTimeUtils;
import app.network.NetworkUtils;
import app.model.user.BuildingAddressJson;
import app.model.user.Residence;
import app.model.user.UserProfile;
import app.society.response.SocietyBlockResponse;
import app.society.response.SocietyFlatResponse;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The fragment itself listens to all five spinners, both buttons and every Volley request it
 * sends, so each callback branches on the view id or the request tag.
 */
public class SocietyDetailFragment extends Fragment implements Spinner.OnItemSelectedListener,
        View.OnClickListener, Response.Listener, Response.ErrorListener {
    /**
     * Holds the typed society name field; it is shown instead of the society spinner when a
     * residence is displayed read-only or after a successful post.
     */
    public LinearLayout societyNameLayout;

    /**
     * Tower and flat as plain text fields, visible only in the read-only states.
     */
    public LinearLayout blockFlatEditLayout;

    /**
     * Tower and flat spinners, used while a new society residence is being filled in.
     */
    public LinearLayout blockFlatSpinnerLayout;


    public LinearLayout houseDetailsLayout;


    public LinearLayout societyDetailsLayout;

    public EditText societyCityEdit;

    public EditText societyPinCodeEdit;

    public EditText houseAddress1Edit;

    public EditText houseAddress2Edit;

    public AutoCompleteTextView societyNameEdit;

    public EditText societyBlockEdit;

    public EditText landlineEdit;

    public EditText societyAddress1Edit;

    public EditText societyAddress2Edit;

    public EditText societyIntercomEdit;

    public EditText societyFlatEdit;


    public LinearLayout officeDetailsLayout;

    public AutoCompleteTextView officeNameEdit;

    public EditText officeBlockEdit;

    public EditText officeAddress1Edit;

    public EditText officeAddress2Edit;

    public EditText officeIntercomEdit;

    public EditText officeFlatEdit;

    public RadioGroup ownershipGroup;

    public RadioGroup livesHereGroup;

    public RadioGroup isPrimaryGroup;

    public RadioButton ownerRadio;

    public RadioButton tenantRadio;

    public RadioButton builderRadio;

    public RadioButton livesYesRadio;

    public RadioButton livesNoRadio;

    public RadioButton isPrimaryYesRadio;

    public RadioButton isPrimaryNoRadio;

    public TextView skipButton;

    public TextView submitButton;

    public Spinner societyTypeSpinner;

    public Spinner societyStateSpinner;

    public Spinner blockSpinner;

    public Spinner flatSpinner;


    public Spinner societySpinner;

    /**
     * Besides the cast in onAttach, this host is also cast to OnBoardActivity or
     * AddNewSocietyActivity depending on sourceScreen, so the host class must match that string.
     */
    public AppCompatActivity activity;
    public View rootView;
    /**
     * The shared DataStore instance; its profiles list decides the mode at view creation, and it
     * receives the residence returned by a successful post.
     */
    public DataStore societyCache;
    public AppPreferences userSession;
    public ProgressDialog progressDialog;
    /**
     * Reassigned before each request; onResponse reads the tag of the request it currently holds
     * to decide which reply it is handling.
     */
    public ApiClient requestManager;


    /**
     * Id of the chosen society, read from societyList at spinner position minus one. It is sent as
     * society_id and is part of the tower and flat lookup URLs.
     */
    public int societyId;
    public int selectedId;
    /**
     * State id derived as state spinner position plus one, so position 0 gives id 1 and position 4
     * gives id 5.
     */
    public int stateId;
    /**
     * Label of the chosen society row, copied into the read-only name field after a successful
     * post.
     */
    public String societyName;
    public String flatName;
    public String blockName;
    /**
     * Id paired with the chosen flat row; it is sent as society_flat_id only when residenceType is
     * 1.
     */
    public int flatId;
    /**
     * Must be set before onCreateView when sourceMode is 0, and before a post reply arrives,
     * because both places call methods on it without a null check.
     */
    public String sourceScreen;
    /**
     * With 0, the skip button is shown, and a successful post that did not come from
     * AddNewSocietyActivity opens CRMActivity. Any other value hides skip and keeps the screen
     * after posting.
     */
    public int sourceMode;
    /**
     * Reset by ClearOnEmptyWatcher when the office name is emptied; nothing reads it.
     */
    public int unusedCounter;
    /**
     * Residences of the first cached profile; a non-empty list puts the screen in read-only mode.
     */
    public ArrayList<Residence> societies;
    /**
     * Societies parsed from the list reply, kept in the same order as the society spinner rows
     * that follow its placeholder.
     */
    public ArrayList<BuildingAddressJson> societyList;
    // 0 = none selected, 1 = society, 2 = individual house, 3 = office
    public int residenceType = 1;
    /**
     * Each spinner adapter starts with one placeholder row, and its id list starts with 0 at index
     * 0. Names and ids are always added in pairs, so spinner position p matches ids.get(p).
     */
    public ArrayAdapter<String> societyAdapter;
    public ArrayAdapter<String> blockAdapter;
    public ArrayAdapter<String> flatAdapter;
    public ArrayList<Integer> societyIds;
    public ArrayList<Integer> blockIds;
    public ArrayList<Integer> flatIds;
    /**
     * Backing list of nameSuggestionAdapter, which both the society and office name fields use.
     */
    public ArrayList<String> societyNameSuggestions;
    public ArrayAdapter<String> nameSuggestionAdapter;
    /**
     * Cleared whenever a new society or tower is chosen, so index 0 holds the reply for the
     * current choice.
     */
    public ArrayList<SocietyBlockResponse> blockResponses;
    public ArrayList<SocietyFlatResponse> flatResponses;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast throws ClassCastException if the fragment is attached to a host that is not an
        // AppCompatActivity.
        activity = (AppCompatActivity) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_society_detail, container, false);
        societyNameLayout = rootView.findViewById(R.id.societyNameLayout);
        blockFlatEditLayout = rootView.findViewById(R.id.societyBlockFlatEditLayout);
        blockFlatSpinnerLayout = rootView.findViewById(R.id.societyBlockFlatSpinnerLayout);
        houseDetailsLayout = rootView.findViewById(R.id.mLLHouseDetails);
        societyDetailsLayout = rootView.findViewById(R.id.mLLSocietyDetails);
        societyCityEdit = rootView.findViewById(R.id.mEditTextSocietyCity);
        societyPinCodeEdit = rootView.findViewById(R.id.mEditTextSocietyPinCode);
        houseAddress1Edit = rootView.findViewById(R.id.mEditTextHouseAddress1);
        houseAddress2Edit = rootView.findViewById(R.id.mEditTextHouseAddress2);
        societyNameEdit = rootView.findViewById(R.id.mEditTextSocietyName);
        // Suggestions drop down only once two characters are typed.
        societyNameEdit.setThreshold(2);
        societyBlockEdit = rootView.findViewById(R.id.mEditTextSocietyBlock);
        landlineEdit = rootView.findViewById(R.id.mEditTextLandlineNumber);
        societyAddress1Edit = rootView.findViewById(R.id.mEditTextSocietyAddress1);
        societyAddress2Edit = rootView.findViewById(R.id.mEditTextSocietyAddress2);
        societyIntercomEdit = rootView.findViewById(R.id.mEditTextSocietyIntercom);
        societyFlatEdit = rootView.findViewById(R.id.mEditTextSocietyFlatNumber);

        officeDetailsLayout = rootView.findViewById(R.id.mLLOfficeDetails);
        officeNameEdit = rootView.findViewById(R.id.mEditTextOfficeName);
        officeNameEdit.setThreshold(2);
        officeBlockEdit = rootView.findViewById(R.id.mEditTextOfficeBlock);
        officeAddress1Edit = rootView.findViewById(R.id.mEditTextOfficeAddress1);
        officeAddress2Edit = rootView.findViewById(R.id.mEditTextOfficeAddress2);
        officeIntercomEdit = rootView.findViewById(R.id.mEditTextOfficeIntercom);
        officeFlatEdit = rootView.findViewById(R.id.mEditTextOfficeFlatNumber);
        ownershipGroup = rootView.findViewById(R.id.radioGroupOwnership);
        livesHereGroup = rootView.findViewById(R.id.radioGroupLivesHere);
        isPrimaryGroup = rootView.findViewById(R.id.radioGroupIsPrimary);
        ownerRadio = rootView.findViewById(R.id.mRadioOwner);
        tenantRadio = rootView.findViewById(R.id.mRadioTenant);
        builderRadio = rootView.findViewById(R.id.mRadioBuilder);

        livesYesRadio = rootView.findViewById(R.id.mRadioLivesYes);
        livesNoRadio = rootView.findViewById(R.id.mRadioLivesNo);

        isPrimaryYesRadio = rootView.findViewById(R.id.mRadioIsPrimaryYes);
        isPrimaryNoRadio = rootView.findViewById(R.id.mRadioIsPrimaryNo);

        skipButton = rootView.findViewById(R.id.mButtonSocietyDetailSkip);
        submitButton = rootView.findViewById(R.id.mButtonSocietyDetailSubmit);

        societyTypeSpinner = (Spinner) rootView.findViewById(R.id.mSpinnerSocietyType);
        societyStateSpinner = (Spinner) rootView.findViewById(R.id.mSpinnerSocietyState);
        blockSpinner = (Spinner) rootView.findViewById(R.id.mSpinnerBlock);
        flatSpinner = (Spinner) rootView.findViewById(R.id.mSpinnerFlat);
        societySpinner = (Spinner) rootView.findViewById(R.id.mSpinnerSociety);

        societySpinner.setOnItemSelectedListener(this);
        blockSpinner.setOnItemSelectedListener(this);
        flatSpinner.setOnItemSelectedListener(this);
        societyIds = new ArrayList<>();
        blockIds = new ArrayList<>();
        flatIds = new ArrayList<>();
        societyAdapter = new ArrayAdapter<String>(activity, R.layout.support_simple_spinner_dropdown_item);
        societyAdapter.add("Select Complex");
        societyIds.add(0, 0);
        societySpinner.setAdapter(societyAdapter);

        blockAdapter = new ArrayAdapter<String>(activity, R.layout.support_simple_spinner_dropdown_item);
        blockAdapter.add("Select Tower");
        blockIds.add(0, 0);
        blockSpinner.setAdapter(blockAdapter);

        flatAdapter = new ArrayAdapter<String>(activity, R.layout.support_simple_spinner_dropdown_item);
        flatAdapter.add("Select Flat");
        flatIds.add(0, 0);
        flatSpinner.setAdapter(flatAdapter);

        blockResponses = new ArrayList<>();
        flatResponses = new ArrayList<>();
        societies = new ArrayList<>();
        societyList = new ArrayList<>();
        societyNameSuggestions = new ArrayList<>();
        societyCache = DataStore.getInstance();
        userSession = new AppPreferences(activity);


        societyTypeSpinner.setOnItemSelectedListener(this);
        societyStateSpinner.setOnItemSelectedListener(this);
        skipButton.setOnClickListener(this);
        submitButton.setOnClickListener(this);

        // Only the first profile is looked at. An empty profile list, or a first profile with no
        // residences, leaves societies empty and leads to the editable form.
        ArrayList<UserProfile> userProfiles = societyCache.profiles;
        if (userProfiles.size() > 0) {
            if (userProfiles.get(0).residences.size() > 0) {
                societies = userProfiles.get(0).residences;
            }
        }
        // Everything starts with the three detail panels hidden and submit disabled; the branches
        // below reveal what each mode needs.
        hideHouseDetails();
        hideSocietyDetails();
        hideOfficeDetails();
        disableSubmitButton();
        showSocietyNameLayout();
        societySpinner.setVisibility(View.VISIBLE);
        showBlockFlatEdit();
        blockFlatSpinnerLayout.setVisibility(View.VISIBLE);
        // The action bar title is set only when coming from OnBoardActivity, and in that case the
        // host must be that class.
        if (sourceMode == 0) {
            skipButton.setVisibility(View.VISIBLE);
            if (sourceScreen.equals("OnBoardActivity")) {
                if (activity != null)
                    ((OnBoardActivity) activity).getSupportActionBar().setTitle(getString(R.string.society_details));
            }
        } else {
            skipButton.setVisibility(View.GONE);
        }

        // Read-only branch. The else branch further down prepares a blank form and fetches the
        // society list instead.
        if (societies.size() > 0) {
            // An existing residence is shown read-only.
            skipButton.setVisibility(View.GONE);
            skipButton.setEnabled(false);
            disableFormFields();
            showSocietyDetails();
            submitButton.setVisibility(View.GONE);
            // Looks for the residence whose societyId, as text, equals the session's society id,
            // ignoring case. The first match is shown and the loop stops. If nothing matches, the
            // form stays disabled and empty.
            for (int i = 0; i < societies.size(); i++) {
                if (userSession.getSocietyId().equalsIgnoreCase(String.valueOf(societies.get(i).societyId))) {
                    int position = i;
                    Residence residence = societies.get(position);
                    try {
                        societyCityEdit.setText(residence.address.city);
                        // Concatenating with the empty string hands setText text whatever type
                        // zipcode has.
                        societyPinCodeEdit.setText("" + residence.address.zipcode);

                        // A type of "office", in any case, selects type position 3. Any other
                        // value, null included, is shown as a society at position 1.
                        if (residence.residenceType != null && residence.residenceType.equalsIgnoreCase("office")) {
                            societyTypeSpinner.setSelection(3);
                            // Inverse of stateId = position + 1, so a saved state id of 5 selects
                            // spinner position 4.
                            societyStateSpinner.setSelection(residence.address.state.id - 1);
                            officeNameEdit.setText(residence.society.buildingName);
                            officeBlockEdit.setText(residence.block);
                            landlineEdit.setText(residence.landline);
                            officeAddress1Edit.setText(residence.society.address1);
                            officeAddress2Edit.setText(residence.society.address2);
                            // City and pin from the society overwrite the values just set from
                            // residence.address.
                            societyCityEdit.setText(residence.society.city);
                            societyPinCodeEdit.setText("" + residence.society.postcode);
                            // A missing intercom, or the literal text "null" in any case, shows as
                            // an empty field.
                            if (residence.intercom != null && !residence.intercom.equalsIgnoreCase("null")) {
                                officeIntercomEdit.setText(residence.intercom);
                            } else {
                                officeIntercomEdit.setText("");
                            }
                            officeFlatEdit.setText(residence.flat);
                        } else {
                            // For a society, the spinners are swapped for the text layouts because
                            // they hold only their placeholders in this mode.
                            societyTypeSpinner.setSelection(1);
                            societySpinner.setVisibility(View.GONE);
                            blockFlatSpinnerLayout.setVisibility(View.GONE);
                            showSocietyNameLayout();
                            showBlockFlatEdit();
                            societyNameEdit.setText(residence.society.buildingName);
                            societyBlockEdit.setText(residence.block);
                            landlineEdit.setText(residence.landline);
                            societyAddress1Edit.setText(residence.society.address1);
                            societyAddress2Edit.setText(residence.society.address2);
                            societyCityEdit.setText(residence.society.city);
                            societyPinCodeEdit.setText("" + residence.society.postcode);
                            if (residence.intercom != null && !residence.intercom.equalsIgnoreCase("null")) {
                                societyIntercomEdit.setText(residence.intercom);
                            } else {
                                societyIntercomEdit.setText("");
                            }
                            societyFlatEdit.setText(residence.flat);
                        }
                        // Any value other than owner or tenant, null included, checks builder.
                        if (residence.ownership != null && residence.ownership.equalsIgnoreCase("owner")) {
                            ownerRadio.setChecked(true);
                        } else if (residence.ownership != null && residence.ownership.equalsIgnoreCase("tenant")) {
                            tenantRadio.setChecked(true);
                        } else {
                            builderRadio.setChecked(true);
                        }

                        // Only "yes", in any case, checks the yes button; null or any other value
                        // checks no.
                        if (residence.livesHere != null && residence.livesHere.equalsIgnoreCase("yes")) {
                            livesYesRadio.setChecked(true);
                        } else {
                            livesNoRadio.setChecked(true);
                        }
                        // Yes is checked only when userSociety exists and isPrimary equals 1.
                        if (residence.userSociety != null && residence.userSociety.isPrimary == 1) {
                            isPrimaryYesRadio.setChecked(true);
                        } else {
                            isPrimaryNoRadio.setChecked(true);
                        }
                        break;
                    } catch (Exception e) {
                        e.printStackTrace();
                        break;
                    }
                }
            }


        } else {
            // Editable mode. Without a network connection there is only a toast, and the society
            // spinner keeps just its placeholder.
            if (NetworkUtils.isNetworkAvailable(activity)) {
                // onResponse or onErrorResponse dismisses this dialog.
                progressDialog = ProgressDialog.show(activity, "", "Please Wait...", false);
                String getUrl = "https://www.portal.example/api/societies/search?q[app_id_eq]=" + "YOUR_APP_ID";
                requestManager = ApiClient.getInstance(activity);
                requestManager.request("SocietyDetailFragment", Request.Method.GET, getUrl, null, this, this);
            } else {
                DateTimeUtils.showToast(activity, activity.getString(R.string.internet_connection_error));
            }
            societyPinCodeEdit.setEnabled(true);
            societyPinCodeEdit.requestFocus();
            submitButton.setVisibility(View.VISIBLE);
            // Position 0 maps to residenceType 0 in onItemSelected, so submit is refused until a
            // type is chosen.
            societyTypeSpinner.setSelection(0);
            blockFlatSpinnerLayout.setVisibility(View.VISIBLE);
            societySpinner.setVisibility(View.VISIBLE);
            // A new entry uses the spinner layout for society, tower and flat, and hides the typed
            // name, tower and flat fields.
            blockFlatEditLayout.setVisibility(View.GONE);
            societyNameLayout.setVisibility(View.GONE);
        }

        officeNameEdit.addTextChangedListener(new ClearOnEmptyWatcher(this));
        societyCityEdit.addTextChangedListener(new ButtonStateWatcher(this));

        // One adapter and one list back both name fields; each field gets its own item-click
        // handler.
        nameSuggestionAdapter = new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1, societyNameSuggestions);
        societyNameEdit.setAdapter(nameSuggestionAdapter);
        societyNameEdit.setOnItemClickListener(new SearchItemClickListener(this));

        officeNameEdit.setAdapter(nameSuggestionAdapter);
        officeNameEdit.setOnItemClickListener(new ItemDetailsClickListener(this));
        return rootView;
    }

    @SuppressLint("LongLogTag")
    @Override
    public void onResponse(Object response) {
        // The cast relies on every request made here delivering a JSONObject.
        JSONObject jsonObject = (JSONObject) response;
        String responseString = "" + jsonObject;
        // The dialog is dismissed before routing, whatever the tag.
        progressDialog.dismiss();
        if (activity != null) {
            // The branch is chosen from the tag of the request that requestManager currently
            // holds; the reply body carries no tag.
            if (requestManager.request.getTag().toString().equals("SocietyDetailFragment")) {
                try {
                    JSONArray jsonArray = jsonObject.getJSONArray("societies");
                    // An empty array leaves the list and spinner unchanged. Society i becomes
                    // societyList index i and spinner row i+1, with its id at societyIds index
                    // i+1, so the first society is row 1 and societyList.get(0).
                    if (jsonArray.length() > 0) {
                        societyList.clear();
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                            BuildingAddressJson buildingAddressJson = new BuildingAddressJson(jsonObject1);
                            societyList.add(buildingAddressJson);
                            societyAdapter.add(jsonObject1.getString("building_name"));
                            societyIds.add(jsonObject1.getInt("id"));
                        }
                        societyAdapter.notifyDataSetChanged();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else if (requestManager.request.getTag().toString().equals("GET_BLOCK_REQUEST")) {
                Gson gson = new Gson();
                // Gson maps the reply onto SocietyBlockResponse. Because blockResponses was
                // cleared when the society changed, index 0 is this reply.
                SocietyBlockResponse societyBlockResponse = gson.fromJson(jsonObject.toString(), SocietyBlockResponse.class);
                blockResponses.add(societyBlockResponse);
                // Any exception, such as a missing blocks list, is logged, and the tower rows
                // added before it are kept.
                try {
                    for (int i = 0; i < blockResponses.get(0).societyBlocks.size(); i++) {
                        blockAdapter.add(blockResponses.get(0).societyBlocks.get(i).name);
                        blockIds.add(blockResponses.get(0).societyBlocks.get(i).id);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                blockAdapter.notifyDataSetChanged();
            } else if (requestManager.request.getTag().toString().equals("GET_FLAT_REQUEST")) {
                Gson gson = new Gson();
                // Same pattern for flats: flatResponses was cleared when the tower changed, so
                // index 0 is this reply.
                SocietyFlatResponse societyFlatResponse = gson.fromJson(jsonObject.toString(), SocietyFlatResponse.class);
                flatResponses.add(societyFlatResponse);
                // A failure part way keeps the flat rows already added, and each of them still has
                // its paired id.
                try {
                    for (int i = 0; i < flatResponses.get(0).societyFlats.size(); i++) {
                        flatAdapter.add(flatResponses.get(0).societyFlats.get(i).flatNo);
                        flatIds.add(flatResponses.get(0).societyFlats.get(i).id);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                flatAdapter.notifyDataSetChanged();
            } else if (requestManager.request.getTag().toString().equals("SocietyDetailPost")) {
                // Post succeeded: the form is locked, and the spinner choices are copied into the
                // read-only text fields that replace the spinners.
                disableFormFields();
                submitButton.setVisibility(View.GONE);
                societySpinner.setVisibility(View.GONE);
                blockFlatSpinnerLayout.setVisibility(View.GONE);
                societyNameEdit.setText(societyName);
                societyFlatEdit.setText(flatName);
                societyBlockEdit.setText(blockName);
                showSocietyNameLayout();
                showBlockFlatEdit();
                Gson gson = new Gson();
                Residence residenceRespone = gson.fromJson(jsonObject.toString(), Residence.class);
                // Requires at least one cached profile. Adding the reply there means that a later
                // onCreateView finds residences and opens read-only.
                societyCache.profiles.get(0).residences.add(residenceRespone);
                // Coming from AddNewSocietyActivity, the host is closed with onBackPressed.
                // Otherwise, with sourceMode 0, CRMActivity starts with CLEAR_TOP and NEW_TASK;
                // with any other mode the screen stays.
                if (sourceScreen.equalsIgnoreCase("AddNewSocietyActivity"))
                    ((AddNewSocietyActivity) activity).onBackPressed();
                else if (sourceMode == 0) {
                    if (activity != null) {
                        Intent intent = new Intent(activity, CRMActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                    }
                }
            }
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mButtonSocietyDetailSkip:
                // Skip saves nothing and opens CRMActivity with NEW_TASK and CLEAR_TOP.
                Intent skipIntent = new Intent(activity, CRMActivity.class);
                skipIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(skipIntent);
                break;

            case R.id.mButtonSocietyDetailSubmit:
                // Every field is read up front. society_address1 and society_address2 hold the
                // house fields, while society_address1Edit and society_address2Edit hold the
                // society fields.
                String society_city = societyCityEdit.getText().toString();
                String society_pin = societyPinCodeEdit.getText().toString();
                String society_address1 = houseAddress1Edit.getText().toString();
                String society_address2 = houseAddress2Edit.getText().toString();
                String society_name = societyNameEdit.getText().toString();
                String society_block = societyBlockEdit.getText().toString();
                String society_intercom = societyIntercomEdit.getText().toString();
                String society_address1Edit = societyAddress1Edit.getText().toString();
                String society_address2Edit = societyAddress2Edit.getText().toString();
                String society_landline = landlineEdit.getText().toString();
                String society_flat = societyFlatEdit.getText().toString();
                String office_name = officeNameEdit.getText().toString();
                String office_block = officeBlockEdit.getText().toString();
                String office_intercom = officeIntercomEdit.getText().toString();
                String office_address1 = officeAddress1Edit.getText().toString();
                String office_address2 = officeAddress2Edit.getText().toString();
                String office_flat = officeFlatEdit.getText().toString();

                // cancel blocks the post. isFormError marks errors that have no field to focus
                // (radio groups, missing type), and these get only a toast.
                boolean cancel = false;
                boolean isFormError = false;
                View focusView = null;

                // Each failing check overwrites errorMessage and possibly focusView, so the last
                // failure decides what is shown. With an empty city and no ownership chosen, the
                // toast shows select_ownership and no field is focused. With an empty pin and an
                // empty society address 1, the address field gets focus.
                String errorMessage = requireContext().getString(R.string.signup_blank_field_error);

                // Check for a valid city
                if (TextUtils.isEmpty(society_city)) {
                    focusView = societyCityEdit;
                    errorMessage = requireContext().getString(R.string.signup_blank_field_error);
                    cancel = true;
                }

                //Check for valid pin code
                if (TextUtils.isEmpty(society_pin)) {
                    focusView = societyPinCodeEdit;
                    errorMessage = requireContext().getString(R.string.signup_blank_field_error);
                    cancel = true;
                }

                // These spinner checks run only for a society. Position 0 is the placeholder
                // row, so a tower and a flat must be picked for a society.
                if (residenceType == 1 && blockSpinner.getSelectedItemPosition()==0) {
                    cancel = true;
                    errorMessage = requireContext().getString(R.string.select_tower);
                }

                if (residenceType == 1 && flatSpinner.getSelectedItemPosition()==0) {
                    cancel = true;
                    errorMessage = requireContext().getString(R.string.select_flat);
                }

                // -1 is what RadioGroup returns when none of its buttons is checked.
                if (ownershipGroup.getCheckedRadioButtonId() == -1) {
                    isFormError = true;
                    cancel = true;
                    errorMessage = requireContext().getString(R.string.select_ownership);
                }

                if (livesHereGroup.getCheckedRadioButtonId() == -1) {
                    isFormError = true;
                    cancel = true;
                    errorMessage = requireContext().getString(R.string.select_live);
                }

                if (isPrimaryGroup.getCheckedRadioButtonId() == -1) {
                    isFormError = true;
                    cancel = true;
                    errorMessage = requireContext().getString(R.string.select_is_primary);
                }

                String address1 = "";
                String address2 = "";
                String residence = "";
                String name = "";
                String intercom = "";
                // Each branch first blanks the fields of the other two types, so their leftover
                // text is not kept, and then checks its own required fields.
                switch (residenceType) {
                    case 1:
                        houseAddress1Edit.setText("");
                        houseAddress2Edit.setText("");
                        officeAddress1Edit.setText("");
                        officeAddress2Edit.setText("");
                        officeNameEdit.setText("");
                        officeBlockEdit.setText("");
                        officeFlatEdit.setText("");
                        officeIntercomEdit.setText("");
                        //Check for valid address 1
                        if (TextUtils.isEmpty(society_address1Edit)) {
                            focusView = societyAddress1Edit;
                            errorMessage = requireContext().getString(R.string.signup_blank_field_error);
                            cancel = true;
                        }
                        //Check for valid address 2
                        if (TextUtils.isEmpty(society_address2Edit)) {
                            focusView = societyAddress2Edit;
                            errorMessage = requireContext().getString(R.string.signup_blank_field_error);
                            cancel = true;
                        } else {
                            // The payload values are set only when address 2 is filled. If only
                            // address 1 is empty, cancel is already true and nothing is sent.
                            residence = "society";
                            address1 = society_address1Edit;
                            address2 = society_address2Edit;
                            name = society_name;
                            intercom = society_intercom;
                        }
                        break;
                    case 2:
                        societyAddress1Edit.setText("");
                        societyAddress2Edit.setText("");
                        societyNameEdit.setText("");
                        societyBlockEdit.setText("");
                        societyFlatEdit.setText("");
                        societyIntercomEdit.setText("");
                        officeAddress1Edit.setText("");
                        officeAddress2Edit.setText("");
                        officeNameEdit.setText("");
                        officeBlockEdit.setText("");
                        officeFlatEdit.setText("");
                        officeIntercomEdit.setText("");
                        //Check for valid address 1
                        if (TextUtils.isEmpty(society_address1)) {
                            focusView = houseAddress1Edit;
                            errorMessage = requireContext().getString(R.string.signup_blank_field_error);
                            cancel = true;
                        }
                        //Check for valid address 2
                        if (TextUtils.isEmpty(society_address2)) {
                            focusView = houseAddress2Edit;
                            errorMessage = requireContext().getString(R.string.signup_blank_field_error);
                            cancel = true;
                        } else {
                            // A house has no name or intercom, so both are sent empty.
                            residence = "individual";
                            address1 = society_address1;
                            address2 = society_address2;
                            name = "";
                            intercom = "";
                        }
                        break;
                    case 3:
                        houseAddress1Edit.setText("");
                        houseAddress2Edit.setText("");
                        societyAddress1Edit.setText("");
                        societyAddress2Edit.setText("");
                        societyNameEdit.setText("");
                        societyBlockEdit.setText("");
                        societyFlatEdit.setText("");
                        societyIntercomEdit.setText("");
                        // An office needs a name, flat and both address lines; block and intercom
                        // are optional. When several are empty, focus goes to the last failing
                        // one, in order name, flat, address 1, address 2.
                        if (TextUtils.isEmpty(office_name)) {
                            focusView = officeNameEdit;
                            errorMessage = requireContext().getString(R.string.signup_blank_field_error);
                            cancel = true;
                        }
                        if (TextUtils.isEmpty(office_flat)) {
                            focusView = officeFlatEdit;
                            errorMessage = requireContext().getString(R.string.signup_blank_field_error);
                            cancel = true;
                        }
                        //Check for valid address 1
                        if (TextUtils.isEmpty(office_address1)) {
                            focusView = officeAddress1Edit;
                            errorMessage = requireContext().getString(R.string.signup_blank_field_error);
                            cancel = true;
                        }
                        //Check for valid address 2
                        if (TextUtils.isEmpty(office_address2)) {
                            focusView = officeAddress2Edit;
                            errorMessage = requireContext().getString(R.string.signup_blank_field_error);
                            cancel = true;
                        } else {
                            address1 = office_address1;
                            address2 = office_address2;
                            residence = "office";
                            name = office_name;
                            intercom = office_intercom;
                        }
                        break;
                    // Reached with residenceType 0, when the type spinner is on its placeholder.
                    default:
                        // No residence type selected
                        cancel = true;
                        isFormError = true;
                        break;
                }

                // With isFormError set, no field is focused even if a text check also failed.
                if (cancel) {
                    // There was an error; focus the offending field, if any, and show the message.
                    if (isFormError) {
                        DateTimeUtils.showToast(activity, errorMessage);
                    }else {
                        if (focusView != null)
                            focusView.requestFocus();
                        DateTimeUtils.showToast(activity, errorMessage);
                    }
                } else {
                    // Without a network connection, only a toast is shown and nothing is sent.
                    if (NetworkUtils.isNetworkAvailable(activity)) {
                        progressDialog = ProgressDialog.show(activity, "", "Please Wait...", false);
                        JSONObject user = new JSONObject();
                        try {
                            // societyId, flatId, flatName and blockName come from the spinner
                            // selections, sent only for a society; an office sends its typed flat
                            // and block instead. Choosing an individual house resets societyId to 0.
                            user.put("society_id", societyId);
                            user.put("name", name);
                            user.put("residence_type", residence);
                            // For residenceType 2 this sends society_flat_id 0 and empty flat and
                            // block. For 3 it sends 0 with the typed office flat and block.
                            user.put("society_flat_id", residenceType == 1 ? flatId : 0);
                            user.put("flat", residenceType == 1 ? flatName : residenceType == 3 ? office_flat : "");
                            user.put("block", residenceType == 1 ? blockName : residenceType == 3 ? office_block : "");
                            user.put("address1", address1);
                            user.put("address2", address2);
                            user.put("city", society_city);
                            user.put("zipcode", society_pin);
                            user.put("state_id", stateId);
                            // country_id is always sent as 1.
                            user.put("country_id", 1);
                            // To get here the ownership group had a checked button, so the final
                            // else means builder was checked.
                            if (ownerRadio.isChecked()) {
                                user.put("ownership", "owner");
                            } else if (tenantRadio.isChecked()) {
                                user.put("ownership", "tenant");
                            } else {
                                user.put("ownership", "builder");
                            }

                            // The lives-here group also passed its check, so the else means no was
                            // checked.
                            if (livesYesRadio.isChecked()) {
                                user.put("lives_here", "yes");
                            } else {
                                user.put("lives_here", "no");
                            }

                            if (isPrimaryYesRadio.isChecked()) {
                                // Sent as 1 or 0, the same encoding read back from
                                // userSociety.isPrimary when an existing residence is shown.
                                user.put("is_primary", 1);
                            } else {
                                user.put("is_primary", 0);
                            }

                            user.put("intercom", intercom);
                            user.put("landline", society_landline);

                            String userString = "" + user;


                            String token = userSession.getToken();
                            // The session token travels as a query parameter, not in the JSON
                            // body.
                            String postUrl = "https://www.portal.example/user_flats.json?token=" + userSession.getToken();
                            requestManager = ApiClient.getInstance(activity);
                            // A POST with a JSON body. The lookups elsewhere are GETs with no body.
                            // onResponse routes by the "SocietyDetailPost" tag.
                            requestManager.request("SocietyDetailPost", Request.Method.POST, postUrl, user, this, this);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }


                    }
                    else {
                        DateTimeUtils.showToast(activity, activity.getString(R.string.internet_connection_error));
                    }
                }

                break;
        }
    }

    /**
     * The show and hide helpers only toggle visibility. onItemSelected combines them so that type
     * 0 shows no detail panel and types 1 to 3 each show exactly one.
     */
    public final void hideSocietyDetails() {
        societyDetailsLayout.setVisibility(View.GONE);
    }

    public final void showSocietyDetails() {
        societyDetailsLayout.setVisibility(View.VISIBLE);
    }

    public final void hideHouseDetails() {
        houseDetailsLayout.setVisibility(View.GONE);
    }

    public final void hideOfficeDetails() {
        officeDetailsLayout.setVisibility(View.GONE);
    }

    public final void showSocietyNameLayout() {
        societyNameLayout.setVisibility(View.VISIBLE);
    }

    public final void showBlockFlatEdit() {
        blockFlatEditLayout.setVisibility(View.VISIBLE);
    }

    @SuppressLint("LongLogTag")
    public final void fillSocietyFields(BuildingAddressJson buildingAddressJson) {
        societyCityEdit.setText(buildingAddressJson.city);
        societyNameEdit.setText(buildingAddressJson.buildingName);
        societyAddress1Edit.setText(buildingAddressJson.address1);
        societyAddress2Edit.setText(buildingAddressJson.address2);
        // Concatenation with the empty string hands setText text, whatever type postcode has.
        societyPinCodeEdit.setText("" + buildingAddressJson.postcode);
    }

    /**
     * Greys the label with secondary_text; onItemSelected restores primary when it enables the
     * button again.
     */
    public final void disableSubmitButton() {
        submitButton.setEnabled(false);
        submitButton.setTextColor(ContextCompat.getColor(activity, R.color.secondary_text));
    }

    /**
     * Locks the type and state spinners, the shared, society and house fields, landline and all
     * radio buttons. Used for read-only display and after a successful post.
     */
    public final void disableFormFields() {
        societyTypeSpinner.setEnabled(false);
        societyStateSpinner.setEnabled(false);
        societyCityEdit.setEnabled(false);
        societyPinCodeEdit.setEnabled(false);
        houseAddress1Edit.setEnabled(false);
        houseAddress2Edit.setEnabled(false);
        ownerRadio.setEnabled(false);
        tenantRadio.setEnabled(false);
        builderRadio.setEnabled(false);
        livesYesRadio.setEnabled(false);
        livesNoRadio.setEnabled(false);
        isPrimaryYesRadio.setEnabled(false);
        isPrimaryNoRadio.setEnabled(false);
        societyNameEdit.setEnabled(false);
        societyBlockEdit.setEnabled(false);
        landlineEdit.setEnabled(false);
        societyAddress1Edit.setEnabled(false);
        societyAddress2Edit.setEnabled(false);
        societyIntercomEdit.setEnabled(false);
        societyFlatEdit.setEnabled(false);
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Type spinner positions 0 to 3 map directly to residenceType 0 to 3.
        if (parent.getId() == R.id.mSpinnerSocietyType) {
            switch (position) {
                case 0:
                    residenceType = 0;
                    // societyId is reset only for positions 0 and 2.
                    societyId = 0;
                    hideHouseDetails();
                    hideOfficeDetails();
                    hideSocietyDetails();
                    break;
                case 1:
                    residenceType = 1;
                    hideHouseDetails();
                    hideOfficeDetails();
                    showSocietyDetails();
                    break;
                case 2:
                    residenceType = 2;
                    societyId = 0;
                    hideOfficeDetails();
                    hideSocietyDetails();
                    houseDetailsLayout.setVisibility(View.VISIBLE);
                    break;
                case 3:
                    residenceType = 3;
                    hideHouseDetails();
                    hideSocietyDetails();
                    officeDetailsLayout.setVisibility(View.VISIBLE);
                    break;
            }

        } else if (parent.getId() == R.id.mSpinnerSociety) {
            // Any society change, including a return to the placeholder, resets the tower list to
            // its placeholder row with id 0.
            blockResponses.clear();
            blockAdapter.clear();
            blockAdapter.notifyDataSetChanged();
            blockIds.clear();
            blockAdapter.add("Select Tower");
            blockIds.add(0, 0);
            if (parent.getSelectedItemPosition() != 0) {
                societyName = parent.getSelectedItem().toString();
                // Minus one because societyList has no placeholder entry: row 3 maps to
                // societyList.get(2).
                fillSocietyFields(societyList.get(position - 1));
                societyId = societyList.get(position - 1).id;
                showSocietyDetails();
                if (NetworkUtils.isNetworkAvailable(activity)) {
                    // The tower lookup uses the chosen society id and the session token.
                    String getBlockUrl = "https://www.portal.example/get_society_blocks.json?society_id=" + societyId + "&token=";
                    getBlockUrl = getBlockUrl + userSession.getToken();
                    requestManager = ApiClient.getInstance(activity);
                    requestManager.request("GET_BLOCK_REQUEST", Request.Method.GET, getBlockUrl, null, this, this);
                } else {
                    DateTimeUtils.showToast(activity, activity.getString(R.string.internet_connection_error));
                }
                // Choosing a real society enables submit and turns its label to the primary
                // colour.
                submitButton.setEnabled(true);
                submitButton.setTextColor(ContextCompat.getColor(activity, R.color.primary));
            } else {
                // Returning to the placeholder clears the copied society fields, hides the panel
                // and disables submit.
                societyCityEdit.setText("");
                societyNameEdit.setText("");
                societyAddress1Edit.setText("");
                societyAddress2Edit.setText("");
                societyPinCodeEdit.setText("");
                hideSocietyDetails();
                disableSubmitButton();
            }
        } else if (parent.getId() == R.id.mSpinnerBlock) {
            // blockName is set before the position is checked, so choosing the placeholder stores
            // its label; for a society, submit's position check rejects that.
            blockName = parent.getSelectedItem().toString();
            // Any tower change resets the flat list to its placeholder row with id 0.
            flatResponses.clear();
            flatAdapter.clear();
            flatAdapter.notifyDataSetChanged();
            flatIds.clear();
            flatAdapter.add("Select Flat");
            flatIds.add(0, 0);
            if (parent.getSelectedItemPosition() != 0) {
                String blockName = parent.getSelectedItem().toString();
                int blockPosition = parent.getSelectedItemPosition();
                // Same position in the spinner and in blockIds, thanks to the paired placeholder.
                int blockId = blockIds.get(blockPosition);
                if (NetworkUtils.isNetworkAvailable(activity)) {
                    String getFlatUrl = "https://www.portal.example//get_society_flats.json?society_id=" + societyId + "&society_block_id=" + blockId + "&token=";
                    getFlatUrl = getFlatUrl + userSession.getToken();
                    requestManager = ApiClient.getInstance(activity);
                    requestManager.request("GET_FLAT_REQUEST", Request.Method.GET, getFlatUrl, null, this, this);
                } else {
                    DateTimeUtils.showToast(activity, activity.getString(R.string.internet_connection_error));
                }
            }
        } else if (parent.getId() == R.id.mSpinnerFlat) {
            // The placeholder leaves flatName and flatId at their earlier values; for a society,
            // submit rejects position 0.
            if (parent.getSelectedItemPosition() != 0) {
                flatName = parent.getSelectedItem().toString();
                int flatPostion = parent.getSelectedItemPosition();
                flatId = flatIds.get(flatPostion);
            }
        } else if(parent.getId()==R.id.mSpinnerSocietyState) {
            // Position 0 gives state id 1; this is the value sent as state_id.
            stateId = position+1;
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reports this screen and a user event through the application's tracking helpers each
        // time the fragment resumes.
        LorvarelApplication.getInstance().trackScreen(activity.getString(R.string.society_details_screen));
        DateTimeUtils.trackUserEvent(activity, activity.getString(R.string.project_details));
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        // Dismisses the dialog, then passes the Volley error to NetworkUtils.handleError while
        // activity is set.
        progressDialog.dismiss();
        if (activity != null) {
            NetworkUtils.handleError(activity, volleyError);
        }
    }
}
