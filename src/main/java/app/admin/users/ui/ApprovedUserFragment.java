/*
 * Shows the society's approved members. It builds the list UI in onCreateView, fetches the members
 * in onResume and acts as the Volley listener for that GET. onResponse maps the user_societies
 * array into userList with Gson, and the adapter shares and displays that list. Typing goes
 * through ApprovedUserSearchWatcher to filterUsers, which filters from userList and gives the
 * adapter a new list, so the full data stays intact for the next query. The progress bar is shown
 * when the request starts and hidden in either callback.
 */
package app.admin.users.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.lorvarel.godrej_properties.LorvarelApplication;
import com.lorvarel.godrej_properties.R;

import app.data.DataStore;
import app.network.ApiClient;
import app.prefs.AppPreferences;
import app.society.SocietyMember;
import app.ui.util.DateTimeUtils;
import app.network.NetworkUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ApprovedUserFragment extends Fragment implements Response.Listener, Response.ErrorListener {

    public TextView searchResultText;
    public RecyclerView recyclerView;
    public TextView noDataText;
    public ApprovedUserAdapter adapter;
    public ProgressBar progressBar;
    public ApiClient requestManager;
    public String logTag = "ApprovedUserFragment";
    /**
     * This is the full fetched list. Searching replaces only adapter.users and never this list.
     */
    public ArrayList<SocietyMember> userList;
    public AppPreferences sessionManager;
    public DataStore userStore;
    public EditText searchInput;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_approved_user, container, false);
        this.sessionManager = new AppPreferences(getActivity());
        this.userStore = DataStore.getInstance();
        // It is created before the adapter so both share one list instance, and later fetches
        // refill that same instance.
        this.userList = new ArrayList<>();
        this.searchInput = (EditText) v.findViewById(R.id.searchEDT);
        this.searchResultText = (TextView) v.findViewById(R.id.searchTXT);
        this.recyclerView = (RecyclerView) v.findViewById(R.id.recyclerView);
        this.noDataText = (TextView) v.findViewById(R.id.noData);
        this.progressBar = (ProgressBar) v.findViewById(R.id.mProgressBarView);
        LinearLayoutManager llm = new LinearLayoutManager(getActivity());
        llm.setOrientation(LinearLayoutManager.VERTICAL);
        this.recyclerView.setHasFixedSize(true);
        this.recyclerView.setLayoutManager(llm);
        this.adapter = new ApprovedUserAdapter(getActivity(), this.userList);
        this.recyclerView.setAdapter(this.adapter);
        // Every edit of the search field is routed to filterUsers through the watcher.
        this.searchInput.addTextChangedListener(new ApprovedUserSearchWatcher(this));
        return v;
    }

    @Override
    public void onResponse(Object response) {
        JSONObject resultObject = (JSONObject) response;
        // The spinner is hidden first so it stops even when the fragment has left its activity or
        // the reply is empty.
        this.progressBar.setVisibility(View.INVISIBLE);
        // A reply can arrive after the fragment is detached. In that case nothing else is updated.
        if (getActivity() != null) {
            SocietyMember mUser;
            Gson objectMapper = new Gson();
            if (resultObject != null && resultObject.length() > 0) {
                try {
                    // A missing user_societies key throws JSONException, which is caught below,
                    // and the list stays as it was.
                    if (resultObject.getJSONArray("user_societies").length() > 0) {
                        JSONArray communitiesArray = resultObject.getJSONArray("user_societies");
                        // The list is cleared only once a non-empty array has arrived. An empty
                        // array keeps the old entries and switches the view to the no-data text.
                        userList.clear();
                        for (int i = 0; i < communitiesArray.length(); i++) {
                            // Each element is turned back into text and mapped field by field onto
                            // SocietyMember by Gson.
                            mUser = objectMapper.fromJson(communitiesArray.getJSONObject(i).toString(), SocietyMember.class);

                            // Entries replace whatever userList held before this reply, and the
                            // adapter shows this list again even after a search replaced it.
                            userList.add(mUser);
                        }
                        this.adapter.users = userList;
                        // The whole data set is signalled as changed because any row may differ
                        // after a reload.
                        this.adapter.notifyDataSetChanged();
                    } else {
                        this.recyclerView.setVisibility(View.GONE);
                        this.noDataText.setVisibility(View.VISIBLE);
                        this.noDataText.setText(R.string.no_data_error);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        this.progressBar.setVisibility(View.INVISIBLE);
        if (getActivity() != null) {
            // Error handling needs the activity as context, so it is skipped once the fragment is
            // detached.
            NetworkUtils.handleVolleyError(getActivity(), error);
        }
    }

    @Override
    public void onResume() {
        // This runs on every return to the fragment, so the list is fetched again each time.
        super.onResume();
        LorvarelApplication.getInstance().trackScreenView(getString(R.string.approvedUser));
        DateTimeUtils.trackUserEvent(getActivity(), getActivity().getString(R.string.approved_user_list));
        if (!this.sessionManager.getSocietyId().equals("blank")) {
            if (NetworkUtils.isNetworkAvailable(getActivity())) {
                this.progressBar.setVisibility(View.VISIBLE);
                // The society id and token are appended as query parameters, so society id 7 gives
                // society_id=7&token= followed by the token.
                StringBuilder urlBuffer = new StringBuilder("https://www.portal.example/approved_user_societies.json?society_id=");
                urlBuffer.append(this.sessionManager.getSocietyId());
                urlBuffer.append("&token=");
                String url = urlBuffer.append(this.sessionManager.getToken()).toString();
                this.requestManager = ApiClient.getInstance(getActivity());
                // A GET with no body.
                this.requestManager.sendRequest(this.logTag, Request.Method.GET, url, null, this, this);
                return;
            }
            // With no network, only a toast is shown and the rows already loaded stay visible.
            DateTimeUtils.showToast(getActivity(), getActivity().getResources().getString(R.string.internet_connection_error));
            return;
        }
        // Without a society no request is made and the not-in-society text replaces the list.
        this.recyclerView.setVisibility(View.GONE);
        this.noDataText.setVisibility(View.VISIBLE);
        this.noDataText.setText(R.string.not_in_society);
    }

    /**
     * Keeps each member whose text, first name, name pair, last name, mobile or flat number
     * contains the query, ignoring case.
     */
    public static void filterUsers(ApprovedUserFragment fragment,String query) {

  final ArrayList<SocietyMember> filteredModelList = new ArrayList<>();
        // query must not be null; the watcher passes the typed text or "". An empty query keeps
        // every member because every string contains "", and that is how clearing the field
        // restores the full list.
        final String lowerCaseQuery = query.toLowerCase();

        // This always scans the full userList, not the rows currently shown, so each query filters
        // afresh.
        for (SocietyMember model : fragment.userList) {

            // Both orders of the names are built so that "Asha Doe" and "Doe Asha" both match. A
            // null part becomes the text "null".
            String name=model.user.firstName+" "+model.user.lastName;
            String reverseName=model.user.lastName+" "+model.user.firstName;

            // The member's toString text is checked first, so any field that text includes can
            // also produce a match.
            final String text = model.toString().toLowerCase();

            if (text.contains(lowerCaseQuery)) {
                filteredModelList.add(model);
            }
             else  if(model.user.firstName!=null && model.user.firstName.toLowerCase().contains(lowerCaseQuery))
                filteredModelList.add(model);
            else  if(name!=null && name.toLowerCase().contains(lowerCaseQuery))
                filteredModelList.add(model);
            else  if(reverseName!=null && reverseName.toLowerCase().contains(lowerCaseQuery))
                filteredModelList.add(model);
            else  if(model.user.lastName!=null && model.user.lastName.toLowerCase().contains(lowerCaseQuery))
                filteredModelList.add(model);
            else  if(model.user.mobile!=null && model.user.mobile.toLowerCase().contains(lowerCaseQuery))
                filteredModelList.add(model);
            else  if(model.userFlat.flat!=null && model.userFlat.flat.toLowerCase().contains(lowerCaseQuery))
                filteredModelList.add(model);

        }

        // The adapter gets a new list, so filtering never alters userList itself.
        fragment.adapter.users = new ArrayList<>();
        fragment.adapter.users.addAll(filteredModelList);
        fragment.adapter.notifyDataSetChanged();

        int count = filteredModelList.size();

        // A count of 0 gives "No result found", 1 gives "1 result found" and 3 gives "3 results
        // found".
        switch (count) {

            case 0:
                fragment.searchResultText.setText("No result found");

                break;
            case 1:
                fragment.searchResultText.setText(count + " result found");
                break;

            default:
                fragment.searchResultText.setText(count + " results found");
                break;

        }

    }
}
