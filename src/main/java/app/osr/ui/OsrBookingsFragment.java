/*
 * Shows a pull-to-refresh list of OSR appointments fetched over the network. onCreateView reads
 * the osr_staff permission strings from the stored roles JSON. When FeatureFlags.osrEnabled is
 * set, it calls loadBookings, which may send a GET to one of two endpoints and installs one of two
 * adapters over the shared appointments list. It then shows or hides that list based on the stored
 * subscription date and project type. Volley replies arrive in onResponse, which refills the list
 * and notifies an adapter, or in onErrorResponse, which may show a server message as a toast.
 */
package app.osr.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.lorvarel.godrej_properties.ResidentUser.Osr.activity.OSRActivity;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import app.data.DataStore;
import app.network.ApiClient;
import app.prefs.AppPreferences;
import app.ui.util.DateTimeUtils;
import app.core.FeatureFlags;
import app.core.MenuPermissions;
import osr.ticket.OsrTicket;

import java.net.HttpURLConnection;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import app.util.UrlBuilder;

/**
 * Lists OSR bookings. The fragment passes itself as both listener arguments to sendRequest; onResponse()
 * parses a reply object and onErrorResponse() reads a VolleyError.
 */
public class OsrBookingsFragment extends Fragment implements Response.ErrorListener, Response.Listener, View.OnClickListener {

	/**
	 * Shows the config error, "Coming Soon.", the no-data message or a 401 error text; onResponse
	 * compares its current text with no_data_error to decide whether to reveal the list again.
	 */
	public TextView errorTextView;

	/**
	 * Passed to UrlBuilder.beginUrl with View.VISIBLE whenever a request URL is built; onResponse
	 * hides it if it is still visible.
	 */
	public ProgressBar progressBar;

	/**
	 * Its refresh callback is a RefreshListener constructed with this fragment in onCreateView.
	 */
	public SwipeRefreshLayout swipeRefreshLayout;

	// data store and apis
	public AppPreferences preferenceStore;
	/**
	 * Reassigned from ApiClient.getInstance just before each request.
	 */
	public ApiClient apiClient;

	/**
	 * Both endpoints send their requests under this same tag.
	 */
	public String requestTag = "GET_OSR_BOOKINGS";

	/**
	 * onResponse clears and refills this list only when a reply has a non-empty osr_appointments
	 * array, so an empty reply leaves the previous rows in the list.
	 */
	public ArrayList<OsrTicket> appointments;
	/**
	 * Set only on the path where index and show are both "true".
	 */
	public AppointmentListAdapter listAdapter;
	/**
	 * Set only on the path where index is not "true".
	 */
	public ColoredAppointmentAdapter colorAdapter;
	/**
	 * Raw values from the osr_staff permission object; each stays null when its key is absent or
	 * the roles JSON is missing or "blank".
	 */
	public String indexPermission, createPermission, showPermission;
	public RecyclerView recyclerView;

	/**
	 * loadBookings sets its visibility from createPermission, but onCreateView's subscription and
	 * project checks run afterwards and can override it; its clicks go to onClick.
	 */
	public FloatingActionButton addButton;

