/*
 * Loads the society's service numbers and shows them in a grid of cells. onRefresh sends one GET
 * with the society id and token, and onResponse parses each entry of public_directories into a
 * Contact, refilling the list the adapter shares and then notifying the adapter. The same
 * onRefresh reloads the grid after a cell's remove request succeeds, and this fragment is also the
 * refresh callback of the AddQuickCallFragment that the Add button opens. Item taps and long
 * presses go to PreviewItemClickListener and EditModeLongClickListener, which both receive this
 * fragment.
 */
package quickcall.directory;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.lorvarel.godrej_properties.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

import app.callback.Refreshable;
import app.model.contact.Contact;
import app.network.ApiClient;
import app.network.NetworkUtils;
import app.prefs.AppPreferences;
import app.ui.util.PermissionHelper;
import de.hdodenhof.circleimageview.CircleImageView;

/**
 * The society's "Quick Call" page: the society's service numbers (public_directories), each with
 * its icon and a call button. A tap opens the entry in AddQuickCallFragment to edit it, "Add" opens
 * it empty, and a long press toggles edit mode, where taps open nothing and each entry shows a
 * cross that removes it.
 */
public class QuickCallDirectoryFragment extends Fragment implements Refreshable, View.OnClickListener,
        Response.Listener, Response.ErrorListener {

    /**
     * Passed to the adapter only when the adapter is built in onCreateView. Changing this field
     * alone does not change the cells, since the adapter keeps its own final copy.
     */
    public boolean editMode = false;
    /**
     * The adapter is given this same list object, so the list must be cleared and refilled in
     * place, never replaced.
     */
    public ArrayList<Contact> contacts = new ArrayList<>();
    public ContactsAdapter contactsAdapter;
    public GridView contactsView;
    public TextView addButton;
    /**
     * Created in onCreateView before the first refresh; onRefresh and remove read the society id
     * and token from it.
     */
    public AppPreferences session;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_quick_call, container, false);
        session = new AppPreferences(getActivity());
        contactsView = view.findViewById(R.id.quickCallGrid);
        addButton = view.findViewById(R.id.mAddQuickCall);
        contactsAdapter = new ContactsAdapter(getActivity(), contacts, editMode);
        contactsView.setAdapter(contactsAdapter);
        contactsView.setOnItemClickListener(new PreviewItemClickListener(this));
        contactsView.setOnItemLongClickListener(new EditModeLongClickListener(this));
        addButton.setOnClickListener(this);
        // The first load starts only after the adapter exists, so any response has an adapter to
        // notify.
        onRefresh();
        return view;
    }

    @Override
    public void onRefresh() {
        // When offline, a refresh does nothing and the grid keeps its current entries.
        if (NetworkUtils.isNetworkAvailable(getActivity())) {
            String url = "https://api.backend.example/public_directories.json?society_id=" + session.getSocietyId()
                    + "&token=" + session.getToken();
            ApiClient.getInstance(getActivity()).sendRequest("QUICK_CALLS", Request.Method.GET, url, null, this, this);
        }
    }

    @Override
    public void onResponse(Object data) {
        try {
            // A body without public_directories throws here, before the list is cleared, so the
            // grid keeps what it had.
            JSONArray list = ((JSONObject) data).getJSONArray("public_directories");
            contacts.clear();
            for (int i = 0; i < list.length(); i++) {
                // Each entry is turned back into a string and parsed on its own into a Contact.
                contacts.add(new Gson().fromJson(list.getJSONObject(i).toString(), Contact.class));
            }
            contactsAdapter.notifyDataSetChanged();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // An error that arrives after the fragment has left its activity is dropped.
        if (getActivity() != null) {
            NetworkUtils.handleVolleyError(getActivity(), error);
        }
    }

    @Override
    public void onClick(View v) {
        // Only the Add button uses this listener. Empty arguments open the dialog for a new entry,
        // and this fragment is set as its refreshCallback.
        AddQuickCallFragment dialogFragment = new AddQuickCallFragment();
        dialogFragment.refreshCallback = this;
        dialogFragment.setArguments(new Bundle());
        dialogFragment.show(getActivity().getSupportFragmentManager(), "AddDialog");
    }

    /**
     * Calls the number once CALL_PHONE is held; without it, asks for it and calls nothing.
     */
    public void call(Contact contact) {
        PermissionHelper permissions = new PermissionHelper(getActivity());
        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
            permissions.requestCallPermission();
        } else {
            // ACTION_CALL dials straight away, which is why CALL_PHONE is needed; the stored
            // number is used as is, after the tel: prefix.
            startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + contact.mobile)));
        }
    }

    /**
     * On success, RefreshOnResponse reloads the whole grid from the server rather than dropping
     * the entry locally; a failure goes to this fragment's onErrorResponse.
     */
    public void remove(Contact contact) {
        String url = "https://api.backend.example/public_directories/" + contact.contactId + ".json?token=" + session.getToken();
        ApiClient.getInstance(getActivity()).sendRequest("QUICK_CALL_REMOVE", Request.Method.DELETE, url, null,
                new RefreshOnResponse(), this);
    }

    /**
     * Ignores the body of the delete response and only starts a reload.
     */
    public class RefreshOnResponse implements Response.Listener {
        @Override
        public void onResponse(Object response) {
            onRefresh();
        }
    }

    /**
     * The entries' cells; the mode is fixed when it is built.
     */
    public class ContactsAdapter extends BaseAdapter {

        public final Context context;
        public final ArrayList<Contact> items;
        public final boolean editMode;

        public ContactsAdapter(Context context, ArrayList<Contact> items, boolean editMode) {
            this.context = context;
            this.items = items;
            this.editMode = editMode;
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position serves as the item id.
            return position;
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {
            // Cells are recycled, and a view is inflated only when none is passed in, so every
            // field and listener below is set again on each bind.
            if (view == null) {
                view = LayoutInflater.from(context).inflate(R.layout.quick_call_item, parent, false);
            }
            final Contact contact = items.get(position);
            ((TextView) view.findViewById(R.id.mQuickNature)).setText(contact.nature);
            ((TextView) view.findViewById(R.id.mQuickMobile)).setText(contact.mobile);
            Glide.with(context).load(contact.iconUrl).into((CircleImageView) view.findViewById(R.id.mQuickIcon));
            TextView callButton = view.findViewById(R.id.mQuickCallButton);
            TextView removeButton = view.findViewById(R.id.mQuickRemove);
            // Exactly one of the two buttons is visible: call in normal mode, remove in edit mode.
            callButton.setVisibility(editMode ? View.GONE : View.VISIBLE);
            removeButton.setVisibility(editMode ? View.VISIBLE : View.GONE);
            // The listeners are set again on each bind, so a recycled cell acts on its current
            // contact, not the one it showed before.
            callButton.setOnClickListener(v -> call(contact));
            removeButton.setOnClickListener(v -> remove(contact));
            return view;
        }
    }
}
