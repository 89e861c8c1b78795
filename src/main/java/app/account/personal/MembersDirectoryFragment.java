/*
 * Fragment showing a paged, searchable list of society members. onViewCreated finds the views,
 * hands one shared members list to MembersAdapter, and registers PageLoadListener,
 * SwipeRefreshListener and SearchTextWatcher before requesting the first page. loadSocieties and
 * searchMembers both send GET requests through ApiClient with this fragment as success and error
 * listener. onResponse therefore handles both kinds of result the same way: it parses
 * user_societies with Gson and appends the members to the shared list. page, perPage, isSearching
 * and totalPages are public state that the helper listeners and the two request methods share.
 */
package app.account.personal;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.lorvarel.godrej_properties.LorvarelApplication;
import com.lorvarel.godrej_properties.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.model.Member;
import app.network.ApiClient;
import app.prefs.AppPreferences;
import app.society.adapter.MembersAdapter;
import app.ui.util.DateTimeUtils;
import com.android.volley.Request;

/**
 * A simple {@link Fragment} subclass.
 */
public class MembersDirectoryFragment extends Fragment implements com.android.volley.Response.ErrorListener, com.android.volley.Response.Listener {

    /**
     * Used as the ApiClient request tag for both the full-list request and the search request.
     */
    public String tag = "MembersDirectoryFragment";
    public AppCompatActivity activity;
    public AppPreferences session;

    public ArrayList<Member> members;
    public MembersAdapter membersAdapter;
    public LinearLayoutManager layoutManager;

    public RecyclerView recyclerView;
    public TextView errorText;
    public SwipeRefreshLayout swipeRefreshLayout;
    public ProgressBar progressBar;
    public EditText searchEditText;

    public ApiClient apiClient;

    /**
     * Both are read each time a URL is built, so page must be set before calling loadSocieties or
     * searchMembers; the first request sends page=1&per_page=15.
     */
    public int page = 1, perPage = 15;
    public String query;

    /**
     * True while a search is shown (SearchTextWatcher sets it), so PageLoadListener pages through
     * the search results instead of the full list.
     */
    public boolean isSearching = false;
    /**
     * Set from the response's pages field on every non-empty response and stays 0 until then; an
     * empty response leaves the previous value.
     */
    public int totalPages;

