/*
 * Saves the tapped row's label, society id and user society id to LORVAREL_PREFS with a separate
 * commit for each. The saves come before the network check, so they take effect even when offline.
 * When connected, a GET switches the user's society on the server, and SocietyAdapter handles both
 * the reply and the error.
 */
package app.society.adapter;

import android.content.Context;
import android.view.View;

import com.android.volley.Request;
import com.lorvarel.godrej_properties.R;

import app.network.ApiClient;
import app.network.NetworkUtils;
import app.ui.util.DateTimeUtils;

/**
 * Handles a tap on a society row. It stores the choice in LORVAREL_PREFS, then asks the server to
 * switch the user's society.
 */
public class SocietyClickListener implements View.OnClickListener {

    public final SocietyAdapter adapter;
    /**
     * The position is fixed when the row is bound and indexes the adapter's societies list on tap.
     */
    public final int position;

    public SocietyClickListener(SocietyAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // Same block/flat-building label the adapter shows on the row; the key is used as written.
        adapter.context.getSharedPreferences("LORVAREL_PREFS", Context.MODE_PRIVATE).edit()
                .putString("societyame", adapter.societies.get(position).userFlat.block
                        + "/" + adapter.societies.get(position).userFlat.flat + "-" + adapter.societies.get(position).society.buildingName)
                .commit();
        adapter.context.getSharedPreferences("LORVAREL_PREFS", Context.MODE_PRIVATE).edit().putString("SocietyId", adapter.societies.get(position).idSociety).commit();
        adapter.context.getSharedPreferences("LORVAREL_PREFS", Context.MODE_PRIVATE).edit().putInt("UserSocietyId", adapter.societies.get(position).id).commit();

        Context context = adapter.context;
        // The record's id, not idSociety, is sent as user_society_id; for id 42 the URL ends
        // "&user_society_id=42".
        int societyId = adapter.societies.get(position).id;
        if (NetworkUtils.isNetworkConnected(context)) {
            String url = new StringBuilder("https://app.example/change_user_society.json?token=")
                    .append(adapter.prefs.getToken())
                    .append("&user_society_id=")
                    .append(societyId)
                    .toString();
            // The reply reaches SocietyAdapter.onResponse, which opens CRMActivity when it carries
            // an id.
            ApiClient.getInstance(context).request("HomeActivityUserSocieties", Request.Method.GET, url, null, adapter, adapter);
        } else {
            DateTimeUtils.showToast(context, context.getResources().getString(R.string.internet_connection_error));
        }
    }
}
