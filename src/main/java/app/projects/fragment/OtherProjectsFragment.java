/*
 * Shows a builder's projects in a swipe-to-refresh list and lets the user like one, which can in
 * turn post a referral. onCreateView wires the views and a ProjectsAdapter, with this fragment as
 * the row click callback, and starts loadProjects. Every request reports back to onResponse and
 * onErrorResponse here. A list reply appends Gson-parsed Project objects to the shared projects
 * list, a like reply with is_liked 1 builds a referral for the project at clickedPosition, and any
 * other non-empty reply clears the list and loads it again. The progress bar covers list loads,
 * and a progress dialog covers likes and referrals.
 */
package app.projects.fragment;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.lorvarel.godrej_properties.R;
import com.lorvarel.godrej_properties.ResidentUser.OtherProjects.activity.OtherProjectDetailActivity;

import app.callback.view.ViewIndexCallback;
import app.model.Project;
import app.network.ApiClient;
import app.projects.adapter.ProjectsAdapter;
import app.prefs.AppPreferences;
import app.ui.util.DateTimeUtils;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import app.network.NetworkUtils;
import com.google.gson.Gson;
import app.util.UrlBuilder;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lists builder projects and posts likes and referrals. All three requests report to this
 * fragment, so onResponse tells them apart by request tag and response fields.
 */
public class OtherProjectsFragment extends Fragment implements ViewIndexCallback, Response.ErrorListener, Response.Listener {

    /**
     * Reassigned on each request so that onResponse can read the tag of its request.
     */
    public ApiClient apiClient;
    public AppPreferences prefs;
    /**
     * Shared with the adapter and with ProjectsRefreshListener; list replies append to it, so
     * callers clear it before loading.
     */
    public ArrayList<Project> projects;

