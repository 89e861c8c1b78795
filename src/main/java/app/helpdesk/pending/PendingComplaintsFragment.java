/*
 * Shows a paged list of pending helpdesk complaints, fetched either as a plain listing or as a
 * search whose type is picked in a spinner. onCreateView wires views and listeners and requests
 * the first page. applySearch sets the page counters and search state, then loadComplaints builds
 * the URL from them and sends it with the fragment as both listeners. onResponse appends
 * complaints not yet held to the list the adapter shares, and binding the last row starts the next
 * page through applySearch. The loadingMore flag guards that chain, and rollBackPage undoes the
 * page step when such a request fails or cannot be sent.
 */
package app.helpdesk.pending;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.lorvarel.godrej_properties.Admin.AdminActivity;
import com.lorvarel.godrej_properties.R;

import app.complaint.Complaint;
import app.core.MenuPermissions;
import app.network.ApiClient;
import app.prefs.AppPreferences;
import app.ui.util.DateTimeUtils;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import app.network.NetworkUtils;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The fragment is the Volley listener for every list request it sends, so first loads and next
 * pages both report back through its onResponse and onErrorResponse.
 */
public class PendingComplaintsFragment extends Fragment implements Response.Listener, Response.ErrorListener
{
    public TextView noDataText;
    public RecyclerView complaintsList;
    public ComplaintsAdapter adapter;
    public ArrayList<Complaint> complaints;
    public ProgressBar progressBar;
    /**
     * page counts listing pages and searchPage counts search pages, both starting at 1. totalPages
     * comes from the last non-empty response and bounds both. perPage is sent as per_page.
     */
    public int  page = 1, searchPage = 1, totalPages, perPage = 20;
    /**
     * Chooses which counter and which request loadComplaints uses. applySearch sets it from
     * whether the search field holds text.
     */
    public boolean  isSearching = false;
    /**
     * True while a next-page request started from the last row has not yet been answered.
     */
    private boolean loadingMore = false;
    public EditText searchEditText;
    public ImageView dropDownIcon;
    public Spinner  spnSearchComplaint;
    public SwipeRefreshLayout   swipeRefreshLayout;
    public ApiClient    request;
    public AppPreferences   prefs;
    /**
     * searchQuery is the text applySearch read from the field, and searchType is the key chosen
     * through the spinner. Both are reset to empty when the field is empty.
     */
    public String  searchQuery = "", searchType = "";
    public List<String>    types = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View    view;

        view = inflater.inflate(R.layout.fragment_pending_help_desk, container, false);
        complaints = new ArrayList<>();

        prefs = new AppPreferences(getActivity());
        complaintsList = view.findViewById(R.id.recyclerView);
        noDataText = view.findViewById(R.id.noText);
        progressBar = view.findViewById(R.id.mProgressBarView);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        complaintsList.setLayoutManager(linearLayoutManager);
        adapter = new ComplaintsAdapter(getActivity(), complaints);
        complaintsList.setAdapter(adapter);

        dropDownIcon = view.findViewById(R.id.ivDropDown);
        spnSearchComplaint = view.findViewById(R.id.spnSearchComplaint);
        searchEditText = view.findViewById(R.id.edtSearchComplaint);
        // Search types, indexed by the spinner position
        types.add("ticket_number");
        types.add("title");
        types.add("category");
        types.add("status");

