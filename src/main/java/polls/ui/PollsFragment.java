/*
 * Shows the society's polls in a vertical RecyclerView, fetched with one GET through ApiClient.
 * onCreateView builds the views, the adapter and a refresh listener, and calls loadPolls only when
 * FeatureFlags.pollsEnabled is set. loadPolls uses three MenuPermissions flags to decide the fab,
 * the request and the permission message. The reply reaches onResponse or onErrorResponse, and
 * both hide the progress bar. onResponse parses each entry of the "polls" array with Gson and
 * appends it to a list that pollsAdapter shares, so that list must be changed in place and never
 * replaced.
 */
package polls.ui;

import android.annotation.SuppressLint;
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

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.lorvarel.godrej_properties.LorvarelApplication;
import com.lorvarel.godrej_properties.R;
import com.lorvarel.godrej_properties.ResidentUser.Notice.activity.CreatePollsActivity;

import app.core.FeatureFlags;
import app.core.MenuPermissions;
import app.network.ApiClient;
import app.poll.model.Poll;
import app.prefs.AppPreferences;
import app.ui.util.DateTimeUtils;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import app.network.NetworkUtils;
import com.google.gson.Gson;
import app.polls.adapter.PollOptionAdapter;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Lists polls. It is both success (onResponse) and error (onErrorResponse) listener for its own request.
 */
