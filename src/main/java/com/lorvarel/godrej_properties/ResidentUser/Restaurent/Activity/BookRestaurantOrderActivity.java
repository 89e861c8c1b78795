/*
 * Lets a resident build a food order from a restaurant passed in the intent and then hand it to
 * ReviewOrderActivity. onCreate clears the shared DataStore cart, requests the society's module
 * settings to pick up a cca_sub_account, and turns the restaurant's subcategories into OrderItem
 * rows for the list adapter. Add and remove taps come back through onViewPositionChanged, which
 * adjusts the row count, the item quantity and the running itemCount before updateCart re-totals
 * the price. Tapping the proceed layout passes the count, total, restaurant and sub account to the
 * review screen.
 */
package com.lorvarel.godrej_properties.ResidentUser.Restaurent.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;

import com.lorvarel.godrej_properties.R;

import app.util.UrlBuilder;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import app.network.NetworkUtils;
import app.callback.ViewPositionCallback;
import app.data.DataStore;
import app.network.ApiClient;
import app.prefs.AppPreferences;
import app.ui.util.DateTimeUtils;
import app.restaurant.listeners.BookOrderSearchWatcher;
import app.client.modules.features.restaurant.order.OrderItem;
import app.client.modules.features.restaurant.order.OrderItemAdapter;
import app.model.restaurant.details.CartMenuItem;
import app.model.restaurant.details.Restaurant;
import app.model.restaurant.details.RestaurantSubCategory;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class BookRestaurantOrderActivity extends AppCompatActivity implements ViewPositionCallback,View.OnClickListener, Response.ErrorListener, Response.Listener {

  public AppPreferences userSession;
  public ApiClient requestClient;

  /**
   * Shared singleton; its selectedItems list is what updateCart keeps in sync and what the price
   * total is computed from.
   */
  public DataStore cart;

  public RecyclerView recyclerView;
  public LinearLayoutManager layoutManager;
  public OrderItemAdapter orderAdapter;
  public ArrayList<OrderItem> orderItems;
  public Restaurant restaurantData;
  public TextView quantityText, priceText;
  /**
   * Total units across all items; removals check it first, so it never drops below zero.
   */
  public int itemCount = 0;
  /**
   * Rebuilt from zero on every updateCart call rather than adjusted by the changed item alone.
   */
  public  double totalPrice;
  public LinearLayout proceedLayout;
  public CardView cardProceed;

  /**
   * Set only by onResponse when the settings say module FNB and active; otherwise it stays null
   * and is passed on as null.
   */
  public String ccaSubAccount;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_restaurant_book_order);

    Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
    setSupportActionBar(toolbar);
    getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    getSupportActionBar().setDisplayShowTitleEnabled(false);
    getSupportActionBar().setHomeAsUpIndicator(R.drawable.back_new);
    getSupportActionBar().setTitle(null);
    TextView mTitle = (TextView) findViewById(R.id.toolbarTitleTXT);
    mTitle.setText("ORDER FOOD");

    userSession = new AppPreferences(this);

    cart = DataStore.getInstance();
    // Clearing here keeps selections held by the singleton from an earlier screen out of this
    // order's total.
    cart.selectedItems.clear();

    proceedLayout = (LinearLayout) findViewById(R.id.proceedLayout);
    cardProceed = (CardView) findViewById(R.id.cardViewProceed);
    recyclerView = (RecyclerView) findViewById(R.id.mRecyclerView);
    recyclerView.setNestedScrollingEnabled(true);
    layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
    recyclerView.setLayoutManager(layoutManager);
    recyclerView.setItemAnimator(new DefaultItemAnimator());

    quantityText = (TextView) findViewById(R.id.totalQuanties);
    priceText = (TextView) findViewById(R.id.totalPrices);
    TextView proceedTxt = (TextView) findViewById(R.id.proceedForOreder);

    proceedLayout = (LinearLayout) findViewById(R.id.proceedLayout);
    cardProceed = (CardView) findViewById(R.id.cardViewProceed);
    proceedLayout.setOnClickListener(this);

    quantityText.addTextChangedListener(new BookOrderSearchWatcher(this));

    // Without a network only a toast is shown, so ccaSubAccount stays null for this screen.
    if (NetworkUtils.isNetworkAvailable(this)) {
      // the session values are appended before each query parameter
      StringBuilder feesUrl = UrlBuilder.startWith("https://www.backend.example/module_for_society.json?fee_for_id=");
      UrlBuilder.appendSocietyId(userSession, feesUrl, "&module=FNB&token=");
      String fees_url = UrlBuilder.appendToken(userSession, feesUrl);
      requestClient = ApiClient.getInstance(BookRestaurantOrderActivity.this);
      requestClient.request("TAG", Request.Method.GET, fees_url, null, this, this);
    } else {
      DateTimeUtils.showToast(this, getResources().getString(R.string.internet_connection_error));
    }

    if (getIntent().getExtras() != null) {
      restaurantData = getIntent().getExtras().getParcelable("data");
      ArrayList<RestaurantSubCategory> subCategoryArrayList = restaurantData.subCategories;
      ArrayList<OrderItem> tempOrder = new ArrayList<>();
      for (int i = 0; i < subCategoryArrayList.size(); i++) {
        // Subcategories with no menu items are skipped, so adapter positions index this filtered
        // list, not the restaurant's subCategories list.
        if (subCategoryArrayList.get(i).menuItems.size() != 0) {
          tempOrder.add(new OrderItem(subCategoryArrayList.get(i).name, subCategoryArrayList.get(i).description, subCategoryArrayList.get(i).extraCount, subCategoryArrayList.get(i).menuItems));
        }
      }
      orderItems = tempOrder;
      // Change animations are turned off because every tap calls notifyDataSetChanged, which would
      // otherwise animate each rebound row.
      RecyclerView.ItemAnimator itemAnimator = recyclerView.getItemAnimator();
      if (itemAnimator instanceof DefaultItemAnimator)
        ((DefaultItemAnimator) itemAnimator).setSupportsChangeAnimations(false);
      orderAdapter = new OrderItemAdapter(this, orderItems, this);
      recyclerView.setAdapter(orderAdapter);
      orderAdapter.notifyDataSetChanged();
    }
  }


  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    int id = item.getItemId();
    switch (id) {
      case android.R.id.home:
        getOnBackPressedDispatcher().onBackPressed();
        return true;
      default:
        return super.onOptionsItemSelected(item);
    }
  }

  @Override
  public void onViewPositionChanged(View v, int parentPosition, int childPosition) {
    // parentPosition indexes orderItems and childPosition indexes that row's items list.
    CartMenuItem data = orderItems.get(parentPosition).items.get(childPosition);
    switch (v.getId()) {
      case R.id.removeItem:
        // A removal at zero quantity is ignored; the row count and itemCount are each guarded so
        // neither goes negative. Example: quantity 1 and itemCount 3 become 0 and 2, and
        // updateCart then drops the item from the cart.
        if (data.quantity != 0) {
          if (orderItems.get(parentPosition).count != 0)
            orderItems.get(parentPosition).count = orderItems.get(parentPosition).count - 1;
          data.quantity = data.quantity - 1;
          if (itemCount != 0)
            itemCount = itemCount - 1;
          updateCart(data);
          orderAdapter.notifyDataSetChanged();
        }
        break;
      case R.id.addItem:
        // No upper limit is applied when adding.
        orderItems.get(parentPosition).count = orderItems.get(parentPosition).count + 1;
        data.quantity = data.quantity + 1;
        itemCount = itemCount + 1;
        updateCart(data);
        orderAdapter.notifyDataSetChanged();
        break;
    }
  }

  /**
   * Keeps cart.selectedItems holding the items with a nonzero quantity. An item dropping to zero
   * is removed, and a changed item is moved to the end. Matching uses CartMenuItem's equals.
   */
  public final void updateCart(CartMenuItem tempFood) {
    if (cart.selectedItems.size() > 0) {
      if (cart.selectedItems.contains(tempFood)) {
        if (tempFood.quantity != 0) {
          // Removing and re-adding moves the changed item to the end of the list.
          cart.selectedItems.remove(tempFood);
          cart.selectedItems.add(tempFood);
        } else {
          cart.selectedItems.remove(tempFood);
        }
      } else {
        cart.selectedItems.add(tempFood);
      }
    } else {
      cart.selectedItems.add(tempFood);
    }
    // Example: items with displayPrice "120" at quantity 2 and "50" at quantity 1 give 240 + 50 =
    // 290.0. Double.valueOf throws NumberFormatException if a displayPrice is not numeric.
    totalPrice = 0;
    for (int i = 0; i < cart.selectedItems.size(); i++) {
      totalPrice = totalPrice + (Double.valueOf(cart.selectedItems.get(i).displayPrice) * cart.selectedItems.get(i).quantity);
    }

    // The total is shown as the rupees_symbol string, a space, then the double's text, for example
    // 290.0.
    priceText.setText(getString(R.string.rupees_symbol) + " " + totalPrice);

    StringBuilder sb = UrlBuilder.startWith("");
    UrlBuilder.setTextWithInt(sb, itemCount, quantityText);
  }

  @Override
  public void onErrorResponse(VolleyError networkError) {
    NetworkUtils.handleVolleyError(this, networkError);
  }

  @Override
  public void onResponse(Object response) {
    JSONObject body = (JSONObject) response;
    try {
      // getBoolean throws JSONException when "active" is missing or not a boolean; the catch only
      // prints it, leaving ccaSubAccount unchanged.
      if (body.has("module") && body.getString("module") != null && body.getString("module").equals("FNB") && body.getBoolean("active")) {
        if (body.has("cca_sub_account")) {
          ccaSubAccount = body.getString("cca_sub_account");
        }
      }
    } catch (JSONException e) {
      e.printStackTrace();
    }
  }

  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.proceedLayout:
        // totalPrice and itemCount are the values from the last tap, and ccaSubAccount is null if
        // the settings response has not arrived.
        Intent intent = new Intent(BookRestaurantOrderActivity.this, ReviewOrderActivity.class);
        intent.putExtra("item_count", itemCount);
        intent.putExtra("total_price", totalPrice);
        intent.putExtra("data", restaurantData);
        intent.putExtra("cca_sub_account", ccaSubAccount);
        startActivity(intent);
        break;
    }
  }
}
