/*
 * Shows the society's committee members in a ListView, fetched from the server each time the
 * fragment resumes. onCreateView only inflates the layout and finds the views. onResume sets the
 * toolbar title, builds the request URL from stored preferences and sends a GET request through
 * ApiClient, with this fragment as both the success and the error listener. onResponse fills the
 * list from the response's "committee" array, or shows a no-data message. onErrorResponse hides
 * the progress bar and hands the error to the shared network error handler.
 */
package app.society.members;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.lorvarel.godrej_properties.LorvarelApplication;
import com.lorvarel.godrej_properties.R;

import app.network.ApiClient;
import app.prefs.AppPreferences;
import app.society.members.adapter.SocietyMembersAdapter;
import app.util.UrlBuilder;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import app.network.NetworkUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * This fragment is used to show list of committees of society in list
 */

public class SocietyMembersFragment extends Fragment implements Response.Listener, Response.ErrorListener {


    /**
     * Fields
     */

    public ListView membersList;
    /**
     * Tag passed with each GET, so requests from this screen can be told apart in the ApiClient
     * queue.
     */
    public String requestTag = "SocietyCommitteeListFragment";
    public SocietyMembersAdapter membersAdapter;
    public AppPreferences appPreferences;
    public ProgressBar progressBar;
    public TextView noDetailsText;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_society_members, container, false);
        appPreferences = new AppPreferences(getActivity());

        progressBar = view.findViewById(R.id.mProgressBarSmallView);
        membersList = view.findViewById(R.id.memberList);
        noDetailsText = (TextView) view.findViewById(R.id.noDetails);

        return view;
    }

    @Override
    public void onResponse(Object object) {
        // The raw listener type gives an Object, which is cast on the assumption that the request
        // returns a JSON object.
        JSONObject response = (JSONObject) object;
        progressBar.setVisibility(View.GONE);

        if (response != null) {

            try {
                // The list is only used when "committee" exists and is non-empty; a missing or
                // empty array shows the no-data text instead.
                if (response.has("committee") && response.getJSONArray("committee").length() > 0) {
                    // If the fragment is no longer attached, the response is dropped, and with the
                    // progress bar already hidden, neither the list nor the message shows.
                    if (getActivity() != null) {
                        try {
                            membersAdapter = new SocietyMembersAdapter(getActivity(), response.getJSONArray("committee"));
                            membersList.setAdapter(membersAdapter);
                            membersList.setVisibility(View.VISIBLE);
                            noDetailsText.setVisibility(View.GONE);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                } else {
                    membersList.setVisibility(View.GONE);
                    noDetailsText.setVisibility(View.VISIBLE);
                    noDetailsText.setText(R.string.no_data_error);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            membersList.setVisibility(View.GONE);
            noDetailsText.setText(R.string.no_data_error);
            noDetailsText.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // The title is set on every resume, so it comes back when the user returns from another
        // screen.
        LorvarelApplication.getInstance().setToolbarTitle(getString(R.string.committeeMembers));

        if (getActivity() != null) {
            // Builds the URL from the base address plus token and society_id values read from
            // appPreferences; the progress bar is passed to the helper along with View.VISIBLE.
            StringBuilder sb = UrlBuilder.startUrl(progressBar, View.VISIBLE, "https://www.app-server.example/manage/members.json?token=");
            UrlBuilder.appendPreference(appPreferences, sb, "&society_id=");
            final String url = UrlBuilder.appendPreferenceAndBuild(appPreferences, sb);

            // A new request is sent on every resume, so the list refreshes each time the fragment
            // comes back into view.
            ApiClient.getInstance(getActivity()).get(requestTag, Request.Method.GET, url, null, this, this);
        }
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // Hidden before the attachment check, so the spinner also stops when the fragment has been
        // detached.
        progressBar.setVisibility(View.GONE);
        if (getActivity() != null) {
            NetworkUtils.handleVolleyError(getActivity(), error);
        }
    }
}
