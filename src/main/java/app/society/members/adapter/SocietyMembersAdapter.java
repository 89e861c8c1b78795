/*
 * A ListView adapter over a raw JSONArray: each object's "name" and "designation" become one row,
 * with no model class in between.
 */
package app.society.members.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lorvarel.godrej_properties.R;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Rows of the society committee: each member's name and committee role, from the "committee"
 * array of the members answer.
 */
public class SocietyMembersAdapter extends BaseAdapter {

    public final Context context;
    public final JSONArray members;

    public SocietyMembersAdapter(Context context, JSONArray members) {
        this.context = context;
        this.members = members;
    }

    @Override
    public int getCount() {
        return members.length();
    }

    @Override
    public JSONObject getItem(int position) {
        // optJSONObject returns null instead of throwing when the entry is not an object.
        return members.optJSONObject(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are plain positions, so they stay the same only while the array is unchanged.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses the recycled row when one is given and inflates a new one only otherwise.
        View row = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.society_member_row, parent, false);
        // optString gives an empty string for a missing key, so a member without a designation
        // shows a blank field.
        JSONObject member = getItem(position);
        ((TextView) row.findViewById(R.id.memberName)).setText(member.optString("name"));
        ((TextView) row.findViewById(R.id.memberDesignation)).setText(member.optString("designation"));
        return row;
    }
}
