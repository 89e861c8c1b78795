/*
 * Fills the dialog's icons list from the reply's "quick_call_icon" array, parsing each entry into
 * IconOption with Gson. When an icon is already chosen, each icon's selected flag is set by
 * comparing its iconId as text with selectedIconId.
 */
package quickcall.directory;

import app.model.contact.IconOption;
import com.android.volley.Response;
import com.google.gson.Gson;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class QuickIconsResponseListener implements Response.Listener {

	public final AddQuickCallFragment fragment;

	public QuickIconsResponseListener(AddQuickCallFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onResponse(Object data) {

		JSONObject response = (JSONObject) data;

		try {

			// Clearing first means a second reply replaces the icons instead of adding to them.
			fragment.icons.clear();

			if (response.getJSONArray("quick_call_icon").length() > 0) {

				JSONArray jsonArray = response.getJSONArray("quick_call_icon");

				Gson jsonParser = new Gson();

				for (int i = 0; i < jsonArray.length(); i++) {

					IconOption iconOption = jsonParser.fromJson(jsonArray.getJSONObject(i).toString(), IconOption.class);

					// With no icon chosen, selected keeps the value Gson parsed.
					if (!fragment.selectedIconId.equalsIgnoreCase("")) {
						if (fragment.selectedIconId.equalsIgnoreCase(iconOption.iconId + ""))
							iconOption.selected = true;
						else
							iconOption.selected = false;
					}

					fragment.icons.add(iconOption);
				}

				fragment.iconAdapter.notifyDataSetChanged();
			}
		} catch (JSONException e) {

		}
	}
}
