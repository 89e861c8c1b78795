/*
 * Lets a resident build or edit a member group. Each time the screen resumes, it fetches the
 * approved members of the user's society and lists them in a multi-select ListView. On saving, it
 * sends the chosen ids to the backend, either as a new group (POST) or as a change to an existing
 * one (PUT). Edit mode is set in onCreate when the launching intent carries a "userId" integer
 * list, and the intent's title then decides which request saveGroup sends. The activity is its own
 * Volley listener and tells replies apart by their keys: a "user_societies" array fills the list,
 * and an "id" closes the screen. The inner adapter draws each row and, in edit mode, deletes
 * single memberships with its own request and listener.
 */
package com.lorvarel.godrej_properties.ResidentUser.Groups.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.util.SparseBooleanArray;
import android.view.ActionMode;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import androidx.appcompat.app.AppCompatActivity;

import com.lorvarel.godrej_properties.R;

import app.util.UrlBuilder;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import app.network.NetworkUtils;
import com.google.gson.Gson;
import app.network.ApiClient;
import app.ui.util.DateTimeUtils;
import app.prefs.AppPreferences;
import group.select.GroupSelectCallback;
import app.society.request.SocietyRequest;
import app.user.model.SocietyMember;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as both the success and the error listener for every request it sends, so onResponse and
 * onErrorResponse must handle replies to GET, POST and PUT alike; all three share requestTag.
 */
public class CreateGroupActivity extends AppCompatActivity implements Response.ErrorListener, Response.Listener {

    public EditText groupNameInput;
    public ListView memberListView;
    /**
     * Shared with memberAdapter, which is built over this same list, so filling or clearing it
     * changes what the ListView shows once the adapter is notified.
     */
    public ArrayList<SocietyRequest> userSocieties;
    /**
     * Holds the ids sent as "swusersoc". saveGroup appends to it and empties it again whenever
     * validation fails, so a rejected attempt leaves no ids behind for the next one.
     */
    public ArrayList<String> selectedUserIds;
    public AppPreferences userSession;
    public MemberAdapter memberAdapter;

    /**
     * Shown in onCreate and at the start of each fetch, and dismissed by every response and error
     * handler, including the adapter's.
     */
    public ProgressDialog progressDialog;
    public String requestTag = "CreateGroup", groupName, updateGroupTitle;
    /**
     * Non-null only in edit mode. Holds the requestId values of members already in the group, used
     * both to pre-check rows and to show their remove buttons.
     */
    public ArrayList<Integer> preselectedUserIds;
    /**
     * groupId is set only in edit mode and goes into the PUT url. selectedMemberCount must be
     * nonzero for saveGroup to send anything.
     */
    public int groupId, selectedMemberCount;

