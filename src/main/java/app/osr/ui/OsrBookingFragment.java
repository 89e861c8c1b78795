/*
 * Drives an appointment booking screen: on creation and on each resume it fetches setup data that
 * fills a category spinner, and picking a category asks for its sub categories. Picking a sub
 * category asks for its price and then the slots for the chosen date, and tapping a slot records
 * that slot's id. Every request reports back to the single onResponse, which tells replies apart
 * by the JSON keys they carry, not by the request tag. Submitting posts the appointment, and the
 * booking reply either opens the success fragment when the amount is zero or starts payment.
 * Payment goes through a web view activity or through the Paytm SDK after a checksum request.
 * Fields such as categoryId, subCategoryId, slotId, osrOrder, selectedProfile and orderId carry
 * state between these callbacks, so each payment step relies on earlier replies having set them.
 */
package app.osr.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.lorvarel.godrej_properties.CommonFiles.CCAvenueUtility.activity.WebViewActivity;
import com.lorvarel.godrej_properties.Custom.CustomeCalendar.CalendarView;
import com.lorvarel.godrej_properties.Home.activity.MySocietyActivity;
import com.lorvarel.godrej_properties.R;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import app.network.ApiClient;
import app.osr.adapter.OsrScheduleAdapter;
import app.callback.view.ViewIndexCallback;
import app.data.DataStore;
import app.prefs.AppPreferences;
import app.ui.util.DateTimeUtils;
import app.ui.util.IsoDatePickerFragment;
import app.model.user.UserProfile;
import app.servicerequest.ServiceRequest;
import app.core.FeatureFlags;
import app.core.MenuPermissions;
import app.core.ModuleType;
import app.core.PaymentGateway;
import osr.category.OsrCategoryList;
import osr.category.OsrSubCategoryList;
import osr.schedule.OsrSchedule;
import osr.schedule.OsrScheduleList;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The fragment is its own listener for spinner selections, clicks, date text edits, slot taps and
 * network replies, so the handlers below branch on view ids or on the content of the reply.
 */
public class OsrBookingFragment extends Fragment implements Response.ErrorListener, Response.Listener, AdapterView.OnItemSelectedListener, View.OnClickListener, ViewIndexCallback, TextWatcher {
    public RecyclerView scheduleList;
    public TextView appointmentTitle, noDataText, paymentButton, slotsButton;
    public TextView dateText, priceText;
    public LinearLayout priceLayout;
    public ImageView infoImage, dateImage;
    public Spinner categorySpinner, subCategorySpinner;
    public RecyclerView.LayoutManager layoutManager;
    public OsrScheduleAdapter scheduleAdapter;

    public ApiClient apiClient;
    public View rootView;
    public ProgressDialog progressDialog;
    public AppPreferences sessionManager;
    public OsrCategoryList categoriesResponse;
    public OsrSubCategoryList subCategoriesResponse;
    public OsrScheduleList schedulesResponse;

    public ArrayAdapter<String> categoryAdapter, subCategoryAdapter;
    public ArrayList<Integer> categoryIds, subCategoryIds;
    public ArrayList<OsrSchedule> schedules;

    /**
     * slotId 0 means no slot is chosen: onClick refuses to submit while it is 0, and any spinner
     * selection or date text change sets it back to 0. categoryId and subCategoryId also start at
     * 0 as int fields and are only overwritten by non-zero ids.
     */
    public int categoryId, subCategoryId, slotId = 0;
    /**
     * checksumHash is written by the checksum reply in onResponse and read only by
     * startPaytmPayment, so that payment path needs the checksum round trip first.
     */
    public String selectedDate, checksumHash;

    /**
     * osrOrder is parsed from the booking reply; its id and amountFull feed the order id, the web
     * view extras and the Paytm parameters.
     */
    public ServiceRequest osrOrder;
    public UserProfile selectedProfile;
    /**
     * orderId is osrOrder.id, then "-osrapnt-", then a random suffix from 0 to 999; for example id
     * 42 with suffix 317 gives "42-osrapnt-317".
     */
    public String orderId;
    public int randomSuffix = 0;
    public com.paytm.pgsdk.PaytmPGService paytmService = null;
    public String checksumUrl;
    public Random random;