    public RecyclerView recyclerView;
    public ProjectsAdapter adapter;
    public SwipeRefreshLayout swipeRefresh;
    public ProgressBar progressBar;
    public TextView errorText;
    /**
     * Request tag of the list load, which onResponse compares against.
     */
    public String tag = "OtherProjectsFragment";
    public ProgressDialog progressDialog;
    public String likeType="Post";
    /**
     * Index into projects of the last tapped card or like area, read again when the like reply
     * arrives.
     */
    public int clickedPosition;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_about_project, container, false);

        projects = new ArrayList<>();
        prefs = new AppPreferences(getActivity());
        progressBar = v.findViewById(R.id.mProgressBarView);
        swipeRefresh = v.findViewById(R.id.mSwipeRefreshLayout);
        recyclerView = v.findViewById(R.id.mRecyclerView);
        errorText = v.findViewById(R.id.mTxtError);

        LinearLayoutManager llm = new LinearLayoutManager(getActivity());
        llm.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(llm);
        // A fixed size lets RecyclerView skip remeasuring itself when items change.
        recyclerView.setHasFixedSize(true);

        // Passing this fragment as the callback sends card and like taps to onViewIndexSelected.
        adapter = new ProjectsAdapter(getActivity(), projects, getParentFragmentManager(), this);
        recyclerView.setAdapter(adapter);

        // The listener reaches back into this fragment's list, adapter and swipe layout.
        swipeRefresh.setOnRefreshListener(new ProjectsRefreshListener(this));

        projects.clear();
        loadProjects();

        return v;
    }

    /**
     * Does nothing while getActivity() returns null. Otherwise it queues under tag, and onResponse picks out the list
     * response by that tag. URL example: ".../estate_builders/12.json?token=" plus the stored
     * token.
     */
    public void loadProjects() {
        if (getActivity() != null) {
            if (NetworkUtils.isNetworkAvailable(getActivity())) {
                // Hidden again in either response method.
                progressBar.setVisibility(View.VISIBLE);

                StringBuilder builder = new StringBuilder().append("https://www.propertyapp.example/estate_builders/")
                        .append("12.json?token=");
                String url = UrlBuilder.appendToken(prefs, builder);

                apiClient = ApiClient.getInstance(getActivity());
                // A GET with no body; its reply reaches onResponse under the list tag.
                apiClient.addRequest(tag, Request.Method.GET, url, null, OtherProjectsFragment.this, OtherProjectsFragment.this);
            } else {
                DateTimeUtils.showMessage(getActivity(), getActivity().getResources().getString(R.string.internet_connection_error));
            }
        }
    }


    @Override
    public void onViewIndexSelected(View v, int pos) {
        switch (v.getId()) {
            case R.id.cardView:
                clickedPosition=pos;
                Intent intent = new Intent(getActivity(), OtherProjectDetailActivity.class);
                intent.putExtra("position", pos);
                // The tapped Project is passed as an extra, together with its index.
                intent.putExtra("projectJsonObject", projects.get(pos));
                startActivity(intent);
                break;

            case R.id.mLikeLayout:
                // Saved so that, when the like response arrives, onResponse can name this project in the
                // referral.
                clickedPosition=pos;
                DateTimeUtils.hideKeyboard(getContext(),v);
                JSONObject likeItem= new JSONObject();
                JSONObject like_things= new JSONObject();
                try {
                    // The body becomes {"like_thing":{"thing":"BuilderProject","thing_id":<project
                    // id>}}, with the id put in as Project stores it rather than turned into text.
                    likeItem.put("thing","BuilderProject");
                    likeItem.put("thing_id",projects.get(pos).id);
                    like_things.put("like_thing",likeItem);
                    sendLike(like_things);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                break;
        }
    }
    public final void sendLike(JSONObject jsonObject){

        String url = UrlBuilder.appendToken(
                prefs,
                UrlBuilder.newBuilder("https://www.propertyapp.example/like_things.json?token=")
        );

        if (NetworkUtils.isNetworkAvailable(getActivity()))
        {
            // Not cancelable; it is closed in either response method.
            progressDialog = ProgressDialog.show(getActivity(), "", "Please Wait...", false);
            apiClient = ApiClient.getInstance(getActivity());
            // Tagged likeType rather than tag, so onResponse tells this reply apart by its fields.
            apiClient.addRequest(likeType, Request.Method.POST, url, jsonObject, OtherProjectsFragment.this, OtherProjectsFragment.this);

        } else {
            DateTimeUtils.showMessage(getActivity(), getResources().getString(R.string.internet_connection_error));
        }
    }
    /**
     * Called only from onResponse, after a like response with is_liked 1.
     */
    public final void sendReferral(JSONObject jsonObject){

        String url = UrlBuilder.appendToken(
                prefs,
                UrlBuilder.newBuilder("https://www.propertyapp.example/referrals.json?token=")
        );

        if (NetworkUtils.isNetworkAvailable(getActivity()))
        {
            // onResponse dismisses the like dialog before it calls here, so this new dialog is the
            // only one open, and the referral's own reply closes it.
            progressDialog = ProgressDialog.show(getActivity(), "", "Please Wait...", false);
            apiClient = ApiClient.getInstance(getActivity());
            // Tagged apart from the list load so that its reply is not parsed as a project list.
            apiClient.addRequest("MY_REFERALL", Request.Method.POST, url, jsonObject, OtherProjectsFragment.this, OtherProjectsFragment.this);

        } else {
            DateTimeUtils.showMessage(getActivity(), getResources().getString(R.string.internet_connection_error));
        }
    }
    // Handles the responses of the project list, like and referral requests.
    @Override
    public void onResponse(Object data) {
        JSONObject jsonObject = (JSONObject) data;
        UrlBuilder.log("", jsonObject);
        // The indicators are cleared first for every kind of reply, before any later request can
        // open a new dialog.
        progressBar.setVisibility(View.GONE);
        if(progressDialog!=null&&progressDialog.isShowing())
        {
            progressDialog.dismiss();
        }

        try {
            if (jsonObject.length() > 0) {
                // Only the list request is told apart by tag; the other replies are told apart by
                // the fields they carry.
                if (apiClient.request.getTag().equals(tag)) {
                    if (jsonObject.has("builder_projects")) {
                        // A list key with zero entries hides the list and shows the error text,
                        // while a reply without the key changes nothing.
                        int length = jsonObject.getJSONArray("builder_projects").length();
                        if (length > 0) {
                            Gson jsonParser = new Gson();
                            JSONArray jsonArray = jsonObject.getJSONArray("builder_projects");

                            for (int j = 0; j < jsonArray.length(); j++) {
                                // Each entry is turned back into text, parsed by Gson into a
                                // Project and appended after what the list already holds.
                                Project project = jsonParser.fromJson(jsonArray.getJSONObject(j).toString(), Project.class);
                                projects.add(project);
                            }
                            recyclerView.setVisibility(View.VISIBLE);
                            errorText.setVisibility(View.GONE);
                            adapter.notifyDataSetChanged();
                        } else {
                            recyclerView.setVisibility(View.GONE);
                            errorText.setVisibility(View.VISIBLE);
                        }
                    }
                }else if(jsonObject.has("id")&&jsonObject.has("thing") && jsonObject.has("is_liked")){
                    // A liked project is sent on as a referral.
                    if(jsonObject.getInt("is_liked")==1) {
                        // An is_liked other than 1 ends here with nothing more sent.
                        JSONArray jsonArray = new JSONArray();
                        JSONObject respObj = new JSONObject();
                        JSONObject jo = new JSONObject();
                        // The referral takes the saved username, falling back to "blank", plus the
                        // stored email, phone and society id, along with the name of the project
                        // at clickedPosition.
                        jo.put("ref_name", prefs.preferences.getString(prefs.username, "blank"));
                        jo.put("client_email",prefs.getEmail());
                        jo.put("ref_phone",prefs.getContactNumber());
                        jo.put("project_name",projects.get(clickedPosition).name);
                        jo.put("society_id",prefs.getSocietyId());

                        jsonArray.put(jo);
                        respObj.put("referrals", jsonArray);
                        // Sent as {"referrals":[{...}]}, an array with one element.
                        sendReferral(respObj);
                    }
                }else{
                    // Any non-empty reply that is neither the list nor carries id, thing and
                    // is_liked empties the list and fetches it again.
                    projects.clear();
                    loadProjects();
                }
            } else {
                // An empty JSON object of any kind only shows a message.
                DateTimeUtils.showMessage(getActivity(), "No data To Display");
            }
        } catch (Exception e) {
            // Any parse or lookup failure is printed, and the screen keeps whatever the earlier
            // steps set.
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The title is set on every resume, so coming back from the detail activity restores it.
        DateTimeUtils.setTitle(getActivity(), getActivity().getString(R.string.other_project_list));
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // When getActivity() returns null, the error is dropped entirely and the indicators are left as they
        // are.
        if (getActivity() != null) {
            progressBar.setVisibility(View.GONE);
            if(progressDialog!=null&&progressDialog.isShowing())
            {
                progressDialog.dismiss();
            }
            NetworkUtils.handleVolleyError(getActivity(), error);
        }
    }
}
