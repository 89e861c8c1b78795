/*
 * Lists business directory entries that the user filters by category and subcategory spinners or
 * by a keyword search, and lets them call an entry or open its details. Every request goes through
 * ApiClient with this fragment as both listeners. onResponse sorts replies by their top-level key
 * (bd_categories, bd_sub_categories, business_directories) and only acts when code is 200. The
 * directories list is shared with DirectoryAdapter and is refilled in place. categoryIds and
 * subCategoryIds run index for index with the spinner adapters. onCreateView must run before any
 * handler, since it creates the lists and adapters and sends the first categories request.
 */
package convenience.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorvarel.godrej_properties.R;
import com.lorvarel.godrej_properties.ResidentUser.Convineance.activity.RetailDetailsActivity;

import app.callback.view.ViewIndexCallback;
import app.data.society.CompanyProfile;
import app.network.ApiClient;
import app.prefs.AppPreferences;
import app.ui.util.DateTimeUtils;
import app.ui.util.PermissionHelper;

import app.util.UrlBuilder;

import convenience.adapters.DirectoryAdapter;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import app.network.NetworkUtils;
import com.google.gson.Gson;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ClickToCallFragment extends Fragment implements View.OnClickListener, TextWatcher, ViewIndexCallback, AdapterView.OnItemSelectedListener, Response.ErrorListener, Response.Listener {

    public RecyclerView recyclerView;
    public AppPreferences tokenProvider;
    public PermissionHelper permissionManager;
    public TextView resetButton;
    public EditText searchEditText;
    public Spinner categorySpinner, subCategorySpinner;
    public ArrayAdapter<String> categoryAdapter, subCategoryAdapter;
    public ApiClient requestManager;
    /**
     * Index i holds the id of spinner entry i. Index 0 is the "CATEGORY" or "SUBCATEGORY"
     * placeholder, paired with id 0.
     */
    public ArrayList<Integer> categoryIds, subCategoryIds;
    /**
     * selectedCategoryId is set on each category pick. selectedSubCategoryId keeps the last
     * subcategory pick. loadDirectories reads both.
     */
    public int selectedCategoryId, selectedSubCategoryId;
    /**
     * This is the same object handed to DirectoryAdapter. Replies clear it and add to it instead
     * of replacing it, so the adapter keeps seeing the current rows.
     */
    public ArrayList<CompanyProfile> directories;
    public DirectoryAdapter directoryAdapter;
    public JSONArray directoriesJson;

    @Override
    public void onViewIndexSelected(View v, int position) {
       {

            // The holder reports which clicked view and which row position. The view id decides
            // between dialing and opening details.
            switch (v.getId()) {



                case R.id.callByRtails:

                   // Above SDK 21 CALL_PHONE is checked at run time. When it is missing, only the
                   // permission request is made, and this tap places no call.
                   if (Build.VERSION.SDK_INT > 21) {
                        boolean callPermissionGranted = androidx.core.content.ContextCompat.checkSelfPermission(permissionManager.context, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED;
                        if (!callPermissionGranted) {

                            permissionManager.requestCallPermission();
                        } else
                            makeCall(position);


                    } else
                        makeCall(position);

                    break;
                case R.id.clickRetailDetails:


                        // Both detail areas start RetailDetailsActivity with the same extras: the
                        // profile under "BuisinesDirectoryList" and its galleryImages under
                        // "Json".
                        Intent galleryIntent = new Intent(getActivity(), RetailDetailsActivity.class);
                        galleryIntent.putExtra("BuisinesDirectoryList",directories.get(position));
                        galleryIntent.putExtra("Json",directories.get(position).galleryImages);
        startActivity(galleryIntent);
                    break;
                case R.id.mKnowMoreAboutHotels:
                    Intent galleryIntent2 = new Intent(getActivity(), RetailDetailsActivity.class);
                    galleryIntent2.putExtra("BuisinesDirectoryList",directories.get(position));
                    galleryIntent2.putExtra("Json",directories.get(position).galleryImages);
        startActivity(galleryIntent2);

                    break;

            }

        }
    }

    /**
     * Dials the first of mobile, landline1 and landline2 that is not blank after trim, using
     * ACTION_CALL. When all three are null or blank, nothing happens.
     */
    public final void makeCall(int position) {
        if (directories.get(position).mobile != null && directories.get(position).mobile.trim().length() > 0) {
            // The number is appended untrimmed after "tel:". For example, mobile "12345" becomes
            // the URI "tel:12345".
            Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse(UrlBuilder.startBuilder("tel:").append(directories.get(position).mobile).toString()));
            startActivity(intent);
        } else if (directories.get(position).landline1 != null && directories.get(position).landline1.trim().length() > 0) {
            Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse(UrlBuilder.startBuilder("tel:").append(directories.get(position).landline1).toString()));
            startActivity(intent);
        } else if (directories.get(position).landline2 != null && directories.get(position).landline2.trim().length() > 0) {
            Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse(UrlBuilder.startBuilder("tel:").append(directories.get(position).landline2).toString()));
            startActivity(intent);
        }
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        if (context instanceof Activity) {
            Activity activity = getActivity();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_click_to_call, container, false);
        // The lists are created fresh with each view, so the adapter and the id lists start empty
        // whenever the view is rebuilt.
        directories = new ArrayList<CompanyProfile>();
        tokenProvider = new AppPreferences(getActivity());
        permissionManager = new PermissionHelper(getActivity());
        categoryIds = new ArrayList<>();
        subCategoryIds = new ArrayList<>();

        resetButton = (TextView) rootView.findViewById(R.id.resetAllEntries);
        resetButton.setOnClickListener(this);
        categorySpinner = (Spinner) rootView.findViewById(R.id.spinnerSearchCategory);
        subCategorySpinner = (Spinner) rootView.findViewById(R.id.spinnerSearchsubCategory);
        searchEditText = (EditText) rootView.findViewById(R.id.mSearch);
        searchEditText.addTextChangedListener(this);

        LinearLayoutManager linearLayoutManager =
                new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(
                LinearLayoutManager.VERTICAL);
        recyclerView =
                (RecyclerView) rootView.findViewById(R.id.directoryList);
        recyclerView.setLayoutManager(linearLayoutManager);


        recyclerView.setNestedScrollingEnabled(false);
        directoryAdapter =
                new DirectoryAdapter(
                        directories, getActivity(), this);
        recyclerView.setAdapter(directoryAdapter);




        categoryAdapter = new ArrayAdapter<String>(getActivity(), R.layout.support_simple_spinner_dropdown_item);
        categoryAdapter.add("CATEGORY");

        // The placeholder at spinner index 0 is paired with id 0 here. This keeps the ids aligned
        // with the spinner positions that onItemSelected uses, and that method skips position 0.
        categoryIds.add(0, 0);
        categorySpinner.setAdapter(categoryAdapter);

        subCategoryAdapter = new ArrayAdapter<String>(getActivity(), R.layout.support_simple_spinner_dropdown_item);
        subCategoryAdapter.add("SUBCATEGORY");
        subCategoryIds.add(0, 0);
        subCategorySpinner.setAdapter(subCategoryAdapter);

        // The listeners are set after the adapters. Any callback for position 0 is dropped by the
        // guards in onItemSelected.
        categorySpinner.setOnItemSelectedListener(this);
        subCategorySpinner.setOnItemSelectedListener(this);

        // Without a network connection only a toast appears, and the category spinner stays at its
        // placeholder.
        if (getActivity() != null) {
            if (NetworkUtils.isNetworkAvailable(getActivity())) {

                String requestUrl =
                        UrlBuilder.appendToken(tokenProvider,
                                new StringBuilder("https://www.portal.example/crm/admin/bd_categories.json?token="));
                requestManager = ApiClient.getInstance(getActivity());
                // onResponse tells this reply apart by its bd_categories key, not by the request tag.
                requestManager.addRequest("GET_CATEGORIES", Request.Method.GET, requestUrl, null, this, this);
            } else {
                DateTimeUtils.showToast(getActivity(), "Categories Are Not Available");

            }

        }
        return rootView;
    }

    /**
     * p == 0 filters by selectedCategoryId alone, and any other p also adds selectedSubCategoryId.
     * For example, ids 3 and 7 with p = 1 append "&q[category_id_eq]=3&q[sub_category_id_eq]=7".
     * Without a network this sends nothing and shows no message.
     */
    public final void loadDirectories(int p) {

        if (getActivity() != null) {
            if (NetworkUtils.isNetworkAvailable(getActivity())) {

                String url = "https://www.portal.example/crm/admin/business_directories.json?token=";
                String requestUrl =
                        UrlBuilder.appendToken(tokenProvider,
                                new StringBuilder(url));
                if (p == 0)
                    requestUrl =
                            UrlBuilder.concatBuilder(requestUrl, "&q[category_id_eq]=")
                                    .append(selectedCategoryId)
                                    .toString();
                else
                    requestUrl =
                            UrlBuilder.concatBuilder(requestUrl, "&q[category_id_eq]=")
                                    .append(selectedCategoryId)
                                    .append("&q[sub_category_id_eq]=")
                                    .append(selectedSubCategoryId)
                                    .toString();

                requestManager = ApiClient.getInstance(getActivity());
                requestManager.addRequest("GET_BUISNESS_DIRECTORIES", Request.Method.GET, requestUrl, null, this, this);
            }

        }

    }

    @Override
    public void onResponse(Object jsonObject) {
        JSONObject jsonObject1 = (JSONObject) jsonObject;
        UrlBuilder.logJson("", jsonObject1);
        try {
            Gson parser = new Gson();
            JSONArray categoryJsonArray;
            // A key present without a "code" field makes getInt throw. The catch below then drops
            // the whole reply.
            if (jsonObject1.has("bd_categories") && jsonObject1.getInt("code") == 200) {
                if (jsonObject1.getJSONArray("bd_categories").length() > 0) {
                    categoryJsonArray = jsonObject1.getJSONArray("bd_categories");

                    // Categories are appended after the existing entries. The placeholder stays at
                    // index 0, so category i lands at spinner position i + 1, with its id at the
                    // same index.
                    for (int i = 0; i < categoryJsonArray.length(); i++) {
                        categoryAdapter.add(categoryJsonArray.getJSONObject(i).getString("name"));
                        categoryIds.add(categoryJsonArray.getJSONObject(i).getInt("id"));

                    }
                    categorySpinner.setAdapter(categoryAdapter);

                }

            } else if (jsonObject1.has("bd_sub_categories") && jsonObject1.getInt("code") == 200) {

                // Subcategories replace the previous set entirely. The placeholder is added back
                // first, so ids stay aligned even when the reply holds an empty array.
                subCategoryAdapter.clear();
                subCategoryIds.clear();

                subCategoryAdapter.add("SUBCATEGORY");
                subCategoryIds.add(0, 0);
                if (jsonObject1.has("bd_sub_categories") && jsonObject1.getInt("code") == 200) {
                    if (jsonObject1.getJSONArray("bd_sub_categories").length() > 0) {
                        categoryJsonArray = jsonObject1.getJSONArray("bd_sub_categories");

                        for (int i = 0; i < categoryJsonArray.length(); i++) {
                            subCategoryAdapter.add(categoryJsonArray.getJSONObject(i).getString("name"));
                            subCategoryIds.add(categoryJsonArray.getJSONObject(i).getInt("id"));


                        }

                    }

                    subCategorySpinner.setAdapter(subCategoryAdapter);


                }


            } else if (jsonObject1.has("business_directories") && jsonObject1.getInt("code") == 200) {

                // The list is cleared and the adapter notified before parsing. An empty
                // business_directories array therefore leaves the list empty.
                directories.clear();
                directoryAdapter.notifyDataSetChanged();

                if (jsonObject1.getJSONArray("business_directories").length() > 0) {
                    directoriesJson = jsonObject1.getJSONArray("business_directories");

                    for (int i = 0; i < directoriesJson.length(); i++) {
                        // Gson builds one CompanyProfile from each element's JSON text.
                        CompanyProfile directory = parser.fromJson(directoriesJson.getJSONObject(i).toString(), CompanyProfile.class);
                        directories.add(
                                directory);


                    }
                    directoryAdapter.notifyDataSetChanged();
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onErrorResponse(VolleyError networkError) {
        // Network errors are only logged. The lists and spinners keep their current contents.
        networkError.printStackTrace();
    }

    @Override
    public void onClick(View v) {
        // Reset clears the search text, which runs onTextChanged with empty text and so empties
        // the list. It then returns the category spinner to its placeholder and rebuilds the
        // subcategory spinner with only its placeholder and id 0. selectedCategoryId and
        // selectedSubCategoryId keep their old values.
        switch (v.getId()) {
            case R.id.resetAllEntries:

                if (!searchEditText.equals(null) || (categorySpinner.getSelectedItemPosition() != 0 || subCategorySpinner.getSelectedItemPosition() != 0)) {
                    searchEditText.setText(null);
                    categorySpinner.setSelection(0);
                    subCategoryIds.clear();
                    subCategoryAdapter.clear();
                    subCategoryAdapter.add("SUBCATEGORY");
                    subCategoryIds.add(0, 0);
                    subCategoryAdapter.notifyDataSetChanged();
                }

                break;
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Every edit of two or more characters sends a new search that ignores the spinner
        // filters. Uri.encode escapes the keyword, so "a b" goes out as "a%20b". The reply lands
        // in the business_directories branch of onResponse. Without a network nothing is sent.
        String keyword = UrlBuilder.textOf(searchEditText);
        if (keyword.length() > 1) {
            if (getActivity() != null) {
                if (NetworkUtils.isNetworkAvailable(getActivity())) {

                    String url =
                            "https://www.portal.example/crm/admin/business_directories.json?q[company_name_or_category_name_or_sub_category_name_cont]=" + Uri.encode(keyword) + "&token=";
                    String requestUrl =
                            UrlBuilder.appendToken(tokenProvider,
                                    new StringBuilder(url));


                    requestManager = ApiClient.getInstance(getActivity());
                    requestManager.addRequest("GET_DIRECTORY_BY SEARCH", Request.Method.GET, requestUrl, null, this, this);

                }

            }
        } else {
            // With fewer than two characters the list is emptied locally and no request is made.
            directories.clear();
            directoryAdapter.notifyDataSetChanged();
        }


    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // A category pick empties the list and looks up the id at the same spinner position. For
        // example, position 2 gives the second category from the reply. It then requests that
        // category's subcategories and loads its directories.
        if (parent.getId() == R.id.spinnerSearchCategory) {
            if (position != 0) {
                String category = UrlBuilder.startBuilder("")
                        .append(parent.getSelectedItem())
                        .toString();
                directories.clear();
                directoryAdapter.notifyDataSetChanged();

                  /* SubCategory*/
                selectedCategoryId = categoryIds.get(position);
                if (getActivity() != null) {
                    if (NetworkUtils.isNetworkAvailable(getActivity())) {
                        StringBuilder sb = UrlBuilder.startBuilder("https://www.portal.example/crm/admin/bd_sub_categories.json?token=");
                        // The category id is appended right after whatever appendTokenThen writes,
                        // so id 4 ends the URL with "4".
                        UrlBuilder.appendTokenThen(tokenProvider, sb, "&q[bd_category_id_eq]=");
                        String url =
                                sb.append(selectedCategoryId).toString();

                        requestManager = ApiClient.getInstance(getActivity());
                        requestManager.addRequest("GET_SUB_CATEGORY", Request.Method.GET, url, null, this, this);
                    } else {
                        DateTimeUtils.showToast(getActivity(), "Categories Are Not Available");

                    }

                }
                // The category-only directory load is independent of the subcategory request, and
                // both replies arrive in onResponse.
                loadDirectories(0);
            }

        } else if (parent.getId() == R.id.spinnerSearchsubCategory) {
            if (position != 0) {
                String subCategory =
                        UrlBuilder.startBuilder("")
                                .append(parent.getSelectedItem())
                                .toString();

                // The subcategory id comes from the same index. loadDirectories(1) sends it
                // together with selectedCategoryId from the last category pick.
                selectedSubCategoryId = subCategoryIds.get(position);
                // make request to get category related resources
                loadDirectories(1);
            }

        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }


    @Override
    public void onResume() {
        super.onResume();
        // Each resume records a user event named by the convenince_list string. getActivity is
        // non-null while the fragment is resumed.
        DateTimeUtils.trackUserEvent(getActivity(), getActivity().getString(R.string.convenince_list));
    }


}
