/*
 * Full-screen dialog for finding a society staff member. onViewCreated sets up the list and
 * requests the society's staff, onResponse adds them to staffList, StaffSearchTextWatcher narrows
 * them into filteredStaff as text is typed, and onViewIndexSelected turns a tapped row into a
 * staff id. Depending on the isActivity argument, that id either reloads an open
 * StaffDetailActivity through callback or starts a new one, and the dialog then dismisses itself.
 */
package app.staff.attendance;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.callback.ItemMarker;
import app.callback.view.ViewIndexCallback;
import app.network.ApiClient;
import app.prefs.AppPreferences;
import app.society.adapter.StaffListAdapter;
import app.staff.StaffProfile;
import app.ui.util.DateTimeUtils;
import androidx.fragment.app.DialogFragment;
import com.lorvarel.godrej_properties.BottomTab.Account.activity.StaffDetailActivity;
import com.lorvarel.godrej_properties.R;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import app.network.NetworkUtils;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import app.util.UrlBuilder;

/**
 * A simple {@link androidx.fragment.app.Fragment} subclass.
 */
public class StaffSearchDialogFragment extends DialogFragment implements Response.ErrorListener, Response.Listener, ViewIndexCallback {

   public RecyclerView recyclerView;
    public AutoCompleteTextView searchInput;
    public Activity activity;
    public StaffListAdapter staffAdapter;
    public ProgressBar progressBar;
    public TextView emptyText;
    public ImageView backButton;
    /**
     * Null until the first text change; after that it holds the matches for searchText, in
     * staffList order.
     */
    public List<StaffProfile> filteredStaff;
    /**
     * Every staff from the reply, in reply order; created fresh in onViewCreated.
     */
    public ArrayList<StaffProfile> staffList;
    public ApiClient volleyManager;
    /**
     * Lowercased query set by the watcher; null or empty means rows are looked up in staffList.
     */
    public String searchText;
    public LinearLayoutManager layoutManager;
    public AppPreferences prefs;
    /**
     * False when no arguments are given, as when SearchStaffListener opens the dialog.
     */
    public boolean openedFromActivity = false;
    /**
     * Cast to StaffDetailActivity on a pick when openedFromActivity is true, so by then it must
     * refer to that activity.
     */
    public ItemMarker callback;

    public StaffSearchDialogFragment() {
        // Required empty public constructor
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = (Activity) context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When arguments are set, their "isActivity" boolean decides in onViewIndexSelected whether a pick
        // updates the StaffDetailActivity callback or starts a new StaffDetailActivity.
        if (getArguments() != null) {
            openedFromActivity = getArguments().getBoolean("isActivity");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment

        return inflater.inflate(R.layout.fragment_staff_search, container, false);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final Dialog dialog = new Dialog(activity,R.style.AlerrtDialogTheme);
        //To disable dialog Title
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // layoutParams goes through UrlBuilder.copyWindowAttributes, then its size, dim and flags
        // are set here so the dialog fills the screen with the content behind it dimmed at 0.75.
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        UrlBuilder.copyWindowAttributes(dialog, layoutParams);
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.dimAmount = 0.75f;
        layoutParams.flags |= WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        // Touches outside do not close the dialog; the back arrow and a pick dismiss it.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        dialog.getWindow().setAttributes(layoutParams);
        // ADJUST_RESIZE shrinks the window when the keyboard opens, so the list stays above the
        // keyboard while the user types.
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        return dialog;
    }
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        recyclerView = (RecyclerView) view.findViewById(R.id.societylist);
        emptyText = (TextView) view.findViewById(R.id.mTxtError);
        progressBar = (ProgressBar) view.findViewById(R.id.mProgressBarView);
        searchInput = (AutoCompleteTextView) view.findViewById(R.id.mSearch);
        backButton = (ImageView) view.findViewById(R.id.mBack);

        layoutManager = new LinearLayoutManager(activity);
        prefs = new AppPreferences(activity);
        volleyManager = ApiClient.getInstance(activity);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new androidx.recyclerview.widget.DividerItemDecoration(activity,LinearLayoutManager.VERTICAL));
        // A new staffList for each view creation, so a recreated view starts empty and loads
        // again.
        staffList = new ArrayList<>();

