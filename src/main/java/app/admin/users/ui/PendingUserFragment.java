/*
 * Shows the society's pending members in a RecyclerView, loads them on every resume and narrows
 * them by search text. onResume checks that a society id is set and the network is up, then sends
 * a GET whose JSON reply reaches onResponse, which rebuilds the shared users list and refreshes
 * PendingUserAdapter. filterUsers walks that full list and gives the adapter a new list holding
 * only the matches, which leaves users intact for the next query. The adapter binds each member to
 * a card, attaches row and button listeners, and sends its own PUT requests whose success reopens
 * AdminUserManageActivity.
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
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorvarel.godrej_properties.Admin.ManageUser.activity.AdminUserManageActivity;
import com.lorvarel.godrej_properties.LorvarelApplication;
import com.lorvarel.godrej_properties.R;

import app.network.ApiClient;
import app.prefs.AppPreferences;
import app.society.SocietyMember;
import app.ui.util.DateTimeUtils;

import app.util.UrlBuilder;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import app.network.NetworkUtils;
import com.google.gson.Gson;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lists pending society members and filters them from the search box. This fragment is passed as
 * both listeners to sendRequest: onResponse receives the JSON response and onErrorResponse receives the error.
 */
public class PendingUserFragment extends Fragment implements Response.ErrorListener, Response.Listener {

    /**
     * Shared with filterUsers, which replaces the adapter's users list with the matches.
     */
    public PendingUserAdapter adapter;
    public AppPreferences session;
    public String tag = "PendingUserFragment";
    public RecyclerView userList;
    public TextView noDataText;
    public EditText searchEdit;
    public TextView resultText;
    public ProgressBar progressBar;
    public ApiClient networkClient;
    /**
     * Full member list from the last non-empty reply. The adapter starts out holding this same
     * list, and filterUsers only reads it.
     */
    public ArrayList<SocietyMember> users;

    @Override
    public void onAttach(final Context activity) {
        super.onAttach(activity);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_pending_user, container, false);
        // Read in onResume for the society id and passed to the URL helpers that build the
        // request.
        session = new AppPreferences(getActivity());
        users = new ArrayList<>();

        userList = (RecyclerView) rootView.findViewById(R.id.recyclerView);
        noDataText = (TextView) rootView.findViewById(R.id.noData);
        searchEdit = (EditText) rootView.findViewById(R.id.searchEDT);
        resultText = (TextView) rootView.findViewById(R.id.searchTXT);
        progressBar = (ProgressBar) rootView.findViewById(R.id.mProgressBarView);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        userList.setLayoutManager(layoutManager);
        // Because the adapter shares users, rows that onResponse appends show up after the refresh call.
        adapter = new PendingUserAdapter(getActivity(), users);
        userList.setAdapter(adapter);

