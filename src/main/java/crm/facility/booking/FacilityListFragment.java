/*
 * Lists the facility setups in a plain ListView. onCreateView builds the list and sends one GET.
 * onResponse maps the body onto FacilityGroup and fills the facilities and their shown names in
 * the same order, and a tap passes the facility at that position to FacilityListDetailActivity.
 */
package crm.facility.booking;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.lorvarel.godrej_properties.Admin.AdminActivity;
import com.lorvarel.godrej_properties.ResidentUser.Facility.activity.FacilityListDetailActivity;

import java.util.ArrayList;

import app.model.facility.Facility;
import app.model.facility.FacilityGroup;
import app.network.ApiClient;
import app.network.NetworkUtils;
import app.prefs.AppPreferences;

/**
 * The club's facilities (facility_setups), one row each by name. A tap opens the facility's
 * details; from the admin home ("Admin_Facility") they are shown without the booking button.
 */
public class FacilityListFragment extends Fragment implements Response.Listener, Response.ErrorListener {

    public ListView listView;
    public ArrayAdapter<String> adapter;
    /**
     * Index-aligned with the adapter's names, which the click listener relies on.
     */
    public final ArrayList<Facility> facilities = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        listView = new ListView(getActivity());
        adapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener((parent, view, position, id) -> {
            Intent intent = new Intent(getActivity(), FacilityListDetailActivity.class);
            intent.putExtra("data", facilities.get(position));
            // Checked at click time, and the "from" extra is added only inside AdminActivity.
            if (getActivity() instanceof AdminActivity) {
                intent.putExtra("from", "Admin_Facility");
            }
            startActivity(intent);
        });
        // When offline, no request is sent and the list stays empty without a message.
        if (NetworkUtils.isNetworkAvailable(getActivity())) {
            String url = "https://www.portal.example/crm/facility_setups.json?token=" + new AppPreferences(getActivity()).getToken();
            ApiClient.getInstance(getActivity()).request("FACILITIES", Request.Method.GET, url, null, this, this);
        }
        return listView;
    }

    @Override
    public void onResponse(Object response) {
        FacilityGroup group = new Gson().fromJson(response.toString(), FacilityGroup.class);
        // Cleared together with the adapter, so a reload replaces the rows rather than adding to
        // them.
        facilities.clear();
        adapter.clear();
        // A missing facilitySetups leaves the list empty.
        if (group.facilitySetups != null) {
            for (Facility facility : group.facilitySetups) {
                facilities.add(facility);
                adapter.add(facility.facilityName);
            }
        }
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // An error that arrives after the fragment has left its activity is ignored.
        if (getActivity() != null) {
            NetworkUtils.handleVolleyError(getActivity(), error);
        }
    }
}
