/*
 * Shows one society's profile, fetched as JSON for the society id and token kept in
 * AppPreferences, and lets an approved admin inside AdminActivity edit some fields and send them
 * back. onCreateView binds the views and creates the three string lists. Each onResume clears
 * those lists, sends a GET when a society id is set, then decides which fields are editable.
 * onResponse fills the views, hides sections with no data, calls populateSections and builds the
 * amenity grid. A submit click wraps the fields and PUTs them through submitSociety, and that
 * reply returns through the same onResponse and onErrorResponse.
 */
package app.complex.about;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorvarel.godrej_properties.Admin.AdminActivity;
import com.lorvarel.godrej_properties.LorvarelApplication;
import com.lorvarel.godrej_properties.R;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import app.network.NetworkUtils;

import app.network.ApiClient;
import app.prefs.AppPreferences;
import app.ui.util.DatePickerFragment;
import app.ui.util.DateTimeUtils;
import app.core.MenuPermissions;
import app.complex.adapters.ApartmentAdapter;
import app.complex.adapters.SpecificationAdapter;
import app.complex.adapters.UspAdapter;
import app.complex.amenities.AmenityAdapter;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the untyped Response.Listener, so onResponse receives an Object and has to cast it.
 */
public class AboutComplexFragment extends Fragment implements Response.Listener, Response.ErrorListener, View.OnClickListener
{
    /**
     * Passed to ApiClient.sendRequest as the request tag for both the GET and the PUT.
     */
    public String logTag = "AboutComplexFragment";
    public AppPreferences session;
    public TextView societyNameView, address1View, submitView, shareUrlView, errorMsgView, establishedView, amenitiesHeading, apartmentText, specificationText, uspText;
    public EditText descriptionEdit, registrationEdit, residentEdit;
    public ImageView editDescriptionIcon, editNameIcon, startDateIcon;
    public ScrollView scrollView;
    public ProgressBar progressBar;
    public LinearLayout addressLayout, societyLayout, residentLayout, establishedLayout, descriptionLayout;
    public RelativeLayout mainLayout;
    public RecyclerView amenitiesList, apartmentList, specificationList, uspList;
    public AmenityAdapter amenitiesAdapter;
    /**
     * Filled by populateSections and emptied in onResume; the adapters keep these same list
     * objects rather than copies.
     */
    public ArrayList<String> apartmentNames, specificationItems, uspItems;
    public ApartmentAdapter apartmentAdapter;
    public SpecificationAdapter specificationAdapter;
    public UspAdapter uspAdapter;
    public GridLayoutManager amenitiesLayoutManager;
    public LinearLayoutManager apartmentLayoutManager, specificationLayoutManager, uspLayoutManager;

    /**
     * Returns text unchanged, or hides the given row and returns the placeholder "No Data" for
     * null, "" or the literal "null". The literal check is needed because org.json's getString
     * renders a JSON null as the text "null". onClick later turns a "No Data" description back
     * into "".
     */
    public String valueOrNoData(LinearLayout layout, String text)
    {
        if (text == null || text.equals("null") || text.equals(""))
        {
            layout.setVisibility(View.GONE);
            return "No Data";
        }
        else
            return text;
    }