        staffAdapter = new StaffListAdapter(activity, staffList, getChildFragmentManager(), this);
        recyclerView.setAdapter(staffAdapter);
        if (NetworkUtils.isNetworkAvailable(activity)) {
            progressBar.setVisibility(View.VISIBLE);

            StringBuilder builder = new StringBuilder();
            builder.append("https://www.server.example/search_society_staff");
            builder.append(".json?society_id=");
            UrlBuilder.appendSocietyId(prefs, builder, "&token=");
            String url = UrlBuilder.appendToken(prefs, builder);
            volleyManager.sendRequest("StaffDetails",Request.Method.GET,url,null,this,this);
        } else {
            DateTimeUtils.showMessage(activity, activity.getResources().getString(R.string.internet_connection_error));
        }
        backButton.setOnClickListener(new DialogDismissListener(this));
        searchInput.addTextChangedListener(new StaffSearchTextWatcher(this));

    }

    @Override
    public void onResponse(Object response) {
        // Only the society_staffs key is read; without it the list stays unchanged and only the
        // progress bar is hidden.
        JSONObject responseJsonObject = (JSONObject) response;
        String res = response.toString();

        progressBar.setVisibility(View.GONE);
        try {
            Gson parser = new Gson();
            if (responseJsonObject.has("society_staffs")) {
                JSONArray staffArray = responseJsonObject.getJSONArray("society_staffs");
                // Each entry is mapped to StaffProfile by Gson and appended in reply order.
                for (int i = 0; i < staffArray.length(); i++) {
                    StaffProfile staffProfile = parser.fromJson(staffArray.getJSONObject(i).toString(), StaffProfile.class);
                    staffList.add(staffProfile);
                }
                // A single notifyDataSetChanged after the loop redraws the list once for the whole
                // batch.
                staffAdapter.notifyDataSetChanged();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }



    @Override
    public void onResume() {
        super.onResume();
        // Set title
        DateTimeUtils.setScreenTitle(activity, activity.getString(R.string.staff_search));
    }

    @Override
    public void onStart() {
        super.onStart();
    }
    @Override
    public void onStop() {
        super.onStop();
    }


    @Override
    public void onErrorResponse(VolleyError error) {
        // The progress bar is hidden first so a failed request does not leave it spinning; errors
        // from the handler are only logged.
        progressBar.setVisibility(View.GONE);
        try {
            NetworkUtils.handleVolleyError(activity, error);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Handles a tap on a staff row. While a query is active, itemIndex counts rows of the filtered
     * list, so it is looked up in filteredStaff: with filteredStaff holding the 3rd and 7th staff,
     * index 1 gives the 7th staff's id, not that of staffList.get(1).
     */
    @Override
    public void onViewIndexSelected(View itemView, int itemIndex) {
        switch (itemView.getId()) {
            case R.id.staffLayout:

                String staffId ="0";
                // A query emptied after typing still lists every staff in staffList order, because
                // the watcher keeps all entries for it, so staffList gives the matching id.
                if (searchText != null && !searchText.equals("")) {
                    staffId = String.valueOf(filteredStaff.get(itemIndex).id);
                } else {
                    staffId = String.valueOf(staffList.get(itemIndex).id);
                }
                if(openedFromActivity){
                    // Reuses the open detail screen: it sets that screen's staffId, hides its
                    // error view and reloads it, instead of starting another activity.
                    StaffDetailActivity detailsActivity = (StaffDetailActivity)callback;
                    detailsActivity.staffId  = staffId;
                    detailsActivity.errorView.setVisibility(View.GONE);
                    detailsActivity.loadStaffDetails();
                }else{
                    Intent intent = new Intent(activity, StaffDetailActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // The id and the string "true" under isSerchScreenOn are passed as extras to
                    // the new StaffDetailActivity.
                    intent.putExtra("StaffId", staffId);
                    intent.putExtra("isSerchScreenOn", "true");
                    startActivity(intent);
                }

                // Dismissed after either path; getDialog() is null when the fragment is not shown
                // as a dialog.
                if (getDialog() != null) {
                    getDialog().dismiss();
                }
                break;
        }

    }
}
