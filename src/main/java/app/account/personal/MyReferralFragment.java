/*
 * Fragment listing the signed-in user's referrals. onCreateView builds the views, starts the
 * referrals request through ApiClient with this fragment as both listeners, and sets the static
 * toolbar of CRMActivity. Each response builds a fresh referrals list and a new ReferralsAdapter,
 * and the empty-state text is shown whenever that list ends up empty. ReferralRefreshListener
 * clears the list, detaches the adapter and calls loadReferrals again, so a reload goes through
 * this same response path.
 */
package app.account.personal;

import android.app.Activity;
import android.content.Context;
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

import com.lorvarel.godrej_properties.Home.activity.CRMActivity;
import com.lorvarel.godrej_properties.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.model.referral.Referral;
import app.network.ApiClient;
import app.prefs.AppPreferences;
import app.society.adapter.ReferralsAdapter;
import app.ui.util.DateTimeUtils;
import com.android.volley.Request;

public class MyReferralFragment extends Fragment implements com.android.volley.Response.ErrorListener, com.android.volley.Response.Listener {
    /**
     * Null until the first response, then replaced by a new list on every response.
     */
    public ArrayList<Referral> referrals;
    public Activity activity;
    public RecyclerView recyclerView;
    public ProgressBar progressBar;
    public TextView errorText;
    public LinearLayoutManager layoutManager;

    public AppPreferences session;
    public SwipeRefreshLayout swipeRefreshLayout;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = (Activity) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_my_referal, container, false);

        // activity comes from onAttach, which runs before onCreateView, so session is ready before
        // loadReferrals builds its URL.
        session = new AppPreferences(activity);
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        progressBar = (ProgressBar) view.findViewById(R.id.progress_bar);
        // Shown before the request starts; only onResponse or onErrorResponse hides it again.
        progressBar.setVisibility(View.VISIBLE);
        layoutManager = new LinearLayoutManager(activity);
        recyclerView.setLayoutManager(layoutManager);
        errorText = (TextView) view.findViewById(R.id.errorMsg);

        loadReferrals();
        swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.mSwipeRefreshLayout);
        swipeRefreshLayout.setOnRefreshListener(new ReferralRefreshListener(this));
        // These are static fields of CRMActivity, so they must already be set by that activity or
        // these calls throw NullPointerException.
        CRMActivity.toolbarTitle.setText("My Referral");
        CRMActivity.logoImage.setVisibility(View.GONE);
        CRMActivity.toolbarTitle.setVisibility(View.VISIBLE);
        return view;
    }

    public void loadReferrals() {
        if (app.network.NetworkUtils.isNetworkAvailable(activity)) {
            StringBuilder apiUrl = new StringBuilder("https://www.portal.example/referrals.json?token=");
            apiUrl.append(session.getToken());
            String ApiUrl = apiUrl.toString();

            ApiClient.getInstance(activity).sendRequest("MyReferelFragment", Request.Method.GET, ApiUrl, null, this, this);
        } else {
            // Neither callback runs on this path, so a progress bar shown by onCreateView or by a
            // refresh is left visible.
            DateTimeUtils.showToast(activity, activity.getResources().getString(R.string.internet_connection_error));
        }
    }

    @Override
    public void onErrorResponse(com.android.volley.VolleyError error) {
        progressBar.setVisibility(View.GONE);
        // Unlike onResponse, this does not check activity before using it.
        app.network.NetworkUtils.handleVolleyError(activity, error);
    }

    @Override
    public void onResponse(Object response) {
        JSONObject jsonObject = (JSONObject) response;
        progressBar.setVisibility(View.GONE);
        // Parsing is skipped entirely when no activity was attached, which leaves referrals and
        // errorText unchanged.
        if (activity != null) {
            com.google.gson.Gson mObjectParser = new com.google.gson.Gson();
            referrals = new ArrayList<>();
            try {
                // A response with a referrals array takes this branch even when the array is
                // empty; in that case an adapter with no rows is set and errorText is shown below.
                if (jsonObject.has("referrals") && jsonObject.length() > 0) {
                    JSONArray jArray = jsonObject.getJSONArray("referrals");
                    for (int i = 0; i < jArray.length(); i++) {
                        jArray.length();
                        referrals.add(mObjectParser.fromJson(jArray.getJSONObject(i).toString(), Referral.class));
                    }

                    ReferralsAdapter referralsAdapter = new ReferralsAdapter(activity, referrals);
                    recyclerView.setAdapter(referralsAdapter);
                } else if (jsonObject.has("code") && jsonObject.has("message") && jsonObject.has("otp")) {
                    DateTimeUtils.showToast(activity, jsonObject.getString("message"));
                }
                // Runs after either branch, so any response without referral rows, including the
                // code/message case, shows the error text.
                if (referrals == null || referrals.size() <= 0) {
                    errorText.setVisibility(View.VISIBLE);
                } else {
                    errorText.setVisibility(View.GONE);
                }
            } catch (JSONException e) {
                // On a parse failure the error text keeps its previous visibility, and an adapter
                // that was already set stays in place.
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        DateTimeUtils.trackUserEvent(getActivity(), getActivity().getString(R.string.my_rfferal));
    }
}
