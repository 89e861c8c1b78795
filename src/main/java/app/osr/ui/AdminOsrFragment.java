/*
 * Shows an admin list of OSR appointments fetched from the server, with a button that opens
 * OSRActivity and pull-to-refresh. onCreateView builds the views, binds the adapter to the
 * osrBookings list and starts fetchOsrBookings. fetchOsrBookings queues a GET through ApiClient,
 * with this fragment as both the success and the error listener. onResponse refills that same list
 * in place and notifies the adapter, so the adapter and OsrRefreshListener work on the list the
 * fragment holds. Whether the list or a message is visible depends on the stored staff
 * subscription date and on whether the reply held any appointments.
 */
package app.osr.ui;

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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.lorvarel.godrej_properties.R;
import com.lorvarel.godrej_properties.ResidentUser.Osr.activity.OSRActivity;

import app.util.UrlBuilder;
import com.android.volley.Request;
import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import app.network.NetworkUtils;
import com.google.gson.Gson;
import app.network.ApiClient;
import app.prefs.AppPreferences;
import app.ui.util.DateTimeUtils;
import osr.ticket.OsrTicket;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as its own Volley success and error listener and as its own click listener, so
 * fetchOsrBookings passes this for both callbacks and the add button registers this too.
 */
public class AdminOsrFragment extends Fragment implements Response.Listener, Response.ErrorListener, View.OnClickListener {

    public AppPreferences preferenceStore;
    public ProgressBar progressBar;
    /**
     * Shared by reference with AdminOsrAdapter, so new data reaches the adapter only when this
     * list is cleared and refilled, followed by notifyDataSetChanged.
     */
    public ArrayList<OsrTicket> osrBookings;
    public RecyclerView recyclerView;
    public TextView errorText;
    public ApiClient apiClient;
    /**
     * Tag passed with each request to ApiClient.addRequest to name this fetch.
     */
    public String requestTag = "GET_OSR_BOOKINGS";

    public FloatingActionButton addButton;

    public SwipeRefreshLayout swipeRefreshLayout;

