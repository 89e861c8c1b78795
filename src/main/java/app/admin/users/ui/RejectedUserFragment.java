/*
 * Lists society members returned by the rejected_user_societies endpoint, fetched again each time
 * the fragment resumes and filtered as the user types. onCreateView builds the views and gives one
 * ArrayList to the RejectedUserAdapter. onResume sends a GET request with this fragment as
 * listener, and onResponse refills that list from the user_societies array. filterUsers gives the
 * adapter a filtered copy while the fragment's list keeps every fetched member, so later responses
 * and searches start from the full set. The inner adapter binds each member to a card and can also
 * act as a request listener.
 */
package app.admin.users.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorvarel.godrej_properties.Admin.ManageUser.activity.AdminUserManageActivity;
import com.lorvarel.godrej_properties.LorvarelApplication;
import com.lorvarel.godrej_properties.R;

import app.society.SocietyMember;
import app.network.ApiClient;
import app.prefs.AppPreferences;
import app.ui.util.DateTimeUtils;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import app.util.UrlBuilder;

/**
 * Acts as both the success and error listener for its own list request; the raw Response.Listener
 * type is why onResponse takes Object and casts it.
 */
public class RejectedUserFragment extends Fragment implements Response.ErrorListener, Response.Listener {
    public RecyclerView recyclerView;
    /**
     * Full set of fetched members; the adapter starts with this same instance, but filterUsers
     * later gives the adapter its own copy.
     */
    public ArrayList<SocietyMember> users;
    public RejectedUserAdapter adapter;

