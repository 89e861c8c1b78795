/*
 * A dialog that adds a quick-call contact, or edits one when a "pid" argument is given.
 * onViewCreated reads the arguments, wires the buttons and requests the icon list.
 * QuickIconsResponseListener fills icons for IconGridAdapter, and QuickIconClickListener records
 * the chosen icon in selectedIconId. onClick checks service type, phone and icon, then sends a PUT
 * for an existing entry or a POST that adds society data for a new one. A reply containing "id"
 * calls refreshCallback.onRefresh() and closes the dialog.
 */
package quickcall.directory;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.lorvarel.godrej_properties.R;

import app.callback.Refreshable;
import app.model.contact.IconOption;
import app.network.ApiClient;
import app.prefs.AppPreferences;
import app.ui.util.DateTimeUtils;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import app.network.NetworkUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class AddQuickCallFragment extends androidx.fragment.app.DialogFragment implements View.OnClickListener,
		Response.Listener,
		Response.ErrorListener {
	public View rootView;
	/**
	 * Only one of these is visible: updateButton in edit mode, submitButton in add mode. This is
	 * how each click path matches its mode.
	 */
	public TextView submitButton, updateButton;
	public GridView iconGrid;
	public ImageView closeButton;
	public AppPreferences session;
	public EditText typeOfServiceInput, phoneInput;
	/**
	 * Shown when a save starts; hidden by onResponse and by AddQuickCallErrorListener.
	 */
	public ProgressBar progressBar;
	/**
	 * Null means add mode; onViewCreated sets it from the "pid" argument.
	 */
	public String directoryId = null;
	/**
	 * Called after a successful save, and PreviewItemClickListener sets it to the directory
	 * fragment. onResponse uses it without a null check, so it must be set before a save reply can
	 * arrive.
	 */
	public Refreshable refreshCallback;

	/**
	 * Owned by this dialog and shared with iconAdapter. QuickIconsResponseListener clears and
	 * refills it in place.
	 */
	public ArrayList<IconOption> icons;

	public IconGridAdapter iconAdapter;

	/**
	 * The empty string means no icon is chosen, which blocks both saves. In edit mode it starts as
	 * the "quick_call_icon_id" argument, and the icon listeners compare it with each iconId as
	 * text.
	 */
	public String selectedIconId = "";

	public ApiClient requestManager;

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		Dialog dialog = new Dialog(getActivity());
		// Without a title bar, the inflated layout supplies all of the dialog's visible content.
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.WHITE));

		WindowManager.LayoutParams lp = new WindowManager.LayoutParams();

		// The current window attributes are copied first, so only the width and height below
		// differ.
		lp.copyFrom(dialog.getWindow().getAttributes());

		// Wrap-content in both directions sizes the dialog to its layout rather than to the
		// screen.
		lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
		lp.height = WindowManager.LayoutParams.WRAP_CONTENT;

		dialog.getWindow().setAttributes(lp);

		dialog.show();

		return dialog;
	}

	/**
	 * Moves focus to the field that failed the check, so the user lands on it after the toast.
	 */
	public final void focusInput(EditText input) {
		input.requestFocus();
		input.setFocusable(true);
	}

	/**
	 * The throwaway LinearLayout is only a parent for reading the root's layout attributes.
	 * attachToRoot is false, so nothing is added to it.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflate the layout for this fragment
		rootView = inflater.inflate(R.layout.fragment_add_to_socity_directory,
				new LinearLayout(getActivity()), false);
		return rootView;
	}

	@Override
	public void onResponse(Object data) {

		JSONObject response = (JSONObject) data;

		progressBar.setVisibility(View.GONE);


		// Any reply with an "id" counts as success, for both the POST and the PUT that
		// AddQuickCallResponseListener forwards here. Otherwise a toast appears and the dialog
		// stays open.
		if (response.has("id")) {

			refreshCallback.onRefresh();
			// getDialog() returns null when the fragment is not shown as a dialog, so it is
			// checked before dismissing.
			if (getDialog() != null)
				getDialog().dismiss();
		} else
			Toast.makeText(getContext(), "Some Thing Went Wrong", Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onClick(View view) {
		String url;
		switch (view.getId()) {
			// The edit path checks service type, then phone, then icon, and stops at the first
			// empty one with a toast.
			case R.id.mUpdate:

				String typeOfService = typeOfServiceInput.getText().toString();
				String mobile = phoneInput.getText().toString();
				session = new AppPreferences(getActivity());

				if (TextUtils.isEmpty(typeOfService)) {
					focusInput(typeOfServiceInput);
					Toast.makeText(getActivity(), "Please Enter Type Of Service", Toast.LENGTH_SHORT)
							.show();
				} else if (TextUtils.isEmpty(mobile)) {
					focusInput(phoneInput);
					Toast.makeText(getActivity(), "Please Enter Contact Number", Toast.LENGTH_SHORT)
							.show();
				} else if (selectedIconId.equalsIgnoreCase(""))
					Toast.makeText(getActivity(), "Please Select icon", Toast.LENGTH_SHORT).show();
				else {
					// directoryId is non-null only when the dialog was opened with "pid", which is
					// the case whenever updateButton is visible.
					if (directoryId != null) {
						// firstname, lastname and email are sent empty; only nature, mobile and
						// the icon id come from the user.
						JSONObject jObj = new JSONObject();
						try {
							jObj.put("firstname", "");
							jObj.put("lastname", "");
							jObj.put("nature", typeOfService);
							jObj.put("mobile", mobile);
							jObj.put("email", "");
							jObj.put("quick_call_icon_id", selectedIconId);

						} catch (JSONException e) {
							e.printStackTrace();
						}
						try {
							progressBar.setVisibility(View.VISIBLE);
							// For directoryId "42" the entry path ends in "42.json", followed by
							// the token query.
							url = "https://api.backend.example/public_directories/" + directoryId
									+ ".json?token=" + session.getToken();

							requestManager = ApiClient.getInstance(getActivity());

							// The PUT uses separate listener objects; the POST below
							// uses this.
							requestManager.sendRequest("AddQuickCallFragment", Request.Method.PUT, url,
									jObj, new AddQuickCallResponseListener(this),
									new AddQuickCallErrorListener(this));
						} catch (Exception ex) {
							ex.printStackTrace();
						}
					} else {
						Toast.makeText(getActivity(), "No Data To Display", Toast.LENGTH_SHORT)
								.show();
					}
				}
				break;
			// The add path uses the same three checks as the edit path. The POST body also carries
			// society_id and user_society_id from the session.
			case R.id.mSubmitContact:

				typeOfService = typeOfServiceInput.getText().toString();
				mobile = phoneInput.getText().toString();

				if (TextUtils.isEmpty(typeOfService)) {
					focusInput(typeOfServiceInput);
					Toast.makeText(getActivity(), "Please Enter Type Of Service", Toast.LENGTH_SHORT)
							.show();
				} else if (TextUtils.isEmpty(mobile)) {
					focusInput(phoneInput);
					Toast.makeText(getActivity(), "Please Enter Contact Number", Toast.LENGTH_SHORT)
							.show();
				} else if (selectedIconId.equalsIgnoreCase(""))
					Toast.makeText(getActivity(), "Please Select icon", Toast.LENGTH_SHORT).show();
				else {
					// The progress bar is shown before the NetworkUtils.isNetworkAvailable(getActivity()) check.
					progressBar.setVisibility(View.VISIBLE);

					if (NetworkUtils.isNetworkAvailable(getActivity())) {
						JSONObject jObj = new JSONObject();
						try {
							jObj.put("society_id", session.getSocietyId());
							jObj.put("firstname", "");
							jObj.put("lastname", "");
							// Prefixing an empty string sends user_society_id as a JSON string
							// rather than a number.
							jObj.put("user_society_id",
									"" + session.getUserSocietyId());
							jObj.put("nature", typeOfService);
							jObj.put("mobile", mobile);
							jObj.put("email", "");
							jObj.put("quick_call_icon_id", selectedIconId);
						} catch (JSONException e) {
							e.printStackTrace();
						}

						try {
							url = "https://api.backend.example/public_directories.json?token="
									+ session.getToken();

							requestManager = ApiClient.getInstance(getActivity());
							// The reply goes to onResponse() or onErrorResponse().
							requestManager.sendRequest("AddQuickCallFragment",
									Request.Method.POST, url, jObj, this, this);
						} catch (Exception ex) {
							ex.printStackTrace();
						}
					} else {
						// When offline, a message is shown and no request is sent.
						DateTimeUtils.showMessage(getActivity(), getActivity().getResources()
								.getString(R.string.internet_connection_error));
					}
				}
				break;
			case R.id.mImageClose:

				// Closes the dialog without saving or calling refreshCallback.
				dismiss();
				break;
			default:
				break;
		}
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		// Arguments must be set even in add mode, since getArguments() is read directly; an absent
		// "pid" leaves directoryId null, which means add mode.
		directoryId = getArguments().getString("pid");
		progressBar = (ProgressBar) view.findViewById(R.id.mProgressBarView);
		session = new AppPreferences(getActivity());
		typeOfServiceInput = (EditText) view.findViewById(R.id.mTypeOfService);
		phoneInput = (EditText) view.findViewById(R.id.mPhoneNumber);
		iconGrid = (GridView) view.findViewById(R.id.iconRECY);
		updateButton = (TextView) view.findViewById(R.id.mUpdate);
		submitButton = (TextView) view.findViewById(R.id.mSubmitContact);
		closeButton = (ImageView) view.findViewById(R.id.mImageClose);
		updateButton.setOnClickListener(this);
		submitButton.setOnClickListener(this);
		closeButton.setOnClickListener(this);

		// Edit mode fills the fields and sets selectedIconId before the icon list arrives, so
		// QuickIconsResponseListener can mark that icon as selected.
		if (directoryId != null) {
			selectedIconId = getArguments().getString("quick_call_icon_id");
			phoneInput.setText(getArguments().getString("mobile"));
			typeOfServiceInput.setText(getArguments().getString("nature"));
			updateButton.setVisibility(View.VISIBLE);
			submitButton.setVisibility(View.GONE);
		} else {
			updateButton.setVisibility(View.GONE);
			submitButton.setVisibility(View.VISIBLE);
		}

		// Created empty and filled in place by the icon reply; the adapter built on it shows the
		// icons after notifyDataSetChanged.
		icons = new ArrayList<>();
		iconAdapter = new IconGridAdapter(getActivity(), icons);
		iconGrid.setAdapter(iconAdapter);

		iconGrid.setOnItemClickListener(new QuickIconClickListener(this));

		// The icon list is requested only when NetworkUtils.isNetworkAvailable(getActivity()) is true; otherwise the grid stays empty.
		if (NetworkUtils.isNetworkAvailable(getActivity())) {

			StringBuilder url = new StringBuilder("https://api.backend.example/quick_call_icon_listing")
					.append(".json?society_id=");
			url.append(session.getSocietyId())
					.append("&token=").append(session.getToken());
			String iconsUrl = url.toString();

			requestManager = ApiClient.getInstance(getActivity());
			// The icon request has its own tag and listeners, separate from the save requests this
			// fragment answers.
			requestManager.sendRequest("REQUEST_TAG_ICON",
					Request.Method.GET, iconsUrl, null,
					new QuickIconsResponseListener(this),
					new QuickIconsErrorListener(this));
		}
	}

	/**
	 * Only the POST sends its errors here; the PUT uses AddQuickCallErrorListener.
	 */
	@Override
	public void onErrorResponse(VolleyError error) {
		if (getActivity() != null) {
			NetworkUtils.handleVolleyError(getActivity(), error);
		}
	}

	/**
	 * Adapter for the icon grid. Each cell shows an icon image and, when that icon's selected flag
	 * is set, a selection mark.
	 */
	public class IconGridAdapter extends BaseAdapter {

		public LayoutInflater inflater;

		public final ArrayList<IconOption> icons;

		public IconGridAdapter(Context context, ArrayList<IconOption> icons) {

			this.icons = icons;
			this.inflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {
			return icons.size();
		}

		@Override
		public Object getItem(int i) {
			// Returns the position, not the IconOption; QuickIconClickListener reads icons
			// directly by position instead.
			return i;
		}

		@Override
		public long getItemId(int i) {
			return i;
		}

		// Create a View to display the data at specified position in data set
		@Override
		public View getView(int position, View view, ViewGroup parent) {

			IconViewHolder holder;

			// A row is inflated only when there is no recycled view to reuse; its holder is then
			// stored as the view's tag.
			if (view == null) {
				view = inflater.inflate(R.layout.quick_icon_item, parent, false);

				holder = new IconViewHolder();

				view.setTag(holder);
			} else {
				holder = (IconViewHolder) view.getTag();
			}

			holder.icon = (CircleImageView) view.findViewById(R.id.imgIMG);
			holder.selectedMark = (CircleImageView) view.findViewById(R.id.viewSelect);
			// The unselected mark uses INVISIBLE rather than GONE, so it still takes up space and
			// every cell keeps the same layout.
			if (icons.get(position).selected)
				holder.selectedMark.setVisibility(View.VISIBLE);
			else
				holder.selectedMark.setVisibility(View.INVISIBLE);

			try {
				// Glide loads iconUrl as a bitmap into the cell image. Any exception is only
				// logged, and the cell keeps its current image.
				com.bumptech.glide.Glide.with(getActivity()).asBitmap()
						.load(icons.get(position).iconUrl)
						.into(holder.icon);
			} catch (Exception ex) {
				ex.printStackTrace();
			}

			return view;
		}

		public class IconViewHolder {

			public CircleImageView icon;

			public CircleImageView selectedMark;
		}
	}

}
