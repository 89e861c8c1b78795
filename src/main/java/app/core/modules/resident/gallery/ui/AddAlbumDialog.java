/*
 * The dialog is its own click, reply and error listener. A tap on create checks the name, then
 * posts {"album":{"name":...}} with the session token appended to the url; the reply closes the
 * dialog and calls listener.onRefresh. The caller must set listener before a create can succeed.
 */
package app.core.modules.resident.gallery.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.lorvarel.godrej_properties.R;

import org.json.JSONException;
import org.json.JSONObject;

import app.callback.Refreshable;
import app.network.ApiClient;
import app.network.NetworkUtils;
import app.prefs.AppPreferences;
import app.ui.util.DateTimeUtils;
import app.util.UrlBuilder;

/**
 * Asks for a new album's name and creates the album; once the server has it, the listener
 * reloads the albums.
 */
public class AddAlbumDialog extends DialogFragment implements View.OnClickListener, Response.Listener, Response.ErrorListener {

    public Refreshable listener;
    public EditText nameEdit;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_add_album, container, false);
        nameEdit = view.findViewById(R.id.mEditAlbumName);
        view.findViewById(R.id.mTxtCreateAlbum).setOnClickListener(this);
        view.findViewById(R.id.mTxtCancelAlbum).setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.mTxtCancelAlbum) {
            dismiss();
        } else if (nameEdit.getText().toString().trim().isEmpty()) {
            nameEdit.setError(getString(R.string.album_name_needed));
        } else if (NetworkUtils.isNetworkAvailable(getActivity())) {
            try {
                // The name is trimmed both for the check and for what is sent.
                JSONObject album = new JSONObject().put("name", nameEdit.getText().toString().trim());
                String url = UrlBuilder.appendToken(new AppPreferences(getActivity()), UrlBuilder.startWith("https://www.service.example/albums.json?token="));
                // The reply's content is never read; any success counts as created.
                ApiClient.getInstance(getActivity()).sendRequest("ADD_ALBUM", Request.Method.POST, url, new JSONObject().put("album", album), this, this);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            DateTimeUtils.showToast(getActivity(), getString(R.string.internet_connection_error));
        }
    }

    @Override
    public void onResponse(Object response) {
        dismiss();
        listener.onRefresh();
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // The dialog stays open with the name kept, so Create can be tapped again.
        NetworkUtils.handleVolleyError(getActivity(), error);
    }
}