    // Collects the checked members, then creates or updates the group and closes the action mode
    public static void saveGroup(CreateGroupActivity activity, ActionMode mode) {
        // Reads the adapter's own checked record, not the ListView's checked positions. Each key
        // is a list position and each value says whether that row is checked, so false entries are
        // skipped.
        SparseBooleanArray checkedItems = activity.memberAdapter.checkedItems;
        int size = checkedItems.size();
        // Walks the entries from last to first: with three entries, the test sees 2, 1 and 0 and
        // stops at -1, so ids are collected in reverse key order.
        while (--size >= 0) {
            if (checkedItems.valueAt(size)) {
                SocietyRequest item = (SocietyRequest) activity.memberAdapter.getItem(checkedItems.keyAt(size));
                // Rows without a user are never sent. The id used is requestId, turned into a
                // String because swusersoc is built from a list of strings.
                if (item.user != null) {
                    activity.selectedUserIds.add(String.valueOf(item.requestId));
                }
            }
        }
        String name = activity.groupNameInput.getText().toString();
        // Runs three checks in order: a blank name, a zero selectedMemberCount, then no collected
        // ids. Each failure shows a toast and sends nothing.
        if (name.length() == 0) {
            DateTimeUtils.showToast(activity, "Please enter the group name");
            activity.selectedUserIds.clear();
        } else if (activity.selectedMemberCount == 0) {
            DateTimeUtils.showToast(activity, "Please select atleast one member");
            activity.selectedUserIds.clear();
        } else if (activity.selectedUserIds.size() == 0) {
            DateTimeUtils.showToast(activity, "Please select atleast one member");
            activity.selectedUserIds.clear();
        } else {
            String title = activity.updateGroupTitle;
            // Chooses edit mode only when the title from the intent equals the update_group
            // string; a null title, as in create mode, falls through to the POST branch.
            if (title != null && title.equals(activity.getString(R.string.update_group))) {
                ArrayList<String> userIds = activity.selectedUserIds;
                if (NetworkUtils.isNetworkAvailable(activity)) {
                    // The dialog is dismissed before sending, so no spinner shows while the save
                    // is in flight; the outcome arrives in onResponse.
                    activity.progressDialog.dismiss();
                    JSONObject params = new JSONObject();
                    JSONObject group = new JSONObject();
                    try {
                        group.put("name", name);
                        // The PUT body carries only name and swusersoc, because the group is
                        // identified by groupId in the path; for example, groupId 42 gives
                        // usergroups/42.json.
                        group.put("swusersoc", new JSONArray(userIds));
                        params.put("usergroup", group);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    try {
                        String url = "https://www.backend.example/usergroups/" + activity.groupId + ".json?token="
                                + activity.userSession.getToken();
                        ApiClient.getInstance(activity).sendRequest(activity.requestTag, Request.Method.PUT, url, params, activity, activity);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    DateTimeUtils.showToast(activity, activity.getResources().getString(R.string.internet_connection_error));
                }
            } else {
                ArrayList<String> userIds = activity.selectedUserIds;
                if (NetworkUtils.isNetworkAvailable(activity)) {
                    activity.progressDialog.dismiss();
                    JSONObject params = new JSONObject();
                    JSONObject group = new JSONObject();
                    try {
                        group.put("name", name);
                        // A new group also needs the owner's user_society_id from the stored
                        // session, which the update leaves out.
                        group.put("user_society_id", activity.userSession.getUserSocietyId());
                        group.put("swusersoc", new JSONArray(userIds));
                        params.put("usergroup", group);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    try {
                        String url = "https://www.backend.example/usergroups.json?token=" + activity.userSession.getToken();
                        ApiClient.getInstance(activity).sendRequest(activity.requestTag, Request.Method.POST, url, params, activity, activity);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    DateTimeUtils.showToast(activity, activity.getResources().getString(R.string.internet_connection_error));
                }
            }
        }
        // Ends the selection action mode on every path, including after a validation toast, so the
        // user must select again to retry.
        mode.finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Binding Layout
        setContentView(R.layout.activity_create_group);

        // Keeps the soft keyboard hidden when the window gains focus, so the member list is
        // visible at once.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        //Set Toolbar
        setupToolbar(getString(R.string.create_group));

        //Binding Layout Views
        userSession = new AppPreferences(this);
        userSocieties = new ArrayList<>();
        selectedUserIds = new ArrayList<>();
        groupNameInput = (EditText) findViewById(R.id.groupName);
        memberListView = (ListView) findViewById(R.id.memberList);

        // Shown before the first fetch. onResume shows it again before the GET, and the reply
        // dismisses it.
        progressDialog = ProgressDialog.show(CreateGroupActivity.this, "", "Please Wait...", false);

        // The presence of the "userId" list is the only edit-mode switch; the other three extras
        // are read only in that case.
        if ((getIntent().getIntegerArrayListExtra("userId")) != null) {
            preselectedUserIds = getIntent().getIntegerArrayListExtra("userId");
            groupName = getIntent().getStringExtra("groupName");
            updateGroupTitle = getIntent().getStringExtra("updateGroup");
            // Edit mode requires groupId as a numeric string extra; Integer.valueOf throws
            // NumberFormatException on a null or non-numeric value.
            groupId = Integer.valueOf(getIntent().getStringExtra("groupId"));
            // Replaces the create_group title set earlier with the intent's title, which is also
            // the text saveGroup compares against to choose PUT.
            setupToolbar(updateGroupTitle);
            groupNameInput.setText(groupName);
        }

        // Binding Resources
        memberAdapter = new MemberAdapter(this, R.layout.listview_item, userSocieties, preselectedUserIds, updateGroupTitle, null);

        memberListView.setAdapter(memberAdapter);
        // Modal multiple choice makes a long press start an action mode in which several rows can
        // be checked; GroupSelectCallback receives its events.
        memberListView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE_MODAL);
        memberListView.setMultiChoiceModeListener(new GroupSelectCallback(this));
    }

    /**
     * Hides the built-in action bar title and writes the text into the layout's own
     * toolbarTitleTXT view, using a custom back arrow as the up indicator. It can be called again
     * to change the title.
     */
    public final void setupToolbar(String actionBarTitle) {
        Toolbar mToolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.back_new);
        getSupportActionBar().setTitle(null);
        TextView actionBarTitleTXT = findViewById(R.id.toolbarTitleTXT);
        actionBarTitleTXT.setText(actionBarTitle);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.group_select_member, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        switch (id) {
            // The toolbar's up arrow behaves like the system back button and closes this screen.
            case android.R.id.home:
                getOnBackPressedDispatcher().onBackPressed();
                return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The list is emptied before each fetch, so returning to the screen reloads the members
        // instead of appending duplicates.
        userSocieties.clear();
        if (NetworkUtils.isNetworkAvailable(this)) {
            progressDialog.show();
            StringBuilder builder = new StringBuilder();
            // The url is assembled as base, society id, "&token=", then the token, with both
            // values taken from the session through UrlBuilder.
            builder.append("https://www.backend.example/approved_user_societies.json?society_id=");
            UrlBuilder.appendSocietyId(userSession, builder, "&token=");
            String url = UrlBuilder.appendToken(userSession, builder);
            // Sends a GET with no body; the reply comes back to this activity's onResponse.
            ApiClient.getInstance(CreateGroupActivity.this).sendRequest(requestTag, Request.Method.GET, url, null, this, this);
        } else {
            progressDialog.dismiss();
            DateTimeUtils.showToast(CreateGroupActivity.this, getResources().getString(R.string.internet_connection_error));
        }
    }

    @Override
    public void onResponse(Object response) {
        // Assumes every successful reply is a JSONObject; the keys it contains decide how it is
        // handled.
        JSONObject object = (JSONObject) response;
        progressDialog.dismiss();
        // On Approved Society Members List Response
        if (object.has("user_societies")) {
            try {
                // An empty array leaves the list unchanged, but the adapter is still notified
                // below.
                if (object.getJSONArray("user_societies").length() > 0) {
                    JSONArray jsonArray = object.getJSONArray("user_societies");
                    Gson parser = new Gson();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        // Gson maps each element onto SocietyRequest, and the result is added
                        // straight to the shared list rather than through the adapter's add.
                        SocietyRequest approvedSocieties = parser.fromJson(jsonArray.getJSONObject(i).toString(), SocietyRequest.class);
                        userSocieties.add(approvedSocieties);
                    }

                    // when update group is open from view groups
                    if (preselectedUserIds != null && preselectedUserIds.size() > 0)
                        for (int i = 0; i < userSocieties.size(); i++) {
                            // Preselected ids are matched against requestId, the same id later
                            // sent in "swusersoc". In modal choice mode, checking an item from
                            // code also starts the action mode. A row still checked from an
                            // earlier load is left alone, as the mode flips its record per call.
                            if (preselectedUserIds.contains(userSocieties.get(i).requestId) && !memberListView.isItemChecked(i)) {
                                memberListView.setItemChecked(i, true);
                            }
                        }
                }
                // Redraws the rows after the shared list changed, including after onResume emptied
                // it.
                memberAdapter.notifyDataSetChanged();
            } catch (JSONException e) {
                e.printStackTrace();
            }

        } else if (object.has("id")) {
            finish();
        }
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        progressDialog.dismiss();
        // Beyond hiding the dialog, handling of the error is left to NetworkUtils.
        NetworkUtils.handleVolleyError(CreateGroupActivity.this, error);
    }


    /**
     * Draws one row per SocietyRequest from the shared list. As its own click and Volley listener,
     * it also runs the remove-member request in edit mode.
     */
    public class MemberAdapter extends ArrayAdapter implements View.OnClickListener, Response.ErrorListener, Response.Listener {

        public Context context;
        public LayoutInflater inflater;
        /**
         * Read by saveGroup; the adapter itself only creates it empty.
         */
        public SparseBooleanArray checkedItems; // Array that stores checked items
        public ArrayList<SocietyRequest> societies;
        public ArrayList<Integer> preselectedUserIds;
        /**
         * Existing memberships, each pairing a userSocietyId with the memberId used to delete it;
         * onClick needs this list to be set.
         */
        public ArrayList<SocietyMember> groupMembers;
        public String action;
        /**
         * Position of the last remove button tapped, kept so the delete reply can update that row.
         */
        public int selectedPosition;

        public MemberAdapter(Context context, int resource, ArrayList<SocietyRequest> societies, ArrayList<Integer> preselectedUserIds, String action, ArrayList<SocietyMember> groupArray) {
            super(context, resource, societies);
            this.context = context;
            this.inflater = LayoutInflater.from(context);
            checkedItems = new SparseBooleanArray();
            this.societies = societies;
            this.preselectedUserIds = preselectedUserIds;
            this.action = action;
            this.groupMembers = groupArray;
        }

        @Override
        public void add(Object object) {
            SocietyRequest addObject = (SocietyRequest) object;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            View listItem = convertView;
            final ViewHolder holder;
            // Views are inflated only when the ListView has none to reuse. A reused view carries
            // its holder in its tag, so the lookups by id happen once per view.
            if (convertView == null) {
                holder = new ViewHolder();
                listItem = inflater.inflate(R.layout.listview_item, parent, false);
                holder.userNameView = (TextView) listItem.findViewById(R.id.userNameText);
                holder.societyNameView = (TextView) listItem.findViewById(R.id.societyNameText);
                holder.flatNoView = (TextView) listItem.findViewById(R.id.flatNoText);
                holder.removeButton = (TextView) listItem.findViewById(R.id.removeMember);
                LinearLayout layout = (LinearLayout) listItem.findViewById(R.id.mainLinear);

                listItem.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            if (societies.get(position).user != null) {
                String fullName = societies.get(position).user.firstName + " " + societies.get(position).user.lastName;
                holder.userNameView.setText(fullName);
            } else {
                holder.userNameView.setText("No Data");
            }
            if (societies.get(position).society != null)
                holder.societyNameView.setText(societies.get(position).society.name);
            else {
                holder.societyNameView.setText("No Data");
            }
            // Block and flat are compared with the text "null" rather than a null reference, so
            // userFlat and both fields must be set. Block "null" with flat "101" shows "101";
            // block "A" with flat "null" shows "A"; "A" and "101" go to UrlBuilder as "A-" plus
            // "101"; both "null" shows "NA".
            if (societies.get(position).userFlat.block.equals("null") && !societies.get(position).userFlat.flat.equals("null"))
                holder.flatNoView.setText(societies.get(position).userFlat.flat);
            else if (!societies.get(position).userFlat.block.equals("null") && societies.get(position).userFlat.flat.equals("null"))
                holder.flatNoView.setText((societies.get(position).userFlat.block));
            else if (!societies.get(position).userFlat.block.equals("null") && !societies.get(position).userFlat.flat.equals("null"))
                UrlBuilder.appendAndSetText(new StringBuilder().append(societies.get(position).userFlat.block + "-"), societies.get(position).userFlat.flat, holder.flatNoView);
            else {
                holder.flatNoView.setText("NA");
            }

            if (action != null && action.equals(getString(R.string.update_group))) {
                if (preselectedUserIds.contains(societies.get(position).requestId)) {
                }
            }

            // Hidden first because a recycled row may still show another member's button; only
            // preselected members in edit mode get it back.
            holder.removeButton.setVisibility(View.GONE);
            if (action != null && action.equals(getString(R.string.update_group))) {
                if (preselectedUserIds.contains(societies.get(position).requestId)) {
                    holder.removeButton.setVisibility(View.VISIBLE);
                    // The position travels in the tag so that the shared click handler knows which
                    // row was tapped.
                    holder.removeButton.setTag(position);
                    holder.removeButton.setOnClickListener(this);
                }
            }

            return listItem;
        }

        @Override
        public void onClick(View view) {
            if (view.getId() == R.id.removeMember) {
                selectedPosition = (int) view.getTag();
                boolean flag = true;
                // Only the first member whose userSocietyId equals the row's requestId is deleted;
                // flag stays false afterwards, so later matches are skipped.
                for (int i = 0; i < groupMembers.size(); i++) {
                    if (flag) {
                        if (groupMembers.get(i).userSocietyId == societies.get(selectedPosition).requestId) {
                            flag = false;
                            int memberId = groupMembers.get(i).memberId;
                            if (NetworkUtils.isNetworkAvailable(context)) {
                                progressDialog.show();
                                String url = "https://www.backend.example/usergroup_members/" + memberId + ".json?token=";
                                url = UrlBuilder.appendToken(userSession, new StringBuilder().append(url));
                                // The DELETE reply comes to this adapter rather than the activity,
                                // so it never closes the screen.
                                ApiClient.getInstance(context).sendRequest(requestTag, Request.Method.DELETE, url, null, this, this);
                            } else {
                                UrlBuilder.showMessage(context, R.string.internet_connection_error, context);
                            }
                        }
                    }
                }
            }
        }

        @Override
        public void onResponse(Object response) {
            JSONObject object = (JSONObject) response;
            progressDialog.dismiss();
            if (context != null) {
                try {
                    if (object.has("code")) {
                        // Only a "200" code counts as a removal; any other reply just hides the
                        // dialog.
                        if (object.getString("code").equals("200")) {
                            // Unchecking the row keeps the deleted member out of the next save.
                            memberListView.setItemChecked(selectedPosition, false);

                            // getChildAt returns null when no child view exists at that index, and
                            // the restyle is then skipped.
                            View listItem = memberListView.getChildAt(selectedPosition);
                            if (listItem != null) {
                                TextView removeMember = (TextView) listItem.findViewById(R.id.removeMember);
                                removeMember.setText("");
                                removeMember.setBackgroundColor(Color.TRANSPARENT);
                                removeMember.setBackgroundResource(R.color.link_blue);
                                // The button is disabled so the same membership cannot be deleted
                                // twice from this row.
                                removeMember.setEnabled(false);
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void onErrorResponse(VolleyError error) {
            progressDialog.dismiss();
            if (context != null)
                NetworkUtils.handleVolleyError(context, error);
        }

        /**
         * Caches the four text views of one row so that getView does not search the layout each
         * time it binds a row.
         */
        private class ViewHolder {
            public TextView userNameView;
            public TextView societyNameView;
            public TextView flatNoView;
            public TextView removeButton;
        }
    }
}
