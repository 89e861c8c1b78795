/*
 * Fetches the society's construction updates once, when the view is built, and lists them with a
 * documents link per row. onCreateView wires the list to an adapter over the shared updates field,
 * then sends a GET through ApiClient with this fragment as both the reply and the error listener.
 * onResponse refills that field and switches between the list and the no-data text. Tapping a
 * row's documents link hands that update's attachments to ShowSlidingImageFragment, shown as a
 * dialog.
 */
package app.updates.list;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.lorvarel.godrej_properties.R;

import org.json.JSONObject;

import java.util.ArrayList;

import app.construction.model.ConstructionUpdate;
import app.construction.model.ConstructionUpdateResponse;
import app.network.ApiClient;
import app.network.NetworkUtils;
import app.prefs.AppPreferences;
import app.ui.documentviewer.ShowSlidingImageFragment;
import app.ui.util.DateTimeUtils;
import app.util.UrlBuilder;

/**
 * The "Construction Updates" (or "Stay Updated") page of MySocietyActivity: the society's
 * construction updates, newest as the server orders them, each with its title, date and text; an
 * update's documents open in the document viewer.
 */
public class StayUpdatesFragment extends Fragment implements Response.Listener, Response.ErrorListener {

    public RecyclerView recyclerView;
    public TextView noDataView;
    public ProgressBar progressBar;
    /**
     * Owned by the fragment and read by UpdatesAdapter on every bind; onResponse replaces its
     * contents in place, so the adapter keeps the same list object.
     */
    public ArrayList<ConstructionUpdate> updates = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_stay_updates, container, false);
        recyclerView = view.findViewById(R.id.mRecyclerView);
        noDataView = view.findViewById(R.id.noData);
        progressBar = view.findViewById(R.id.mProgressBarView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The adapter is attached while the list is still empty, before the request goes out, so
        // onResponse's notifyDataSetChanged always has an adapter to reach.
        recyclerView.setAdapter(new UpdatesAdapter());
        if (NetworkUtils.isNetworkAvailable(getActivity())) {
            progressBar.setVisibility(View.VISIBLE);
            String url = UrlBuilder.appendToken(new AppPreferences(getActivity()), UrlBuilder.startWith("https://www.portal.example/construction_updates.json?token="));
            // The tag names the request for ApiClient, and the body is null for this GET.
            ApiClient.getInstance(getActivity()).sendRequest("CONSTRUCTION_UPDATES", Request.Method.GET, url, null, this, this);
        } else {
            // Offline, no request is sent: the progress bar and the no-data view stay as the
            // layout set them, and only a toast is shown.
            DateTimeUtils.showToast(getActivity(), getString(R.string.internet_connection_error));
        }
        return view;
    }

    @Override
    public void onResponse(Object response) {
        progressBar.setVisibility(View.GONE);
        // The raw reply is turned back into text and mapped by Gson; a reply without the updates
        // array leaves constructionUpdates null, which the check below treats as an empty list.
        ConstructionUpdateResponse result = new Gson().fromJson(response.toString(), ConstructionUpdateResponse.class);
        // Clearing first makes each reply replace what was shown rather than extend it.
        updates.clear();
        if (result.constructionUpdates != null) {
            updates.addAll(result.constructionUpdates);
        }
        recyclerView.getAdapter().notifyDataSetChanged();
        // With no updates, from an empty or a missing array, the list is hidden and the no-data
        // text is shown; otherwise the reverse.
        recyclerView.setVisibility(updates.isEmpty() ? View.GONE : View.VISIBLE);
        noDataView.setVisibility(updates.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        progressBar.setVisibility(View.GONE);
        NetworkUtils.handleVolleyError(getActivity(), error);
    }

    /**
     * Opens the update's documents in the viewer, at the first one.
     */
    public void showDocuments(ConstructionUpdate update) {
        ShowSlidingImageFragment viewer = new ShowSlidingImageFragment();
        Bundle args = new Bundle();
        args.putParcelableArrayList("CONSTRUCT_DOCUMENT", update.attachments);
        // Position 0 opens the viewer at the first attachment.
        args.putInt("item_position", 0);
        viewer.setArguments(args);
        viewer.show(getParentFragmentManager(), "PreviewDialog");
    }

    public class UpdatesAdapter extends RecyclerView.Adapter<UpdateHolder> {

        @Override
        public int getItemCount() {
            return updates.size();
        }

        @Override
        public UpdateHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new UpdateHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_construction_update, parent, false));
        }

        @Override
        public void onBindViewHolder(UpdateHolder holder, int position) {
            final ConstructionUpdate update = updates.get(position);
            holder.titleText.setText(update.title);
            holder.dateText.setText(DateTimeUtils.toSlashDate(update.createdAt));
            holder.descriptionText.setText(update.description);
            // A null list and an empty list both count as no documents; visibility is set on every
            // bind because holders are recycled between rows.
            boolean documents = update.attachments != null && !update.attachments.isEmpty();
            holder.documentsText.setVisibility(documents ? View.VISIBLE : View.GONE);
            if (documents) {
                // The count is passed both as the plural selector and as the format argument, so
                // the chosen string can show the number.
                holder.documentsText.setText(getResources().getQuantityString(R.plurals.construction_documents, update.attachments.size(), update.attachments.size()));
                // The lambda captures this row's update, so a tap opens the documents of the row
                // as it was bound; a row without documents may keep an older listener, but its
                // link is hidden.
                holder.documentsText.setOnClickListener(v -> showDocuments(update));
            }
        }
    }

    public static class UpdateHolder extends RecyclerView.ViewHolder {
        public final TextView titleText, dateText, descriptionText, documentsText;

        public UpdateHolder(View view) {
            super(view);
            titleText = view.findViewById(R.id.mTxtUpdateTitle);
            dateText = view.findViewById(R.id.mTxtUpdateDate);
            descriptionText = view.findViewById(R.id.mTxtUpdateDescription);
            documentsText = view.findViewById(R.id.mTxtUpdateDocuments);
        }
    }
}