    /**
     * Only appends, so a second call without the clears in onResume would list every entry twice;
     * onResponse calls it on every reply that carries a society.
     */
    public final void populateSections()
    {
        // this society shows fixed apartment, specification and USP lists
        if (session.getSocietyId().equals("3544"))
        {
            apartmentNames.add("3 BHK - Superior and Supreme");
            apartmentNames.add("4 BHK - Royale");
            // A fresh adapter is set on each call, so the list redraws from the refilled data
            // without any notify call.
            apartmentAdapter = new ApartmentAdapter(getActivity(), apartmentNames);
            apartmentList.setAdapter(apartmentAdapter);

            specificationItems.add("Imported marble flooring for living, dining,kitchen and all bedrooms");
            specificationItems.add("Vitrified/ceramic tiles for bathroom flooring and dado");
            specificationItems.add("Wash basin counters");
            specificationItems.add("Vitrified/ceramic tiles dado 2 feet high above kitchen platform");
            specificationItems.add("Kitchen platform with stainless steel sink and drain board");
            specificationItems.add("Imported marble for master bathroom flooring and dado");
            specificationItems.add("Anti-skid tiles in the balcony areas (wherever applicable)");
            specificationItems.add("Vitrified/ceramic tiles for bathroom flooring and dado");
            specificationItems.add("Aluminium windows");
            specificationItems.add("Concealed plumbing");
            specificationItems.add("Branded C.P. fittings");
            specificationItems.add("Branded electrical switches");
            specificationItems.add("Video door phone\u00a0");
            specificationItems.add("Laminated flush doors");
            specificationAdapter = new SpecificationAdapter(getActivity(), specificationItems);
            specificationList.setAdapter(specificationAdapter);

            uspItems.add("Beautifully crafted large format spacious apartments.");
            uspItems.add("A ready ecosystem by virtue of being part of OGC which comprises the Oberoi International School, Oberoi Mall, The Westin Mumbai Garden City- a five- star hotel and Commerz a development of premium office spaces.");
            uspItems.add("5 km from Chhatrapati Shivaji International Airport.");
            uspItems.add("Proximity to the Goregaon Railway Station and important CBD’s such as Goregaon, Andheri and Bandra-Kurla Complex.");
            uspItems.add("Near Proposed Metro Station.");
            uspItems.add("Larsen & Toubro Ltd. as the contractor.");
            uspAdapter = new UspAdapter(getActivity(), uspItems);
            uspList.setAdapter(uspAdapter);
        }
        else
        {
            // Headings and lists are hidden together, so no empty heading is left on screen.
            apartmentText.setVisibility(View.GONE);
            specificationText.setVisibility(View.GONE);
            uspText.setVisibility(View.GONE);
            apartmentList.setVisibility(View.GONE);
            specificationList.setVisibility(View.GONE);
            uspList.setVisibility(View.GONE);
        }
    }

    /**
     * sends the edited fields wrapped as {"society": {...}} to the same society URL that onResume reads.
     * Nothing is sent, and the progress bar is left as it was, while getActivity() returns null
     */
    public final void submitSociety(JSONObject obj)
    {
        {
            if (getActivity() == null)
                return;

            progressBar.setVisibility(View.VISIBLE);
            // Same id-in-path and token-as-query URL as the GET in onResume; only the method and
            // body differ.
            String url = "https://www.portal.example/societies/" + session.getSocietyId() + ".json?token=" + session.getToken();

            ApiClient volley = ApiClient.getInstance(getActivity());
            volley.sendRequest(logTag, Request.Method.PUT, url, obj, this, this);
        }
    }