public class PollsFragment extends Fragment implements View.OnClickListener,
		Response.ErrorListener, Response.Listener {
	public RecyclerView recyclerView;
	/**
	 * The backing list handed to pollsAdapter by reference. onResponse appends to it and the
	 * refresh listener clears it, so assigning a new list here would leave the adapter showing the
	 * old one.
	 */
	public ArrayList<Poll> polls;
	/**
	 * Supplies the society id and token for the request URL. It is created in onCreateView, so
	 * loadPolls must not run before then.
	 */
	public AppPreferences session;
	public PollOptionAdapter pollsAdapter;

	/**
	 * Each message path (config, permission, no data) hides recyclerView and shows this view in
	 * its place.
	 */
	public TextView errorText;

	/**
	 * Made visible just before the request is sent and hidden again by onResponse or
	 * onErrorResponse.
	 */
	public ProgressBar progressBar;

	public FloatingActionButton fab;

	public SwipeRefreshLayout swipeRefresh;

	/**
	 * The host's fragment manager, set by CreatePollsActivity when it adds this fragment.
	 */
	public FragmentManager fragmentManager;

	/**
	 * The framework re-creates fragments through this constructor, so all setup happens in
	 * onCreateView instead.
	 */
	public PollsFragment() {
		// Required empty public constructor
	}

	/**
	 * Does nothing unless pollsIndex is set. The fab follows pollsCreate. A request goes out only
	 * when pollsShow is set and NetworkUtils.isNetworkAvailable(getActivity()) is true.
	 */
	@SuppressLint("RestrictedApi")
	public final void loadPolls() {
		// With pollsIndex false no view is touched, so the screen keeps the state onCreateView
		// left it in.
		if (MenuPermissions.pollsIndex) {
			if (MenuPermissions.pollsCreate) {
				fab.setVisibility(View.VISIBLE);
			} else {
				fab.setVisibility(View.GONE);
			}
			if (MenuPermissions.pollsShow) {
				if (NetworkUtils.isNetworkAvailable(getActivity())) {
					progressBar.setVisibility(View.VISIBLE);
					// The query carries the session values as returned, with no encoding; for
					// society id 12 and token "abc" it ends in "society_id=12&token=abc".
					StringBuilder uBuilder = new StringBuilder(
							"https://api.backend.example/polls.json?society_id=");
					uBuilder.append(session.getSocietyId()).append("&token=");
					String url = uBuilder.append(session.getToken()).toString();
					// Passing this twice sends the reply to onResponse() on success and to onErrorResponse() on error.
					ApiClient.getInstance(getActivity()).sendRequest("PollFragment", Request.Method.GET, url, null,
							this, this);
				} else {
					// No request is made and the progress bar is left as it was; the user sees
					// only the toast.
					DateTimeUtils.showToast(getActivity(),
							getActivity().getResources().getString(R.string.internet_connection_error));
				}
			} else {
				// The fab has already been set from pollsCreate above, so it can still be shown
				// while the list is hidden.
				recyclerView.setVisibility(View.GONE);
				errorText.setVisibility(View.VISIBLE);
				errorText.setText(R.string.no_permission_error);
			}
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflate the layout for this fragment
		View view = inflater.inflate(R.layout.fragment_poll, container, false);
		// A new list is made each time the view is created, and the adapter below is built over
		// this same instance.
		polls = new ArrayList<Poll>();
		session = new AppPreferences(getActivity());

		recyclerView = (RecyclerView) view.findViewById(R.id.mRecyclerView);

		LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
		linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);

		recyclerView.setLayoutManager(linearLayoutManager);
		errorText = (TextView) view.findViewById(R.id.mTxtError);
		swipeRefresh = (SwipeRefreshLayout) view.findViewById(R.id.mSwipeRefreshLayout);
		progressBar = (ProgressBar) view.findViewById(R.id.mProgressBarView);
		fab = (FloatingActionButton) view.findViewById(R.id.fab);
		fab.setOnClickListener(this);
		// The adapter reads polls directly, so later additions appear once notifyDataSetChanged is
		// called.
		pollsAdapter = new PollOptionAdapter(getActivity(), polls, getChildFragmentManager());
		recyclerView.setAdapter(pollsAdapter);
		// On a swipe the listener clears polls, notifies the adapter, calls loadPolls again and
		// stops the spinner at once, without waiting for the reply.
		swipeRefresh.setOnRefreshListener(new PollsRefreshListener(this));
		// The feature flag is checked before any permission flag; when it is off, loadPolls never
		// runs and the config message shows instead.
		if (FeatureFlags.pollsEnabled) {
			loadPolls();
		} else {
			recyclerView.setVisibility(View.GONE);
			errorText.setVisibility(View.VISIBLE);
			errorText.setText(getActivity().getResources().getString(R.string.config_error));
		}

		return view;
	}

	@Override
	public void onResponse(Object response) {
		// A null reply passes the cast and falls into the no-data branch below.
		JSONObject reponseObject = (JSONObject) response;
		int mPollsCount = 0;
		// getActivity() returns null once the fragment is detached, so the reply is parsed only
		// while it is attached.
		FragmentActivity activity = getActivity();
		if (activity != null) {
			progressBar.setVisibility(View.GONE);
			try {
				// A reply with no "polls" key and one with an empty array both end in the same
				// no-data message.
				if (reponseObject != null && reponseObject.has("polls")) {
					if (reponseObject.getJSONArray("polls").length() > 0) {
						JSONArray pollsArray = reponseObject.getJSONArray("polls");
						Gson parser = new Gson();
						// Each element is turned back into a string and parsed by Gson into a
						// Poll. For a three-entry array, indices 0, 1 and 2 are appended after
						// whatever polls already holds.
						for (int i = mPollsCount; i < pollsArray.length(); i++) {
							JSONObject pollJson = pollsArray.getJSONObject(i);
							Poll pollData = parser.fromJson(pollJson.toString(), Poll.class);
							polls.add(pollData);
						}
						recyclerView.setVisibility(View.VISIBLE);
						errorText.setVisibility(View.GONE);
						// A full notify makes the adapter rebind every row.
						pollsAdapter.notifyDataSetChanged();

					} else {
						recyclerView.setVisibility(View.GONE);
						errorText.setVisibility(View.VISIBLE);
						errorText.setText(R.string.no_data_error);
					}
				} else {
					recyclerView.setVisibility(View.GONE);
					errorText.setVisibility(View.VISIBLE);
					errorText.setText(R.string.no_data_error);
				}
			} catch (Exception e) {
				// A parse failure is only logged; the progress bar is already hidden, and the list
				// and error text keep their earlier state.
				e.printStackTrace();
			}
		} else {
			recyclerView.setVisibility(View.GONE);
			errorText.setVisibility(View.VISIBLE);
			errorText.setText(R.string.no_data_error);
		}
	}

	@Override
	public void onClick(View view) {
		// The fab is the only view registered with this listener. It opens the create screen with
		// POLL_TYPE set to "ADMIN".
		switch (view.getId()) {
			case R.id.fab:
				Intent intent = new Intent(getActivity(), CreatePollsActivity.class);
				intent.putExtra("POLL_TYPE", "ADMIN");
				startActivity(intent);
				break;
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Runs on every resume, not just the first display, so the screen view and the user event
		// are both recorded each time.
		LorvarelApplication.getInstance().trackScreenView(getString(R.string.all_polls));
		DateTimeUtils.trackUserEvent(getActivity(), getActivity().getString(R.string.admin_polls));
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		// The error is reported only while getActivity() is non-null.
		if (getActivity() != null) {
			progressBar.setVisibility(View.GONE);
			// Showing the error is left to NetworkUtils; the list and error text are not changed.
			NetworkUtils.handleVolleyError(getActivity(), error);
		}
	}

}