        searchEdit.addTextChangedListener(new PendingUserSearchWatcher(this));
        return rootView;
    }

    @Override
    public void onResponse(Object response) {
        // The cast assumes a JSONObject arrives; anything else throws ClassCastException before
        // the progress bar is hidden.
        JSONObject responseJson = (JSONObject) response;
        UrlBuilder.logResponse("res--", responseJson);
        progressBar.setVisibility(View.GONE);
        // Nothing is parsed or shown when getActivity() returns null. The progress bar is still hidden
        // first.
        if (getActivity() != null) {
            if (responseJson != null) {
                // An empty object leaves the list and the messages as they were.
                if (responseJson.length() > 0) {
                    Gson jsonParser = new Gson();
                    try {
                        // getJSONArray throws JSONException when user_societies is missing or is
                        // not an array. The catch below only prints it, so the screen is left
                        // unchanged.
                        if (responseJson.getJSONArray("user_societies").length() > 0) {
                            JSONArray membersJsonArray = responseJson.getJSONArray("user_societies");
                            // users is cleared here, so each response replaces the members
                            // already held.
                            users.clear();
                            for (int i = 0; i < membersJsonArray.length(); i++) {
                                int size = membersJsonArray.length();
                                JSONObject memberObject = membersJsonArray.getJSONObject(i);
                                // Gson maps each element's fields onto a SocietyMember by way of
                                // the element's string form.
                                SocietyMember member = jsonParser.fromJson(memberObject.toString(), SocietyMember.class);
                                users.add(member);
                            }
                            // Pointing the adapter back at users replaces any filtered list that
                            // filterUsers gave it, so a reload shows all members even while search
                            // text remains.
                            adapter.users = users;
                            adapter.notifyDataSetChanged();
                        } else {
                            // An empty array hides the list and shows the no-data message in its
                            // place.
                            userList.setVisibility(View.GONE);
                            noDataText.setVisibility(View.VISIBLE);
                            noDataText.setText(R.string.no_data_error);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        LorvarelApplication.getInstance().trackScreenView(getString(R.string.pendingUser));
        DateTimeUtils.trackUserEvent(getActivity(), getActivity().getString(R.string.pending_user_list));
        // A stored society id of "blank" marks a user outside any society. In that case no request
        // is made, and the list, search box and count are hidden.
        if (!session.getSocietyId().equals("blank")) {
            // When NetworkUtils.isNetworkAvailable(getActivity()) is false, only a connection message is shown.
            if (NetworkUtils.isNetworkAvailable(getActivity())) {
                // The URL is the endpoint, then the society id, then "&token=", then the session
                // token, in that order.
                StringBuilder urlBuilder = UrlBuilder.beginUrl(progressBar, View.VISIBLE, "https://api.example/user_societies.json?society_id=");
                UrlBuilder.appendSocietyId(session, urlBuilder, "&token=");
                final String URL = UrlBuilder.appendToken(session, urlBuilder);
                networkClient = ApiClient.getInstance(getActivity());
                // The request is a GET with no body. tag identifies this request.
                networkClient.sendRequest(tag, Request.Method.GET, URL, null, PendingUserFragment.this, PendingUserFragment.this);
            } else {
                DateTimeUtils.showToast(getActivity(), getActivity().getResources().getString(R.string.internet_connection_error));
            }
        } else {
            userList.setVisibility(View.GONE);
            searchEdit.setVisibility(View.GONE);
            resultText.setVisibility(View.GONE);
            noDataText.setVisibility(View.VISIBLE);
            noDataText.setText(R.string.not_in_society);
        }
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // INVISIBLE keeps the bar's layout space, unlike the GONE used in onResponse.
        progressBar.setVisibility(View.INVISIBLE);
        // The guard skips error handling once the fragment has no activity. The bar has already
        // been hidden above.
        if (getActivity() != null) {
            NetworkUtils.handleVolleyError(getActivity(), error);
        }
    }

    /**
     * Matches are case-insensitive substring hits on the member's toString(), first name, last
     * name, "first last", "last first", mobile and flat. For example, the query "sh" keeps a
     * member whose last name contains "Sh". Each member must have a non-null user and userFlat,
     * and text must be non-null.
     */
    public static void filterUsers(PendingUserFragment fragment, String text) {
        if (fragment == null) {
            // Throwing null raises a NullPointerException.
            throw null;
        }

        ArrayList<SocietyMember> temp = new ArrayList<>();
        ArrayList<SocietyMember> list = fragment.users;
        String query = text.toLowerCase();

        for (SocietyMember member : list) {
            // String concatenation never gives null, so a missing first or last name shows up as
            // the text "null" inside name and nameReverse.
            String name = member.user.firstName + " " + member.user.lastName;
            String nameReverse = member.user.lastName + " " + member.user.firstName;
            String flat = member.userFlat.flat;

            if (member.toString().toLowerCase().contains(query)
                    || (member.user.firstName != null && member.user.firstName.toLowerCase().contains(query))
                    || (name != null && name.toLowerCase().contains(query))
                    || (nameReverse != null && nameReverse.toLowerCase().contains(query))
                    || (member.user.lastName != null && member.user.lastName.toLowerCase().contains(query))
                    || (member.user.mobile != null && member.user.mobile.toLowerCase().contains(query))
                    || (member.userFlat.flat != null && member.userFlat.flat.toLowerCase().contains(query))) {
                temp.add(member);
            }
        }
        // update recycler view
        PendingUserAdapter pendingUserAdapter = fragment.adapter;
        if (pendingUserAdapter == null) {
            throw null;
        }
        // A fresh list means the adapter stops sharing fragment.users, so the full list survives
        // for the next query. An empty query matches every member and restores them all.
        pendingUserAdapter.users = new ArrayList<>();
        pendingUserAdapter.users.addAll(temp);
        pendingUserAdapter.notifyDataSetChanged();
        // 0 matches give "No result found", 1 gives "1 result found" and 5 give "5 results found".
        int listData = temp.size();
        if (listData == 0) {
            fragment.resultText.setText("No result found");
        } else if (listData == 1) {
            fragment.resultText.setText(listData + " result found");
        } else {
            fragment.resultText.setText(listData + " results found");
        }
    }

    /**
     * Also listens for its own PUT requests, so their success and failure come back here and not
     * to the fragment.
     */
    public class PendingUserAdapter extends RecyclerView.Adapter implements Response.ErrorListener, Response.Listener {

        public ArrayList<SocietyMember> users;
        public Context context;
        public AppPreferences session;
        public String tag = "PendingUserAdapterSample";
        /**
         * These flags are fields of the adapter, not of a row, so once a bind sets one true it
         * stays true for every later row.
         */
        public boolean hasName = false;
        public boolean hasPhone = false;
        public boolean hasFlat = false;
        public boolean hasContact = false;

        /**
         * users is kept by reference, so changes the caller makes to that same list appear after
         * notifyDataSetChanged.
         */
        public PendingUserAdapter(Context context, ArrayList<SocietyMember> users) {
            this.users = users;
            this.context = context;
            session = new AppPreferences(context);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.adapter_pending_user, parent, false);
            return new PendingUserViewHolder(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            PendingUserViewHolder viewHolder = (PendingUserViewHolder) holder;
            // Any exception while binding is printed, and the row keeps whatever the recycled
            // holder showed last.
            try {
                String date = users.get(position).createdAt;
                String outPutDate = "No Date";
                if (date != null) {
                    // Both null and the text "null" fall through to "No Date".
                    if (!date.equals("null")) {
                        SimpleDateFormat spf = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
                        Date newDate;
                        try {
                            // parse reads only the leading yyyy-MM-dd, so a value with a time part
                            // after it prints as just the date. Text that does not start with that
                            // pattern keeps "No Date".
                            newDate = spf.parse(date);
                            spf = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
                            outPutDate = spf.format(newDate);
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                    }

                }
                viewHolder.dateView.setText(outPutDate);
                // The id is captured as a String when the row is bound and handed to the approve
                // and disable listeners.
                final String userID = "" + users.get(position).id;
                String name = users.get(position).user.firstName + " " + users.get(position).user.lastName;
                viewHolder.nameView.setText(name);
                hasName = true;
                String pushNotificationType = users.get(position).userFlat.ownership;
                // Ownership is matched ignoring case. Owner gets a light green badge, tenant
                // yellow and builder orange, and each badge shows the value as it arrived.
                if (pushNotificationType != null && pushNotificationType.length() > 0 && !pushNotificationType.equalsIgnoreCase("null") && pushNotificationType.equalsIgnoreCase("owner")) {
                    viewHolder.typeView.setVisibility(View.VISIBLE);
                    viewHolder.typeView.setText(pushNotificationType);
                    viewHolder.typeView.setBackground(context.getResources().getDrawable(R.drawable.full_rounded_light_green));
                } else if (pushNotificationType != null && pushNotificationType.length() > 0 && !pushNotificationType.equalsIgnoreCase("null") && pushNotificationType.equalsIgnoreCase("Tenant")) {
                    viewHolder.typeView.setVisibility(View.VISIBLE);
                    viewHolder.typeView.setText(pushNotificationType);
                    viewHolder.typeView.setBackground(context.getResources().getDrawable(R.drawable.full_rounded_yellow));
                } else if (pushNotificationType != null && pushNotificationType.length() > 0 && !pushNotificationType.equalsIgnoreCase("null") && pushNotificationType.equalsIgnoreCase("Builder")) {
                    viewHolder.typeView.setVisibility(View.VISIBLE);
                    viewHolder.typeView.setText(pushNotificationType);
                    viewHolder.typeView.setBackground(context.getResources().getDrawable(R.drawable.full_rounded_orange));
                } else {
                    // Null, empty or "null" ownership hides the badge with INVISIBLE, which keeps
                    // its space in the row.
                    if (pushNotificationType == null || pushNotificationType.equalsIgnoreCase("null") || pushNotificationType.isEmpty()) {
                        viewHolder.typeView.setVisibility(View.INVISIBLE);
                        viewHolder.typeView.setBackground(context.getResources().getDrawable(R.drawable.full_rounded_uplod_button));
                    }
                }
                String tower = users.get(position).userFlat.block;
                String flat = users.get(position).userFlat.flat;
                // A block of "A" with flat "101" shows as "A/101". A null, empty or "null" block
                // shows only "101".
                if (tower != null && !tower.equals("null") && !tower.equals("")) {
                    viewHolder.flatView.setText(tower + "/" + flat);
                } else {
                    viewHolder.flatView.setText(flat);
                }
                hasFlat = true;
                viewHolder.phoneView.setText(users.get(position).user.mobile + "");
                // position is fixed at bind time, so it indexes users as that list stood when the
                // row was bound.
                viewHolder.mainView.setOnClickListener(new PendingViewDetailsClickListener(this, position));
                // hasName and hasFlat are set true just above, so every row that reaches this
                // check takes the first branch.
                if (hasName || hasPhone || hasFlat || hasContact) {
                    viewHolder.viewDetailsButton.setOnClickListener(new PendingApproveClickListener(this, userID));
                } else {
                    viewHolder.viewDetailsButton.setEnabled(false);
                    viewHolder.viewDetailsButton.setClickable(false);
                }
                viewHolder.contactButton.setOnClickListener(new PendingDisableClickListener(this, userID));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public int getItemCount() {
            // Counts whichever list users currently points to, so after filtering only the matches
            // are shown.
            return users.size();
        }

        @Override
        public void onAttachedToRecyclerView(RecyclerView recyclerView) {
            super.onAttachedToRecyclerView(recyclerView);
        }

        @Override
        public void onResponse(Object response) {
            JSONObject responseJson = (JSONObject) response;
            if (context != null) {
                try {
                    Intent intent = new Intent(context, AdminUserManageActivity.class);
                    intent.putExtra("AdminUserPosition", 0);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    context.startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void onErrorResponse(VolleyError error) {
            // Errors are reported through NetworkUtils only while a context is held.
            if (context != null) {
                NetworkUtils.handleVolleyError(context, error);
            }
        }

        /**
         * The token, &id_society= and the society id are appended to url. jsonObject is sent
         * as the body with PUT. The society and connection checks match those in the
         * fragment.
         */
        public void sendRequest(String url, JSONObject jsonObject) {
            if (!session.getSocietyId().equals("blank")) {
                if (NetworkUtils.isNetworkAvailable(context)) {
                    StringBuilder urlBuilder = UrlBuilder.startWith(url);
                    UrlBuilder.appendTokenWith(session, urlBuilder, "&id_society=");
                    final String URL = UrlBuilder.appendSocietyId(session, urlBuilder);
                    ApiClient networkClient = ApiClient.getInstance(context);
                    // These requests use the tag PendingUserAdapterSample, which differs from the
                    // tag on the fragment's GET.
                    networkClient.sendRequest(tag, Request.Method.PUT, URL, jsonObject, PendingUserAdapter.this,
                            PendingUserAdapter.this);
                } else {
                    UrlBuilder.showMessage(context, R.string.internet_connection_error, context);
                }
            } else {
                Toast.makeText(context, context.getResources().getString(R.string.not_in_society), Toast.LENGTH_LONG).show();
            }

        }

        /**
         * Looks up the card's views once per row, so binding only sets text and listeners.
         */
        public class PendingUserViewHolder extends RecyclerView.ViewHolder {
            public CardView mainView;
            public TextView nameView;
            public TextView typeView;
            public TextView phoneView;
            public TextView flatView;
            public TextView dateView;
            public TextView viewDetailsButton;
            public TextView contactButton;

            public PendingUserViewHolder(View itemView) {
                super(itemView);
                mainView = (CardView) itemView.findViewById(R.id.mainView);
                nameView = (TextView) itemView.findViewById(R.id.nameValue);
                typeView = (TextView) itemView.findViewById(R.id.txtType);
                dateView = (TextView) itemView.findViewById(R.id.mTextDate);
                viewDetailsButton = (TextView) itemView.findViewById(R.id.mViewDetails);
                contactButton = (TextView) itemView.findViewById(R.id.mContactAuthor);
                phoneView = (TextView) itemView.findViewById(R.id.phoneValue);
                flatView = (TextView) itemView.findViewById(R.id.flatValue);

            }
        }
    }
}