    /**
     * Created in onCreateView; OsrRefreshListener calls notifyDataSetChanged on it after clearing
     * the list.
     */
    public AdminOsrAdapter osrAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The list, preferences and adapter are rebuilt every time the view is created, so each
        // new view starts with an empty list until the fetch returns.
        View view = inflater.inflate(R.layout.fragment_admin_osr, container, false);
        osrBookings = new ArrayList<>();
        preferenceStore = new AppPreferences(getActivity());
        progressBar = (ProgressBar) view.findViewById(R.id.mProgressBarView);
        errorText = (TextView) view.findViewById(R.id.mTxtError);
        recyclerView = (RecyclerView) view.findViewById(R.id.listView);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);
        // The adapter stores this list reference rather than a copy, so later clear and add calls
        // on the fragment's field appear after notifyDataSetChanged.
        osrAdapter = new AdminOsrAdapter(getActivity(), osrBookings);
        recyclerView.setAdapter(osrAdapter);
        addButton = (FloatingActionButton) view.findViewById(R.id.fab);
        addButton.setOnClickListener(this);

        swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.mSwipeRefreshLayout);
        // Pull-to-refresh goes through OsrRefreshListener, which clears the list and calls
        // fetchOsrBookings again.
        swipeRefreshLayout.setOnRefreshListener(new OsrRefreshListener(AdminOsrFragment.this));

        // The request is queued before the visibility checks below; its reply arrives later
        // through onResponse or onErrorResponse, which may then change the same views.
        fetchOsrBookings();

        preferenceStore.getOsrStaffSubscription();
        // A stored subscription of "blank" or "null" means none is set, and either value hides the
        // list and shows the not-configured message.
        if (preferenceStore.getOsrStaffSubscription().equals("blank") || preferenceStore.getOsrStaffSubscription().equals("null")) {
            recyclerView.setVisibility(View.GONE);
            errorText.setVisibility(View.VISIBLE);
            errorText.setText(R.string.no_osr_configured);
        } else {
            // A config that exists but fails DateTimeUtils.isDateInFuture is handled the same as none.
            if (!DateTimeUtils.isDateInFuture(preferenceStore.getOsrStaffSubscription())) {
                recyclerView.setVisibility(View.GONE);
                errorText.setVisibility(View.VISIBLE);
                errorText.setText(R.string.no_osr_configured);
            } else {
                // Only a subscription date in the future makes the list visible and hides the
                // message view.
                recyclerView.setVisibility(View.VISIBLE);
                errorText.setVisibility(View.GONE);
                errorText.setText(R.string.no_osr_configured);
            }
        }

        return view;
    }

    /**
     * Starts one GET for the appointment list when a network is available; otherwise it shows a
     * toast and leaves the current list on screen. The progress bar shown here is hidden again by
     * whichever callback ApiClient calls.
     */
    public void fetchOsrBookings() {
        // getActivity() supplies the context for the network check, the client and the toast, so nothing
        // runs without it.
        if(getActivity() == null)
            return;

        if (NetworkUtils.isNetworkAvailable(getActivity())) {
            if (progressBar.getVisibility() == View.GONE) {
                progressBar.setVisibility(View.VISIBLE);
            }

            // The request URL is this base with the token from preferenceStore appended by
            // UrlBuilder.appendToken.
            StringBuilder urlBuilder = UrlBuilder.newBuilder("https://www.crm-portal.example/crm/admin/osr_appointments.json?token=");
            String url = UrlBuilder.appendToken(preferenceStore, urlBuilder);

            apiClient = ApiClient.getInstance(getActivity());
            apiClient.addRequest(requestTag, Request.Method.GET, url, null, this, this);
        } else {
            DateTimeUtils.showToast(getActivity(), getActivity().getResources().getString(R.string.internet_connection_error));
        }
    }

    /**
     * The reply is cast to JSONObject, so this listener depends on ApiClient delivering a JSON
     * object for the request.
     */
    @Override
    public void onResponse(Object response) {

        JSONObject jsonObject = (JSONObject) response;
        UrlBuilder.logJson("", jsonObject);

        // The progress bar is hidden before parsing so that it disappears even when the body holds
        // no usable data.
        if (progressBar.getVisibility() == View.VISIBLE) {
            progressBar.setVisibility(View.GONE);
        }

        try {
            // A code other than 200 leaves the list and message views as they were; a missing key
            // or array throws JSONException, which is only printed.
            int code = jsonObject.getInt("code");
            if (code == 200) {
                int osrAppointments = jsonObject.getJSONArray("osr_appointments").length();
                if (osrAppointments > 0) {
                    JSONArray jsonArray = jsonObject.getJSONArray("osr_appointments");
                    Gson gson = new Gson();
                    // The list is cleared only once a non-empty array arrives, so an empty reply
                    // keeps the old items in memory while hiding the list.
                    osrBookings.clear();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        // Each array element is turned back into a string and mapped by Gson onto
                        // OsrTicket fields.
                        OsrTicket osrBooking = gson.fromJson(jsonArray.getJSONObject(i).toString(), OsrTicket.class);
                        osrBookings.add(osrBooking);
                    }
                    osrAdapter.notifyDataSetChanged();
                    // The list becomes visible again only when the message view currently reads
                    // no_data_error; if it holds no_osr_configured, for example because the
                    // subscription date has passed, the list stays hidden even when results
                    // arrive.
                    if (errorText.getContext().getString(R.string.no_data_error).contentEquals(errorText.getText())) {
                        recyclerView.setVisibility(View.VISIBLE);
                        errorText.setVisibility(View.GONE);
                    }
                } else {
                    // An empty array, e.g. {"code":200,"osr_appointments":[]}, hides the list and
                    // shows the no-data message.
                    recyclerView.setVisibility(View.GONE);
                    errorText.setVisibility(View.VISIBLE);
                    errorText.setText(R.string.no_data_error);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View view) {
        // Only the add button is registered with this listener, and it opens OSRActivity.
        if(view.getId() == R.id.fab){
            Intent intent = new Intent(getActivity(), OSRActivity.class);
            startActivity(intent);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Logs a screen event, named by the admin_osr string, each time the fragment resumes.
        DateTimeUtils.trackUserEvent(getActivity(), getActivity().getString(R.string.admin_osr));
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // The progress bar is hidden first, so a failed request does not leave it spinning.
        if (progressBar.getVisibility() == View.VISIBLE) {
            progressBar.setVisibility(View.GONE);
        }
        NetworkResponse networkResponse = error.networkResponse;
        // Only a response with a body is examined, and only status 400 produces feedback, by
        // toasting the JSON "message" field. Any other status, a failure with no response, or a
        // body without that key shows nothing.
        if (networkResponse != null && networkResponse.data != null) {
            switch (networkResponse.statusCode) {
                case 400:
                    String json = null;
                    // new String(byte[]) decodes the body with the platform default charset before
                    // JSON parsing.
                    String responseBody = new String(networkResponse.data);
                    try {
                        JSONObject errorObj = new JSONObject(responseBody);
                        json = errorObj.getString("message");
                    } catch (JSONException e1) {
                        e1.printStackTrace();
                    }
                    if (json != null) {
                        DateTimeUtils.showToast(getActivity(), json);
                    }
                    break;
            }
        }
    }

    /**
     * Binds each OsrTicket to a card row from list_osr_child. As an inner class it can reach the
     * outer fragment, which it keeps in fragment so that OsrAppointmentClickListener can start
     * activities through it.
     */
    public class AdminOsrAdapter extends RecyclerView.Adapter {

        public Context context;
        final AdminOsrFragment fragment;
        public final ArrayList<OsrTicket> osrBookings;

        /**
         * context is used to inflate rows and, by OsrAppointmentClickListener, to build its
         * Intent.
         */
        public AdminOsrAdapter(Context context, ArrayList<OsrTicket> osrBookings) {
            this.context = context;
            this.osrBookings = osrBookings;
            this.fragment = AdminOsrFragment.this;

            osrBookings.size();
        }

        @Override
        public int getItemCount() {
            // Counts the shared list, so clearing it in OsrRefreshListener empties the view after
            // notifyDataSetChanged.
            return osrBookings.size();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Rows are inflated against parent without attaching them, because RecyclerView
            // attaches them itself.
            LayoutInflater inflater = LayoutInflater.from(context);
            View view = inflater.inflate(R.layout.list_osr_child, parent, false);
            return new AdminOsrViewHolder(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            final AdminOsrViewHolder viewHolder = (AdminOsrViewHolder) holder;
            // VIEW COLOR_CODE
            if (osrBookings.get(position).colorCode != null) {
                // Color.parseColor throws IllegalArgumentException for text it cannot parse, so a
                // malformed colorCode stops the bind.
                viewHolder.colorBar.setBackgroundColor(Color.parseColor(osrBookings.get(position).colorCode));
                String string;
                StringBuilder buff;
                string = osrBookings.get(position).colorCode;
                // The badge colour is made by inserting at index 1, just after '#'. For example
                // "#1A73E8" becomes "#CC1A73E8", which parseColor reads as alpha CC over the same
                // RGB. This gives a valid colour only when colorCode has exactly six hex digits.
                buff = new StringBuilder(string);
                System.out.println("string = " + buff);
                // status badge gets the same color at "CC" (80%) alpha
                buff.insert(1, "CC");

                Drawable background = viewHolder.statusText.getBackground();
                if (background != null) {
                    // mutate() gives this view its own drawable state, so recolouring one badge
                    // does not change other views that share the same background resource.
                    background = background.mutate();
                }
                // Each drawable kind sets its colour through a different call, so the background
                // is recoloured according to its type; any other type keeps its colour.
                if (background instanceof ShapeDrawable) {
                    ((ShapeDrawable) background).getPaint().setColor(Color.parseColor(buff.toString()));
                } else if (background instanceof GradientDrawable) {
                    ((GradientDrawable) background).setColor(Color.parseColor(buff.toString()));
                } else if (background instanceof ColorDrawable) {
                    ((ColorDrawable) background).setColor(Color.parseColor(buff.toString()));
                }
                viewHolder.statusText.setBackground(background);
            }
            String string;
            StringBuilder buff;
            if (osrBookings.get(position).colorCode != null) {
                string = osrBookings.get(position).colorCode;
                buff = new StringBuilder(string);
                System.out.println("string = " + buff);
                buff.insert(1, "26");
            }

            // LAI DETAILS
            UrlBuilder.appendIntToText(UrlBuilder.newBuilder("#"), osrBookings.get(position).id, viewHolder.appointmentIdText);
            viewHolder.titleText.setText(osrBookings.get(position).heading);
            viewHolder.appointmentTypeText.setText(osrBookings.get(position).categoryName);
            // The schedule line is scheduleDate converted to a slash date, then a space, then
            // scheduleSlot appended by UrlBuilder.
            UrlBuilder.appendStringToText(new StringBuilder().append(DateTimeUtils.convertLongToSlashDate(osrBookings.get(position).scheduleDate)).append(" "), osrBookings.get(position).scheduleSlot, viewHolder.scheduleSlotText);
            viewHolder.statusText.setText(osrBookings.get(position).statusText);
            // createdAt is reformatted by DateTimeUtils.formatIsoDateTime before display.
            viewHolder.createdAtText.setText(DateTimeUtils.formatIsoDateTime(osrBookings.get(position).createdAt));


            // Rating
            if (osrBookings.get(position).currentStatus != null) {
                // Ratings appear only for appointments whose currentStatus is exactly "closed" and
                // whose rating is non-zero. A null status, any other status, or a rating of 0
                // hides the rating text, image and comment row.
                if (osrBookings.get(position).currentStatus.equals("closed")) {
                    if (osrBookings.get(position).rating != 0) {
                        viewHolder.ratingStatusText.setVisibility(View.VISIBLE);
                        viewHolder.ratingImage.setVisibility(View.VISIBLE);
                        // The comment row is hidden first, and a case below shows it again only
                        // when a rating comment exists.
                        viewHolder.commentLayout.setVisibility(View.GONE);
                        // Ratings 1 to 5 map to a label and a face image; for example, 4 shows
                        // "Good" with the good drawable.
                        switch (osrBookings.get(position).rating) {
                            case 1:
                                viewHolder.ratingStatusText.setText("Terrible");
                                viewHolder.ratingImage.setImageResource(R.drawable.terrible);
                                if (osrBookings.get(position).ratingText != null) {
                                    viewHolder.commentIcon.setImageResource(R.drawable.comment);
                                    viewHolder.commentLayout.setVisibility(View.VISIBLE);
                                } else {
                                    viewHolder.commentLayout.setVisibility(View.GONE);
                                }

                                break;
                            case 2:
                                viewHolder.ratingStatusText.setText("Bad");
                                viewHolder.ratingImage.setImageResource(R.drawable.angry);
                                if (osrBookings.get(position).ratingText != null) {
                                    viewHolder.commentIcon.setImageResource(R.drawable.comment);
                                    viewHolder.commentLayout.setVisibility(View.VISIBLE);
                                } else {
                                    viewHolder.commentLayout.setVisibility(View.GONE);
                                }
                                break;
                            case 3:
                                viewHolder.ratingStatusText.setText("Okay");
                                viewHolder.ratingImage.setImageResource(R.drawable.okay);
                                if (osrBookings.get(position).ratingText != null) {
                                    viewHolder.commentIcon.setImageResource(R.drawable.comment);
                                    viewHolder.commentLayout.setVisibility(View.VISIBLE);
                                } else {
                                    viewHolder.commentLayout.setVisibility(View.GONE);
                                }
                                break;
                            case 4:
                                viewHolder.ratingStatusText.setText("Good");
                                viewHolder.ratingImage.setImageResource(R.drawable.good);
                                if (osrBookings.get(position).ratingText != null) {
                                    viewHolder.commentIcon.setImageResource(R.drawable.comment);
                                    viewHolder.commentLayout.setVisibility(View.VISIBLE);
                                } else {
                                    viewHolder.commentLayout.setVisibility(View.GONE);
                                }
                                break;
                            case 5:
                                viewHolder.ratingStatusText.setText("Great");
                                viewHolder.ratingImage.setImageResource(R.drawable.great);
                                if (osrBookings.get(position).ratingText != null) {
                                    viewHolder.commentIcon.setImageResource(R.drawable.comment);
                                    viewHolder.commentLayout.setVisibility(View.VISIBLE);
                                } else {
                                    viewHolder.commentLayout.setVisibility(View.GONE);
                                }
                                break;
                        }
                    } else {
                        viewHolder.commentLayout.setVisibility(View.GONE);
                        viewHolder.ratingStatusText.setVisibility(View.GONE);
                        viewHolder.ratingImage.setVisibility(View.GONE);
                    }
                } else {
                    viewHolder.ratingStatusText.setVisibility(View.GONE);
                    viewHolder.ratingImage.setVisibility(View.GONE);
                    viewHolder.commentLayout.setVisibility(View.GONE);
                }
            } else {
                viewHolder.ratingStatusText.setVisibility(View.GONE);
                viewHolder.ratingImage.setVisibility(View.GONE);
                viewHolder.commentLayout.setVisibility(View.GONE);
            }

            // A new listener is attached on every bind with the current position, so a recycled
            // card opens the appointment it now shows.
            viewHolder.cardLayout.setOnClickListener(
                    new OsrAppointmentClickListener(this, position));
        }

        /**
         * Holds the views of one list_osr_child row, looked up once when the holder is created.
         */
        public class AdminOsrViewHolder extends RecyclerView.ViewHolder {

            public CardView cardLayout;
            public View colorBar;
            public TextView appointmentIdText, appointmentTypeText, scheduleSlotText, statusText, createdAtText, titleText, ratingStatusText;
            public LinearLayout commentLayout;
            public ImageView ratingImage, commentIcon;

            public AdminOsrViewHolder(View itemView) {
                super(itemView);

                cardLayout = (CardView) itemView.findViewById(R.id.layoutMain);
                colorBar = itemView.findViewById(R.id.viewLAI);
                appointmentIdText = (TextView) itemView.findViewById(R.id.txtOsrAppointmentId);
                appointmentTypeText = (TextView) itemView.findViewById(R.id.txtAppointmentType);
                scheduleSlotText = (TextView) itemView.findViewById(R.id.txtOsrScheduleSlot);
                statusText = (TextView) itemView.findViewById(R.id.txtAppointmentStatus);
                createdAtText = (TextView) itemView.findViewById(R.id.txtAppointmentCreatedAt);
                titleText = (TextView) itemView.findViewById(R.id.txtOsrAppointmentTitle);
                ratingStatusText = (TextView) itemView.findViewById(R.id.txtRatingStatus);
                ratingImage = (ImageView) itemView.findViewById(R.id.ratingImages);
                commentIcon = itemView.findViewById(R.id.seeComment);
                commentLayout = itemView.findViewById(R.id.comment_layout);
            }
        }
    }
}
