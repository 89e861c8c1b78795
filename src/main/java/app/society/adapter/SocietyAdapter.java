/*
 * Lists the user's societies, one radio row each, labelled block/flat-building and checked when
 * the record's id equals the stored user society id. A tap goes through SocietyClickListener,
 * which saves the choice and sends the change request with this adapter as both reply listeners. A
 * reply containing an id saves the flat id and opens CRMActivity. SocietyCheckedListener uses the
 * shared selectedRadio to keep one row checked across the separate per-row radio groups.
 */
package app.society.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.lorvarel.godrej_properties.Home.activity.CRMActivity;
import com.lorvarel.godrej_properties.R;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import app.network.NetworkUtils;
import app.prefs.AppPreferences;
import residence.society.ResidenceRecord;

public class SocietyAdapter extends RecyclerView.Adapter implements Response.Listener, Response.ErrorListener {

    public Context context;
    public AppPreferences prefs;
    public ArrayList<ResidenceRecord> societies;

    /**
     * The row radio checked last; because each row has its own RadioGroup, the checked listener
     * clears this one's group when another row gets checked.
     */
    public RadioButton selectedRadio = null;

    public SocietyAdapter(Context context, ArrayList<ResidenceRecord> societies) {
        this.context = context;
        this.societies = societies;

        prefs = new AppPreferences(context);
    }

    @Override
    public int getItemCount() {
        return this.societies.size();
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the item id.
        return position;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.user_societies_list, parent, false);

        return new SocietyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        SocietyViewHolder mViewHolder = (SocietyViewHolder) holder;

        // Set before setChecked below, so a pre-checked row also passes through
        // SocietyCheckedListener and becomes selectedRadio.
        mViewHolder.radioGroup.setOnCheckedChangeListener(new SocietyCheckedListener(this, mViewHolder));
        // Rows without a building name are blanked, unchecked and left without a click listener;
        // recycled holders would otherwise keep another row's text and listener.
        if (societies.get(position).society.buildingName != null) {
            // Block "A", flat "101" and building "Tower" give "A/101-Tower"; SocietyClickListener
            // saves the same format.
            String societyName = societies.get(position).userFlat.block + "/"
                    + societies.get(position).userFlat.flat + "-"
                    + societies.get(position).society.buildingName;

            mViewHolder.radioButton.setText(societyName);

            if (societies.get(position).id == prefs.getUserSocietyId()) {
                mViewHolder.radioButton.setChecked(true);
            } else {
                mViewHolder.radioGroup.clearCheck();
            }

            mViewHolder.radioButton.setOnClickListener(new SocietyClickListener(this, position));
        } else {
            mViewHolder.radioButton.setText("");
            mViewHolder.radioGroup.clearCheck();
            mViewHolder.radioButton.setOnClickListener(null);
        }
    }

    @Override
    public void onResponse(Object response) {
        JSONObject json = (JSONObject) response;
        if (context != null) {
            json.toString();
            // customUrl is set to "blank" for every reply that arrives while the context is set,
            // whether or not it signals success.
            prefs.editor.putString(prefs.customUrl, "blank").commit();
            // Only a reply carrying "id" opens CRMActivity; the flat id is saved first when
            // "user_flat" is present.
            if (json.has("id")) {
                if (json.has("user_flat")) {
                    try {
                        json.getJSONObject("user_flat").getInt("id");
                        // Written to the LORVAREL_PREFS file, the same file SocietyClickListener
                        // writes the chosen society to.
                        context.getSharedPreferences("LORVAREL_PREFS", Context.MODE_PRIVATE).edit().putInt("SocietyFlatId", json.getJSONObject("user_flat").getInt("id")).commit();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                Intent intent = new Intent(context, CRMActivity.class);
                // With CLEAR_TOP, an existing CRMActivity in the task is brought forward and the
                // activities above it are closed.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                context.startActivity(intent);
            }
        }
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        if (context != null) {
            NetworkUtils.handleError(context, error);
        }
    }

    public class SocietyViewHolder extends RecyclerView.ViewHolder {

        public RadioButton radioButton;
        public RadioGroup radioGroup;

        public SocietyViewHolder(View itemView) {
            super(itemView);
            this.radioButton = (RadioButton) itemView.findViewById(R.id.societyNameText);
            this.radioGroup = (RadioGroup) itemView.findViewById(R.id.rbSoietyName);

        }
    }

}
