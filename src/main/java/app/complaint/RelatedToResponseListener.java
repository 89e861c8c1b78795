/*
 * Turns the "related to" response into choices on the complaint screen. Gson parses the JSON into
 * a SocietyResponse, which is appended to fragment.mediaList. When its data list is not empty, the
 * spinner adapter and relatedIds are rebuilt, and one radio button per item is added to
 * relatedToRadioGroup.
 */
package app.complaint;

import android.widget.ArrayAdapter;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.lorvarel.godrej_properties.R;

import com.android.volley.Response;
import com.google.gson.Gson;
import app.society.model.Society;
import app.society.model.SocietyResponse;

import org.json.JSONObject;

public class RelatedToResponseListener implements Response.Listener {

    public final CreateComplaintFragment fragment;

    public RelatedToResponseListener(final CreateComplaintFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(Object response) {

        JSONObject res = (JSONObject) response;
        Gson parser = new Gson();
        SocietyResponse societyResponse = parser.fromJson(res.toString(), SocietyResponse.class);
        fragment.mediaList.add(societyResponse);
        // With empty data, the earlier adapter and ids are left as they were.
        if (societyResponse.data.size() > 0) {
            // relatedIds runs parallel to the adapter entries, with the "Related To" prompt at
            // index 0 holding id 0. For example, data [A with id 7] gives adapter ["Related To",
            // "A"] and ids [0, 7].
            fragment.relatedIds.clear();

            fragment.relatedToAdapter = new ArrayAdapter<>(fragment.getContext(), R.layout.support_simple_spinner_dropdown_item);
            fragment.relatedToAdapter.add("Related To");
            fragment.relatedIds.add(0, 0);

            for (int i = 0; i < societyResponse.data.size(); i++) {
                Society societyItem = societyResponse.data.get(i);
                fragment.relatedToAdapter.add(societyResponse.data.get(i).name);
                fragment.relatedIds.add(societyItem.id);

                RadioButton rdbtn = new RadioButton(fragment.getActivity());
                RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(fragment.getActivity(), null);
                // The 35-pixel right margin spaces the buttons apart within the group.
                params.setMargins(0, 0, 35, 0);
                rdbtn.setLayoutParams(params);

                // Using the item's id as the view id lets the group's checked id name the chosen
                // item directly.
                rdbtn.setId(societyItem.id);
                rdbtn.setText(societyItem.name);
                fragment.relatedToRadioGroup.addView(rdbtn);

            }
        }

    }

}
