/*
 * One GET is sent when the view is created, with the session token appended, and nothing here
 * reloads it. The reply's "albums" array is parsed with Gson into Event objects, which serve as
 * the album model, and the list goes to a new GalleryAdapter with this fragment as the tap
 * callback.
 */
package app.core.modules.resident.gallery.ui;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.lorvarel.godrej_properties.R;
import com.lorvarel.godrej_properties.ResidentUser.Gallery.activity.GallaryAlbumItemActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

import app.callback.view.ViewIndexCallback;
import app.event.model.Event;
import app.network.ApiClient;
import app.network.NetworkUtils;
import app.prefs.AppPreferences;
import app.ui.util.DateTimeUtils;
import app.util.UrlBuilder;
import gallery.ui.GalleryAdapter;

/**
 * The society's albums, one row each with its first picture; a row opens the album's items
 * (GallaryAlbumItemActivity, the album under "data").
 */
public class AlbumsFragment extends Fragment implements ViewIndexCallback, Response.Listener, Response.ErrorListener {

    public RecyclerView recyclerView;
    public TextView noDataView;
    /**
     * Filled only by onResponse and indexed by onViewIndexSelected, so taps map to the same
     * positions the adapter shows.
     */
    public ArrayList<Event> albums = new ArrayList<>();
    public ProgressDialog progressDialog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_gallary_list, container, false);
        recyclerView = view.findViewById(R.id.mRecyclerView);
        noDataView = view.findViewById(R.id.noData);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        if (NetworkUtils.isNetworkAvailable(getActivity())) {
            // Created only when a request is sent, so the reply handlers that dismiss it only run
            // once it exists.
            progressDialog = ProgressDialog.show(getActivity(), "", "Please Wait...", false);
            String url = UrlBuilder.appendToken(new AppPreferences(getActivity()), UrlBuilder.startWith("https://www.service.example/albums.json?token="));
            ApiClient.getInstance(getActivity()).sendRequest("ALBUMS", Request.Method.GET, url, null, this, this);
        } else {
            DateTimeUtils.showToast(getActivity(), getString(R.string.internet_connection_error));
        }
        return view;
    }

    @Override
    public void onResponse(Object response) {
        progressDialog.dismiss();
        try {
            // getJSONArray throws if "albums" is missing; the catch then leaves albums as parsed
            // so far, and the screen still updates below.
            JSONArray list = ((JSONObject) response).getJSONArray("albums");
            for (int i = 0; i < list.length(); i++) {
                albums.add(new Gson().fromJson(list.getJSONObject(i).toString(), Event.class));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The adapter is set only in the reply, so the list has no adapter until then.
        recyclerView.setAdapter(new GalleryAdapter(getActivity(), albums, this));
        // Example: an empty "albums" array hides the list and shows noDataView.
        recyclerView.setVisibility(albums.isEmpty() ? View.GONE : View.VISIBLE);
        noDataView.setVisibility(albums.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        progressDialog.dismiss();
        NetworkUtils.handleVolleyError(getActivity(), error);
    }

    @Override
    public void onViewIndexSelected(View view, int pos) {
        Intent intent = new Intent(getActivity(), GallaryAlbumItemActivity.class);
        // Passed as an extra, so Event must be Parcelable or Serializable.
        intent.putExtra("data", albums.get(pos));
        startActivity(intent);
    }
}
