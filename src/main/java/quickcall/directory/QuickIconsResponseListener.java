package quickcall.directory;

import app.model.contact.IconOption;
import d.a.b.q;
import d.h.d.j_2;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fills the icon grid from the "quick_call_icon" array.
 */
public class QuickIconsResponseListener implements q.b_2 {

	public final AddQuickCallFragment fragment;

	public QuickIconsResponseListener(AddQuickCallFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void n(Object data) {

		JSONObject response = (JSONObject) data;

		try {

			// The list is cleared before refilling, so a repeated response does not duplicate
			// icons.
			fragment.icons.clear();

			// A missing key throws JSONException, which is ignored, leaving icons empty.
			if (response.getJSONArray("quick_call_icon").length() > 0) {

				JSONArray jsonArray = response.getJSONArray("quick_call_icon");

				j_2 jsonParser = new j_2();

				for (int i = 0; i < jsonArray.length(); i++) {

					IconOption iconOption = jsonParser.b(jsonArray.getJSONObject(i).toString(), IconOption.class);

					// In edit mode selectedIconId is preset, so the matching icon starts marked.
					// The match compares text, ignoring case.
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
