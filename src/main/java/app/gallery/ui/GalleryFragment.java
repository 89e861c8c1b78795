/*
 * Fetches date-grouped gallery images with the stored token and shows them as a three-column grid
 * with one section per day that has images. onCreateView sends the request only when the network
 * is available and shows a progress dialog while it runs. onResponse parses the reply with Gson
 * into GalleryResponse, builds the sections, and installs a fresh adapter and grid layout manager.
 * A tap on an image calls back onViewPositionChanged, which opens ImagePreviewDialog at that
 * image. onDestroyView closes the dialog and cancels any request still pending under TAG.
 */
package app.gallery.ui;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorvarel.godrej_properties.R;

import app.util.UrlBuilder;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import app.network.NetworkUtils;
import com.google.gson.Gson;
import app.callback.ViewPositionCallback;
import app.prefs.AppPreferences;
import app.network.ApiClient;
import app.ui.util.DateTimeUtils;
import app.gallery.model.GalleryDay;
import app.gallery.model.GalleryResponse;
import gallery.ui.GallerySection;
import gallery.ui.SectionedGalleryAdapter;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class GalleryFragment extends Fragment implements ViewPositionCallback, Response.ErrorListener, Response.Listener {

    /**
     * Requests are queued with this tag, and onDestroyView cancels everything queued under it,
     * including any other request that uses the same adapter class name as its tag.
     */
    public static final String TAG = SectionedGalleryAdapter.class.getSimpleName();
    public RecyclerView recyclerView;
    public ApiClient albumRequest;
    /**
     * Null until the first non-empty response; onViewPositionChanged indexes into it by section.
     */
    public List<GallerySection> albums;
    public TextView noDataView;
    public AppPreferences prefs;
    public ProgressDialog progressDialog;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_gallary_list, container, false);
        prefs=new AppPreferences(getActivity());
        recyclerView = (RecyclerView) view.findViewById(R.id.mRecyclerView);
        noDataView = (TextView) view.findViewById(R.id.noData);

        if (NetworkUtils.isNetworkAvailable(getActivity())) {

            // This dialog is dismissed in both onResponse and onErrorResponse, so whichever way the
            // request ends, it closes.
            progressDialog = ProgressDialog.show(getActivity(), "", "Please Wait...", false);
            String url = "https://www.gallery-api.example/galleries/datewise.json?token=";
            StringBuilder builder = UrlBuilder.startWith(url);
            // The stored token from prefs is appended to the base URL before the request is sent.
            String tokenUrl = UrlBuilder.appendToken(prefs, builder);
            albumRequest = ApiClient.getInstance(getActivity());
            // This fragment is passed as both result and error listener, so the outcome arrives in
            // onResponse or onErrorResponse.
            albumRequest.request(TAG, Request.Method.GET, tokenUrl, null, this, this);
        } else {
            // When offline, no request is made and only a toast appears, so the list and the empty
            // view keep their layout defaults.
            DateTimeUtils.showToast(getActivity(), getResources().getString(R.string.internet_connection_error));
        }

        return view;

    }

    /** The wait and the pending request go with the view, so no reply reaches a screen that is gone. */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        if (albumRequest != null) {
            albumRequest.getRequestQueue().cancelAll(TAG);
        }
    }

    @Override
    public void onViewPositionChanged(View v, int sectionPosition, int relativePosition) {
        // Only taps on the image view open the preview; relativePosition is the image's index
        // within its section.
        if (v.getId() == R.id.mImageView) {
            ImagePreviewDialog myDialogFragment = new ImagePreviewDialog();
            Bundle b = new Bundle();
            b.putInt("position", relativePosition);
            // The preview receives only the tapped day's images, so swiping in it stays within
            // that day.
            b.putParcelableArrayList("AlbumImageArray", albums.get(sectionPosition).items);
            myDialogFragment.setArguments(b);
            myDialogFragment.show(getParentFragmentManager(), "PreviewDialog");
        }
    }

    @Override
    public void onResponse(Object response) {
        JSONObject json = (JSONObject) response;

        if (progressDialog != null) {
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }
        Gson parser = new Gson();

        // A null or empty JSON reply leaves the list and the empty view unchanged.
        if (json != null && (json.length() > 0)) {
            GalleryResponse galleryResponse = parser.fromJson(json.toString(), GalleryResponse.class);
            ArrayList<GalleryDay> galleryDays = galleryResponse.day;
            albums = new ArrayList<>();
            for (int i=0;i<galleryDays.size();i++){
                // Days with no images are skipped, so section indices follow albums, not the
                // server's day list. Example: days with 3, 0 and 2 images give two sections, and
                // section 1 is the third day.
                if (galleryDays.get(i).images.size()!=0){
                    this.albums.add(new GallerySection(galleryDays.get(i).images,galleryDays.get(i).day));
                }
            }
            SectionedGalleryAdapter mSectionedGalleryAdapter=new SectionedGalleryAdapter(getActivity(),albums,this);
            GridLayoutManager mLayoutManager=new GridLayoutManager(getActivity(),3);
            // GridSpanSizeLookup sets how many of the 3 columns each row takes, based on the
            // sectioned adapter.
            mLayoutManager.setSpanSizeLookup(new GridSpanSizeLookup(this,mSectionedGalleryAdapter));

            recyclerView.setLayoutManager(mLayoutManager);
            recyclerView.setAdapter(mSectionedGalleryAdapter);
            mSectionedGalleryAdapter.notifyDataSetChanged();

            // An empty album list hides the grid and shows the noData text.
            if (albums.size()>0){
                recyclerView.setVisibility(View.VISIBLE);
                noDataView.setVisibility(View.GONE);
            }else {
                recyclerView.setVisibility(View.GONE);
                noDataView.setVisibility(View.VISIBLE);
            }
        }

    }


    @Override
    public void onErrorResponse(VolleyError error) {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        // Dismisses the wait dialog first, so the dialog is closed before NetworkUtils handles the
        // error.
        NetworkUtils.handleVolleyError(getActivity(), error);
    }
}