    /**
     * Binds every view, creates the session and the three lists, and gives the RecyclerViews their
     * layout managers. No data is loaded here; onResume does that and relies on the lists created
     * here being non-null.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.fragment_about_society, container, false);
        apartmentNames = new ArrayList<>();
        specificationItems = new ArrayList<>();
        uspItems = new ArrayList<>();

        Context mContext = getActivity();
        session = new AppPreferences(mContext);

        addressLayout = (LinearLayout) view.findViewById(R.id.addressLayout);
        LinearLayout registrationLayout = (LinearLayout) view.findViewById(R.id.registrationLayout);
        residentLayout = (LinearLayout) view.findViewById(R.id.residentLayout);
        establishedLayout = (LinearLayout) view.findViewById(R.id.establishedLayout);
        descriptionLayout = (LinearLayout) view.findViewById(R.id.descriptionLayout);
        societyLayout = (LinearLayout) view.findViewById(R.id.societyLayout);
        progressBar = (ProgressBar) view.findViewById(R.id.mProgressBarView);
        mainLayout = (RelativeLayout) view.findViewById(R.id.mSocietyMainLayout);
        errorMsgView = (TextView) view.findViewById(R.id.errorMsg);

        TextView descriptionText = (TextView) view.findViewById(R.id.descriptionText);

        amenitiesHeading = (TextView) view.findViewById(R.id.mAmmenitiesHeading);

        amenitiesList = (RecyclerView) view.findViewById(R.id.amenitiesValue);
        // Amenities are laid out two per row; the other three lists are single vertical columns.
        amenitiesLayoutManager = new GridLayoutManager(getActivity(), 2);
        amenitiesList.setLayoutManager(amenitiesLayoutManager);

        // Keeps the soft keyboard hidden when the screen opens, even though it has editable
        // fields.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        progressBar = (ProgressBar) view.findViewById(R.id.mProgressBarView);
        societyNameView = (TextView) view.findViewById(R.id.societyNameValue);
        shareUrlView = (TextView) view.findViewById(R.id.tvShareUrl);
        address1View = (TextView) view.findViewById(R.id.address1Value);
        registrationEdit = (EditText) view.findViewById(R.id.registrationValue);
        residentEdit = (EditText) view.findViewById(R.id.residentValue);
        establishedView = (TextView) view.findViewById(R.id.establishedValue);
        descriptionEdit = (EditText) view.findViewById(R.id.descriptionValue);
        submitView = (TextView) view.findViewById(R.id.submit);

        editDescriptionIcon = (ImageView) view.findViewById(R.id.ivEditDescription);
        editNameIcon = (ImageView) view.findViewById(R.id.ivEditNameValue);
        startDateIcon = (ImageView) view.findViewById(R.id.mIageStartDate);

        apartmentText = (TextView) view.findViewById(R.id.apartemtntext);
        specificationText = (TextView) view.findViewById(R.id.projectSpecifcationText);
        uspText = (TextView) view.findViewById(R.id.projectUspText);

        scrollView = (ScrollView) view.findViewById(R.id.mAboutComplexScrollView);

        apartmentList = (RecyclerView) view.findViewById(R.id.aprtemtnValues);
        apartmentLayoutManager = new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false);
        apartmentList.setLayoutManager(apartmentLayoutManager);

        specificationList = (RecyclerView) view.findViewById(R.id.specificationValue);
        specificationLayoutManager = new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false);
        specificationList.setLayoutManager(specificationLayoutManager);

        uspList = (RecyclerView) view.findViewById(R.id.projectuspvalues);
        uspLayoutManager = new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false);
        uspList.setLayoutManager(uspLayoutManager);

        // Only these two views get click handlers, and onClick dispatches on their ids; the edit
        // icons are only shown or hidden.
        startDateIcon.setOnClickListener(this);
        submitView.setOnClickListener(this);

        return view;
    }

    @Override
    public void onErrorResponse(VolleyError error)
    {
        // Hidden before the activity check, so the spinner stops even after the fragment is
        // detached; the error itself is only reported while an activity is present.
        progressBar.setVisibility(View.GONE);
        if (getActivity() == null)
            return;

        NetworkUtils.handleVolleyError(getActivity(), error);
    }

    @Override
    public void onResponse(Object response)
    {
        // The cast assumes ApiClient hands back a JSONObject, for the PUT reply as well as the GET
        // reply.
        JSONObject result = (JSONObject) response;
        JSONObject resp = result;
        String res = "";
        res = resp.toString();

        // Runs on any reply, so a reply without a society object still shows the content, with the
        // views keeping their earlier text.
        progressBar.setVisibility(View.GONE);
        scrollView.setVisibility(View.VISIBLE);

        try
        {
            // Only a present, non-empty society object updates the views. Each getString below
            // throws JSONException when its key is absent, which jumps to the outer catch and
            // skips every later field, populateSections and the amenity grid.
            if (resp.has("society") && resp.getJSONObject("society").length() > 0)
            {
                societyNameView.setText(valueOrNoData(societyLayout, resp.getJSONObject("society").getString("building_name")));

                // address2 follows address1 with no separator, e.g. "A1", "B2", "Area", "City",
                // "111", "State", "Country" gives "A1B2 Area, City 111, State, Country".
                String address = resp.getJSONObject("society").getString("address1") + resp.getJSONObject("society").getString("address2") + " " + resp.getJSONObject("society").getString("area") + ", " + resp.getJSONObject("society").getString("city") + " " + resp.getJSONObject("society").getString("postcode") + ", " + resp.getJSONObject("society").getString("state") + ", " + resp.getJSONObject("society").getString("country");
                address1View.setText(valueOrNoData(addressLayout, address));

                // optString gives "" for a missing url, so a missing, blank or "null" url hides
                // the share link. Any other value gets a listener carrying the url after a fixed
                // message prefix.
                if (resp.getJSONObject("society").optString("url").trim().equalsIgnoreCase("null") || resp.getJSONObject("society").optString("url").trim().equalsIgnoreCase(""))
                {
                    shareUrlView.setVisibility(View.GONE);
                }
                else
                {
                    shareUrlView.setVisibility(View.VISIBLE);
                    String strShareUrl = "Please get the project location from this url -" + resp.getJSONObject("society").optString("url");
                    shareUrlView.setOnClickListener(new UrlClickListener(AboutComplexFragment.this, strShareUrl));
                }


                String registrationNum = resp.getJSONObject("society").getString("registration");

                // An empty value hides only the EditText; registrationLayout is not touched.
                if (registrationNum == null || registrationNum.equals("null") || registrationNum.equals(""))
                {
                    registrationEdit.setVisibility(View.GONE);
                }
                else
                    registrationEdit.setText(registrationNum);


                String resident = resp.getJSONObject("society").getString("residents");
                // Residents also counts the "No Data" placeholder as missing and hides its whole
                // row.
                if (resident == null || resident.equals("null") || resident.equals("") || resident.equals("No Data"))
                {
                    residentLayout.setVisibility(View.GONE);
                }
                else
                    residentEdit.setText(resident);

                // A yyyy-MM-dd server date is shown with day, month and year reordered and
                // slash-separated. An unparseable date hides the row; any other exception is only
                // printed and leaves the row as it was.
                SimpleDateFormat inputDateFormat = new SimpleDateFormat("yyyy-MM-dd");
                SimpleDateFormat outputDateFormat = new SimpleDateFormat("dd/MM/yyyy");
                try
                {
                    if (resp.getJSONObject("society").getString("established") == null || resp.getJSONObject("society").getString("established").equals(""))
                    {
                        establishedLayout.setVisibility(View.GONE);
                    }
                    else
                    {
                        String established = resp.getJSONObject("society").getString("established");
                        established = outputDateFormat.format(inputDateFormat.parse(established));
                        establishedView.setText(established);
                    }
                }
                catch (ParseException pe)
                {
                    establishedLayout.setVisibility(View.GONE);
                    pe.printStackTrace();
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }

                // An empty description shows "No Data", which onClick turns back into "" before
                // sending.
                descriptionEdit.setText(valueOrNoData(descriptionLayout, resp.getJSONObject("society").getString("description")));

                // Runs after onResume cleared the lists, so each reply fills them once.
                populateSections();

                // A missing or empty array hides the grid and its heading. A present value that is
                // not an array makes getJSONArray throw, which ends the update in the outer catch.
                if (!resp.getJSONObject("society").has("amenities") || resp.getJSONObject("society").getJSONArray("amenities").length() <= 0)
                {
                    amenitiesList.setVisibility(View.GONE);
                    amenitiesHeading.setVisibility(View.GONE);
                }
                else
                {
                    amenitiesAdapter = new AmenityAdapter(getActivity(), resp.getJSONObject("society").getJSONArray("amenities"));
                    amenitiesList.setAdapter(amenitiesAdapter);
                }
                String type = session.getSocietyId();
            }
        }
        catch (JSONException je)
        {
            je.printStackTrace();
        }
    }

    /**
     * Handles only the date icon and the submit button registered in onCreateView.
     */
    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.mIageStartDate:
            {
                DatePickerFragment newDate = new DatePickerFragment();
                newDate.targetView = establishedView;
                newDate.show(getActivity().getSupportFragmentManager(), "DatePicker");
                break;
            }
            case R.id.submit:
            {
                try
                {
                    // Nested as {"society": {...}}, the same top-level key the GET reply uses.
                    // Every value is sent as currently shown on screen, including the read-only
                    // residents field.
                    JSONObject obj = new JSONObject();
                    JSONObject main = new JSONObject();

                    String description = descriptionEdit.getText().toString();
                    // Keeps the "No Data" placeholder from valueOrNoData from being stored as a
                    // real description.
                    obj.put("description", description.equals("No Data") ? "" : description);
                    obj.put("registration", registrationEdit.getText().toString());
                    obj.put("residents", residentEdit.getText().toString());
                    obj.put("established", establishedView.getText().toString());

                    main.put("society", obj);

                    submitSociety(main);
                }
                catch (JSONException je)
                {
                    // When put fails, nothing is sent and the progress bar is not shown.
                    je.printStackTrace();
                }
                break;
            }
        }
    }

    /**
     * Logs the screen view and clears the three lists before the reply that will refill them. When
     * the stored id is "blank", it shows the error message instead of fetching.
     */
    @Override
    public void onResume() {
        super.onResume();
        LorvarelApplication.getInstance().trackScreenView(getString(R.string.aboutSociety));
        DateTimeUtils.trackUserEvent(getActivity(), getString(R.string.aboutSociety));
        apartmentNames.clear();
        specificationItems.clear();
        uspItems.clear();
        if (!session.getSocietyId().equals("blank")) {

            mainLayout.setVisibility(View.VISIBLE);
            errorMsgView.setVisibility(View.GONE);
            // These enables are overridden below by the permission check, which sets the final
            // editable state.
            descriptionEdit.setEnabled(true);
            registrationEdit.setEnabled(true);
            residentEdit.setEnabled(true);
            establishedView.setEnabled(true);

            if (getActivity() != null) {
                // nothing is requested while getActivity() returns null, and the progress bar is then left
                // as it was
                progressBar.setVisibility(View.VISIBLE);
                String url = "https://www.portal.example/societies/" + session.getSocietyId() + ".json?token=" + session.getToken();

                ApiClient volley = ApiClient.getInstance(getActivity());
                volley.sendRequest(logTag, Request.Method.GET, url, null, this, this);
            }
        } else {
            mainLayout.setVisibility(View.GONE);
            errorMsgView.setVisibility(View.VISIBLE);
        }

        // Editing is offered only when the admin flag is set, the user is approved and the host is
        // AdminActivity. In both branches the date icon stays hidden and residents stays
        // read-only; admins can change description and registration.
        if (MenuPermissions.societyAdminIndex && session.isApproved() && getActivity() instanceof AdminActivity) {
            startDateIcon.setVisibility(View.GONE);
            submitView.setVisibility(View.VISIBLE);
            editDescriptionIcon.setVisibility(View.VISIBLE);
            editNameIcon.setVisibility(View.VISIBLE);

            registrationEdit.setEnabled(true);
            residentEdit.setEnabled(false);
            descriptionEdit.setEnabled(true);
        } else {
            submitView.setVisibility(View.GONE);
            startDateIcon.setVisibility(View.GONE);
            editDescriptionIcon.setVisibility(View.GONE);
            editNameIcon.setVisibility(View.GONE);

            registrationEdit.setEnabled(false);
            residentEdit.setEnabled(false);
            descriptionEdit.setEnabled(false);
        }
    }
}