        swipeRefreshLayout = view.findViewById(R.id.mSwipeRefreshLayout);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshListener(this));

        dropDownIcon.setOnClickListener(new DropDownClickListener(this));
        searchEditText.addTextChangedListener(new SearchTextWatcher(this));
        searchEditText.setOnTouchListener(new ClearSearchTouchListener(this));
        // Runs last because loadComplaints needs prefs, progressBar and noDataText set above. On a
        // fresh fragment isSearching is false and page is 1, so the first request is listing page
        // 1.
        loadComplaints();
        return view;
    }

    @SuppressLint("LongLogTag")
    @Override
    public void onResponse(Object response)
    {
        JSONObject  json;

        json = (JSONObject) response;
        json.toString();
        // Cleared before anything else, so a later bind of the last row may ask for another page
        // even if this response is empty or fails to parse.
        loadingMore = false;

        if(progressBar.getVisibility() == View.VISIBLE)
        {
            progressBar.setVisibility(View.GONE);
        }

        // The response may arrive after the fragment is detached, and then nothing is parsed.
        if(getActivity() != null)
        {
            try
            {
                // A missing or empty complaints array leaves the list and totalPages unchanged.
                // The no-data text appears only if nothing was loaded before.
                if(json.has("complaints") && json.getJSONArray("complaints").length() > 0)
                {
                    // With pages 3, a last-row bind at page 2 still asks for page 3, but at page 3
                    // it stops, since the check is page < totalPages.
                    totalPages = json.getInt("pages");

                    JSONArray   complaintsArray;
                    Gson  parser;

                    complaintsArray = json.getJSONArray("complaints");
                    parser = new Gson();

                    for(int i=0; i<complaintsArray.length(); i++)
                    {
                        Complaint   complaint;
                        int counter = 0;

                        // Gson parses each element from its JSON text into a Complaint.
                        complaint = parser.fromJson(complaintsArray.getJSONObject(i).toString(), Complaint.class);

                        // Skip complaints that are already in the list
                        for (int j = 0; j < complaints.size(); j++)
                        {
                            // Each new complaint's id is compared against every item already held,
                            // so a complaint delivered twice is added only once. The cost grows
                            // with list size times page size.
                            int id = complaint.complaintId;

                            if (id == complaints.get(j).complaintId)
                            {
                                counter++;
                                break;
                            }
                        }

                        if(counter == 0)
                        {
                            complaints.add(complaint);
                        }
                    }

                    noDataText.setVisibility(View.GONE);
                    // One full refresh after the loop covers every row appended from this page.
                    adapter.notifyDataSetChanged();
                }
                else
                {
                    if(complaints.size() == 0)
                    {
                        noDataText.setVisibility(View.VISIBLE);
                        noDataText.setText(R.string.no_data_error);
                    }
                }
            }
            catch (Exception e)
            {
                // A failure is only printed. Complaints parsed before it stay in the list, but
                // notifyDataSetChanged is not reached for them.
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onResume()
    {
        super.onResume();

        DateTimeUtils.trackUserEvent(getActivity(), getActivity().getString(R.string.admin_helpdesk_list));
    }

    @Override
    public void onErrorResponse(VolleyError error)
    {
        // Rolled back before the activity check, so the counters are restored even when the
        // fragment is detached. It only acts when the failed request was a next-page load.
        rollBackPage();
        if(getActivity() != null)
        {
            if(progressBar.getVisibility() == View.VISIBLE)
            {
                progressBar.setVisibility(View.GONE);
            }

            NetworkUtils.handleVolleyError(getActivity(), error);
        }
    }

    /**
     * complaintList is the same ArrayList as the fragment's complaints, so appends made in the
     * fragment's onResponse show after notifyDataSetChanged. Binding the last row asks for the next page.
     */
    public class ComplaintsAdapter extends RecyclerView.Adapter implements Response.Listener, Response.ErrorListener
    {
        public Context  context;
        public final ArrayList<Complaint>  complaintList;
        /**
         * The enclosing fragment instance, which ComplaintClickListener uses to start the detail
         * screen.
         */
        public final PendingComplaintsFragment fragment = PendingComplaintsFragment.this;

        public ComplaintsAdapter(Context context, ArrayList<Complaint> complaintList)
        {
            this.context = context;
            this.complaintList = complaintList;
        }

        @Override
        public int getItemCount()
        {
            return complaintList.size();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
        {
            View    v;

            v = LayoutInflater.from(context).inflate(R.layout.admin_pending_helpdesk_child, parent, false);

            return new ComplaintViewHolder(v);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
        {
            Drawable    bg;
            ComplaintViewHolder complaintViewHolder;

            complaintViewHolder = (ComplaintViewHolder) holder;

            // Load the next page when the last item is bound
            if(position == getItemCount() -1 && !loadingMore)
            {
                // loadingMore stops a rebinding of the same last row from sending a second request
                // before the first returns. Example: 20 rows from listing page 1 of 3, so binding
                // position 19 sets the flag and applySearch moves page to 2.
                if(isSearching)
                {
                    if(searchPage < totalPages)
                    {
                        loadingMore = true;
                        // Both branches call applySearch with loadMore true. It rereads the field,
                        // so text typed since the last search decides which counter advances by
                        // one before loading.
                        applySearch(PendingComplaintsFragment.this, true);
                    }
                }
                else
                {
                    if(page < totalPages)
                    {
                        loadingMore = true;
                        applySearch(PendingComplaintsFragment.this, true);
                    }
                }
            }

            // The empty-string prefix hands setText the value's string form whatever the field's
            // type.
            complaintViewHolder.complaintNoText.setText("" + complaintList.get(position).ticketNumber);
            complaintViewHolder.titleText.setText(complaintList.get(position).heading);
            complaintViewHolder.categoryText.setText(complaintList.get(position).categoryType);

            complaintViewHolder.postedOnText.setText("" + complaintList.get(position).createdAt);
            complaintViewHolder.postedByText.setText("Posted By-" + complaintList.get(position).postedBy);

            try
            {
                // A null colorCode gives the orange strip. A code Color.parseColor rejects throws
                // IllegalArgumentException and reaches the same fallback in the catch, after the
                // strip but before the badge is touched.
                if(complaintList.get(position).colorCode != null)
                {
                    complaintViewHolder.colorStrip.setBackgroundColor(Color.parseColor(complaintList.get(position).colorCode));
                    StringBuilder   string;

                    string = new StringBuilder(complaintList.get(position).colorCode);

                    System.out.println("string = "+string);

                    // The status badge's background is tinted with the same code when it is a
                    // shape, gradient or color drawable. Any other kind keeps its color, and only
                    // the strip changes.
                    bg = complaintViewHolder.statusText.getBackground();
                    if (bg instanceof ShapeDrawable)
                    {
                        ShapeDrawable shapeDrawable = (ShapeDrawable) bg;
                        shapeDrawable.getPaint().setColor(Color.parseColor("" + string));
                    }
                    else if (bg instanceof GradientDrawable)
                    {
                        GradientDrawable gradientDrawable = (GradientDrawable) bg;
                        gradientDrawable.setColor(Color.parseColor("" + string));
                    }
                    else if (bg instanceof ColorDrawable)
                    {
                        ColorDrawable colorDrawable = (ColorDrawable) bg;
                        colorDrawable.setColor(Color.parseColor("" + string));
                    }
                    complaintViewHolder.statusText.setBackground(bg);
                }
                else
                {
                    complaintViewHolder.colorStrip.setBackgroundColor(getResources().getColor(R.color.orange));
                }
            }
            catch (StringIndexOutOfBoundsException | IllegalArgumentException stringException)
            {
                // Same orange fallback as a null code, also used for an unrecognised color code.
                complaintViewHolder.colorStrip.setBackgroundColor(getResources().getColor(R.color.orange));
            }


            complaintViewHolder.statusText.setTextColor(context.getResources().getColor(R.color.white));
            // Visibility is set on both branches because holders are reused across rows. An empty
            // updatedBy hides the by-line.
            if(!complaintList.get(position).updatedBy.equals(""))
            {
                complaintViewHolder.updatedByText.setVisibility(View.VISIBLE);
                complaintViewHolder.updatedByText.setText("By-" + complaintList.get(position).updatedBy);
            }
            else
            {
                complaintViewHolder.updatedByText.setVisibility(View.GONE);
            }
            complaintViewHolder.updatedOnText.setText("Date-" + complaintList.get(position).updatedAt);

            complaintViewHolder.statusText.setText(complaintList.get(position).issueStatus);
            // A new listener per bind captures this row's position, which indexes the shared list
            // when clicked.
            complaintViewHolder.complaintLayout.setOnClickListener(new ComplaintClickListener(this, position));
        }

        /**
         * Any non-empty JSON object starts AdminActivity at position 0 with module Helpdesk.
         * FLAG_ACTIVITY_CLEAR_TOP removes activities above an existing instance of it.
         */
        @Override
        public void onResponse(Object response)
        {
            JSONObject  json;

            json = (JSONObject) response;
            if(progressBar.getVisibility() == View.VISIBLE)
            {
                progressBar.setVisibility(View.GONE);
            }

            if(context != null && json != null)
            {
                try
                {
                    if(json.length() > 0)
                    {
                        Intent  intent;

                        intent = new Intent(context, AdminActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        intent.putExtra("AdminActivityPosition", 0);
                        intent.putExtra("moduleName", "Helpdesk");
                        context.startActivity(intent);
                    }
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }

            }
        }

        /**
         * Hides the progress bar and hands the error to NetworkUtils. Unlike the fragment's
         * handler, it does no page rollback.
         */
        @Override
        public void onErrorResponse(VolleyError error)
        {
            if(progressBar.getVisibility() == View.VISIBLE)
            {
                progressBar.setVisibility(View.GONE);
            }

            if(context != null)
            {
                NetworkUtils.handleVolleyError(context, error);
            }
        }

        /**
         * Looks up each row view once when the holder is created, so binding only sets values.
         */
        public class ComplaintViewHolder extends RecyclerView.ViewHolder
        {
            public TextView categoryText;
            public TextView titleText;
            public TextView complaintNoText;
            public TextView statusText;
            public TextView postedOnText;
            public TextView postedByText;
            public TextView  updatedOnText,  updatedByText;
            public LinearLayout complaintLayout;
            public View colorStrip;

            public ComplaintViewHolder(View view)
            {
                super(view);

                complaintLayout = view.findViewById(R.id.mComplaintLayout);
                colorStrip = view.findViewById(R.id.viewLAI);
                categoryText = view.findViewById(R.id.mTextCategory);
                titleText = view.findViewById(R.id.mTextTitle);
                postedByText = view.findViewById(R.id.mpostedBy);
                postedOnText = view.findViewById(R.id.mPostedOn);
                TextView urgentLabel = view.findViewById(R.id.isUrgentTextLable);
                updatedOnText = view.findViewById(R.id.mUpdatedOn);
                updatedByText = view.findViewById(R.id.mUpdatedBy);
                statusText = view.findViewById(R.id.mCurrentStatus);
                complaintNoText = view.findViewById(R.id.mComplaintNo);

            }
        }
    }

    /**
     * Without the complaintsShow permission the list is hidden, a permission message is shown and
     * no request is sent. With it, the counters already set by applySearch decide which page is
     * requested.
     */
    public final void loadComplaints()
    {
        if(MenuPermissions.complaintsShow)
        {
            if(isSearching)
            {
                String  url;

                // In search mode a blank query sends nothing and leaves the progress bar and
                // counters as they are.
                if(searchQuery != null && !searchQuery.trim().equalsIgnoreCase(""))
                {
                    if(NetworkUtils.isNetworkAvailable(getActivity()))
                    {
                        if(progressBar.getVisibility() == View.GONE)
                        {
                            progressBar.setVisibility(View.VISIBLE);
                        }

                        // The query text is URI-encoded, the type comes from the types list and
                        // the token from preferences. searchPage and perPage choose the slice of
                        // results.
                        url = "https://api.example/search_complaints.json?" +
                                "data="+ Uri.encode(searchQuery) + "&&" +
                                "type="+this.searchType + "&&" +
                                "token=" + prefs.getToken() +"&&" +
                                "page="+searchPage+"&&per_page="+perPage;
                        request = ApiClient.getInstance(getActivity());
                        request.sendRequest("PendingComplaintsFragment", Request.Method.GET, url,
                                null, this, this);
                    }
                    else
                    {
                        // With no network, the page step that led here is undone, so the next bind
                        // of the last row retries the same page.
                        rollBackPage();
                        DateTimeUtils.showToast(getActivity(), getActivity().getResources().getString(R.string.internet_connection_error));
                    }
                }
            }
            else
            {
                if(NetworkUtils.isNetworkAvailable(getActivity()))
                {
                    if(progressBar.getVisibility() == View.GONE)
                    {
                        progressBar.setVisibility(View.VISIBLE);
                    }

                    String  url;
                    // Display view 1 selects the society helpdesk endpoint and any other value the
                    // post-sale one. Both take the same token, society id, page and per-page
                    // parameters.
                    if(prefs.getDisplayView() == 1)
                    {
                        url = "https://api.example/admin/society_helpdesk.json" + "?token=";
                        url += prefs.getToken() + "&society_id=";
                        url += prefs.getSocietyId() + "&page=" + page+"&per_page="+perPage;
                    }
                    else
                    {
                        url = "https://api.example/post_sale_admin_society_helpdesk.json" + "?token=";
                        url += prefs.getToken() + "&society_id=";
                        url += prefs.getSocietyId() + "&page=" + page+"&per_page="+perPage;
                    }
                    request = ApiClient.getInstance(getActivity());
                    request.sendRequest("PendingComplaintsFragment", Request.Method.GET, url,
                            null, this, this);
                }
                else
                {
                    rollBackPage();
                    DateTimeUtils.showToast(getActivity(), getActivity().getResources().getString(R.string.internet_connection_error));
                }
            }
        }
        else
        {
            complaintsList.setVisibility(View.GONE);
            noDataText.setVisibility(View.VISIBLE);
            noDataText.setText(R.string.no_permission_error);
        }

    }

    /**
     * Does nothing unless loadingMore is set, which only the last-row bind does. It then steps the
     * current mode's counter back one, never below 1, and clears the flag. Example: a failed
     * request for listing page 2 returns page to 1, so the next last-row bind asks for page 2
     * again.
     */
    private void rollBackPage()
    {
        if(loadingMore)
        {
            if(isSearching)
            {
                if(searchPage > 1)
                {
                    searchPage--;
                }
            }
            else if(page > 1)
            {
                page--;
            }
            loadingMore = false;
        }
    }

    /**
     * Apply search
     */
    public static void applySearch(PendingComplaintsFragment fragment, boolean loadMore)
    {
        // Rereads the field on every call, including next-page loads, so the current text decides
        // the mode. With text, page resets to 1 and searchPage goes to 1, or up one for loadMore.
        // With no text, page does the same, searchPage resets and the search state is cleared.
        fragment.searchQuery = fragment.searchEditText.getText().toString();

        if(!fragment.searchQuery.equalsIgnoreCase(""))
        {
            fragment.page = 1;
            if(loadMore)
            {
                fragment.searchPage = fragment.searchPage + 1;
            }
            else
            {
                fragment.searchPage = 1;
            }
            fragment.isSearching = true;

            // The spinner position indexes the four keys added in onCreateView, in the order they
            // were added.
            fragment.searchType = fragment.types.get(fragment.spnSearchComplaint.getSelectedItemPosition());
            // The clear icon is the right drawable whose width ClearSearchTouchListener measures.
            fragment.searchEditText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_clear, 0);
        }
        else
        {
            fragment.searchPage = 1;
            if(loadMore)
            {
                fragment.page = fragment.page + 1;
            }
            else
            {
                fragment.page = 1;
            }
            fragment.searchEditText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_search, 0);

            fragment.isSearching = false;
            fragment.searchQuery = "";
            fragment.searchType = "";
        }
        // Called only after the counters and flags are set, since loadComplaints reads them to
        // build its request.
        fragment.loadComplaints();
    }
}
