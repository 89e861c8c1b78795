/*
 * Shows per-module notification switches, together with an IVR call switch and an email switch,
 * and keeps them in step with the server. onAttach stores the activity, and onCreate builds
 * preferences and the ApiClient and, when needed, requests roles. onCreateView maps moduleNames to
 * server notification types, posts them as allowed and fetches the saved choices. Replies to
 * requests that name the fragment as listener reach onResponse: roles lead to loadActiveModules, a
 * lock_fees reply rebuilds the menu and the view, notification_choices fills the adapter, and
 * ivr_enabled or email_preference update the stored settings. Row toggles go through
 * NotificationAdapter.setModuleAllowed with their own listeners.
 */
package app.account.personal;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.lorvarel.godrej_properties.R;

import app.core.FeatureFlags;
import app.core.MenuPermissions;
import app.quaderix.QuadeRixGroup;
import app.network.ApiClient;
import app.notification.NotificationSetting;
import app.prefs.AppPreferences;
import app.ui.util.DateTimeUtils;
import app.util.UrlBuilder;
import com.android.volley.Request;

/**
 * One fragment object is both the response and the error listener for every request it sends, so onResponse
 * must tell replies apart by the keys they carry.
 */
public class NotificationSettingsFragment extends Fragment implements
        com.android.volley.Response.Listener, com.android.volley.Response.ErrorListener {
    /**
     * Set in onAttach; onCreate and every request helper use it, so nothing here works before the
     * fragment is attached.
     */
    public Activity activity;
    public AppPreferences preferences;
    /**
     * Created in onCreateView; onPause, onResponse and onErrorResponse dismiss it only when it is
     * showing.
     */
    public Dialog progressDialog;
    public Switch notifySwitch, emailSwitch;
    public RecyclerView recyclerView;
    public LinearLayoutManager layoutManager;
    /**
     * moduleNames points at the MenuPermissions.menuSections list itself, so the adapter rows
     * follow that shared list; noticeTypes holds one server type per recognised module name, in
     * the same order.
     */
    public ArrayList<String> moduleNames, noticeTypes;
    public JSONArray noticeTypesJson;
    /**
     * Server settings ordered like noticeTypes and rebuilt in place by the notification_choices
     * branch of onResponse.
     */
    public ArrayList<NotificationSetting> choices;
    public NotificationAdapter adapter;
    /**
     * Filled from a reply carrying a non-empty lock_fees array, then passed to FeatureFlags.
     */
    public QuadeRixGroup lockFeesConfig;
    /**
     * Request tags for the IVR and email updates sent by the two static helpers.
     */
    public String ivrRequestTag = "UpdateIVRCall", emailRequestTag = "UPDATE_EMAIL_SETTINGS";

    public ApiClient requestManager;

    /**
     * Sends the IVR flag to the server. The local preference changes only when a reply holding
     * "ivr_enabled" reaches onResponse.
     */
    public static void setIvrEnabled(
            NotificationSettingsFragment fragment,
            int isEnabled) {
        // Offline, the call returns with no request and no message, so the switch stays as toggled
        // while the stored preference is unchanged.
        if (app.network.NetworkUtils.isNetworkAvailable(fragment.getActivity())) {
            // progressDialog is handed to the URL builder along with the base path; a reply or an
            // error later dismisses it.
            final StringBuilder builder = UrlBuilder.startWithDialog(fragment.progressDialog, "https://www.portal.example/update_ivr_enabled.json?token=");
            final String url = UrlBuilder.appendToken(fragment.preferences, builder);

            final JSONObject params = new JSONObject();
            try {
                params.put("ivr_enabled", isEnabled);
            } catch (final Exception e) {
                e.printStackTrace();
            }

            fragment.requestManager = ApiClient.getInstance(fragment.activity);
            // The fragment is both listener and error listener, so the reply comes back to
            // onResponse.
            fragment.requestManager.sendRequest(fragment.ivrRequestTag,
                    Request.Method.PUT, url, params, fragment, fragment);
        }
    }

    /**
     * Sends the email preference for the current user society. The local preference changes only
     * when a reply holding "email_preference" reaches onResponse.
     */
    public static void setEmailPreference(final NotificationSettingsFragment fragment, final int emailPrefIndex) {
        if (app.network.NetworkUtils.isNetworkAvailable(fragment.getActivity())) {
            final StringBuilder builder = UrlBuilder.startWithDialog(fragment.progressDialog, "https://www.portal.example/user_societies/");
            // The path carries the user society id; for example, id 15 gives a path ending in
            // 15.json?token= before appendToken adds the token.
            builder.append(fragment.preferences.getUserSocietyId()).append(".json?token=");
            final String url = UrlBuilder.appendToken(fragment.preferences, builder);

            final JSONObject params = new JSONObject();
            final JSONObject user = new JSONObject();
            try {
                params.put("email_preference", emailPrefIndex);
                // The body nests the value as {"user_society": {"email_preference": n}}, while
                // onResponse looks for email_preference at the top level of the reply.
                user.put("user_society", params);
            } catch (final Exception e) {
                e.printStackTrace();
            }

            fragment.requestManager = ApiClient.getInstance(fragment.activity);
            fragment.requestManager.sendRequest(fragment.emailRequestTag,
                    Request.Method.PUT, url, user, fragment, fragment);
        }
    }

    /**
     * Builds the view and starts the notification requests. This relies on onCreate having set activity,
     * preferences, requestManager and moduleNames first.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View mView = inflater.inflate(R.layout.fragment_notification_setting,
                container, false);

        // New lists are made on each view build, and the detach and attach in onResponse rebuild
        // the view, so the adapter and these lists are replaced at that point too.
        choices = new ArrayList<>();
        noticeTypes = new ArrayList<>();
        // setModuleAllowed calls show on this dialog, so it has to exist before any row can be
        // toggled.
        progressDialog = DateTimeUtils
                .createCustomDialog(activity);

        notifySwitch = mView.findViewById(R.id.mSwitch);
        emailSwitch = mView.findViewById(R.id.mSwitchEmailSettings);
        recyclerView = mView.findViewById(R.id.mRecyclerView);
        layoutManager = new LinearLayoutManager(activity);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        // The adapter keeps these list references. onResponse fills choices in place, so choices must not
        // be replaced with a new list.
        adapter = new NotificationAdapter(activity, moduleNames, choices);
        recyclerView.setAdapter(adapter);

        // The saved state is applied before the listener is attached, so loading it sends no
        // request; the default is off.
        notifySwitch.setChecked(preferences.preferences.getBoolean(preferences.ivrCallEnabled, false));
        notifySwitch
                .setOnCheckedChangeListener(new PrimaryToggleListener(this));

        // Only a stored 1 turns the email switch on; 0, which is the default, and any other value
        // leave it off.
        if (preferences.preferences.getInt(preferences.emailPreference, 0) == 1)
            emailSwitch.setChecked(true);
        else
            emailSwitch.setChecked(false);

        emailSwitch.setOnCheckedChangeListener(new SecondaryToggleListener(this));


        // map module titles to the server's notification types
        for (int i = 0; i < moduleNames.size(); i++) {

            // Names with no case here add nothing, so noticeTypes can be shorter than moduleNames:
            // ["Notice Board","Gallery","Polls"] gives ["Noticeboard","Poll"], and with one server
            // entry per type, choices then holds two items for three rows, so binding leaves the
            // switches unset.
            switch (moduleNames.get(i)) {
                case "Notice Board":
                    noticeTypes.add("Noticeboard");
                    break;
                case "Visitors":
                    noticeTypes.add("Gatekeeper");
                    break;
                case "Events":
                    noticeTypes.add("Event");
                    break;
                case "Polls":
                    noticeTypes.add("Poll");
                    break;
                case "Helpdesk":
                    noticeTypes.add("Complaint");
                    break;
                case "Bills & Payment":
                    noticeTypes.add("AdminInvoice");
                    break;
                case "Concierge Services":
                    noticeTypes.add("OsrAppointment");
                    break;
                case "My Club":
                    noticeTypes.add("FacilityBooking");
                    break;
                case "MyStaff":
                    noticeTypes.add("SocietyStaff");
                    break;
            }

        }

        // The order follows moduleNames, which is also the order onResponse rebuilds choices in and the
        // adapter binds by.
        noticeTypesJson = new JSONArray(noticeTypes);

        noticeTypes.toString();
        noticeTypesJson.toString();
        noticeTypes.size();
        try {
            if (app.network.NetworkUtils.isNetworkAvailable(activity)) {

                // The token is concatenated directly here, while the GET below builds its URL
                // through UrlBuilder.
                final String url = "https://www.portal.example/notification_choices.json?token=" + preferences.getToken();
                final JSONObject params = new JSONObject();
                JSONObject jsonObject = new JSONObject();

                // The body becomes {"notification_choice": {user_id, society_id, notif_type:
                // [types], allowed: true}}.
                params.put("user_id", preferences.getUserId());

                params.put("society_id", preferences.getSocietyId());

                params.put("notif_type", noticeTypesJson);
                noticeTypesJson.toString();

                preferences.getSocietyId();
                params.put("allowed", true);
                jsonObject.put("notification_choice", params);

                jsonObject.toString();

                // Registers every mapped type as allowed. No response listener is passed, so onResponse
                // does not handle this reply.
                requestManager.sendRequest("POST NOTITICATION BLOCK", Request.Method.POST, url, jsonObject, null, this);

            } else {
                DateTimeUtils.showToast(activity,
                        getResources().getString(R.string.internet_connection_error));
            }
        } catch (JSONException e) {
            // A failing put lands here before sendRequest, so the POST is skipped but the GET
            // below still runs.
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Fetches the stored choices; onResponse recognises the reply by its notification_choices
        // key.
        if (app.network.NetworkUtils.isNetworkAvailable(activity)) {
            final StringBuilder builder = UrlBuilder.startWith("https://www.portal.example/notification_choices.json?token=");
            final String url = UrlBuilder.appendToken(preferences, builder);
            requestManager.sendRequest("GET_NOTITICATION_BLOCK", Request.Method.GET, url, null, this, this);
        } else {
            DateTimeUtils.showToast(activity, getResources().getString(R.string.internet_connection_error));
        }


        return mView;
    }

    /**
     * Stores the host activity, which onCreate and the later calls rely on.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast needs the host to be an Activity.
        activity = (Activity) context;
    }

    /**
     * moduleNames is the shared menu sections. When MenuPermissions holds no context yet, the roles
     * are fetched, and the menu is filled only later, from onResponse.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both depend on activity, so onAttach must have run first, as the fragment lifecycle
        // ensures.
        preferences = new AppPreferences(activity);
        requestManager = ApiClient.getInstance(activity);

        // A null context on the MenuPermissions singleton is the cue to fetch roles; offline, only
        // a toast is shown and the menu stays as it is.
        if (MenuPermissions.getInstance().context == null) {
            //Load module from api
            if (app.network.NetworkUtils.isNetworkAvailable(activity)) {
                requestManager = ApiClient.getInstance(activity);
                final StringBuilder builder = UrlBuilder.startWith("https://www.portal.example/admin/get_role.json?token=");
                final String url = UrlBuilder.appendToken(preferences, builder);
                requestManager.sendRequest("GET ROLES",
                        Request.Method.GET, url, null, this, this);
            } else {
                DateTimeUtils.showToast(activity, activity.getResources().getString(R.string.internet_connection_error));
            }
        }
        moduleNames = MenuPermissions.menuSections;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Closes a dialog left open by a pending request when the fragment leaves the screen; a
        // later reply then finds it not showing.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void onResponse(Object response) {
        // Each reply is cast to JSONObject, so a request whose reply has another type fails here.
        final JSONObject jsonObject = (JSONObject) response;
        jsonObject.toString();
        // The dialog is closed before the kind of reply is checked, so every branch, matched or
        // not, ends the wait.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        com.google.gson.Gson parser = new com.google.gson.Gson();
        try {

            // Branches are tried in this order and the first key found wins, so a reply holding
            // both ivr_enabled and email_preference only updates the IVR flag; the roles reply is
            // stored and then chains loadActiveModules, whose reply comes back here.
            if (jsonObject.has("name") && jsonObject.has("permissions")) {
                MenuPermissions.getInstance().loadPermissions(activity, jsonObject.toString());
                loadActiveModules();
            } else if (jsonObject.has("lock_fees")) {
                JSONArray jsonArray = jsonObject.getJSONArray("lock_fees");
                // An empty lock_fees array changes nothing: the menu, the flags and the view stay
                // as they were.
                if (jsonArray.length() > 0) {
                    // Gson maps the whole reply, not only the array, onto QuadeRixGroup.
                    lockFeesConfig = parser.fromJson(jsonObject.toString(), QuadeRixGroup.class);
                    FeatureFlags.getInstance().init(activity, lockFeesConfig);
                    MenuPermissions.getInstance().buildMenu(activity).toArray(new String[0]);
                    // Read again after buildMenu, so the field matches menuSections as it now
                    // stands.
                    moduleNames = MenuPermissions.menuSections;
                    // the view was built before the menu: build it again from the filled menu
                    getParentFragmentManager().beginTransaction().detach(this).commitNowAllowingStateLoss();
                    // commitNow runs each transaction at once, so the detach completes before the
                    // attach; the state-loss variant lets this run even after the state has been
                    // saved.
                    getParentFragmentManager().beginTransaction().attach(this).commitNowAllowingStateLoss();
                }
            } else if (jsonObject.has("notification_choices")) {
                JSONArray jsonArray = jsonObject.getJSONArray("notification_choices");
                // Cleared in place rather than replaced, because the adapter holds this same list.
                if (choices.size() > 0) {
                    choices.clear();
                }
                // The outer loop over noticeTypes sets the order: types ["Event","Poll"] with
                // server entries [Poll, Event] give choices [Event, Poll]. Every matching server
                // entry is added, so two entries for one type add two items.
                for (int i = 0; i < noticeTypes.size(); i++) {
                    for (int j = 0; j < jsonArray.length(); j++) {
                        // get returns an Object, so only a String notif_type can match; a missing
                        // key throws JSONException, which ends the loops early and skips the
                        // adapter refresh below.
                        if (noticeTypes.get(i).equals(jsonArray.getJSONObject(j).get("notif_type"))) {
                            com.google.gson.Gson jsonParser = new com.google.gson.Gson();
                            NotificationSetting notificationSetting = jsonParser.fromJson(
                                    jsonArray.getJSONObject(j).toString(), NotificationSetting.class);
                            choices.add(notificationSetting);
                        }
                    }
                }
                choices.size();
                adapter.notifyDataSetChanged(); // tell the adapter its data changed
            } else if (jsonObject.has("ivr_enabled")) {
                preferences.setIvrCallEnabled(jsonObject.getBoolean("ivr_enabled"));
            } else if (jsonObject.has("email_preference")) {
                preferences.setEmailPreference(jsonObject.getInt("email_preference"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        DateTimeUtils.trackUserEvent(getActivity(), getActivity().getString(R.string.notifcation_call_settings));
    }

    @Override
    public void onErrorResponse(com.android.volley.VolleyError error) {
        try {
            // Only the dialog is dismissed; no message is shown and a toggled switch keeps its new
            // state.
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            error.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Requests the society's active modules; it is called from the roles branch of onResponse,
     * whose lock_fees branch handles a reply carrying that key. Offline it only shows a toast.
     */
    public final void loadActiveModules() {
        if (app.network.NetworkUtils.isNetworkAvailable(activity)) {
            final StringBuilder builder = UrlBuilder.concatBuilder("https://www.portal.example/active_society_modules.json?token=", "&society_id=");
            UrlBuilder.appendSocietyId(preferences, builder, "&token=");
            final String url = UrlBuilder.appendToken(preferences, builder);
            requestManager.sendRequest("GET_MODULE_TAG",
                    Request.Method.GET, url, null, this, this);
        } else {
            DateTimeUtils.showToast(activity, activity.getResources().getString(R.string.internet_connection_error));
        }
    }


    /**
     * Shows one row per entry in moduleNames, with its switch taken from choices at the same
     * position.
     */
    public class NotificationAdapter extends RecyclerView.Adapter {
        public Context context;
        /**
         * These are the fragment's own list objects, so the in-place refill in onResponse shows up
         * here after notifyDataSetChanged.
         */
        public ArrayList<NotificationSetting> choices;
        public ArrayList<String> moduleNames;
        public String requestTag = "NOTIFICATION SETTING";
        /** The fragment that the dialog listeners dismiss its progress dialog for. */
        public final NotificationSettingsFragment fragment = NotificationSettingsFragment.this;

        public NotificationAdapter(Context context, ArrayList<String> moduleNames, ArrayList<NotificationSetting> choices) {
            this.context = context;
            this.moduleNames = moduleNames;
            this.choices = choices;
        }

        /**
         * Sends a PATCH with {"allowed": enableModule} for the choice whose id sits at that
         * position in choices; for example, a choice with id 42 targets
         * notification_choices/42.json. The position must therefore index choices the same way it
         * indexes the rows.
         */
        public static void setModuleAllowed(
                NotificationAdapter adapter,
                int choiceIdInAdapterPosition,
                boolean enableModule) {
            if (app.network.NetworkUtils.isNetworkAvailable(adapter.fragment().activity)) {
                final StringBuilder builder = UrlBuilder.startWith("https://www.portal.example/notification_choices/");
                builder.append(adapter.choices.get(choiceIdInAdapterPosition).id).append(".json?token=");
                final String url = UrlBuilder.appendToken(adapter.fragment().preferences, builder);

                adapter.fragment().progressDialog.show();

                final JSONObject params = new JSONObject();
                try {
                    params.put("allowed", enableModule);
                    params.toString();
                } catch (final JSONException e) {
                    e.printStackTrace();
                }

                adapter.fragment().requestManager.sendRequest(adapter.requestTag,
                        Request.Method.PATCH, url, params,
                        new DismissDialogResponseListener(adapter), new DismissDialogErrorListener(adapter));
            } else {
                // Offline, only a toast is shown, so the switch and the choice's allowed flag keep
                // the new value with no request sent.
                Activity activity = adapter.fragment().activity;
                DateTimeUtils.showToast(activity,
                        activity.getResources().getString(R.string.internet_connection_error));
            }
        }

        @Override
        public int getItemCount() {
            // The row count comes from moduleNames, so rows appear before the server choices
            // arrive.
            return moduleNames.size();
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder,
                                     int position) {
            // onCreateViewHolder only creates ChildViewHolder, so this cast holds.
            ChildViewHolder childViewHolder = (ChildViewHolder) holder;
            try {
                if (moduleNames.size() > 0) {
                    childViewHolder.moduleNameText.setText(moduleNames.get(position));
                    // setChecked calls the row listener when the state changes, so binding a row
                    // can itself reach setModuleAllowed.
                    if (choices.size() == moduleNames.size())
                        childViewHolder.allowedSwitch.setChecked(choices.get(position).allowed);
                } else
                    return;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            View view = LayoutInflater.from(context).inflate(
                    R.layout.notification_setting_child, parent, false);
            return new ChildViewHolder(view);
        }

        private NotificationSettingsFragment fragment() {
            return NotificationSettingsFragment.this;
        }

        public class ChildViewHolder extends RecyclerView.ViewHolder {

            public TextView moduleNameText;
            public Switch allowedSwitch;

            public ChildViewHolder(View itemView) {
                super(itemView);

                moduleNameText = itemView.findViewById(R.id.moduleNameTXT);
                allowedSwitch = (Switch) itemView.findViewById(R.id.mSwitch);

                // Attached once per holder; the position is read at toggle time with
                // getAdapterPosition, so a recycled holder acts on the row it now shows.
                allowedSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

                    @Override
                    public void onCheckedChanged(CompoundButton buttonView,
                                                 boolean isChecked) {

                        // Skips the request unless choices line up with the rows, as binding
                        // needs too, for example before the server list has arrived.
                        if (choices.size() == moduleNames.size()) {
                            // kept with the row, so that binding it again sends no old value back
                            choices.get(ChildViewHolder.this.getAdapterPosition()).allowed = isChecked;
                            // Both branches pass the switch's current state, which is the same
                            // value as isChecked.
                            if (allowedSwitch.isChecked()) {
                                NotificationAdapter.setModuleAllowed(adapter(), ChildViewHolder.this.getAdapterPosition(), true);
                            } else {
                                NotificationAdapter.setModuleAllowed(adapter(), ChildViewHolder.this.getAdapterPosition(), false);
                            }
                        }
                    }
                });
            }

            /**
             * Gives the inner listener the enclosing adapter, which the static setModuleAllowed
             * takes as its first argument.
             */
            final NotificationAdapter adapter() {
                return NotificationAdapter.this;
            }
        }

    }


}
