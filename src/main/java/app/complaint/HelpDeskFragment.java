/*
 * Shows the help desk complaint list in a RecyclerView and picks, from static MenuPermissions
 * flags, either a resident view (ComplaintsAdapter) or an operator and engineer view
 * (PendingComplaintsAdapter). onResume, onRefresh and swipe-to-refresh each clear the shared
 * complaints list, reset currentPage to 1 and call refreshList. refreshList installs the adapter
 * and then calls fetchComplaints, whose GET reply reaches onResponse; onResponse appends parsed
 * Complaint objects to that same list and notifies the adapter chosen by adminListMode. An
 * EndlessScrollListener requests later pages up to totalPages. After each reply,
 * updateFeedbackCard looks at the first complaint and may open an OsrFeedbackDialog once while the
 * fragment is visible.
 */
package app.complaint;

import android.annotation.SuppressLint;
import android.app.Activity;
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
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.lorvarel.godrej_properties.Custom.SpeedyLinearLayoutManager;
import com.lorvarel.godrej_properties.R;
import com.lorvarel.godrej_properties.ResidentUser.Helpdesk.activity.HelpDeskActivity;
import com.lorvarel.godrej_properties.ResidentUser.Helpdesk.activity.HelpDeskDetailViewActivity;

import app.util.UrlBuilder;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import app.network.NetworkUtils;
import com.google.gson.Gson;
import app.callback.Refreshable;
import app.network.ApiClient;
import app.prefs.AppPreferences;
import app.ui.util.DateTimeUtils;
import app.ui.util.EndlessScrollListener;
import app.core.FeatureFlags;
import app.core.MenuPermissions;
import app.osr.ui.OsrFeedbackDialog;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class HelpDeskFragment extends Fragment implements View.OnClickListener, Refreshable, Response.ErrorListener, Response.Listener {

    /**
     * Set in onAttach from the attaching context, and used to build AppPreferences, the layout
     * manager and ComplaintsAdapter.
     */
    public Activity activity;
    public RecyclerView recyclerView;
    public ProgressBar progressBar;
    public SwipeRefreshLayout swipeRefreshLayout;
    /**
     * The one list that both adapters hold by reference, so clearing or appending here changes
     * what the installed adapter shows. It is recreated in each onCreateView.
     */
    public ArrayList<Complaint> complaints;
    public ComplaintsAdapter complaintsAdapter;
    public PendingComplaintsAdapter pendingComplaintsAdapter;
    public TextView errorText,feedbackNotifyText,tickNumberText;
    public FloatingActionButton fab;
    public ApiClient apiClient;
    public AppPreferences userSession;
    /**
     * onResponse notifies pendingComplaintsAdapter when this is true and complaintsAdapter otherwise. It
     * must agree with the adapter set in refreshList. Nothing in this class sets it back to false.
     */
    public boolean adminListMode =false;
    /**
     * Set only by onRefresh. While true, refreshList keeps the fab visible in the complaints branch even
     * after hiding it.
     */
    public boolean fabVisibleRequested;
    /**
     * Taken from the "pages" field of every response. It stays 0 until the first reply arrives, so
     * onLoadMore fetches nothing before then.
     */
    public int totalPages;
    /**
     * One-based page number sent as the page query value. Every refresh path resets it to 1 and
     * onLoadMore advances it.
     */
    public int currentPage =1;
    public int perPage = 20;
    public LinearLayout feedbackLayout;
    /**
     * Mirrors the last setUserVisibleHint value. showComplaintDetail opens the feedback dialog
     * only while this is true.
     */
    public boolean visibleToUser=false;
    /**
     * Becomes true once showComplaintDetail starts opening the dialog. From then on,
     * setUserVisibleHint skips updateFeedbackCard and no second dialog opens; this class only ever
     * sets it to true.
     */
    public boolean detailShown=false;
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if(isVisibleToUser){
            if(!detailShown){
                updateFeedbackCard();
            }
        }
        visibleToUser=isVisibleToUser;
    }

    /**
     * Builds the list URL for the first matching role and sends it, with this fragment handling
     * both success (onResponse) and failure (onErrorResponse). When getActivity() is null nothing is sent and no toast is shown.
     */
    public final void fetchComplaints() {
        // The flags are tested in order complaintsShow, helpdeskOperatorShow,
        // helpdeskEngineerShow, and only the first one set decides the endpoint. When none is set,
        // no request is made and the progress bar is left as it was.
        if(MenuPermissions.complaintsShow) {
            if(getActivity() != null) {
                if (NetworkUtils.isNetworkAvailable(getActivity())) {
                    // Shown here and hidden again in onResponse or onErrorResponse.
                    progressBar.setVisibility(View.VISIBLE);
                    userSession.getToken();
                    userSession.getSocietyId();
                    String url;
                    // A display view of 1 selects the resident helpdesk endpoint, and any other
                    // value selects the admin complaints endpoint. Both carry the same token,
                    // society, page and per_page parameters; for example, page 2 with the default
                    // perPage ends in "&page=2&per_page=20".
                    if (userSession.getDisplayView() == 1) {
                        StringBuilder builder = UrlBuilder.startWith("https://www.backend.example/user/society_helpdesk.json?token=");
                        UrlBuilder.appendTokenWith(userSession, builder, "&society_id=");
                        UrlBuilder.appendSocietyId(userSession, builder, "&page=");
                        url = builder.append(currentPage).append("&per_page=").append(perPage).toString();


                    } else {
                        StringBuilder builder = UrlBuilder.startWith("https://www.backend.example/post_sale/admin/complaints.json?token=");
                        UrlBuilder.appendTokenWith(userSession, builder, "&society_id=");
                        UrlBuilder.appendSocietyId(userSession, builder, "&page=");
                        url = builder.append(currentPage).append("&per_page=").append(perPage).toString();

                    }
                    apiClient = ApiClient.getInstance(getActivity());
                    apiClient.request("HelpDeskFragment", Request.Method.GET, url, null, this, this);
                } else {
                    // When offline, no request is sent and the progress bar stays as it was, so an
                    // onLoadMore call made offline only produces this toast.
                    DateTimeUtils.showToast(getActivity(), getActivity().getResources().getString(R.string.internet_connection_error));
                }
            }
        } else if (MenuPermissions.helpdeskOperatorShow) {
            if(getActivity() != null) {
                if (NetworkUtils.isNetworkAvailable(getActivity())) {
                    // In this branch the progress bar is passed to UrlBuilder.beginUrl along with
                    // the base address, instead of being shown directly as in the resident branch.
                    StringBuilder url = UrlBuilder.beginUrl(progressBar, View.VISIBLE, "https://www.backend.example/admin/society_helpdesk.json?token=");
                    UrlBuilder.appendTokenWith(userSession, url, "&society_id=");
                    UrlBuilder.appendSocietyId(userSession, url, "&page=");
                    url.append(currentPage).append("&per_page=").append(perPage);
                    apiClient = ApiClient.getInstance(getActivity());
                    apiClient.request("HelpDeskFragment", Request.Method.GET, url.toString(), null, this, this);
                } else {
                    DateTimeUtils.showToast(getActivity(), getActivity().getResources().getString(R.string.internet_connection_error));
                }
            }
        } else if (MenuPermissions.helpdeskEngineerShow) {
            if(getActivity() != null) {
                if (NetworkUtils.isNetworkAvailable(getActivity())) {
                    StringBuilder url = UrlBuilder.beginUrl(progressBar, View.VISIBLE, "https://www.backend.example/admin/society_helpdesk.json?token=");
                    UrlBuilder.appendTokenWith(userSession, url, "&society_id=");
                    UrlBuilder.appendSocietyId(userSession, url, "&q[assigned_to_eq]=");
                    // complaints assigned to this staff member or raised by this user society
                    url.append(userSession.preferences.getInt(userSession.staffId, 0)).append("&q[m]=or&q[user_society_id_eq]=").append(userSession.getUserSocietyId()).append("&page=").append(currentPage).append("&per_page=").append(perPage);
                    apiClient = ApiClient.getInstance(getActivity());
                    apiClient.request("HelpDeskFragment", Request.Method.GET, url.toString(), null, this, this);
                } else {
                    DateTimeUtils.showToast(getActivity(), getActivity().getResources().getString(R.string.internet_connection_error));
                }
            }
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast requires the host to be an Activity; any other Context would throw
        // ClassCastException here.
        this.activity = (Activity) context;

    }

    @SuppressLint("RestrictedApi")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_help_desk, container, false);
        // Every adapter later built in refreshList wraps this list instance, so it has to exist
        // before refreshList runs.
        complaints = new ArrayList<>();
        errorText = (TextView) rootView.findViewById(R.id.mTxtError);
        feedbackNotifyText = (TextView) rootView.findViewById(R.id.tvFeedbackNotify);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.mRecyclerView);
        recyclerView.setLayoutManager(new SpeedyLinearLayoutManager(activity, RecyclerView.VERTICAL, false));
        progressBar = (ProgressBar) rootView.findViewById(R.id.mProgressBarView);
        tickNumberText = (TextView) rootView.findViewById(R.id.tickNumber);
        feedbackLayout = (LinearLayout) rootView.findViewById(R.id.linFeedb);
        // Starts hidden. Its click handler in onClick opens the detail screen for
        // complaints.get(0).
        feedbackLayout.setVisibility(View.GONE);
        feedbackLayout.setOnClickListener(this);
        // Relies on onAttach having already set activity, which the fragment lifecycle does before
        // onCreateView.
        userSession = new AppPreferences(activity);
        swipeRefreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.mSwipeRefreshLayout);
        // A swipe goes to onSwipeRefresh rather than onRefresh, so it leaves the fab and
        // fabVisibleRequested untouched.
        swipeRefreshLayout.setOnRefreshListener(this::onSwipeRefresh);
        fab = (FloatingActionButton) rootView.findViewById(R.id.fab);
        fab.setOnClickListener(this);
        recyclerView.addOnScrollListener(new EndlessScrollListener() {
            @Override
            public void onLoadMore(int page, int totalItemsCount) {
                // load the next page while the server reports more pages
                if (currentPage < totalPages) {
                    // currentPage advances only when a connection is available. Offline, the same
                    // page number stays and fetchComplaints shows the connection toast, so a later
                    // scroll retries that page. Example: with currentPage 1 and totalPages 3
                    // online, page 2 is requested and its items are appended after page 1.
                    if (NetworkUtils.isNetworkAvailable(getActivity())) {
                        currentPage++;
                    }
                    fetchComplaints();
                }
            }
        });
        return rootView;

    }

    /**
     * Stops the spinner at once, because completion is signalled by the progress bar and not by
     * this layout. It then reloads from page 1.
     */
    public void onSwipeRefresh() {
        swipeRefreshLayout.setRefreshing(false);
        // Clearing before refreshList means the new adapter starts empty and the first reply fills
        // it from page 1, with no leftover rows.
        complaints.clear();
        currentPage = 1;
        refreshList();
    }

    @Override
    public void onRefresh() {
        swipeRefreshLayout.setRefreshing(false);
        complaints.clear();
        currentPage = 1;
        // Only a hidden fab is changed. Setting fabVisibleRequested makes refreshList show the fab
        // again right after hiding it, in the complaints branch, and it stays true for later
        // refreshes.
        if (fab.getVisibility() == View.GONE) {
            fab.setVisibility(View.VISIBLE);
            fabVisibleRequested = true;
        }
        refreshList();
    }

    @SuppressLint("RestrictedApi")
    public final void refreshList() {
        // Index flags are checked in order complaints, operator, engineer, and the first match
        // sets up the adapter. If none matches, no adapter is installed and only fetchComplaints
        // runs.
        if (MenuPermissions.complaintsIndex) {
            if (MenuPermissions.complaintsCreate) {
                // Both branches hide the fab; create rights also hide the feedback layout. Final
                // fab visibility is settled later by onResponse and updateFeedbackCard.
                fab.setVisibility(View.GONE);
                feedbackLayout.setVisibility(View.GONE);
            } else {
                fab.setVisibility(View.GONE);
            }

            if (fabVisibleRequested) {
                fab.setVisibility(View.VISIBLE);
            }

            if (MenuPermissions.complaintsShow) {
                // A fresh adapter is made on every refresh, but it wraps the same complaints list,
                // which the refresh paths have just cleared.
                complaintsAdapter = new ComplaintsAdapter(activity, complaints);
                recyclerView.setAdapter(complaintsAdapter);
            } else {
                // The list is hidden with a message. fetchComplaints still runs at the end, but it
                // sends nothing unless one of the Show flags is set.
                showNoPermission();
            }

        } else if (MenuPermissions.helpdeskOperatorIndex) {
            if (MenuPermissions.helpdeskOperatorCreate) {
                fab.setVisibility(View.GONE);
                feedbackLayout.setVisibility(View.GONE);
            } else {
                fab.setVisibility(View.GONE);
            }

            if (MenuPermissions.helpdeskOperatorShow) {
                // Operator and engineer lists use the pending adapter, so onResponse must notify that
                // one.
                adminListMode = true;
                pendingComplaintsAdapter = new PendingComplaintsAdapter(getActivity(), complaints);
                recyclerView.setAdapter(pendingComplaintsAdapter);
            } else {
                showNoPermission();
            }

        } else if (MenuPermissions.helpdeskEngineerIndex) {
            if (MenuPermissions.helpdeskEngineerCreate) {
                fab.setVisibility(View.GONE);
                feedbackLayout.setVisibility(View.GONE);
            } else {
                fab.setVisibility(View.GONE);
            }

            if (MenuPermissions.helpdeskEngineerShow) {
                adminListMode = true;
                pendingComplaintsAdapter = new PendingComplaintsAdapter(getActivity(), complaints);
                recyclerView.setAdapter(pendingComplaintsAdapter);
            } else {
                showNoPermission();
            }

        }
        // Called last so that the adapter onResponse notifies is already installed when the reply
        // arrives.
        fetchComplaints();
    }

    @SuppressLint("RestrictedApi")
    public void updateFeedbackCard() {
        if (complaints != null && complaints.size() > 0) {
            Complaint complaint = complaints.get(0);
            if (MenuPermissions.complaintsCreate) {
                // equalsIgnoreCase is called on currentFixedState, so the first complaint must
                // have a non-null state here.
                if (complaint.currentFixedState.equalsIgnoreCase("Closed")) {

                    ArrayList<ComplaintFeedback> feedbacks = complaint.feedbacks;
                    if (feedbacks != null && feedbacks.size() > 0) {
                        int rating = feedbacks.get(0).rating;
                        if (rating > 0) {
                            fab.setVisibility(View.VISIBLE);
                            feedbackNotifyText.setVisibility(View.GONE);
                            feedbackLayout.setVisibility(View.GONE);
                            // Concatenating with "" turns the ticket number into text, so this
                            // sets a string and not a resource id.
                            tickNumberText.setText("" + complaint.ticketNumber);
                        } else {
                            showComplaintDetail(complaint);
                            feedbackNotifyText.setVisibility(View.VISIBLE);
                            fab.setVisibility(View.GONE);
                            feedbackLayout.setVisibility(View.GONE);
                            tickNumberText.setText("" + complaint.ticketNumber);
                        }
                    } else {
                        showComplaintDetail(complaint);
                        feedbackNotifyText.setVisibility(View.VISIBLE);
                        fab.setVisibility(View.GONE);
                        feedbackLayout.setVisibility(View.GONE);
                        tickNumberText.setText("" + complaint.ticketNumber);
                    }
                } else {
                    feedbackNotifyText.setVisibility(View.GONE);
                    fab.setVisibility(View.VISIBLE);
                    feedbackLayout.setVisibility(View.GONE);
                }
            } else {
                fab.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Used when an Index flag is set but its matching Show flag is not.
     */
    public final void showNoPermission() {
        recyclerView.setVisibility(View.GONE);
        errorText.setVisibility(View.VISIBLE);
        errorText.setText(R.string.no_permission_error);
    }

    @Override
    @SuppressLint("RestrictedApi")
    public void onResponse(Object response) {
        // The progress bar is hidden before the getActivity() check, so it also clears when getActivity() is null.
        JSONObject jsonObject = (JSONObject) response;
        // Runs for every reply, even one that ends up being ignored below.
        if (progressBar.getVisibility() == View.VISIBLE) {
            progressBar.setVisibility(View.GONE);
        }
        if(getActivity() != null) {
            try {
                // A null or empty JSON object is treated like an empty page: the list is hidden,
                // the no-data text appears and the fab is shown.
                if (jsonObject != null && jsonObject.length() > 0) {
                    if (adminListMode) {
                        // getInt throws JSONException when "pages" is missing. The catch below
                        // then ends handling of this reply, leaving the list and totalPages as
                        // they were.
                        totalPages = jsonObject.getInt("pages");
                        // An empty "complaints" array hides the list and shows no-data even on a
                        // later page, so rows loaded from earlier pages go out of view.
                        if (jsonObject.getJSONArray("complaints").length() > 0) {
                            final JSONArray data = jsonObject.getJSONArray("complaints");
                            Gson parser = new Gson();
                            for (int i = 0; i < data.length(); i++) {
                                // Each array element is turned back into a JSON string and parsed
                                // by Gson into a Complaint, then appended. Later pages therefore
                                // follow earlier ones in the list.
                                final String rawJson = data.getJSONObject(i).toString();
                                Complaint complaint = parser.fromJson(rawJson, Complaint.class);
                                complaints.add(complaint);
                            }
                            recyclerView.setVisibility(View.VISIBLE);
                            errorText.setVisibility(View.GONE);
                            // This must be the adapter refreshList installed for the operator or
                            // engineer role; that holds only while adminListMode matches the
                            // installed adapter.
                            pendingComplaintsAdapter.notifyDataSetChanged();
                        } else {
                            recyclerView.setVisibility(View.GONE);
                            errorText.setVisibility(View.VISIBLE);
                            errorText.setText(R.string.no_data_error);
                            fab.setVisibility(View.VISIBLE);
                        }
                    } else {
                        totalPages = jsonObject.getInt("pages");
                        if (jsonObject.getJSONArray("complaints").length() > 0) {
                            final JSONArray data = jsonObject.getJSONArray("complaints");
                            Gson parser = new Gson();
                            for (int i = 0; i < data.length(); i++) {
                                final String rawJson = data.getJSONObject(i).toString();
                                Complaint complaint = parser.fromJson(rawJson, Complaint.class);
                                complaints.add(complaint);
                            }
                            recyclerView.setVisibility(View.VISIBLE);
                            errorText.setVisibility(View.GONE);
                            // Notifies the resident adapter created in the complaints branch of
                            // refreshList.
                            complaintsAdapter.notifyDataSetChanged();
                        } else {
                            recyclerView.setVisibility(View.GONE);
                            errorText.setVisibility(View.VISIBLE);
                            errorText.setText(R.string.no_data_error);
                            fab.setVisibility(View.VISIBLE);
                        }
                    }
                } else {
                    recyclerView.setVisibility(View.GONE);
                    errorText.setVisibility(View.VISIBLE);
                    errorText.setText(R.string.no_data_error);
                    fab.setVisibility(View.VISIBLE);
                }
                // Runs after every reply, including later pages, and always looks only at index 0.
                updateFeedbackCard();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onClick(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.fab:
                intent = new Intent(getActivity(), HelpDeskActivity.class);
                startActivity(intent);
                break;
            case R.id.linFeedb:
                intent = new Intent(getActivity(), HelpDeskDetailViewActivity.class);
                intent.putExtra("complaint_id", String.valueOf(complaints.get(0).complaintId));
                getActivity().startActivity(intent);
                break;
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        DateTimeUtils.trackUserEvent(getActivity(), getActivity().getString(R.string.helpdes_list));
        complaints.clear();
        currentPage = 1;
        // When the feature flag is off, no request is made and a fixed message replaces the list.
        if (FeatureFlags.helpdeskEnabled) {
            refreshList();
        } else {
            recyclerView.setVisibility(View.GONE);
            errorText.setVisibility(View.VISIBLE);
            errorText.setText("Need to be configured");
        }
    }

    /**
     * Hides the progress bar even when getActivity() is null; NetworkUtils.handleVolleyError runs only when getActivity() is not null.
     */
    @Override
    public void onErrorResponse(VolleyError error) {
        if (progressBar.getVisibility() == View.VISIBLE) {
            progressBar.setVisibility(View.GONE);
        }
        if(getActivity() != null) {
            NetworkUtils.handleVolleyError(getActivity(), error);
        }
    }
    /**
     * The id and ticket number go into the dialog arguments under "id" and "tickit", with "from"
     * set to "helpdesk". loader gives the dialog a reference back to this fragment. detailShown is
     * set before show, so if show throws, the exception is dropped and the dialog is not tried
     * again.
     */
    public final void showComplaintDetail(Complaint complaint) {
        try {
            if (visibleToUser) {
                if (!detailShown) {
                    detailShown = true;
                    Bundle bundle = new Bundle();
                    bundle.putInt("id", complaint.complaintId);
                    bundle.putString("tickit", "" + complaint.ticketNumber);
                    bundle.putString("from", "helpdesk");
                    OsrFeedbackDialog osrFeedbackDialog = new OsrFeedbackDialog();
                    osrFeedbackDialog.setArguments(bundle);
                    osrFeedbackDialog.loader=this;
                    osrFeedbackDialog.show(getParentFragmentManager(), "Show");
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Binds resident complaints to help_desk_child rows. As an inner class, it uses the fragment's
     * getActivity and resources for clicks and fallback colours.
     */
    public class ComplaintsAdapter extends RecyclerView.Adapter {

        public Context context;
        /**
         * The same list object as the fragment's complaints field, so the fragment's clear and add
         * calls show up here after notifyDataSetChanged.
         */
        public final ArrayList<Complaint> complaints;

        public ComplaintsAdapter(Context context, ArrayList<Complaint> complaints) {
            this.context = context;
            this.complaints = complaints;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ComplaintViewHolder(LayoutInflater.from(context).inflate(R.layout.help_desk_child, parent, false));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            ComplaintViewHolder viewHolder = (ComplaintViewHolder) holder;
             try {
                if(complaints.get(position).colorCode!= null){
                    viewHolder.accentView.setBackgroundColor(Color.parseColor(complaints.get(position).colorCode));

                    String str=complaints.get(position).colorCode;
                    StringBuilder sb=new StringBuilder(str);
                    System.out.println("string = "+sb);
                    // The badge is recoloured through whichever drawable type the layout gives it.
                    // A background of any other type keeps its own colour.
                    Drawable background = viewHolder.statusText.getBackground();
                    if (background instanceof ShapeDrawable) {
                        // cast to 'ShapeDrawable'
                        ShapeDrawable shapeDrawable = (ShapeDrawable) background;
                        shapeDrawable.getPaint().setColor(Color.parseColor(""+sb));
                    } else if (background instanceof GradientDrawable) {
                        // cast to 'GradientDrawable'
                        GradientDrawable gradientDrawable = (GradientDrawable) background;
                        gradientDrawable.setColor(Color.parseColor(""+sb));
                    } else if (background instanceof ColorDrawable) {
                        // alpha value may need to be set again after this call
                        ColorDrawable colorDrawable = (ColorDrawable) background;
                        colorDrawable.setColor(Color.parseColor(""+sb));
                    }
                    viewHolder.statusText.setTextColor(context.getResources().getColor(R.color.white));
                }else{
                    viewHolder.accentView.setBackgroundColor(HelpDeskFragment.this.getResources().getColor(R.color.orange));
                }
            }catch (StringIndexOutOfBoundsException s){
                viewHolder.accentView.setBackgroundColor(HelpDeskFragment.this.getResources().getColor(R.color.orange));
            }


            UrlBuilder.setTextWithString(UrlBuilder.startWith(""), complaints.get(position).ticketNumber, viewHolder.complaintNoText);
            viewHolder.titleText.setText(complaints.get(position).heading);
            viewHolder.categoryText.setText(complaints.get(position).categoryType);
            viewHolder.postedOnText.setText(UrlBuilder.startWith("").append(DateTimeUtils.formatDateAndTime(complaints.get(position).createdAt)).toString());
            UrlBuilder.setFormattedDate(complaints.get(position).updatedAt, UrlBuilder.startWith("Date-"), viewHolder.updatedOnText);
            // An empty updatedBy hides the row. A null value here would throw
            // NullPointerException, so Gson must fill this field.
            if(!complaints.get(position).updatedBy.equals("")){
            UrlBuilder.setTextWithString(UrlBuilder.startWith("By-"), complaints.get(position).updatedBy, viewHolder.updatedByText);
            }else{
                viewHolder.updatedByText.setVisibility(View.GONE);
            }
            ArrayList<ComplaintFeedback> feedbacks = complaints.get(position).feedbacks;
            // The feedback status row appears only when there is no feedback and the status,
            // trimmed and compared without case, is "closed". For example, " Closed " with an
            // empty feedback list shows it, while any feedback hides it.
            if (feedbacks != null && feedbacks.size() != 0) {
                viewHolder.feedbackStatusLayout.setVisibility(View.GONE);
            }
            else if(complaints.get(position).issueStatus.trim().equalsIgnoreCase("closed")){
                viewHolder.feedbackStatusLayout.setVisibility(View.VISIBLE);
            }
            else
                viewHolder.feedbackStatusLayout.setVisibility(View.GONE);
            viewHolder.statusText.setText(complaints.get(position).issueStatus);
            // The listener captures position, which matches this holder because each position has
            // its own view type.
            viewHolder.complaintLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(getActivity(), HelpDeskDetailViewActivity.class);
                    intent.putExtra("complaint_id", String.valueOf(complaints.get(position).complaintId));
                    getActivity().startActivity(intent);
                }
            });
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public int getItemViewType(int position) {
            // Giving every position its own view type stops RecyclerView from reusing a holder
            // across positions. Views hidden in onBindViewHolder are therefore never carried over
            // to another complaint.
            return position;
        }

        @Override
        public int getItemCount() {
            return complaints.size();
        }

        public class ComplaintViewHolder extends RecyclerView.ViewHolder {

            public LinearLayout complaintLayout;
            public TextView titleText, complaintNoText,postedOnText, updatedOnText,updatedByText,categoryText,
                    statusText;
            public View accentView;
            public LinearLayout feedbackStatusLayout;


            public ComplaintViewHolder(View view) {
                super(view);
                accentView=view.findViewById(R.id.viewLAI);
                complaintLayout = (LinearLayout) view.findViewById(R.id.mComplaintLayout);
                postedOnText = (TextView) view.findViewById(R.id.mPostedOn);
                updatedOnText = (TextView) view.findViewById(R.id.mUpdatedOn);
                updatedByText = (TextView) view.findViewById(R.id.mUpdatedBy);
                categoryText = (TextView) view.findViewById(R.id.mTextCategory);
                TextView isUrgent = (TextView) view.findViewById(R.id.isUrgentTextLable);
                statusText = (TextView) view.findViewById(R.id.mTextStatus);
                titleText = (TextView) view.findViewById(R.id.mTextTitle);
                complaintNoText = (TextView) view.findViewById(R.id.mComplaintNo);
                feedbackStatusLayout = (LinearLayout) view.findViewById(R.id.llFeedbackStatus);
            }
        }
    }

    /**
     * Binds operator and engineer complaints to admin_pending_helpdesk_child rows. Its click
     * handling is delegated to PendingComplaintClickListener, which needs the fragment and list
     * held here.
     */
    public class PendingComplaintsAdapter extends RecyclerView.Adapter {
        public Context context;
        public final HelpDeskFragment fragment;
        public final ArrayList<Complaint> complaints;

        public PendingComplaintsAdapter(Context context,  ArrayList<Complaint> complaints) {
            this.context = context;
            // Kept so that PendingComplaintClickListener can reach the enclosing fragment to start
            // the detail activity.
            this.fragment =HelpDeskFragment.this;
            this.complaints = complaints;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new PendingViewHolder(LayoutInflater.from(context).inflate(R.layout.admin_pending_helpdesk_child, parent, false));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            PendingViewHolder viewHolder = (PendingViewHolder) holder;
            try {
                // Same colouring rules as ComplaintsAdapter, applied to the mCurrentStatus badge
                // of this layout.
                if(complaints.get(position).colorCode!= null){
                    viewHolder.accentView.setBackgroundColor(Color.parseColor(complaints.get(position).colorCode));
                    String str=complaints.get(position).colorCode;
                    StringBuilder sb=new StringBuilder(str);
                    System.out.println("string = "+sb);
                    Drawable background = viewHolder.statusText.getBackground();
                    if (background instanceof ShapeDrawable) {
                        // cast to 'ShapeDrawable'
                        ShapeDrawable shapeDrawable = (ShapeDrawable) background;
                        shapeDrawable.getPaint().setColor(Color.parseColor(""+sb));
                    } else if (background instanceof GradientDrawable) {
                        // cast to 'GradientDrawable'
                        GradientDrawable gradientDrawable = (GradientDrawable) background;
                        gradientDrawable.setColor(Color.parseColor(""+sb));
                    } else if (background instanceof ColorDrawable) {
                        // alpha value may need to be set again after this call
                        ColorDrawable colorDrawable = (ColorDrawable) background;
                        colorDrawable.setColor(Color.parseColor(""+sb));
                    }
                    viewHolder.statusText.setTextColor(context.getResources().getColor(R.color.white));
                }else{
                    viewHolder.accentView.setBackgroundColor(HelpDeskFragment.this.getResources().getColor(R.color.orange));
                }
            }catch (StringIndexOutOfBoundsException s){
                viewHolder.accentView.setBackgroundColor(HelpDeskFragment.this.getResources().getColor(R.color.orange));
            }

            UrlBuilder.setTextWithString(UrlBuilder.startWith(""), complaints.get(position).ticketNumber, viewHolder.complaintNoText);
            viewHolder.titleText.setText(complaints.get(position).heading);
            viewHolder.categoryText.setText(complaints.get(position).categoryType);
            UrlBuilder.setFormattedDate(complaints.get(position).createdAt, UrlBuilder.startWith(""), viewHolder.postedOnText);
            // Only this layout shows who posted the complaint, prefixed with "By-".
            UrlBuilder.setTextWithString(UrlBuilder.startWith("By-"), complaints.get(position).postedBy, viewHolder.postedByText);

            // An empty updatedBy hides the updated-by row; a non-empty value fills it with a "By-"
            // prefix.
            if (!complaints.get(position).updatedBy.equals("")) {
                UrlBuilder.setTextWithString(UrlBuilder.startWith("By-"), complaints.get(position).updatedBy, viewHolder.updatedByText);
            }
            else {
                viewHolder.updatedByText.setVisibility(View.GONE);
            }
            viewHolder.updatedOnText.setText(UrlBuilder.startWith("").append(DateTimeUtils.formatIsoDateTime(complaints.get(position).updatedAt))
                    .append(" ").append(DateTimeUtils.formatTimeFromIso(complaints.get(position).createdAt)).toString());

            viewHolder.statusText.setText(complaints.get(position).issueStatus);
            // Each bind creates a new listener that holds this adapter and the bound position.
            viewHolder.complaintLayout.setOnClickListener(new PendingComplaintClickListener(this,position));
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public int getItemViewType(int position) {
            // One view type per position, as in ComplaintsAdapter, so holders are never shared
            // between positions.
            return position;
        }

        @Override
        public int getItemCount() {
            return complaints.size();
        }

        public class PendingViewHolder extends RecyclerView.ViewHolder {

            public LinearLayout complaintLayout;
            public TextView titleText, complaintNoText,postedByText, postedOnText, updatedOnText,updatedByText,categoryText,
                    statusText;
            public View accentView;

            public PendingViewHolder(View view) {
                super(view);
                complaintLayout = (LinearLayout) view.findViewById(R.id.mComplaintLayout);
                accentView= (View) view.findViewById(R.id.viewLAI);
                categoryText = (TextView) view.findViewById(R.id.mTextCategory);
                titleText = (TextView) view.findViewById(R.id.mTextTitle);
                postedByText = (TextView) view.findViewById(R.id.mpostedBy);
                postedOnText = (TextView) view.findViewById(R.id.mPostedOn);
                TextView isUrgent = (TextView) view.findViewById(R.id.isUrgentTextLable);
                updatedOnText = (TextView) view.findViewById(R.id.mUpdatedOn);
                updatedByText = (TextView) view.findViewById(R.id.mUpdatedBy);
                statusText = (TextView) view.findViewById(R.id.mCurrentStatus);
                complaintNoText = (TextView) view.findViewById(R.id.mComplaintNo);
            }
        }

    }

}