    public MembersDirectoryFragment() {
        // Required empty public constructor
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host context must be an AppCompatActivity, otherwise this cast throws ClassCastException.
        activity = (AppCompatActivity) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_members_directory, container, false);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        activity = null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The adapter gets this same list instance, and onResponse appends to it, so the list must
        // not be replaced afterwards.
        members = new ArrayList<>();
        // Relies on activity having been set by onAttach, which the fragment lifecycle runs before
        // onViewCreated.
        session = new AppPreferences(activity);
        progressBar = (ProgressBar) view.findViewById(R.id.mProgressBarView);
        recyclerView = (RecyclerView) view.findViewById(R.id.mRecyclerView);
        errorText = (TextView) view.findViewById(R.id.mTxtError);
        searchEditText = (EditText) view.findViewById(R.id.mSearchDirectory);
        swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.mSwipeRefreshLayout);

        apiClient = ApiClient.getInstance(activity);

        layoutManager = new LinearLayoutManager(activity);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);

        membersAdapter = new MembersAdapter(activity, members);
        recyclerView.setAdapter(membersAdapter);

        // The scroll listener is kept on the adapter as well as being registered on the
        // RecyclerView, so other code can reach it through membersAdapter.
        membersAdapter.scrollListener = new PageLoadListener(this);
        recyclerView.addOnScrollListener(membersAdapter.scrollListener);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshListener(this));
        searchEditText.addTextChangedListener(new SearchTextWatcher(this));

        // This first load uses the initial page of 1 and the full list, not a search.
        loadSocieties();
    }

    /**
     * Requests one page of approved societies for the session's society id, sized by page and
     * perPage. If NetworkUtils.isNetworkAvailable(getActivity()) fails, it shows the connection error toast instead.
     */
    public final void loadSocieties() {
        if (app.network.NetworkUtils.isNetworkAvailable(getActivity())) {

            progressBar.setVisibility(View.VISIBLE);
            // The token, society id, page and perPage are appended as query parameters; with the
            // defaults the URL ends in &page=1&per_page=15.
            StringBuilder apiUrl = new StringBuilder("https://www.portal.example/approved_societies.json?token=");
            apiUrl.append(session.getToken());
            apiUrl.append("&society_id=");
            apiUrl.append(session.getSocietyId());
            apiUrl.append("&page=");
            apiUrl.append(page);
            apiUrl.append("&per_page=");
            apiUrl.append(perPage);
            String APIURl = apiUrl.toString();
            // Passing this fragment twice routes the result to onResponse on success or to
            // onErrorResponse on failure.
            apiClient.sendRequest(tag, Request.Method.GET, APIURl, null, this, this);
        } else {
            DateTimeUtils.showToast(getActivity(), getActivity().getResources().getString(R.string.internet_connection_error));
        }
    }

    /**
     * Static, so it reads all state through the given fragment. It uses the same parameters as
     * loadSocieties, plus data carrying memberName, URL-encoded.
     */
    public static void searchMembers(MembersDirectoryFragment fragment, final String memberName) {

        if (app.network.NetworkUtils.isNetworkAvailable(fragment.getActivity())) {

            fragment.progressBar.setVisibility(View.VISIBLE);
            StringBuilder apiUrl = new StringBuilder("https://www.portal.example/search_approved_societies.json?token=");
            apiUrl.append(fragment.session.getToken());
            apiUrl.append("&data=");
            // Uri.encode escapes the typed name so it cannot break the query string; for example,
            // a name with a space is sent with %20 in place of the space.
            apiUrl.append(Uri.encode(memberName));
            apiUrl.append("&society_id=");
            apiUrl.append(fragment.session.getSocietyId());
            apiUrl.append("&page=");
            apiUrl.append(fragment.page);
            apiUrl.append("&per_page=");
            apiUrl.append(fragment.perPage);
            String APIURl = apiUrl.toString();
            // Search results reach the same onResponse as the full list, and onResponse appends
            // rather than replaces, so any clearing of members has to happen before this call.
            fragment.apiClient.sendRequest(fragment.tag, Request.Method.GET, APIURl, null, fragment, fragment);
        } else {
            DateTimeUtils.showToast(fragment.getActivity(), fragment.getActivity().getResources().getString(R.string.internet_connection_error));
        }
    }

    @Override
    public void onErrorResponse(com.android.volley.VolleyError error) {
        // The progress bar is hidden before the activity check, so it stops even when the fragment
        // is no longer attached.
        progressBar.setVisibility(View.GONE);
        // Show the error to the user
        if(getActivity() != null) {
            app.network.NetworkUtils.handleVolleyError(getActivity(), error);
        }
    }

    @Override
    public void onResponse(Object response) {
        // Both request methods send null as the body, and this cast assumes ApiClient delivers a
        // JSONObject.
        JSONObject responseObj = (JSONObject) response;
        progressBar.setVisibility(View.GONE);
        responseObj.toString();
        try {
            // getJSONArray throws JSONException when user_societies is missing; the catch below
            // then leaves the list and error text as they were, with only the progress bar hidden.
            if (responseObj.getJSONArray("user_societies").length() > 0) {
                recyclerView.setVisibility(View.VISIBLE);
                errorText.setVisibility(View.GONE);
                JSONArray membersJsonArray = responseObj.getJSONArray("user_societies");
                // If pages is missing, getInt throws after the list has already been made visible,
                // so nothing is appended for that response.
                totalPages = responseObj.getInt("pages");

                com.google.gson.Gson jsonParser = new com.google.gson.Gson();

                for (int i = 0; i < membersJsonArray.length(); i++) {
                    // Each element is turned back into a JSON string so Gson can map its fields
                    // onto Member.
                    Member member = jsonParser.fromJson(membersJsonArray.getJSONObject(i).toString(), Member.class);
                    members.add(member);
                }

                // The adapter holds the same list instance, so this notification is enough to show
                // the appended rows.
                membersAdapter.notifyDataSetChanged();

            } else {
                // With an empty array the list is hidden rather than cleared, so members from
                // earlier pages stay in the adapter behind the no-data message.
                recyclerView.setVisibility(View.GONE);
                errorText.setVisibility(View.VISIBLE);
                errorText.setText(R.string.no_data_error);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Both the screen view and the user event are recorded on every resume, not only the first
        // time the fragment is shown.
        LorvarelApplication.getInstance().trackScreenView(getString(R.string.memberDirectory));
        DateTimeUtils.trackUserEvent(getActivity(), getActivity().getString(R.string.member_directory_list));
    }
}