    /**
     * profileStore is the shared DataStore instance; startPaymentFlow uses its first profile as
     * the paying customer.
     */
    public DataStore profileStore;
    /**
     * subAccountId is read from the OSR module entry of FeatureFlags in onCreateView and passed to
     * the web payment as an empty string when null.
     */
    public String subAccountId;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        Activity activity = (Activity) context;

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.create_osr_schedule, container, false);

        random = new Random();
        // Both spinner adapters start with a placeholder entry at position 0, and every handler
        // treats position 0 as nothing chosen.
        categoryAdapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_spinner_item);
        categoryAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        categoryAdapter.add("Select Category");

        subCategoryAdapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_spinner_item);
        subCategoryAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        subCategoryAdapter.add("Select SubCategory");

        // These id lists are filled in step with the adapter names in onResponse, so a spinner
        // position can be used as an index into them.
        categoryIds = new ArrayList<>();
        subCategoryIds = new ArrayList<>();

        schedules = new ArrayList<>();
        profileStore = DataStore.getInstance();
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage("Please Wait..");
        sessionManager = new AppPreferences(getActivity());

        scheduleList = (RecyclerView) rootView.findViewById(R.id.mRecyclerView);
        appointmentTitle = (TextView) rootView.findViewById(R.id.txtOsrAppointmentTitle);
        dateText = (TextView) rootView.findViewById(R.id.txtOsrDate);
        paymentButton = (TextView) rootView.findViewById(R.id.txtOsrPayment);
        priceText = (TextView) rootView.findViewById(R.id.txtOsrPrice);
        priceLayout = (LinearLayout) rootView.findViewById(R.id.txtOsrPriceLL);
        slotsButton = (TextView) rootView.findViewById(R.id.txtGetSlots);
        noDataText = (TextView) rootView.findViewById(R.id.noData);

        categorySpinner = (Spinner) rootView.findViewById(R.id.spinnerOsrCategory);
        subCategorySpinner = (Spinner) rootView.findViewById(R.id.spinnerOsrSubCategory);

        dateImage = (ImageView) rootView.findViewById(R.id.mImageDate);
        infoImage = (ImageView) rootView.findViewById(R.id.infoIMG);

        // Slots are laid out three per row.
        layoutManager = new GridLayoutManager(getActivity(), 3);
        scheduleList.setLayoutManager(layoutManager);
        scheduleList.setHasFixedSize(true);

        categorySpinner.setOnItemSelectedListener(this);
        subCategorySpinner.setOnItemSelectedListener(this);
        dateImage.setOnClickListener(this);
        slotsButton.setOnClickListener(this);
        paymentButton.setOnClickListener(this);
        infoImage.setOnClickListener(this);
        // Watching dateText lets a date change clear any slots shown for the previous date,
        // through onTextChanged.
        dateText.addTextChangedListener(this);

        subCategoryAdapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item);
        subCategoryAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        subCategoryAdapter.add("Select SubCategory");
        subCategorySpinner.setAdapter(subCategoryAdapter);
        // The setup reply is recognized in onResponse by its "osr_statuses" and "osr_categories"
        // keys and fills the category spinner.
        fetchOsrSetup();

        // The sub account comes from the OSR module configuration and is only used by the web view
        // payment path.
        subAccountId = FeatureFlags.getInstance().findModule(ModuleType.OSR).ccaSubAccount;

        Calendar today = Calendar.getInstance();
        today.add(Calendar.MONTH, 2);

        Calendar previous = Calendar.getInstance();
        previous.add(Calendar.MONTH, 0);
        calendarView = (CalendarView) rootView.findViewById(R.id.calendar_view);

        // eventDates holds only the current moment, and the calendar receives it whenever it asks
        // for a refresh.
        eventDates = new HashSet<>();
        Date newDate = new Date();
        eventDates.add(newDate);


        // The calendar handler shows the picked date in the locale's default format, then writes
        // it into dateText as year-month-day. The month is unpadded and the day is two digits, so
        // the ninth day of March gives a text ending in "-3-09".
        calendarView.setEventHandler(new CalendarView.EventHandler() {
            @Override
            public void refreshEvents() {
                calendarView.updateCalendar(eventDates);
            }

            @Override
            public void onDateSelected(Date date) {

                DateFormat formatter = SimpleDateFormat.getDateInstance();
                Toast.makeText(getActivity(), formatter.format(date), Toast.LENGTH_SHORT).show();
                SimpleDateFormat newDate = new SimpleDateFormat("yyyy-M-dd");
                // Setting this text fires the TextWatcher, which clears slots already on screen.
                dateText.setText(newDate.format(date.getTime()));
            }
        });
        new SimpleDateFormat("yyyy-M-dd");
        return rootView;
    }

    public CalendarView calendarView;
    public HashSet<Date> eventDates;

    /**
     * Validates the selected category, sub category and date,
     * then requests the available slots for that date.
     */
    public final void fetchSchedules() {
        // The checks run in order: category, sub category, blank date, then the literal "Select
        // Date", which counts as no date. The first failing check shows a toast and nothing is
        // requested.
        selectedDate = dateText.getText().toString();
        if (categorySpinner.getSelectedItemPosition() == 0) {
            DateTimeUtils.showToast(getActivity(), "Please Select Category");
        } else if (subCategorySpinner.getSelectedItemPosition() == 0) {
            DateTimeUtils.showToast(getActivity(), "Please Select Subcategory");
        } else if (dateText.getText().toString().trim().isEmpty()) {
            DateTimeUtils.showToast(getActivity(), "Please Select Date");
        } else if (selectedDate.equals("Select Date")) {
            DateTimeUtils.showToast(getActivity(), "Please Select Date");
        } else if (getActivity() != null) {
            if (app.network.NetworkUtils.isNetworkAvailable(getActivity())) {
                // Only the token, the category id and the date text go into the query; the sub
                // category id is not sent. The reply is recognized by its "osr_schedules" key, and
                // no progress dialog is shown for this request.
                StringBuilder url = new StringBuilder();
                url.append("https://www.osr-portal.example/get_schedules.json?token=");
                url.append("");
                url.append(sessionManager.getToken());
                url.append("");
                url.append("&q[osr_category_id]=");
                url.append(categoryId);
                url.append("");
                url.append("&q[on_date]=");
                url.append(dateText.getText().toString());
                String urlString = url.toString();
                apiClient = ApiClient.getInstance(getActivity());
                apiClient.sendRequest("GET_TAG", Request.Method.GET, urlString, null, this, this);
            } else {
                DateTimeUtils.showToast(getActivity(), getActivity().getResources().getString(R.string.internet_connection_error));
            }
        }

    }


    /**
     * Shows the progress dialog before the request; onResponse dismisses it after handling any
     * reply and onErrorResponse dismisses it on failure. When offline only a toast appears and the
     * dialog is not shown.
     */
    public void fetchOsrSetup() {
        if (getActivity() != null) {
            if (app.network.NetworkUtils.isNetworkAvailable(getActivity())) {
                progressDialog.show();
                StringBuilder url = new StringBuilder();
                url.append("https://www.osr-portal.example/crm/admin/osr_setup.json?token=");
                url.append("");
                url.append(sessionManager.getToken());
                String urlString = url.toString();
                apiClient = ApiClient.getInstance(getActivity());
                apiClient.sendRequest("GET_TAG", Request.Method.GET, urlString, null, this, this);
            } else {
                DateTimeUtils.showToast(getActivity(), getActivity().getResources().getString(R.string.internet_connection_error));
            }
        }
    }

    /**
     * Runs from onResponse after a booking reply with a non-zero amount, so osrOrder must already
     * be parsed. With no stored profiles it does nothing at all.
     */
    public final void startPaymentFlow() {

        String.valueOf(profileStore.profiles);
        if (profileStore.profiles.size() > 0) {

            // A fresh suffix is drawn on every call, so each payment attempt for the same booking
            // gets a different order id.
            randomSuffix = random.nextInt(1000);
            selectedProfile = profileStore.profiles.get(0);
            orderId = osrOrder.id + "-osrapnt-" + randomSuffix;
            // The comparison of MenuPermissions.userType with PaymentGateway.ccavenue picks the
            // gateway: on a match the web view activity takes over with everything it needs as
            // extras. Otherwise a checksum is requested first and the Paytm SDK is started only
            // when the reply arrives.
            if (MenuPermissions.userType.equals(PaymentGateway.ccavenue)) {
                Intent intent = new Intent(getActivity(), WebViewActivity.class);
                intent.putExtra("from", "OSR");
                intent.putExtra("id", osrOrder.id);
                String accessCode = getResources().getString(R.string.ccavenue_access_code);
                // Resource strings and the amount are turned into trimmed strings, and null
                // becomes an empty string, so every extra is a non-null String.
                intent.putExtra("access_code", (accessCode == null ? "" : accessCode).toString().trim());
                String merchantId = getResources().getString(R.string.ccavenue_merchant_id);
                intent.putExtra("merchant_id", (merchantId == null ? "" : merchantId).toString().trim());
                intent.putExtra("order_id", orderId.toString().trim());
                String currency = getResources().getString(R.string.ccavenue_currency);
                intent.putExtra("currency", (currency == null ? "" : currency).toString().trim());
                Object amount = osrOrder.amountFull;
                intent.putExtra("amount", (amount == null ? "" : amount).toString().trim());
                intent.putExtra("redirect_url", "https://osr-portal.example/ccavenue_network_callback".toString().trim());
                intent.putExtra("cancel_url", "https://osr-portal.example/ccavenue_network_callback".toString().trim());
                intent.putExtra("rsa_key_url", "https://chat.osr-portal.example/ccavenue/GetRSA.php".toString().trim());
                // The sub account id is sent as an empty string when the module configuration has
                // none.
                intent.putExtra("sub_account_id", (subAccountId != null ? subAccountId : "").toString().trim());
                startActivity(intent);
            } else {
                // The checksum query carries the same order id, customer, amount, contact and
                // callback values that startPaytmPayment later puts into its parameter map; the
                // two sets must stay in step because the returned hash is sent along with those
                // values.
                StringBuilder url = new StringBuilder();
                url.append("https://www.osr-portal.example/api/generate_checksum?");
                url.append("ORDER_ID=");
                url.append(orderId);
                url.append("&MID=");
                url.append("YOUR_PAYTM_MID");
                url.append("&CUST_ID=");
                url.append(selectedProfile.id);
                url.append("&CHANNEL_ID=");
                url.append("WAP");
                url.append("&INDUSTRY_TYPE_ID=");
                url.append("Retail108");
                url.append("&WEBSITE=");
                url.append("YOUR_PAYTM_WEBSITE");
                url.append("&TXN_AMOUNT=");
                url.append(osrOrder.amountFull);
                url.append("&REQUEST_TYPE=");
                url.append("DEFAULT");
                url.append("&THEME=");
                url.append("merchant");
                url.append("&MOBILE_NO=");
                url.append(selectedProfile.mobile);
                url.append("&EMAIL=");
                url.append(selectedProfile.email);
                url.append("&CALLBACK_URL=");
                url.append("https://securegw.paytm.in/theia/paytmCallback?ORDER_ID=" + orderId);
                url.append("&token=");
                url.append(sessionManager.getToken());

                checksumUrl = url.toString();

                if (getActivity() != null) {
                    if (app.network.NetworkUtils.isNetworkAvailable(getActivity())) {
                        String urlString = checksumUrl;
                        apiClient = ApiClient.getInstance(getActivity());
                        // The reply to this POST is recognized by its "CHECKSUMHASH" key, which
                        // leads on to startPaytmPayment.
                        apiClient.sendRequest("POST_APPOINTMENT", Request.Method.POST, urlString, null, this, this);
                    } else {
                        DateTimeUtils.showToast(getActivity(), getActivity().getResources().getString(R.string.internet_connection_error));
                    }
                }
            }

        }


    }


    @Override
    public void onResponse(Object response) {
        // Every reply handled here is cast to JSONObject. The branches below match on key
        // presence, and their order matters: the first matching branch wins.
        JSONObject jsonObjectAll = (JSONObject) response;
        String.valueOf(jsonObjectAll);
        com.google.gson.Gson jsonParser = new com.google.gson.Gson();

        try {

            // A reply whose payment_method is "Paytm" counts as a finished payment and goes to the
            // success screen. Because this branch comes first, such a reply never reaches the
            // booking branch below, even if it also has osr_schedule_id.
            if (jsonObjectAll.has("payment_method") && jsonObjectAll.getString("payment_method") != null && jsonObjectAll.getString("payment_method").equals("Paytm")) {
                progressDialog.show();
                showOsrListFragment();
            } else if (jsonObjectAll.has("CHECKSUMHASH")) {
                checksumHash = jsonObjectAll.getString("CHECKSUMHASH");
                startPaytmPayment();
            } else if (jsonObjectAll.has("payment_method") && jsonObjectAll.has("osr_schedule_id")) {
                osrOrder = jsonParser.fromJson(jsonObjectAll.toString(), ServiceRequest.class);
                if (osrOrder.amountFull != 0.0f) {
                    startPaymentFlow();
                } else {
                    showOsrListFragment();
                }
            } else if (jsonObjectAll.has("osr_statuses") && jsonObjectAll.has("osr_categories")) {
                progressDialog.dismiss();
                categoryAdapter.clear();
                categoryAdapter.add("Select Category");
                categoryIds.add(0);
                categoriesResponse = jsonParser.fromJson(jsonObjectAll.toString(), OsrCategoryList.class);
                // With an empty category list the spinner is not given this adapter.
                if (categoriesResponse.osrCategories.size() != 0) {
                    for (int i = 0; i < categoriesResponse.osrCategories.size(); i++) {
                        categoryAdapter.add(categoriesResponse.osrCategories.get(i).name);
                        categoryIds.add(categoriesResponse.osrCategories.get(i).id);
                    }
                    categorySpinner.setAdapter(categoryAdapter);
                    categoryAdapter.notifyDataSetChanged();
                }
            } else if (jsonObjectAll.has("osr_sub_category")) {
                try {
                    if (jsonObjectAll.getJSONObject("osr_sub_category") != null) {
                        // The price row is hidden first, so it stays hidden if reading the price
                        // fails.
                        priceText.setText("");
                        priceLayout.setVisibility(View.GONE);
                        JSONObject getcategory = jsonObjectAll.getJSONObject("osr_sub_category");

                        // org.json's get throws when "price" is missing, which the catch below
                        // absorbs. A JSON null price makes getDouble throw, and the price then
                        // shows as 0.
                        if (jsonObjectAll.getJSONObject("osr_sub_category").get("price") != null) {
                            int priceInInteger = 0;
                            try {
                                // The price is cut to a whole number, not rounded: 349.75 is shown
                                // as 349 between the rupee symbol string and "/-".
                                priceInInteger = (int) jsonObjectAll.getJSONObject("osr_sub_category").getDouble("price");
                            } catch (JSONException je) {
                                priceInInteger = 0;
                            }
                            priceText.setText(priceText.getContext().getString(R.string.rupees_symbol) + " " + priceInInteger + "/-");
                            priceLayout.setVisibility(View.VISIBLE);
                        }
                        // Loading the sub category detail goes straight on to fetching slots, so
                        // they appear without pressing the slots button once a date is set.
                        // Without a date, fetchSchedules only shows a toast.
                        if (getActivity() != null)
                            fetchSchedules();

                    }
                } catch (JSONException e1) {
                    e1.printStackTrace();
                }
            } else if (jsonObjectAll.has("osr_sub_categories")) {
                try {
                    if (jsonObjectAll.getJSONArray("osr_sub_categories") != null) {
                        // The sub category spinner gets the same reset as the category spinner:
                        // placeholder first, with a 0 id paired to it, then names and ids appended
                        // in the same order.
                        subCategoryAdapter.clear();
                        subCategoryAdapter.add("Select SubCategory");
                        subCategoryIds.add(0);
                        subCategoriesResponse = jsonParser.fromJson(jsonObjectAll.toString(), OsrSubCategoryList.class);
                        if (subCategoriesResponse.osrSubCategories.size() != 0) {
                            for (int i = 0; i < subCategoriesResponse.osrSubCategories.size(); i++) {
                                subCategoryAdapter.add(subCategoriesResponse.osrSubCategories.get(i).name);
                                subCategoryIds.add(subCategoriesResponse.osrSubCategories.get(i).id);
                            }
                            subCategorySpinner.setAdapter(subCategoryAdapter);
                            subCategoryAdapter.notifyDataSetChanged();
                        }
                    }
                } catch (JSONException e1) {
                    e1.getStackTrace();
                }
            } else if (jsonObjectAll.has("osr_schedules")) {
                // A non-empty schedule list gets a new adapter with this fragment as the slot tap
                // callback. schedules refers to the same list object as
                // schedulesResponse.osrSchedules, which onTextChanged and onViewIndexSelected both
                // rely on.
                if (jsonObjectAll.getJSONArray("osr_schedules").length() > 0) {
                    schedulesResponse = null;
                    schedulesResponse = jsonParser.fromJson(jsonObjectAll.toString(), OsrScheduleList.class);
                    schedules = schedulesResponse.osrSchedules;
                    scheduleAdapter = new OsrScheduleAdapter(schedules, this, getActivity());
                    scheduleList.setVisibility(View.VISIBLE);
                    noDataText.setVisibility(View.GONE);
                    scheduleList.setAdapter(scheduleAdapter);
                } else {
                    // An empty array hides the grid and shows the no-data text instead of keeping
                    // the old slots.
                    scheduleList.setVisibility(View.GONE);
                    noDataText.setVisibility(View.VISIBLE);
                }
            }
            // Runs after every branch, including those that just showed the dialog, so the dialog
            // only stays up until the reply has been handled.
            progressDialog.dismiss();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public final void showOsrListFragment() {
        // Replaces whatever is in mOsrContainer with the success fragment; getActivity must not be
        // null when this runs.
        Fragment fragment = new PaymentSuccessFragment();
        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.mOsrContainer, fragment, PaymentSuccessFragment.class.getName());
        fragmentTransaction.commit();
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // Any network failure closes the progress dialog and shows a generic connection error
        // toast, but only while the fragment still has an activity.
        error.getMessage();
        progressDialog.dismiss();
        if (getActivity() != null) {
            DateTimeUtils.showToast(getActivity(), getActivity().getResources().getString(R.string.connection_error));
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.txtOsrPayment:
                appointmentTitle.getText().toString();
                selectedDate = dateText.getText().toString();
                String.valueOf(dateText);

                // Submission runs its own checks in this order: placeholder date, category, sub
                // category, blank date, then a chosen slot. slotId is 0 whenever a spinner or the
                // date changed after a slot was tapped.
                if (selectedDate.equals("Select Date")) {
                    DateTimeUtils.showToast(getActivity(), "Please Select Date");
                } else if (categorySpinner.getSelectedItemPosition() == 0) {
                    DateTimeUtils.showToast(getActivity(), "Please Select Category");
                } else if (subCategorySpinner.getSelectedItemPosition() == 0) {
                    DateTimeUtils.showToast(getActivity(), "Please Select Subcategory");
                } else if (dateText.getText().toString().trim().isEmpty()) {
                    DateTimeUtils.showToast(getActivity(), "Please Select Date");
                } else if (slotId == 0) {
                    DateTimeUtils.showToast(getActivity(), "Please Select Slot");
                } else {
                    try {
                        // The body nests the appointment under "osr_appointment", with the title
                        // text as the heading, the slot id, the date text, and the category and
                        // sub category ids.
                        JSONObject jsonObjectmain = new JSONObject();
                        JSONObject purchase = new JSONObject();
                        purchase.put("heading", appointmentTitle.getText().toString());
                        purchase.put("osr_schedule_id", slotId);
                        purchase.put("on_date", dateText.getText().toString());
                        purchase.put("osr_category_id", categoryId);
                        purchase.put("osr_sub_category_id", subCategoryId);

                        jsonObjectmain.put("osr_appointment", purchase);
                        String.valueOf(jsonObjectmain);

                        if (getActivity() != null) {
                            if (app.network.NetworkUtils.isNetworkAvailable(getActivity())) {
                                progressDialog.show();
                                String urlString = "https://www.osr-portal.example/crm/osr_bookings.json?token=" + sessionManager.getToken();

                                apiClient = ApiClient.getInstance(getActivity());
                                // The reply to this POST is the booking reply that onResponse
                                // matches by payment_method and osr_schedule_id.
                                apiClient.sendRequest("GET_TAG", Request.Method.POST, urlString, jsonObjectmain, this, this);
                            } else {
                                DateTimeUtils.showToast(getActivity(), getActivity().getResources().getString(R.string.internet_connection_error));
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                break;
            case R.id.txtGetSlots:
                fetchSchedules();
                break;
            case R.id.mImageDate:
                // The picker is given dateText as its target view, so a picked date lands in the
                // same field the calendar writes to and goes through the same text watcher.
                IsoDatePickerFragment datePicker = new IsoDatePickerFragment();
                datePicker.targetView = dateText;
                datePicker.show(getActivity().getSupportFragmentManager(), "DatePicker");
                break;
        }
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Any selection on either spinner invalidates the chosen slot.
        slotId = 0;
        if (parent.getId() == R.id.spinnerOsrCategory) {
            // Changing category drops the old sub categories and their ids and installs a fresh
            // adapter holding only the placeholder. It also hides the price, so nothing from the
            // previous category is left on screen.
            subCategoryAdapter.clear();
            subCategoryIds.clear();
            subCategoryAdapter.notifyDataSetChanged();
            subCategoryAdapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item);
            subCategoryAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            subCategoryAdapter.add("Select SubCategory");
            subCategorySpinner.setAdapter(subCategoryAdapter);
            priceText.setText("");
            priceLayout.setVisibility(View.GONE);
            if (position != 0) {
                String.valueOf(parent.getSelectedItem());
                // The id is looked up at the spinner position. A 0 id leaves categoryId at its
                // previous value, and the request below is still sent with that value.
                int categoryIdmain = categoryIds.get(position);
                if (categoryIdmain != 0) {
                    categoryId = categoryIdmain;
                }
                if (getActivity() != null) {
                    if (app.network.NetworkUtils.isNetworkAvailable(getActivity())) {
                        StringBuilder url = new StringBuilder();
                        url.append("https://www.osr-portal.example/get_osr_sub_categories.json?token=");
                        url.append("");
                        url.append(sessionManager.getToken());
                        url.append("");
                        url.append("&id=");
                        url.append(categoryId);
                        String urlString = url.toString();
                        apiClient = ApiClient.getInstance(getActivity());
                        // The reply is recognized by its "osr_sub_categories" key and refills the
                        // sub category spinner.
                        apiClient.sendRequest("GET_TAG", Request.Method.GET, urlString, null, this, this);
                    } else {
                        DateTimeUtils.showToast(getActivity(), getActivity().getResources().getString(R.string.internet_connection_error));
                    }
                }
                subCategoryAdapter.notifyDataSetChanged();
            }
        } else if (parent.getId() == R.id.spinnerOsrSubCategory) {
            if (position != 0) {
                String.valueOf(parent.getSelectedItem());
                // The sub category id is looked up the same way. A non-zero id replaces
                // subCategoryId before the detail request, whose reply has the "osr_sub_category"
                // key and triggers the slot fetch.
                int subCategoryIdMain = subCategoryIds.get(position);
                if (subCategoryIdMain != 0) {
                    subCategoryId = subCategoryIdMain;
                }
                if (getActivity() != null) {
                    if (app.network.NetworkUtils.isNetworkAvailable(getActivity())) {
                        StringBuilder url = new StringBuilder();
                        url.append("https://www.osr-portal.example/get_sub_cat.json?token=");
                        url.append("");
                        url.append(sessionManager.getToken());
                        url.append("");
                        url.append("&id=");
                        url.append(subCategoryId);
                        String urlString = url.toString();
                        apiClient = ApiClient.getInstance(getActivity());
                        apiClient.sendRequest("GET_TAG", Request.Method.GET, urlString, null, this, this);
                    } else {
                        DateTimeUtils.showToast(getActivity(), getActivity().getResources().getString(R.string.internet_connection_error));
                    }
                }
            } else {
                // Returning to the placeholder hides the price of the earlier sub category.
                priceText.setText("");
                priceLayout.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onViewIndexSelected(View view, int position) {
        if (view.getId() == R.id.linearLayoutSlot) {
            // The tapped position indexes schedulesResponse.osrSchedules, the list the current
            // adapter was built from, so positions line up as long as that list is unchanged.
            slotId = schedulesResponse.osrSchedules.get(position).id;
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Clearing schedules also empties schedulesResponse.osrSchedules and the adapter's data,
        // since they are the same list; the grid then shows no slots until slots are fetched
        // again. Before the first slot reply there is no adapter and only the no-data text is
        // hidden.
        if (scheduleAdapter != null) {
            slotId = 0;
            schedules.clear();
            scheduleAdapter.notifyDataSetChanged();
        }
        noDataText.setVisibility(View.GONE);
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    @Override
    public void onResume() {
        super.onResume();
        // Setup data is fetched again on every resume, which refreshes the category spinner.
        fetchOsrSetup();
        DateTimeUtils.trackUserEvent(getActivity(), getActivity().getString(R.string.create_osr));
    }


    /**
     * Function to start the payment after retrieving all the object required
     */
    public void startPaytmPayment() {
        // The SDK's production service is used, and the order is initialized with a null
        // certificate argument.
        paytmService = com.paytm.pgsdk.PaytmPGService.getProductionService();

        HashMap<String, String> paramMap = new HashMap<String, String>();

        // These parameters repeat the values sent in the checksum request, with the returned
        // CHECKSUMHASH added; any change to one set must be made to the other.
        paramMap.put("ORDER_ID", orderId + "");
        paramMap.put("MID", "YOUR_PAYTM_MID");
        paramMap.put("CUST_ID", selectedProfile.id + "");
        paramMap.put("CHANNEL_ID", "WAP");
        paramMap.put("INDUSTRY_TYPE_ID", "Retail108");
        paramMap.put("WEBSITE", "YOUR_PAYTM_WEBSITE");
        paramMap.put("TXN_AMOUNT", osrOrder.amountFull + "");
        paramMap.put("REQUEST_TYPE", "DEFAULT");
        paramMap.put("THEME", "merchant");
        paramMap.put("MOBILE_NO", selectedProfile.mobile);
        paramMap.put("EMAIL", selectedProfile.email);
        paramMap.put("CHECKSUMHASH", checksumHash);
        paramMap.put("CALLBACK_URL", "https://securegw.paytm.in/theia/paytmCallback?ORDER_ID=" + orderId);

        String paramsString = paramMap.toString();

        com.paytm.pgsdk.PaytmOrder paymentOrder = new com.paytm.pgsdk.PaytmOrder(paramMap);
        paytmService.initialize(paymentOrder, null);
        // The two boolean arguments and the callback object are passed straight to the SDK, and
        // the callbacks below cover network, page loading, authentication and UI errors, the
        // transaction result and a user cancel.
        paytmService.startPaymentTransaction(getActivity(), true, true, new com.paytm.pgsdk.PaytmPaymentTransactionCallback() {
            @Override
            public void networkNotAvailable() {
                DateTimeUtils.showToast(getActivity(), getActivity().getResources().getString(R.string.connection_error));
            }

            @Override
            public void onErrorLoadingWebPage(int i, String s, String s1) {
                DateTimeUtils.showToast(getActivity(), s);
            }

            @SuppressLint("LongLogTag")
            @Override
            public void clientAuthenticationFailed(String s) {
                DateTimeUtils.showToast(getActivity(), s);
            }

            @Override
            public void onTransactionResponse(Bundle bundle) {
                String.valueOf(bundle);
                if (bundle != null) {
                    // The result fields from the SDK bundle are copied into a JSON object that
                    // becomes the body of the server callback.
                    JSONObject verifyObj = new JSONObject();
                    try {
                        verifyObj.put("STATUS", bundle.getString("STATUS"));
                        verifyObj.put("BANKNAME", bundle.getString("BANKNAME"));
                        verifyObj.put("ORDERID", bundle.getString("ORDERID"));
                        verifyObj.put("TXNAMOUNT", bundle.getString("TXNAMOUNT"));
                        verifyObj.put("TXNDATE", bundle.getString("TXNDATE"));
                        verifyObj.put("MID", bundle.getString("MID"));
                        verifyObj.put("TXNID", bundle.getString("TXNID"));
                        verifyObj.put("RESPCODE", bundle.getString("RESPCODE"));
                        verifyObj.put("PAYMENTMODE", bundle.getString("PAYMENTMODE"));
                        verifyObj.put("BANKTXNID", bundle.getString("BANKTXNID"));
                        verifyObj.put("CURRENCY", bundle.getString("CURRENCY"));
                        verifyObj.put("GATEWAYNAME", bundle.getString("GATEWAYNAME"));
                        verifyObj.put("IS_CHECKSUM_VALID", bundle.getString("IS_CHECKSUM_VALID"));
                        verifyObj.put("RESPMSG", bundle.getString("RESPMSG"));
                        String.valueOf(verifyObj);

                    } catch (JSONException e) {
                        e.printStackTrace();
                        e.getMessage();
                    }
                    // On TXN_SUCCESS the collected fields are posted to the server's payment
                    // callback. onResponse sends a reply whose payment_method is "Paytm" on to the
                    // success screen.
                    if (bundle.getString("STATUS").equals("TXN_SUCCESS")) {
                        progressDialog.show();
                        StringBuilder url = new StringBuilder();
                        url.append("https://www.osr-portal.example/paytm_network_callback.json?");
                        url.append("token=");
                        url.append(sessionManager.getToken());
                        String urlString = url.toString();
                        String jsonObjectString = String.valueOf(verifyObj);
                        ApiClient.getInstance(getActivity()).sendRequest("PayTmPaymentFragment", Request.Method.POST, urlString, verifyObj, OsrBookingFragment.this, OsrBookingFragment.this);
                    } else if (bundle.getString("STATUS").equals("TXN_FAILURE")) {
                        // On TXN_FAILURE a dialog shows the response code, and OK returns to
                        // MySocietyActivity with CLEAR_TOP and the extras for the concierge
                        // module. Any other status does nothing.
                        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(getActivity());
                        dialogBuilder.setMessage("TRANSECTION FAILURE" + "\n" + bundle.getString("RESPCODE"));
                        dialogBuilder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                Intent homeIntent = new Intent(getActivity(), MySocietyActivity.class);
                                homeIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                homeIntent.putExtra("crmItemPosition", 0);
                                homeIntent.putExtra("moduleName", "Concierge Services");
                                startActivity(homeIntent);
                            }
                        });
                        AlertDialog alertDialog = dialogBuilder.create();
                        alertDialog.show();
                    }
                }

            }

            @Override
            public void someUIErrorOccurred(String s) {
                DateTimeUtils.showToast(getActivity(), s);
            }

            @Override
            public void onBackPressedCancelTransaction() {

            }
        });

    }
}
