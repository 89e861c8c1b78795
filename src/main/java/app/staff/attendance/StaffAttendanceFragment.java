/*
 * Shows one flat staff member's attendance on a month calendar. onCreateView asks the server for
 * the staff working on the flat; onResponse handles that reply by filling the name dropdown and
 * requesting staff_info for the first entry, then handles the staff_info reply by storing its
 * in/out records and building the calendar in initCalendar. The month arrows, refresh and dropdown
 * listeners are separate classes that read and change this fragment's public fields, and both
 * requests share one tag so onDestroyView can cancel them together.
 */
package app.staff.attendance;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.calendar.CalendarAdapter;
import app.callback.view.ViewIndexCallback;
import app.network.ApiClient;
import app.prefs.AppPreferences;
import app.staff.FlatStaff;
import app.visit.model.VisitLog;
import app.ui.util.DateTimeUtils;
import androidx.core.content.ContextCompat;
import com.lorvarel.godrej_properties.R;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import app.network.NetworkUtils;
import com.google.gson.Gson;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import app.util.UrlBuilder;

/**
 * A simple {@link Fragment} subclass.
 */
public class StaffAttendanceFragment extends Fragment implements Response.ErrorListener, Response.Listener, View.OnClickListener, ViewIndexCallback {
    public AutoCompleteTextView staffNameInput;
    public RecyclerView attendanceList,calendarGrid;
    public ProgressBar progressBar;
    /**
     * Static, so the picked staff outlives this instance and is shared by every instance;
     * RefreshListener reloads using selectedStaffId.
     */
    public static String selectedStaffName;
    public static String selectedStaffId  ;
    public ApiClient volleyManager;
    public AppPreferences prefs;
    /**
     * Attendance records from the latest staff_inouts reply; cleared before each refill and on
     * refresh, and set again on every new CalendarAdapter.
     */
    public ArrayList<VisitLog> attendanceItems;
   public TextView errorText,monthYearText;
    /**
     * Both requests use this tag, so cancelAll in onDestroyView stops whichever one is pending.
     */
    public String requestTag = "ATTANDANCE";
    public DisplayMetrics displayMetrics;

    /**
     * staffNames and staffWorkingList are parallel: entry i of one belongs to entry i of the
     * other, because onResponse adds to both together.
     */
    public ArrayList<String> staffNames;
    public ArrayList<FlatStaff> staffWorkingList;
    public SwipeRefreshLayout refreshLayout;

    /**
     * Null until the first staff_inouts reply reaches initCalendar; after that the month listeners
     * move it and read it.
     */
    public Calendar calendar;