    public ProgressBar progressBar;
    public EditText searchEditText;
    public TextView searchResultText;
    public TextView noDataText;
    /**
     * Supplies the society id checked in onResume and the values appended to the request URL.
     */
    public AppPreferences userSession;
    public ApiClient apiRequest;
    public String tag = "PendingUserFragment";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_rejected_user, container, false);
        userSession = new AppPreferences(getActivity());
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        noDataText = (TextView) view.findViewById(R.id.noData);
        progressBar = (ProgressBar) view.findViewById(R.id.mProgressBarView);
        // The adapter receives this same list instance, so rows appended in onResponse show after the
        // adapter refresh without handing it a new list.
        this.users = new ArrayList<>();
        this.searchEditText = (EditText) view.findViewById(R.id.searchEDT);
        this.searchResultText = (TextView) view.findViewById(R.id.searchTXT);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        this.adapter = new RejectedUserAdapter(getActivity(), this.users);
        this.recyclerView.setAdapter(this.adapter);
        this.searchEditText.addTextChangedListener(new RejectedUserSearchWatcher(this));
        return view;
    }

    @Override
    public void onResponse(Object obj) {
        JSONObject jSONObject = (JSONObject) obj;
        // The spinner shown in onResume is hidden first, so it stops even when the body is empty
        // or cannot be parsed.
        this.progressBar.setVisibility(View.INVISIBLE);
        // A fragment detached before the reply arrives has no Activity, so the response is dropped
        // rather than touching its views.
        if (getActivity() != null) {
            com.google.gson.Gson parser = new com.google.gson.Gson();
            if (jSONObject != null && jSONObject.length() > 0) {
                try {
                    // getJSONArray throws JSONException when the key is missing or is not an
                    // array; the catch below then leaves the list as it was.
                    if (jSONObject.getJSONArray("user_societies").length() > 0) {
                        JSONArray jArr = jSONObject.getJSONArray("user_societies");
                        // Clearing first keeps repeated resumes from stacking duplicate rows,
                        // since every resume fetches the whole list again.
                        users.clear();
                        for (int i = 0; i < jArr.length(); i++) {
                            int count = jArr.length();
                            JSONObject jsonobject = jArr.getJSONObject(i);
                            // Gson maps each array element onto SocietyMember by its field names,
                            // one object per row.
                            SocietyMember member = parser.fromJson(jsonobject.toString(), SocietyMember.class);
                            users.add(member);
                        }
                        // Pointing the adapter back at the full list undoes any earlier filter, so
                        // a fresh response shows every member until the next search.
                        adapter.users = users;
                        adapter.notifyDataSetChanged();
                    } else {
                        // An empty array swaps the list for the no-data message.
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
    public void onErrorResponse(VolleyError volleyError) {
        // The spinner is hidden on failure too, and the error handler needs an attached Activity
        // as its Context.
        this.progressBar.setVisibility(View.INVISIBLE);
        if (getActivity() != null) {
            app.network.NetworkUtils.handleVolleyError(getActivity(), volleyError);
        }
    }

    // Keeps users whose name, phone or flat matches the filter and shows the result count
    public static void filterUsers(RejectedUserFragment fragment, String filter) {
        ArrayList<SocietyMember> filteredUsers = new ArrayList<>();
        // Lower-casing the filter and each field makes the match case-insensitive, so a filter of
        // Ram matches a first name Ramesh. An empty filter is contained in every string, so every
        // member is kept.
        filter = filter.toLowerCase();
        // It scans fragment.users, the full fetched list, not the adapter's current rows, so both
        // narrowing and widening the filter work from the whole set.
        Iterator<SocietyMember> it = fragment.users.iterator();
        while (it.hasNext()) {
            SocietyMember user = it.next();
            // Both name orders are tried, so a search typed as last name then first name also
            // matches.
            String fullName = user.user.firstName + " " + user.user.lastName;
            String reverseName = user.user.lastName + " " + user.user.firstName;
            // Checks run left to right and stop at the first match; the toString output is
            // searched too, so anything SocietyMember prints there can match.
            if (user.toString().toLowerCase().contains(filter) || ((user.user.firstName != null && user.user.firstName.toLowerCase().contains(filter)) || ((fullName != null && fullName.toLowerCase().contains(filter)) || ((reverseName != null && reverseName.toLowerCase().contains(filter)) || ((user.user.lastName != null && user.user.lastName.toLowerCase().contains(filter)) || ((user.user.mobile != null && user.user.mobile.toLowerCase().contains(filter)) || (user.userFlat.flat != null && user.userFlat.flat.toLowerCase().contains(filter)))))))) {
                filteredUsers.add(user);
            }
        }
        RejectedUserAdapter adapter = fragment.adapter;
        // The adapter gets a new list, so filtering never alters the fragment's full list.
        adapter.users = new ArrayList<>();
        adapter.users.addAll(filteredUsers);
        adapter.notifyDataSetChanged();
        // The label follows the count: 0 gives No result found, 1 gives 1 result found, 3 gives 3
        // results found.
        if (filteredUsers.size() == 0) {
            fragment.searchResultText.setText("No result found");
        } else if (filteredUsers.size() == 1) {
            fragment.searchResultText.setText(filteredUsers.size() + " result found");
        } else {
            fragment.searchResultText.setText(filteredUsers.size() + " results found");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Screen-view and event tracking run on every resume, before the society check.
        LorvarelApplication.getInstance().trackScreenView(getString(R.string.pendingUser));
        DateTimeUtils.trackUserEvent(getActivity(), getActivity().getString(R.string.rejected_user_list));
        // The stored value blank stands for no society; it shows the not-in-society message
        // instead of loading.
        if (!userSession.getSocietyId().equals("blank")) {
            // Without a network the request is skipped and only a toast is shown; the list keeps
            // whatever it already holds.
            if (app.network.NetworkUtils.isNetworkAvailable(getActivity())) {
                // Shows the progress bar and builds the request URL from the society id and token
                StringBuilder urlBuilder = UrlBuilder.beginUrl(this.progressBar, View.VISIBLE, "https://api.example/rejected_user_societies.json?society_id=");
                UrlBuilder.appendSocietyId(userSession, urlBuilder, "&token=");
                String url = UrlBuilder.appendToken(userSession, urlBuilder);
                apiRequest = ApiClient.getInstance(getActivity());
                // This fragment is passed as both listeners, so success goes to onResponse and failure to
                // onErrorResponse.
                apiRequest.sendJsonRequest(tag, Request.Method.GET, url, null, this, this);
            } else {
                DateTimeUtils.showToast(getActivity(), getActivity().getResources().getString(R.string.internet_connection_error));
            }
            // This runs straight after the asynchronous request is queued, so it redraws the
            // current rows; new data arrives later through onResponse.
            adapter.notifyDataSetChanged();
        } else {
            recyclerView.setVisibility(View.GONE);
            noDataText.setVisibility(View.VISIBLE);
            noDataText.setText(R.string.not_in_society);
        }
    }

    /**
     * Binds SocietyMember rows to cards; its users field is the fragment's list until filterUsers
     * swaps in a filtered copy.
     */
    public class RejectedUserAdapter extends RecyclerView.Adapter implements Response.ErrorListener, Response.Listener {
        public Context context;
        public ArrayList<SocietyMember> users;

        /**
         * Holds the row's views, found once per inflated card so that binding does not look them
         * up again.
         */
        public class ViewHolder extends RecyclerView.ViewHolder {
            public CardView cardView;
            public TextView dateText;
            public TextView flatText;
            public TextView nameText;
            public TextView phoneText;
            public TextView typeText;

            public ViewHolder(View itemView) {
                super(itemView);
                this.cardView = (CardView) itemView.findViewById(R.id.mainView);
                this.nameText = (TextView) itemView.findViewById(R.id.nameValue);
                this.dateText = (TextView) itemView.findViewById(R.id.mTextDate);


                TextView mViewDetails = (TextView) itemView.findViewById(R.id.mViewDetails);
                this.typeText = (TextView) itemView.findViewById(R.id.txtType);
                this.phoneText = (TextView) itemView.findViewById(R.id.phoneValue);
                this.flatText = (TextView) itemView.findViewById(R.id.flatValue);
            }
        }

        public RejectedUserAdapter(Context context, ArrayList<SocietyMember> users) {
            this.context = context;
            this.users = users;
            this.context.getSharedPreferences("LORVAREL_PREFS", Context.MODE_PRIVATE).edit();
        }

        @Override
        public int getItemCount() {
            return this.users.size();
        }

        @Override
        public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
            // No Date is shown when createdAt is null, is the text null, or cannot be parsed.
            String timeStamp = "No Date";
            ViewHolder holder = (ViewHolder) viewHolder;
            try {
                if (this.users.get(i).createdAt != null && !this.users.get(i).createdAt.equals("null")) {
                    SimpleDateFormat input = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
                    try {
                        // Parsing and formatting with the same yyyy-MM-dd pattern keeps only the
                        // leading date: parse reads from the start and ignores trailing text, so a
                        // value with a time part is cut down to its date.
                        timeStamp = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(input.parse(this.users.get(i).createdAt));
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                }
                holder.dateText.setText(timeStamp);
                String itemID = "" + this.users.get(i).id;
                String nbusername = this.users.get(i).user.firstName + " " + this.users.get(i).user.lastName;
                holder.nameText.setText(nbusername);
                // Badge colour depends on the owner type
                String type = this.users.get(i).userFlat.ownership;
                // Type names match ignoring case and keep the server's spelling as the badge text:
                // owner is green, Tenant yellow, Builder orange.
                if (type != null && type.length() > 0 && !type.equalsIgnoreCase("null") && type.equalsIgnoreCase("owner")) {
                    holder.typeText.setVisibility(View.VISIBLE);
                    holder.typeText.setText(type);
                    holder.typeText.setBackground(this.context.getResources().getDrawable(R.drawable.full_rounded_light_green));
                } else if (type != null && type.length() > 0 && !type.equalsIgnoreCase("null") && type.equalsIgnoreCase("Tenant")) {
                    holder.typeText.setVisibility(View.VISIBLE);
                    holder.typeText.setText(type);
                    holder.typeText.setBackground(this.context.getResources().getDrawable(R.drawable.full_rounded_yellow));
                } else if (type != null && type.length() > 0 && !type.equalsIgnoreCase("null") && type.equalsIgnoreCase("Builder")) {
                    holder.typeText.setVisibility(View.VISIBLE);
                    holder.typeText.setText(type);
                    holder.typeText.setBackground(this.context.getResources().getDrawable(R.drawable.full_rounded_orange));
                } else if (type == null || type.equalsIgnoreCase("null") || type.isEmpty()) {
                    holder.typeText.setVisibility(View.INVISIBLE);
                    holder.typeText.setBackground(this.context.getResources().getDrawable(R.drawable.full_rounded_uplod_button));
                }

                String wingname = this.users.get(i).userFlat.block;
                String flatNo = this.users.get(i).userFlat.flat;

                // With no usable block only the flat number shows; otherwise block and flat are
                // joined, so block B and flat 204 show as B/204.
                if (wingname == null || wingname.equals("null") || wingname.equals("")) {

                    holder.flatText.setText(flatNo);

                } else {

                    holder.flatText.setText(wingname + "/" + flatNo);

                }

                holder.phoneText.setText(this.users.get(i).user.mobile);
                // The click listener gets this adapter and the bound position.
                holder.cardView.setOnClickListener(new UserDetailsClickListener(this, i));
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            // The row is inflated against the parent without attaching it; the RecyclerView
            // attaches it itself.
            View itemView = LayoutInflater.from(this.context).inflate(R.layout.adapter_rejected_user, viewGroup, false);
            return new ViewHolder(itemView);
        }

        @Override
        public void onResponse(Object obj) {
            JSONObject jSONObject = (JSONObject) obj;
            if (this.context != null) {
                try {
                    Intent intent = new Intent(this.context, AdminUserManageActivity.class);
                    intent.putExtra("AdminUserPosition", 0);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    this.context.startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void onErrorResponse(VolleyError volleyError) {
            // Errors go to the shared network error handler with the adapter's Context.
            if (this.context != null) {
                app.network.NetworkUtils.handleVolleyError(this.context, volleyError);
            }
        }
    }

}
