/*
 * Shows quarantine totals and the list of quarantined flats fetched from the server. onViewCreated
 * finds the views, creates the flats list, gives that same list to the adapter, and hooks the FAB
 * to open the aging chart with it. Each onResume clears the list and sends a GET through
 * ApiClient, with this fragment as both success and error listener. onResponse reads the JSON with
 * Gson into QuarantinedUnitsData, fills the four counters, adds the units to the shared list and
 * refreshes the adapter. onResume depends on flats and adapter having been created in
 * onViewCreated.
 */
package app.covid.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.lorvarel.godrej_properties.R;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import app.network.NetworkUtils;
import com.google.gson.Gson;

import app.covid.adapters.QuarantinedFlatsAdapter;
import app.covid.models.QuarantinedFlat;
import app.covid.models.QuarantinedUnitsData;
import app.network.ApiClient;
import app.prefs.AppPreferences;
import app.ui.util.DateTimeUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import app.util.UrlBuilder;

public class QuarantinedUnitsFragment extends Fragment implements Response.Listener,
        Response.ErrorListener  {

    public TextView totalQuarantinedText, quarantinedFlatsText, releasedUnitsText, positiveCasesText,
            errorText;
    public ProgressBar progressBar;

    public ApiClient requestManager;
    public AppPreferences session;

    public RecyclerView recyclerView;
    public FloatingActionButton fab;

    /**
     * One instance is shared by reference with the adapter and the FAB's click listener. It must
     * stay an ArrayList, because the listener casts it to one.
     */
    public List<QuarantinedFlat> flats;
    public QuarantinedFlatsAdapter adapter;



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {

            // Both values are read and then discarded.
            getArguments().getString("param1");
            getArguments().getString("param2");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_quarantined_units, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        // Without a context, session and requestManager stay null, and onResume then skips
        // loading.
        if (getContext() != null) {
            session = new AppPreferences(getContext());
            requestManager = ApiClient.getInstance(getContext());
        }

        progressBar = view.findViewById(R.id.mProgressBarView);
        recyclerView = view.findViewById(R.id.recyclerVwQuarantinedFlats);
        fab = view.findViewById(R.id.fab);
        totalQuarantinedText = view.findViewById(R.id.tvTotalQuarantinedCount);
        quarantinedFlatsText = view.findViewById(R.id.tvQuarantinedFlatsCount);
        releasedUnitsText = view.findViewById(R.id.tvReleasedUnitsCount);
        positiveCasesText = view.findViewById(R.id.tvTotalPositiveCasesCount);
        errorText = view.findViewById(R.id.tvError);

        flats = new ArrayList<QuarantinedFlat>();
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        // vertical orientation
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        this.recyclerView.setLayoutManager(layoutManager);

        adapter = new QuarantinedFlatsAdapter(getContext(), flats);
        recyclerView.setAdapter(adapter);

        // The listener keeps a reference to this fragment rather than to the list, so each click
        // sends the current contents of flats.
        fab.setOnClickListener(new OpenAgingClickListener(QuarantinedUnitsFragment.this));

    }


    @Override
    public void onResume() {
        // mark the lifecycle callback as called
        super.onResume();

        // requestManager stays null when getContext() returned null during setup, and then nothing is
        // fetched.
        if(requestManager != null){
            // Clearing before each request stops an earlier load's rows from being repeated when
            // onResponse adds the new units.
            flats.clear();
            adapter.notifyDataSetChanged();

            if (NetworkUtils.isNetworkAvailable(getContext())) {

                // builds the request URL with the session token
                StringBuilder url = UrlBuilder.beginUrl(progressBar, View.VISIBLE,
                        "https://www.service.example/crm/admin/quarantined_units.json?token=");
                String codedUrl = UrlBuilder.appendToken(session, url);

                // The "GET_QuarantinedUnits" tag names the request. Success goes to onResponse and
                // failure to onErrorResponse, both on this fragment.
                requestManager.request("GET_QuarantinedUnits", Request.Method.GET, codedUrl, null,
                        this, this);
            } else {
                // With no network, the list stays cleared and no request is sent.
                DateTimeUtils.showToast(getContext(), getResources().getString(R.string.internet_connection_error));
            }

        }
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // Any exception thrown while hiding the bar or reporting the error is caught and printed,
        // so it goes no further.
        try {
            //Hide mProgressBarView
            progressBar.setVisibility(View.GONE);

            NetworkUtils.handleVolleyError(getContext(), error);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResponse(Object response) {
        // The cast assumes the client delivers the body as a JSONObject.
        JSONObject mResult = (JSONObject) response;

        mResult.toString();

        //Hide progress bar
        progressBar.setVisibility(View.GONE);

        // Only a body with "quarantined_units" updates the screen. Otherwise the counters keep
        // their old text and the list stays empty from the earlier clear.
        if (mResult.has("quarantined_units")) {
            Gson parser = new Gson();
            // Gson re-parses the whole response text into QuarantinedUnitsData, which supplies
            // both the totals and the unit list.
            QuarantinedUnitsData data = parser.fromJson(mResult.toString(), QuarantinedUnitsData.class);

            String total = String.valueOf(data.totalQuarantined);
            String quarantinedFlats = String.valueOf(data.quarantinedFlats);
            String releasedUnits = String.valueOf(data.releasedUnits);
            String positiveCases = String.valueOf(data.totalPositiveCases);

            totalQuarantinedText.setText(total);
            quarantinedFlatsText.setText(quarantinedFlats);
            releasedUnitsText.setText(releasedUnits);
            positiveCasesText.setText(positiveCases);

            if (data.units != null){
                flats.addAll(data.units);
            }

            // The error text shows whenever no units arrived, including when units was null.
            if (this.flats.size() == 0){
                errorText.setVisibility(View.VISIBLE);
            } else{
                errorText.setVisibility(View.GONE);
            }

            // notify the adapter that its data changed
            adapter.notifyDataSetChanged();

        }

    }
}