    public Activity activity;
   public ImageView forwardButton,previousButton;
    /**
     * currentMonth and currentYear follow calendar and decide which month and year the grid shows.
     */
    public int currentMonth, currentYear;
    public ArrayList<Object> calendarDays;
    public CalendarAdapter calendarAdapter;
    /**
     * Month names from the month_spinner array; the grid's month position is the index of
     * currentMonthName in this list.
     */
    public List<String> monthNames;
    /**
     * todayDate and selectedDate are dd-MM-yyyy strings, and comparing them decides whether the
     * forward arrow is enabled.
     */
    public String currentMonthName, todayDate, selectedDate;
    public LinearLayout calendarLayout;


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast needs the host context to be an Activity; any other context throws
        // ClassCastException.
        activity = (Activity) context;
    }

    public StaffAttendanceFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment

        View v = inflater.inflate(R.layout.fragment_staff_attendance, container, false);
        // The lists are created here, before any request is sent, so the listeners and onResponse
        // never find them null.
        attendanceItems = new ArrayList<>();
        monthNames = new ArrayList<>();
        calendarDays = new ArrayList<>();
        staffWorkingList = new ArrayList<>();
        staffNames = new ArrayList<>();

        calendarLayout = (LinearLayout) v.findViewById(R.id.mCalenderLayout);
        attendanceList = (RecyclerView)v.findViewById( R.id.myStaffAttendanceList);
        errorText = (TextView) v.findViewById(R.id.mTxtError);
        progressBar = (ProgressBar) v.findViewById(R.id.mProgressBarView);
        refreshLayout = (SwipeRefreshLayout) v.findViewById(R.id.swiperefresh);
        staffNameInput = (AutoCompleteTextView) v.findViewById(R.id.mPickStaffname);
        monthYearText = (TextView) v.findViewById(R.id.mCurrentMothYear);
        forwardButton = (ImageView) v.findViewById(R.id.mForwardDate);
        calendarGrid = (RecyclerView) v.findViewById(R.id.gridviewCalender);
        previousButton = (ImageView) v.findViewById(R.id.mPreviousDate);
        forwardButton = (ImageView) v.findViewById(R.id.mForwardDate);

        prefs = new AppPreferences(activity);
        volleyManager = ApiClient.getInstance(activity);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        attendanceList.setLayoutManager(layoutManager);
        refreshLayout.setOnRefreshListener(new RefreshListener(this));
        // A tap on the name field goes to onClick, which opens the dropdown only once names have
        // loaded.
        staffNameInput.setOnClickListener(this);
        // When NetworkUtils.isNetworkAvailable(activity) is false, only an internet-connection message is shown and no staff
        // list is requested.
        if (NetworkUtils.isNetworkAvailable(activity)) {
           // This request needs only the token; its reply is handled by the staff_workings branch
           // of onResponse.
           String url =  UrlBuilder.appendToken(prefs, UrlBuilder.beginUrl(progressBar,View.VISIBLE, "https://www.server.example/staffworkingsonflat.json?token="));
            volleyManager.sendRequest(requestTag,Request.Method.GET,url,null,this,this);
        } else {
            DateTimeUtils.showMessage(activity,getResources().getString(R.string.internet_connection_error));
        }
        return v;
    }

    /** The pending request goes with the view, so no reply reaches a screen that is gone. */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        volleyManager.getRequestQueue().cancelAll(requestTag);
    }

    /**
     * Builds the grid for the current month and wires both arrow buttons. onResponse calls it for
     * each non-empty staff_inouts reply, so each call resets the view to this month and replaces
     * both arrow listeners.
     */
    public final void initCalendar() {
        calendar = Calendar.getInstance();
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        currentMonth = calendar.get(Calendar.MONTH);
        currentYear = calendar.get(Calendar.YEAR);

        displayMetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

        // Set the Calendar
        calendarGrid.setLayoutManager(new GridLayoutManager(getActivity(), 7));
        calendarGrid.setHasFixedSize(true);
        // The calendar is created again here in the default time zone, and this is the instance
        // the arrow listeners later move.
        calendar = Calendar.getInstance(TimeZone.getDefault());
        currentMonthName = DateTimeUtils.getMonthName(currentMonth + 1);
        monthYearText.setText(currentMonthName + " " + currentYear);

        monthNames = Arrays.asList(getResources().getStringArray(R.array.month_spinner));
        @SuppressLint("SimpleDateFormat")
        SimpleDateFormat dateFormatForMonth = new SimpleDateFormat("dd-MM-yyyy");
        // todayDate and selectedDate are formatted from the same unchanged calendar, so they are
        // equal here and the forward arrow starts disabled and accent-tinted.
        todayDate = dateFormatForMonth.format(calendar.getTime());
        selectedDate = dateFormatForMonth.format(calendar.getTime());
        if (selectedDate.equals(todayDate)) {
            forwardButton.setEnabled(false);
            forwardButton.setColorFilter(ContextCompat.getColor(activity, R.color.accent), PorterDuff.Mode.SRC_IN);
        } else {
            forwardButton.setEnabled(true);
            forwardButton.setColorFilter(ContextCompat.getColor(activity, R.color.black), PorterDuff.Mode.SRC_IN);
        }
        // indexOf needs getMonthName to return exactly the text used in month_spinner; a mismatch
        // passes -1 as the month position.
        showCalendarDays(monthNames.indexOf(currentMonthName), false);

        // NextMonthListener gets this same dd-MM-yyyy format so that its todayDate strings can
        // equal selectedDate.
        forwardButton.setOnClickListener(new NextMonthListener(StaffAttendanceFragment.this, dateFormatForMonth));
        previousButton.setOnClickListener(new PreviousMonthListener(StaffAttendanceFragment.this));


    }

    /**
     * Puts a new CalendarAdapter for monthPosition and currentYear on the grid. The new adapter
     * starts with no attendance, so callers set attendanceItems on it afterwards; every caller
     * shown passes isForward as false.
     */
    public void showCalendarDays(int monthPosition, boolean isForward) {



        calendarAdapter = new CalendarAdapter(getActivity(), monthPosition, currentYear, calendarDays, getChildFragmentManager(), isForward);
        calendarGrid.setAdapter(calendarAdapter);
    }

    @Override
    public void onResponse(Object response) {
        // Replies to both requests arrive here and are told apart by their keys; the cast expects
        // a JSONObject reply.
        JSONObject responseJsonObject = (JSONObject) response;
        String res = response.toString();
        if(progressBar.getVisibility()==View.VISIBLE){
            progressBar.setVisibility(View.GONE);
        }
        try {
            // An empty object changes no view apart from the progress bar.
            if(responseJsonObject.length()>0){
                // staff_inouts is only read when there is no staff_workings list
                if(responseJsonObject.has("staff_workings") && responseJsonObject.getJSONArray("staff_workings").length()>0){
                       JSONArray staffWorkingsJSONArray = responseJsonObject.getJSONArray("staff_workings");
                       Gson parser = new Gson();
                       try {
                       for (int i = 0; i<staffWorkingsJSONArray.length(); i++){
                           // Each entry is mapped to FlatStaff; entries whose staff is null go
                           // into neither list, which keeps the two lists aligned.
                           FlatStaff staff = parser.fromJson(staffWorkingsJSONArray.getJSONObject(i).toString(), FlatStaff.class);
                           try {
                               //noinspection ConstantConditions
                               if(staff.staff!=null){
                                   staffNames.add(staff.staff.firstName+" "+ staff.staff.lastName);
                                   staffWorkingList.add(staff);}
                           } catch (Exception e) {
                               e.printStackTrace();
                           }
                       }
                       // The first kept entry becomes the selection; if no entry was kept, get(0)
                       // throws and the surrounding catch only logs it.
                       staffNameInput.setText(staffNames.get(0));

                        selectedStaffName = staffNames.get(0);

                        selectedStaffId = staffWorkingList.get(0).staffId;
                        ArrayAdapter<String> adapter = new ArrayAdapter<>(activity, R.layout.custom_spinner_layout, staffNames);
                        staffNameInput.setAdapter(adapter);
                        calendarLayout.setVisibility(View.VISIBLE);
                        // The reply to this second request is read by the staff_inouts branch of
                        // this same method.
                        loadStaffInfo(staffWorkingList.get(0).staffId);
                       } catch (Exception e) {
                           e.printStackTrace();
                       }

                } else if(responseJsonObject.has("staff_inouts")){
                    if(responseJsonObject.getJSONArray("staff_inouts").length()>0){
                        // Old records are dropped so that a newly picked staff's records do not
                        // mix with the previous ones.
                        if(!attendanceItems.isEmpty()){
                            attendanceItems.clear();
                        }
                        calendarLayout.setVisibility(View.VISIBLE);
                        errorText.setVisibility(View.GONE);
                        JSONArray staffInOutsJSONArray = responseJsonObject.getJSONArray("staff_inouts");
                        for (int i = 0; i<staffInOutsJSONArray.length(); i++){
                            VisitLog attendanceDetails = new Gson().fromJson(staffInOutsJSONArray.getJSONObject(i).toString(), VisitLog.class);
                            attendanceItems.add(attendanceDetails);
                        }
                        // initCalendar creates a new adapter, so the records can only be set after
                        // it runs.
                        initCalendar();
                        if (calendarAdapter != null) {
                            calendarAdapter.setAttendanceList(attendanceItems);
                        }

                    }else {
                        errorText.setVisibility(View.VISIBLE);
                        calendarLayout.setVisibility(View.GONE);
                    }
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Set after every reply, each time replacing the earlier listener with an equivalent one.
        staffNameInput.setOnItemClickListener(new StaffItemClickListener(StaffAttendanceFragment.this));
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if(id == R.id.mPickStaffname){
            if(!staffNames.isEmpty()){
                staffNameInput.showDropDown();
            }

        }
    }

    /**
     * Requests staff_info for one flat-staff id, and the reply comes back through onResponse as
     * staff_inouts. It uses getActivity() for context, so the fragment must still be attached.
     */
    public final void loadStaffInfo(String staffFlatId) {
        if (NetworkUtils.isNetworkAvailable(getActivity())) {
            // The token and staffFlatId are appended as they are; a null id becomes the text
            // "null" in the URL.
            String url = UrlBuilder.beginUrl(progressBar,View.VISIBLE,"https://www.server.example/staff_info.json?token=").append(prefs.getToken()).append("&id=").append(staffFlatId).toString();
            volleyManager.sendRequest(requestTag,Request.Method.GET,url,null,this,this);
        } else {
            DateTimeUtils.showMessage(getActivity(),getActivity().getResources().getString(R.string.internet_connection_error));
        }
    }


    @Override
    public void onErrorResponse(VolleyError error) {
        try {
            // Network errors go to NetworkUtils.handleVolleyError, and any exception from it is only logged.
            NetworkUtils.handleVolleyError(activity, error);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onViewIndexSelected(View itemView, int itemIndex) {
        switch (itemView.getId()) {

        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // Set title
        DateTimeUtils.setScreenTitle(getActivity(), getActivity().getString(R.string.attendance_list));
    }
}
