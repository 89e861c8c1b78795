/*
 * Loads and shows one list of the visitors screen, choosing the endpoint, the JSON key and the
 * adapter from the title given to forTab. Control runs forTab, then onCreateView (reads the title
 * and binds the views), then onResume calling load, which queues a request tagged with the title.
 * The reply comes back to onResponse on this fragment, which parses it and installs a fresh
 * adapter. favourites is kept in a field because the delete callback looks up rows in it by
 * position, and a successful delete calls load again.
 */
package app.resident.visitor.list;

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
import com.google.gson.reflect.TypeToken;
import com.lorvarel.godrej_properties.R;

import org.json.JSONObject;

import java.util.ArrayList;

import app.callback.view.ViewIndexCallback;
import app.drarevo.ui.ErrorActivity;
import app.entrylog.EntryLog;
import app.guest.GuestVisit;
import app.network.ApiClient;
import app.network.NetworkUtils;
import app.prefs.AppPreferences;
import app.staff.GatePass;
import app.staff.OutwardGoodsList;
import visitor.VisitorPass;

/**
 * One list page of the visitors screen, by its tab title: the resident's visitor passes
 * (VisitorListAdapter, with the gate pass card that its share fills), the cabs that came
 * (VehicleListAdapter), the goods outward passes (GoodsOutwardAdapter) and the favourite visitors
 * (FavouriteVisitorAdapter, whose delete icon removes one). Only the page shown is resumed, so
 * each page loads its list whenever it is shown (after a pass was answered, updated or made).
 */
public class VisitorTabFragment extends Fragment implements Response.Listener, Response.ErrorListener, ViewIndexCallback {

    public String title;
    public RecyclerView recyclerView;
    public TextView emptyText;
    public ArrayList<GuestVisit> favourites = new ArrayList<>();

    /**
     * The title goes in the arguments bundle so it survives the fragment being recreated;
     * onCreateView reads it back. Any title other than the three known ones is treated as the
     * favourites page.
     */
    public static VisitorTabFragment forTab(String title) {
        VisitorTabFragment page = new VisitorTabFragment();
        Bundle arguments = new Bundle();
        arguments.putString("title", title);
        page.setArguments(arguments);
        return page;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_visitor_tab_page, container, false);
        title = getArguments().getString("title");
        recyclerView = view.findViewById(R.id.mVisitorRecycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        emptyText = view.findViewById(R.id.mTxtNoData);
        ErrorActivity.bind(view);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        load();
    }

    public final void load() {
        // With no network, the message goes into the empty-state text and no request is made, so
        // any adapter already set stays on screen.
        if (!NetworkUtils.isNetworkAvailable(getContext())) {
            emptyText.setText(R.string.internet_connection_error);
            return;
        }
        // Maps the title to a resource, e.g. "Cab" gives "entry_logs" and any unknown title gives
        // "favourite_visitors". The same names are the JSON keys read in onResponse, so a change
        // here must be matched there.
        String path = "Visitors".equals(title) ? "gatekeepers" : "Cab".equals(title) ? "entry_logs"
                : "Goods Outward".equals(title) ? "outward_goods" : "favourite_visitors";
        // The goods outward list comes from a different host; the other three pages share one.
        String host = "Goods Outward".equals(title) ? "https://api.example/" : "https://www.gatepass.example/";
        String url = host + path + ".json?token=" + new AppPreferences(getContext()).getToken();
        // The title is also the request tag given to ApiClient. This fragment is both the success
        // listener and the error listener.
        ApiClient.getInstance(getContext()).get(title, Request.Method.GET, url, null, this, this);
    }

    @Override
    public void onResponse(Object response) {
        // The reply can arrive after the fragment has left its activity; every adapter below needs
        // getActivity(), so the method stops here.
        if (getActivity() == null) {
            return;
        }
        String json = response.toString();
        Gson gson = new Gson();
        RecyclerView.Adapter adapter;
        try {
            // A reply that is not a JSONObject makes this cast throw, and the catch below takes
            // it.
            JSONObject reply = (JSONObject) response;
            if ("Visitors".equals(title)) {
                ArrayList<VisitorPass> visitors = gson.fromJson(reply.getJSONArray("gatekeepers").toString(), new TypeToken<ArrayList<VisitorPass>>() { }.getType());
                adapter = new VisitorListAdapter(getActivity(), visitors, getActivity());
            } else if ("Cab".equals(title)) {
                ArrayList<EntryLog> cabs = gson.fromJson(reply.getJSONArray("entry_logs").toString(), new TypeToken<ArrayList<EntryLog>>() { }.getType());
                adapter = new VehicleListAdapter(getActivity(), this, cabs);
            } else if ("Goods Outward".equals(title)) {
                // Goods outward is parsed from the whole reply into OutwardGoodsList rather than
                // from one array, then copied into a new ArrayList.
                adapter = new GoodsOutwardAdapter(getActivity(), new ArrayList<GatePass>(gson.fromJson(json, OutwardGoodsList.class).outwardGoods));
            } else {
                // Assigned to the field, not to a local, so onViewIndexSelected can find the guest
                // id by the tapped position.
                favourites = gson.fromJson(reply.getJSONArray("favourite_visitors").toString(), new TypeToken<ArrayList<GuestVisit>>() { }.getType());
                adapter = new FavouriteVisitorAdapter(getActivity(), this, favourites);
            }
        } catch (Exception e) {
            // A parse failure leaves the screen as it was: the old adapter and the old empty text
            // stay.
            e.printStackTrace();
            return;
        }
        recyclerView.setAdapter(adapter);
        // The empty-state message shows only when the new list has zero rows; otherwise the text
        // is cleared.
        emptyText.setText(adapter.getItemCount() == 0 ? getString(R.string.no_data_error) : "");
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // An error can arrive after detach, when getContext() is null; no message is shown then.
        if (getContext() != null) {
            NetworkUtils.handleVolleyError(getContext(), error);
        }
    }

    /** A favourite's delete icon removes it; the other rows' taps have nothing more to do here. */
    @Override
    public void onViewIndexSelected(View view, int position) {
        if (view.getId() == R.id.mDeleteFavouriteVisitor) {
            // The delete URL uses the guestId of the favourite at that position, so favourites
            // must still match the rows on screen.
            String url = "https://www.gatepass.example/favourite_visitors/" + favourites.get(position).guestId
                    + ".json?token=" + new AppPreferences(getContext()).getToken();
            ApiClient.getInstance(getContext()).get(title, Request.Method.DELETE, url, null, new Response.Listener() {
                @Override
                public void onResponse(Object response) {
                    // After a successful delete the whole list is loaded again instead of the row
                    // being removed locally; the response body is ignored.
                    load();
                }
            }, this);
        }
    }
}
