/*
 * Shows a society's amenity names in grid cells of the society_amenities layout, read from a
 * JSONArray of objects with a name field. The array is read directly on every bind, with no copy.
 * Each name is trimmed and re-cased at bind time, so every word starts with a capital and the rest
 * is lower case.
 */
package app.complex.amenities;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lorvarel.godrej_properties.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

import app.data.DataStore;
import app.model.user.UserProfile;

public class AmenityAdapter extends RecyclerView.Adapter
{
    public Context context;
    public JSONArray amenities;
    /**
     * Holds the shared DataStore instance, fetched once in the constructor.
     */
    public DataStore catalog;

    public AmenityAdapter(Context context, JSONArray amenities)
    {
        this.context = context;
        this.amenities = amenities;
        ArrayList<UserProfile> profiles = (catalog = DataStore.getInstance()).profiles;
    }

    @Override
    public int getItemCount()
    {
        // One row per array element, including elements that turn out to have no name.
        return amenities.length();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position)
    {
        AmenityHolder itemHolder = (AmenityHolder) holder;

        try
        {
            String value = amenities.getJSONObject(position).getString("name").trim();
            String value1;
            if (value.contains(" "))
            {
                String valueArray[] = value.split(" +");

                value1 = "";

                // each word gets an upper-case first letter and a lower-cased rest, e.g. "SWIMMING
                // pool" becomes "Swimming Pool " before the trim. A run of spaces counts as one
                // separator, so no word is empty and substring(0, 1) always has a letter to take
                for (int i = 0; i < valueArray.length; i++)
                {
                    value1 += valueArray[i].substring(0, 1).toUpperCase() + valueArray[i].substring(1).toLowerCase() + " ";
                }

                // The trim drops the space appended after the last word.
                itemHolder.nameView.setText(value1.trim());
            }
            else
            {
                // A single word gets the same casing, e.g. "GYM" becomes "Gym".
                value1 = value.substring(0, 1).toUpperCase() + value.substring(1).toLowerCase();

                itemHolder.nameView.setText(value1.trim());
            }
        }
        catch (JSONException e)
        {
            // A missing element or name leaves the row's text unchanged.
            e.printStackTrace();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        View view = LayoutInflater.from(context).inflate(R.layout.society_amenities, parent, false);
        AmenityHolder itemHolder = new AmenityHolder(view);
        return itemHolder;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView)
    {

    }

    public class AmenityHolder extends RecyclerView.ViewHolder
    {
        public TextView nameView;

        public AmenityHolder(View itemview)
        {
            super(itemview);
            // Unlike the holders in app.complex.adapters, all-caps is left as the layout sets it.
            nameView = (TextView) itemview.findViewById(R.id.amenitiesName);
        }
    }
}
