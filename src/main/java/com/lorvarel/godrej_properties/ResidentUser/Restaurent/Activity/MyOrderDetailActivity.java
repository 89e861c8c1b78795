/*
 * Shows the details of one food order. The order comes either from a network fetch by id, when the
 * intent carries "food_order_id", or ready-made as a parcelable "data" extra. Both paths end in
 * bindOrder, which fills the summary text views and rebuilds one row per ordered item. A fetched
 * response is turned into a FoodOrder with Gson only when it has an "id" key. Back navigation
 * opens MySocietyActivity with F&B extras and does not simply finish this screen.
 */
package com.lorvarel.godrej_properties.ResidentUser.Restaurent.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import androidx.appcompat.app.AppCompatActivity;

import com.lorvarel.godrej_properties.Home.activity.MySocietyActivity;
import com.lorvarel.godrej_properties.R;

import app.util.UrlBuilder;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import app.network.NetworkUtils;
import com.google.gson.Gson;
import app.prefs.AppPreferences;
import app.network.ApiClient;
import app.ui.util.DateTimeUtils;
import app.order.FoodOrder;
import app.order.OrderItem;

import org.json.JSONObject;

public class MyOrderDetailActivity extends AppCompatActivity implements Response.Listener, Response.ErrorListener {
	public final String TAG = MyOrderDetailActivity.class.getSimpleName();
	public LinearLayout itemContainerLayout;
	/**
	 * Holds the most recently inflated item row; each pass of the bindOrder loop overwrites it, so
	 * after binding it refers only to the last row.
	 */
	public ViewGroup mLayoutOrderList;
	public String orderId;
	public ApiClient apiClient;
	public AppPreferences appPreferences;
	public FoodOrder order;
	public TextView txtOrderId, txtOrderDate, txtBookingResturantName, txtPaidVia, txtDeliveryCharges, txtGSTAmount;
	public TextView txtItemTotal, mTxtConvenienceCharge, txtOrderStatus, txtPaymentStatus, txtTransactionId, txtAmountPaid;
	public TextView txtGrandTotal;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_restaurant_order_detail);

		Toolbar toolbar = findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.back_new);
        getSupportActionBar().setTitle(null);
		TextView toolbarTitleTXT = findViewById(R.id.toolbarTitleTXT);
		toolbarTitleTXT.setText("ORDER DETAILS");
		appPreferences = new AppPreferences(this);
		txtOrderId = findViewById(R.id.txtOrderId);
		txtOrderDate = findViewById(R.id.txtOrderDate);
		txtBookingResturantName = findViewById(R.id.txtBookingResturantName);
		txtPaidVia = findViewById(R.id.txtPaidVia);
		txtDeliveryCharges = findViewById(R.id.txtDeliveryCharges);
		txtGSTAmount = findViewById(R.id.txtGSTAmount);
		txtItemTotal = findViewById(R.id.txtItemTotal);
		mTxtConvenienceCharge = findViewById(R.id.mTxtConvenienceCharge);
		txtOrderStatus = findViewById(R.id.txtOrderStatus);
		txtPaymentStatus = findViewById(R.id.txtPaymentStatus);
		txtTransactionId = findViewById(R.id.txtTransactionId);
		txtAmountPaid = findViewById(R.id.txtAmountPaid);
		txtGrandTotal = findViewById(R.id.txtGrandTotal);
		LinearLayout linearLayout = findViewById(R.id.linearLayout);


		itemContainerLayout = findViewById(R.id.itemContainerLayout);
		// With no extras at all, neither branch runs, so no request is made and every view keeps
		// its layout default.
		if (getIntent().getExtras() != null) {
			if (getIntent().getExtras().containsKey("food_order_id")) {
				orderId = getIntent().getExtras().getString("food_order_id");
				// When NetworkUtils.isNetworkAvailable(this) is false, only the connection-error toast is shown and the
				// screen stays unbound.
				if (NetworkUtils.isNetworkAvailable(this)) {
					StringBuilder builder = UrlBuilder.buildUrl("https://api.service.example/food_orders/", orderId, ".json?token=");
					String url = UrlBuilder.appendToken(appPreferences, builder);

					apiClient = ApiClient.getInstance(getApplicationContext());
					// The activity is passed twice, so the response arrives in onResponse() and a failure
					// in onErrorResponse(). TAG identifies the request.
					apiClient.request(TAG, Request.Method.GET, url, null, this, this);
				} else {
					DateTimeUtils.showToast(this, getResources().getString(R.string.internet_connection_error));
				}
			} else {
				// bindOrder reads fields of the order at once, so this path needs a FoodOrder
				// under "data" whenever "food_order_id" is absent.
				order = getIntent().getExtras().getParcelable("data");
				bindOrder(order);
			}
		}
	}

	/**
	 * Called from onCreate with a parceled order or from onResponse with a parsed one. Amounts are
	 * shown as the raw value, a space and the rupees_symbol string, so a deliveryCharge of 40
	 * reads "40" followed by that symbol. The status and payment strings fall back to "NA" when
	 * null; the numeric amounts are printed as they are.
	 */
	public final void bindOrder( FoodOrder order ) {
		UrlBuilder.setPrefixedText(UrlBuilder.start("#"), order.id, txtOrderId);
		// createdAt is passed to DateTimeUtils.formatDateTime and appended to an empty prefix
		// before being set.
		txtOrderDate.setText(UrlBuilder.start("").append(DateTimeUtils.formatDateTime(order.createdAt)).toString());
		UrlBuilder.setPrefixedTextSafe(UrlBuilder.start(""), order.restaurantName, txtBookingResturantName);
		txtDeliveryCharges.setText(order.deliveryCharge + " " + getResources().getString(R.string.rupees_symbol));
		mTxtConvenienceCharge.setText(order.convCharge + " " + getResources().getString(R.string.rupees_symbol));
		txtGSTAmount.setText(order.gst + " " + getResources().getString(R.string.rupees_symbol));
		txtItemTotal.setText(order.subTotal + " " + getResources().getString(R.string.rupees_symbol));
		if (order.orderStatus != null) {
			UrlBuilder.setPrefixedTextSafe(UrlBuilder.start(""), order.orderStatus, txtOrderStatus);
		} else {
			txtOrderStatus.setText("NA");
		}
		if (order.paymentMode != null) {
			UrlBuilder.setPrefixedTextSafe(UrlBuilder.start(""), order.paymentMode, txtPaidVia);
		} else {
			txtPaidVia.setText("NA");
		}
		if (order.pgState != null) {
			UrlBuilder.setPrefixedTextSafe(UrlBuilder.start(""), order.pgState, txtPaymentStatus);
		} else {
			txtPaymentStatus.setText("NA");
		}
		if (order.pgTransactionId != null) {
			// The transaction id is shown with a "#" prefix, like the order id above; the
			// status-like fields use an empty prefix.
			UrlBuilder.setPrefixedTextSafe(UrlBuilder.start("#"), order.pgTransactionId, txtTransactionId);
		} else {
			txtTransactionId.setText("NA");
		}
		txtAmountPaid.setText(order.paidAmount + " " + getResources().getString(R.string.rupees_symbol));

		txtGrandTotal.setText(order.totalAmount + " " + getResources().getString(R.string.rupees_symbol));

		//add items in layout
		itemContainerLayout.removeAllViews();

		// The container is cleared first, so binding the same screen again replaces the item rows
		// instead of adding a second set below the old ones.
		for (int i = 0; i < order.items.size(); i++) {
			OrderItem orderItem = order.items.get(i);

			// The row is inflated with attachToRoot false and added explicitly below at index i,
			// so the rows keep the same order as order.items.
			mLayoutOrderList = (ViewGroup) LayoutInflater.from(this).inflate(R.layout.layout_order_each, itemContainerLayout, false);
			TextView textItemName = (TextView) mLayoutOrderList.findViewById(R.id.textItemName);
			TextView textItemCount = (TextView) mLayoutOrderList.findViewById(R.id.textItemQuantity);
			TextView textItemTotalPrice = (TextView) mLayoutOrderList.findViewById(R.id.textItemTotalPrice);

			textItemName.setText(orderItem.menuName);
			// Appending "" turns the int quantity into a String; passing the bare int to setText
			// would be read as a string resource id.
			textItemCount.setText(orderItem.quantity + "");
			textItemTotalPrice.setText(orderItem.total + " " + getResources().getString(R.string.rupees_symbol));

			itemContainerLayout.addView(mLayoutOrderList, i);
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		// Only the toolbar's up arrow is handled here, and it goes through onBackPressed so both
		// back paths lead to the same screen.
		switch (item.getItemId()) {
			case android.R.id.home:
				onBackPressed();
				return true;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onErrorResponse(VolleyError networkError) {
		NetworkUtils.handleVolleyError(this, networkError);
	}


	@Override
	public void onResponse(Object object) {
		// The cast expects a JSONObject response. A body without an "id" key is ignored, which
		// leaves the screen unbound.
		JSONObject jsonObject = (JSONObject) object;
		if (jsonObject.has("id")) {
			Gson gson = new Gson();
			FoodOrder model = gson.fromJson(jsonObject.toString(), FoodOrder.class);
			bindOrder(model);
		}
	}

	@Override
	public void onBackPressed() {
		// Opens MySocietyActivity with list position 0 and module "F&B". With
		// FLAG_ACTIVITY_CLEAR_TOP, an instance already in the task has the activities above it,
		// this one included, closed. super.onBackPressed is not called.
		Intent i = new Intent(this, MySocietyActivity.class);
		i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		i.putExtra("crmItemPosition", 0);
		i.putExtra("moduleName", "F&B");
		startActivity(i);
	}


}