	/**
	 * Picks the endpoint and adapter from the permission strings read in onCreateView(), which must run
	 * first. A permission counts as granted only when its string is exactly "true"; null or any
	 * other value is denied.
	 */
	@SuppressLint("RestrictedApi")
	public final void loadBookings() {
		// Example: index "true", create "false", show "true" hides the button, requests the
		// staff-assignment endpoint and installs AppointmentListAdapter. With index "true" and
		// show absent, no request is sent and the RecyclerView keeps whatever adapter it already
		// had.
		if(indexPermission!=null && indexPermission.equals("true")){
			if(createPermission!=null && createPermission.equals("true")){
				addButton.setVisibility(View.VISIBLE);
			}else {
				addButton.setVisibility(View.GONE);
			}
			if (showPermission!=null && showPermission.equals("true")){
				// When getActivity() returns null no request is sent, but the adapter below is still
				// created.
				if (getActivity() != null) {
					if (app.network.NetworkUtils.isNetworkAvailable(getActivity())) {
						String baseUrl = "https://www.service-portal.example/crm/admin/osr_staff_assignments.json?token=";
						// The URL is completed in two steps: UrlBuilder.beginUrl, which also
						// receives the progress bar, and then UrlBuilder.appendToken with the
						// preference store.
						baseUrl = UrlBuilder.appendToken(preferenceStore, UrlBuilder.beginUrl(progressBar, View.VISIBLE, baseUrl));
						apiClient = ApiClient.getInstance(getActivity());
						// 0: GET request
						apiClient.sendRequest(requestTag, Request.Method.GET, baseUrl, null, this, this);
					} else {
						// When offline, only a toast is shown; the adapter is still installed
						// below.
						DateTimeUtils.showToast(getActivity(), getActivity().getResources().getString(com.lorvarel.godrej_properties.R.string.internet_connection_error));
					}
				}
				// The adapter keeps the same appointments list that onResponse() refills, so it is set even
				// when offline and later shows whatever onResponse() parses.
				listAdapter = new AppointmentListAdapter(getActivity(), appointments, null);
				recyclerView.setAdapter(listAdapter);
			}
		}else {
			// Index missing or not "true": for example, with no roles JSON stored, all three
			// permissions are null and execution lands here. The add button is always made visible
			// on this path, and the bookings endpoint is requested.
			addButton.setVisibility(View.VISIBLE);
			if (getActivity() != null) {
				if (app.network.NetworkUtils.isNetworkAvailable(getActivity())) {
					String baseUrl = "https://www.service-portal.example/crm/osr_bookings.json?token=";
					baseUrl = UrlBuilder.appendToken(preferenceStore, UrlBuilder.beginUrl(progressBar, View.VISIBLE, baseUrl));
					apiClient = ApiClient.getInstance(getActivity());
					// 0: GET request
					apiClient.sendRequest(requestTag, Request.Method.GET, baseUrl, null, this, this);
				} else {
					DateTimeUtils.showToast(getActivity(), getActivity().getResources().getString(com.lorvarel.godrej_properties.R.string.internet_connection_error));
				}
			}

			// This adapter wraps the same appointments list, so a later onResponse fills it.
			colorAdapter = new ColoredAppointmentAdapter(getActivity(), appointments, null);
			recyclerView.setAdapter(colorAdapter);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@SuppressLint("LongLogTag")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The view is inflated without attaching it, so the container only supplies layout
		// parameters.
		View rootView = inflater.inflate(com.lorvarel.godrej_properties.R.layout.fragment_osr, container, false);

		// Created before any adapter and only refilled afterwards, so both adapters and onResponse() share
		// this one list.
		appointments = new ArrayList<>();

		// data store and preferences
		DataStore.getInstance();
		// Must be created before loadBookings runs, because loadBookings passes it to
		// UrlBuilder.appendToken.
		preferenceStore = new AppPreferences(getActivity());

		// view id store
		swipeRefreshLayout = (SwipeRefreshLayout) rootView.findViewById(com.lorvarel.godrej_properties.R.id.mSwipeRefreshLayout);
		errorTextView = (TextView) rootView.findViewById(com.lorvarel.godrej_properties.R.id.mTxtError);
		recyclerView = (RecyclerView) rootView.findViewById(com.lorvarel.godrej_properties.R.id.mRecyclerView);
		progressBar = (ProgressBar) rootView.findViewById(com.lorvarel.godrej_properties.R.id.mProgressBarView);

		// recycler view layout
		getActivity();
		// Rows are laid out vertically and in normal order.
		LinearLayoutManager llm = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
		recyclerView.setLayoutManager(llm);

		addButton = rootView.findViewById(com.lorvarel.godrej_properties.R.id.fab);
		// The fragment handles this click in onClick, which opens OSRActivity.
		addButton.setOnClickListener(this);


		// read the osr_staff permissions from the stored roles JSON
		if(preferenceStore.getRolesJsonResponse() !=null && !preferenceStore.getRolesJsonResponse().equals("blank")){
			try {
				String rolesArray = preferenceStore.getRolesJsonResponse();
				JSONObject jsonObject = new JSONObject(rolesArray);

				// The permissions array is looked up by a resource-string key on each pass. Any
				// JSONException, such as a missing array or a missing permission object, ends the
				// whole scan; values read before the failure are kept.
				for( int i=0; i< jsonObject.getJSONArray(getResources().getString(com.lorvarel.godrej_properties.R.string.permissions_value)).length(); i++ ) {
					JSONObject pJsonObject = jsonObject.getJSONArray(getResources().getString(com.lorvarel.godrej_properties.R.string.permissions_value)).getJSONObject(i);

					if (pJsonObject.has(getResources().getString(com.lorvarel.godrej_properties.R.string.section_value))) {
						String sectionString = pJsonObject.getString(getResources().getString(com.lorvarel.godrej_properties.R.string.section_value));

						// Only entries whose section is "osr_staff" are used. If several entries
						// match, later ones overwrite the values from earlier ones.
						if(sectionString.equals("osr_staff")){
							// None of the keys is read unless the permission object also contains
							// the key named by the index_value resource.
							if(pJsonObject.getJSONObject(getResources().getString(com.lorvarel.godrej_properties.R.string.permission_value)).has(getResources().getString(com.lorvarel.godrej_properties.R.string.index_value))){
								if((pJsonObject.getJSONObject(getResources().getString(com.lorvarel.godrej_properties.R.string.permission_value)).has("create"))){
									createPermission = pJsonObject.getJSONObject(getResources().getString(com.lorvarel.godrej_properties.R.string.permission_value)).getString("create");
								}
								if((pJsonObject.getJSONObject(getResources().getString(com.lorvarel.godrej_properties.R.string.permission_value)).has("index"))){
									indexPermission = pJsonObject.getJSONObject(getResources().getString(com.lorvarel.godrej_properties.R.string.permission_value)).getString("index");
								}
								if((pJsonObject.getJSONObject(getResources().getString(com.lorvarel.godrej_properties.R.string.permission_value)).has("update"))){
									String update = pJsonObject.getJSONObject(getResources().getString(com.lorvarel.godrej_properties.R.string.permission_value)).getString("update");
								}
								if((pJsonObject.getJSONObject(getResources().getString(com.lorvarel.godrej_properties.R.string.permission_value)).has("edit"))){
									String edit = pJsonObject.getJSONObject(getResources().getString(com.lorvarel.godrej_properties.R.string.permission_value)).getString("edit");
								}
								if((pJsonObject.getJSONObject(getResources().getString(com.lorvarel.godrej_properties.R.string.permission_value)).has("show"))){
									showPermission = pJsonObject.getJSONObject(getResources().getString(com.lorvarel.godrej_properties.R.string.permission_value)).getString("show");
								}
							}
						}
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		swipeRefreshLayout.setOnRefreshListener(new RefreshListener(this));

		// When the feature flag is off, no request is sent and only the config error is shown.
		if( FeatureFlags.osrEnabled ) {
			// The bookings request is sent before the subscription checks below, so it can go out
			// even when those checks then hide the list.
			loadBookings();
			preferenceStore.getOsrStaffSubscription();
			// The strings "blank" or "null" mean no subscription date is stored; the list and the
			// add button are hidden.
			if (preferenceStore.getOsrStaffSubscription().equals("blank") || preferenceStore.getOsrStaffSubscription().equals("null")) {
				recyclerView.setVisibility(View.GONE);
				errorTextView.setVisibility(View.VISIBLE);
				errorTextView.setText(getActivity().getResources().getString(com.lorvarel.godrej_properties.R.string.config_error));
				addButton.setVisibility(View.GONE);
			} else {
				// A subscription date that is not in the future hides the list. Only a future date
				// shows the list and the add button, replacing the button state that loadBookings
				// chose.
				if (!DateTimeUtils.isDateInFuture(preferenceStore.getOsrStaffSubscription())) {
					recyclerView.setVisibility(View.GONE);
					errorTextView.setVisibility(View.VISIBLE);
					errorTextView.setText(getActivity().getResources().getString(com.lorvarel.godrej_properties.R.string.config_error));
					addButton.setVisibility(View.GONE);
				} else {
					recyclerView.setVisibility(View.VISIBLE);
					errorTextView.setVisibility(View.GONE);
					errorTextView.setText(getActivity().getResources().getString(com.lorvarel.godrej_properties.R.string.config_error));
					addButton.setVisibility(View.VISIBLE);
				}
			}
			// A "Commercial" project type overrides every outcome of the subscription checks
			// above.
			if(preferenceStore.getProjectType().equals("Commercial")){
				recyclerView.setVisibility(View.GONE);
				errorTextView.setVisibility(View.VISIBLE);
				errorTextView.setText("Coming Soon.");
				addButton.setVisibility(View.GONE);
			}
		}else{
			recyclerView.setVisibility(View.GONE);
			errorTextView.setVisibility(View.VISIBLE);
			errorTextView.setText(getActivity().getResources().getString(com.lorvarel.godrej_properties.R.string.config_error));
			addButton.setVisibility(View.GONE);
		}
		return rootView;
	}



	@Override
	public void onResponse(Object response) {
		int code = 0;
		// The reply is cast directly to JSONObject, so any other reply type throws
		// ClassCastException here.
		JSONObject json = (JSONObject) response;
		String stringRespons = "" + response;
		com.google.gson.Gson gson = new com.google.gson.Gson();
		// The progress bar is hidden before parsing, so it disappears even on error codes or when
		// parsing fails.
		if (progressBar.getVisibility() == View.VISIBLE) progressBar.setVisibility(View.GONE);

		try {
			// A missing or non-numeric "code" throws JSONException, which is caught below and only
			// printed.
			code = json.getInt("code");
			if (code == 200) {
				// A non-empty array replaces the list contents; each element is mapped to
				// OsrTicket by Gson from its JSON text.
				if (json.has("osr_appointments") && json.getJSONArray("osr_appointments").length() > 0) {
					JSONArray jsonArray = json.getJSONArray("osr_appointments");
					appointments.clear();
					for (int i = 0; i < jsonArray.length(); i++) {
						JSONObject jsonObject = jsonArray.getJSONObject(i);
						OsrTicket osrTicket = gson.fromJson(jsonObject.toString(), OsrTicket.class);
						appointments.add(osrTicket);
					}
					// Which adapter is notified depends on the static MenuPermissions flags, not
					// on the permission strings that loadBookings used.
					if(MenuPermissions.osrStaffShow || MenuPermissions.osrAdminShow || MenuPermissions.osrManagerShow) {
						listAdapter.notifyDataSetChanged();
					} else{
						colorAdapter.notifyDataSetChanged();
					}
					// The list is shown again only if the error text currently equals the no-data
					// message. A config error or "Coming Soon." text stays in place, so those
					// screens remain hidden.
					if (errorTextView.getContext().getString(com.lorvarel.godrej_properties.R.string.no_data_error).contentEquals(errorTextView.getText())) {
						recyclerView.setVisibility(View.VISIBLE);
						errorTextView.setVisibility(View.GONE);
					}
				} else {
					// An absent or empty array shows the no-data message and leaves the old list
					// contents in place.
					recyclerView.setVisibility(View.GONE);
					errorTextView.setVisibility(View.VISIBLE);
					errorTextView.setText(com.lorvarel.godrej_properties.R.string.no_data_error);
				}
			} else if (json.getInt("code") == 401) {
				errorTextView.setVisibility(View.VISIBLE);
				errorTextView.setText(json.getString("error"));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Staff-side rows: raw schedule date, full ISO created time, and clicks open the admin detail
	 * screen through AdminAppointmentClickListener.
	 */
	public class AppointmentListAdapter extends RecyclerView.Adapter {

		/**
		 * This is the same list object the fragment refills, so notifyDataSetChanged is enough to
		 * show new rows.
		 */
		public final ArrayList<OsrTicket> appointments;
		public Context context;
		// enclosing fragment, used by the item click listener
		public final OsrBookingsFragment fragment = OsrBookingsFragment.this;
		public AppointmentListAdapter(Context context, ArrayList appointments, RefreshListener refreshListener) {
			this.context = context;
			this.appointments = appointments;
			int dataSize = this.appointments.size();
		}

		public class AppointmentViewHolder extends RecyclerView.ViewHolder {
			public TextView appointmentId;
			public TextView appointmentType;
			public TextView scheduleSlot;
			public TextView appointmentStatus;
			public TextView createdAt;
			public TextView appointmentTitle;
			public RelativeLayout layoutMain;

			public AppointmentViewHolder(View v) {
				super(v);
				layoutMain = (RelativeLayout) v.findViewById(com.lorvarel.godrej_properties.R.id.layoutMain);
				appointmentId = (TextView) v.findViewById(com.lorvarel.godrej_properties.R.id.txtOsrAppointmentId);
				appointmentType = (TextView) v.findViewById(com.lorvarel.godrej_properties.R.id.txtAppointmentType);
				scheduleSlot = (TextView) v.findViewById(com.lorvarel.godrej_properties.R.id.txtOsrScheduleSlot);
				appointmentStatus = (TextView) v.findViewById(com.lorvarel.godrej_properties.R.id.txtAppointmentStatus);
				createdAt = (TextView) v.findViewById(com.lorvarel.godrej_properties.R.id.txtAppointmentCreatedAt);
				appointmentTitle = (TextView) v.findViewById(com.lorvarel.godrej_properties.R.id.txtOsrAppointmentTitle);
			}
		}

		@Override
		public int getItemCount() {
			return appointments.size();
		}

		@Override
		public void onBindViewHolder(RecyclerView.ViewHolder appointmentViewHolder, int position) {
			AppointmentViewHolder holder = (AppointmentViewHolder) appointmentViewHolder;
			// The ID is shown with an empty prefix, while the colored adapter uses "#".
			UrlBuilder.setTextWithInt(UrlBuilder.startWith(""), appointments.get(position).id, holder.appointmentId);
			holder.appointmentTitle.setText(appointments.get(position).heading);
			// categoryName must not be null, because trim() is called on it.
			holder.appointmentType.setText(appointments.get(position).categoryName.trim());

			// scheduleDate is shown unformatted, followed by a space and then the slot.
			UrlBuilder.setTextWithString(new StringBuilder().append(appointments.get(position).scheduleDate).append(" "), appointments.get(position).scheduleSlot, holder.scheduleSlot);
			holder.appointmentStatus.setText(appointments.get(position).statusText);
			// The created time is formatted by DateTimeUtils.formatIsoDateTime, while the colored
			// adapter uses formatDateOnly.
			holder.createdAt.setText(DateTimeUtils.formatIsoDateTime(appointments.get(position).createdAt));

			// A new listener is made on every bind; it captures the adapter and the bound
			// position.
			holder.layoutMain.setOnClickListener(new AdminAppointmentClickListener(this, position));
		}

		@Override
		public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			View v = LayoutInflater.from(context).inflate(com.lorvarel.godrej_properties.R.layout.list_osr_child, parent, false);
			return new AppointmentViewHolder(v);
		}
	}

	/**
	 * Customer-side rows: each row is tinted by its colorCode, shows the ID with a "#" prefix and
	 * a slash-formatted schedule date, and a click goes to AppointmentClickListener.
	 */
	public class ColoredAppointmentAdapter extends RecyclerView.Adapter {

		public final ArrayList<OsrTicket> appointments;
		public Context context;
		// enclosing fragment, used by the item click listener
		public final OsrBookingsFragment fragment = OsrBookingsFragment.this;
		public ColoredAppointmentAdapter(Context context, ArrayList appointments, RefreshListener refreshListener) {
			this.context = context;
			this.appointments = appointments;
			int dataSize = this.appointments.size();
		}

		public class ColoredAppointmentViewHolder extends RecyclerView.ViewHolder {
			public TextView appointmentId;
			public TextView appointmentType;
			public TextView scheduleSlot;
			public TextView appointmentStatus;
			public TextView createdAt;
			public TextView appointmentTitle;
			public CardView layoutMain;
			public View viewLAI;

			public ColoredAppointmentViewHolder(View v) {
				super(v);
				layoutMain = v.findViewById(com.lorvarel.godrej_properties.R.id.layoutMain);
				viewLAI = v.findViewById(com.lorvarel.godrej_properties.R.id.viewLAI);
				appointmentId = (TextView) v.findViewById(com.lorvarel.godrej_properties.R.id.txtOsrAppointmentId);
				appointmentType = (TextView) v.findViewById(com.lorvarel.godrej_properties.R.id.txtAppointmentType);
				scheduleSlot = (TextView) v.findViewById(com.lorvarel.godrej_properties.R.id.txtOsrScheduleSlot);
				appointmentStatus = (TextView) v.findViewById(com.lorvarel.godrej_properties.R.id.txtAppointmentStatus);
				createdAt = (TextView) v.findViewById(com.lorvarel.godrej_properties.R.id.txtAppointmentCreatedAt);
				appointmentTitle = (TextView) v.findViewById(com.lorvarel.godrej_properties.R.id.txtOsrAppointmentTitle);
			}
		}

		@Override
		public int getItemCount() {
			return appointments.size();
		}

		@Override
		public void onBindViewHolder(RecyclerView.ViewHolder appointmentViewHolder, int position) {
			final ColoredAppointmentViewHolder holder = (ColoredAppointmentViewHolder) appointmentViewHolder;
			// colorCode must be a string Color.parseColor accepts, such as "#FF5722", or
			// parseColor throws IllegalArgumentException during binding.
			if(appointments.get(position).colorCode!=null) {
				holder.viewLAI.setBackgroundColor(Color.parseColor(appointments.get(position).colorCode));
				String string = appointments.get(position).colorCode;
				StringBuilder stringBuilder = new StringBuilder(string);
				System.out.println("string = " + stringBuilder);
				Drawable background = holder.appointmentStatus.getBackground();
				if (background != null) {
					// mutate() lets this row's drawable be recoloured without changing other views
					// that share the same drawable state.
					background = background.mutate();
				}
				// Only shape, gradient and plain color backgrounds are recoloured; any other
				// background is set back unchanged.
				if (background instanceof ShapeDrawable) {
					((ShapeDrawable) background).getPaint().setColor(Color.parseColor(stringBuilder + ""));
				} else if (background instanceof GradientDrawable) {
					((GradientDrawable) background).setColor(Color.parseColor(stringBuilder+""));
				} else if (background instanceof ColorDrawable) {
					((ColorDrawable) background).setColor(Color.parseColor(stringBuilder+""));
				}
				holder.appointmentStatus.setBackground(background);
			}
			String string = appointments.get(position).colorCode;
			if(string != null) {
				StringBuilder stringBuilder = new StringBuilder(string);
				System.out.println("string = " + stringBuilder);
				stringBuilder.insert(1, "26");
			}
			// The ID is shown with a "#" prefix.
			UrlBuilder.setTextWithInt(UrlBuilder.startWith("#"), appointments.get(position).id, holder.appointmentId);
			holder.appointmentTitle.setText(appointments.get(position).heading);
			holder.appointmentType.setText(appointments.get(position).categoryName);

			// scheduleDate is first converted by DateTimeUtils.convertLongToSlashDate and then
			// followed by a space and the slot.
			UrlBuilder.setTextWithString(new StringBuilder().append(DateTimeUtils.convertLongToSlashDate(appointments.get(position).scheduleDate)).append(" "), appointments.get(position).scheduleSlot, holder.scheduleSlot);
			holder.appointmentStatus.setText(appointments.get(position).statusText);
			holder.createdAt.setText(DateTimeUtils.formatDateOnly(appointments.get(position).createdAt));

			holder.layoutMain.setOnClickListener(new AppointmentClickListener(this, position));
		}

		@Override
		public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			View v = LayoutInflater.from(context).inflate(com.lorvarel.godrej_properties.R.layout.list_osr_child, parent, false);
			return new ColoredAppointmentViewHolder(v);
		}
	}

	@Override
	public void onClick(View v) {
		// Only the floating add button is handled; clicks on any other view are ignored.
		if (v.getId() == com.lorvarel.godrej_properties.R.id.fab) {
			Intent intent = new Intent(getActivity(), OSRActivity.class);
			startActivity(intent);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Records an analytics event each time the fragment resumes; getActivity() must be
		// non-null at this point.
		DateTimeUtils.trackUserEvent(getActivity(), getActivity().getString(com.lorvarel.godrej_properties.R.string.osr_list));
	}

	/**
	 * Only a failure whose networkResponse.statusCode equals HTTP_BAD_REQUEST (400) and whose data is non-null
	 * can produce a toast, taken from the JSON "message" field; every other failure shows nothing.
	 */
	@Override
	public void onErrorResponse(VolleyError error) {
		String errorResponse = null;
		String message = null;

		if (error.networkResponse != null && error.networkResponse.data != null){
			switch (error.networkResponse.statusCode){
				case HttpURLConnection.HTTP_BAD_REQUEST:
					// The response bytes are decoded with the platform default charset.
					errorResponse = new String(error.networkResponse.data);
					try {
						JSONObject jsonObject = new JSONObject(errorResponse);
						// If "message" is missing, JSONException leaves message null, so no toast
						// is shown.
						message = jsonObject.getString("message");
					} catch (JSONException e1) {
						e1.printStackTrace();
					}
					break;
			}
			if (message != null)
				DateTimeUtils.showToast(getActivity(), message);
		}
	}
}
