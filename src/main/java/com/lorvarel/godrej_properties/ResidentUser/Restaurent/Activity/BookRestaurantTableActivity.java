/*
 * Shows a restaurant passed in the intent and lets the resident book a table there. onCreate fills
 * the name, rating, cuisines and contact numbers, puts the cover then main images into a ViewPager
 * with one indicator dot per image, and starts two timers whose tasks are given this activity. The
 * book button checks in turn that a date and a time have been picked and that the people count is
 * nonzero, then builds a table_booking JSON body that requestBooking POSTs behind a progress
 * dialog. A successful response opens RestaurantThankUBookingActivity with the response text; date
 * and time come from picker fragments that write into dateText and timeText.
 */
package com.lorvarel.godrej_properties.ResidentUser.Restaurent.Activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.viewpager.widget.ViewPager;

import androidx.appcompat.app.AppCompatActivity;

import com.lorvarel.godrej_properties.R;

import app.util.UrlBuilder;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import app.network.NetworkUtils;
import app.network.ApiClient;
import app.prefs.AppPreferences;
import app.ui.util.DateTimeUtils;
import app.ui.util.IsoDatePickerFragment;
import app.ui.util.TimePickerFragment;
import app.restaurant.adapters.BannerPagerAdapter;
import app.restaurant.listeners.BookTableAutoScrollTask;
import app.restaurant.listeners.BookTableAutoScrollTimer;
import app.restaurant.listeners.BookTableSlideTimer;
import app.model.restaurant.details.Restaurant;

import java.util.ArrayList;
import java.util.Timer;

import org.json.JSONException;
import org.json.JSONObject;

public class BookRestaurantTableActivity extends AppCompatActivity implements Response.Listener, Response.ErrorListener, View.OnClickListener, ViewPager.OnPageChangeListener {

  public static final String TAG = BookRestaurantTableActivity.class.getName();
  public BannerPagerAdapter imageAdapter;
  /**
   * Built in onCreate and taken off the handler's queue in onPause.
   */
  public Runnable slideRunnable;
  public boolean autoSlide = true;
  public ViewPager imagePager;
  /**
   * First holds the auto-scroll timer and is then replaced by a new slide timer; onPause cancels
   * only whatever it holds at that moment.
   */
  public Timer slideTimer;
  /**
   * Keeps the first timer so onDestroy can still cancel it after slideTimer has been reassigned.
   */
  private Timer autoScrollTimer;
  /**
   * Image count plus one; used to scale both timers' delays.
   */
  public int slideCount;
  public int currentPage;
  public String selectedDate, selectedTime, requests;
  public ProgressDialog progressDialog;
  public AppPreferences userSession;
  public ApiClient requestClient;
  public ImageView[] dotViews;
  public Handler handler;
  public TextView ratingText, restaurantNameText, restaurantTypeText, contactText, dateText, timeText, dateButton, timeButton;
  public ImageView removeButton, addButton;
  public TextView personCountText;
  public TextView bookTableButton;
  /**
   * personCount is re-read from personCountText when booking, so the displayed count is what gets
   * sent.
   */
  public int personCount, categoryImageCount, itemImageCount, bannerCount;
  public RelativeLayout indicatorLayout;
  public LinearLayout dotsLayout;
  public ImageView headerImage;
  public EditText requestEditText;
  public CardView hintCard;
  public Restaurant restaurantDetails;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    setContentView(R.layout.activity_restaurant_table_booking);

    Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
    setSupportActionBar(toolbar);
    getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    getSupportActionBar().setDisplayShowTitleEnabled(false);
    getSupportActionBar().setHomeAsUpIndicator(R.drawable.back_new);
    getSupportActionBar().setTitle(null);
    TextView mTitle = (TextView) findViewById(R.id.toolbarTitleTXT);
    mTitle.setText("BOOK TABLE");

    ratingText = (TextView) findViewById(R.id.mTxtRating);
    restaurantNameText = (TextView) findViewById(R.id.mTxtRestaurantName);
    restaurantTypeText = (TextView) findViewById(R.id.mTxtRestaurantType);
    contactText = (TextView) findViewById(R.id.mTxtRestaurantContactNo);
    dateText = (TextView) findViewById(R.id.mTxtDateOfBookingText);
    timeText = (TextView) findViewById(R.id.mTxtTimeOfBookingText);
    dateButton = (TextView) findViewById(R.id.mTxtDateOfBooking);
    timeButton = (TextView) findViewById(R.id.mTxtTimeOfBooking);
    removeButton = (ImageView) findViewById(R.id.mTxtRemoveIndividuals);
    addButton = (ImageView) findViewById(R.id.mTxtAddIndividuals);
    personCountText = (TextView) findViewById(R.id.mTxtPersonCount);
    bookTableButton = (TextView) findViewById(R.id.mTxtBookTable);
    requestEditText = (EditText) findViewById(R.id.mEdtAdditionalRequest);
    hintCard = (CardView) findViewById(R.id.cardHint);

    userSession = new AppPreferences(this);
    // The no-argument Handler binds to the looper of the thread running onCreate, the main thread
    // here.
    handler = new Handler();
    slideTimer = new Timer();

    indicatorLayout = (RelativeLayout) findViewById(R.id.pagerIndicatoRelative);
    headerImage = (ImageView) findViewById(R.id.headerAppCompatImage);
    dotsLayout = (LinearLayout) findViewById(R.id.viewPagerCountDots);
    imagePager = (ViewPager) findViewById(R.id.restaurantImageCategory);
    imagePager.addOnPageChangeListener(this);
    dateButton.setOnClickListener(this);
    timeButton.setOnClickListener(this);
    bookTableButton.setOnClickListener(this);
    addButton.setOnClickListener(this);
    removeButton.setOnClickListener(this);

    if (getIntent().getExtras() != null) {
      restaurantDetails = getIntent().getExtras().getParcelable("data");

      // Rating and cuisines are optional; their views are hidden when the value is null.
      if (restaurantDetails.rating != null) {
        hintCard.setVisibility(View.VISIBLE);
        ratingText.setText(UrlBuilder.startWith("").append(restaurantDetails.rating).toString());
      } else {
        hintCard.setVisibility(View.GONE);
      }

      if (restaurantDetails.cuisines != null) {
        StringBuilder sb = UrlBuilder.startWith("");
        UrlBuilder.setTextWithString(sb, restaurantDetails.cuisines, restaurantTypeText);
        restaurantTypeText.setVisibility(View.VISIBLE);
      } else {
        restaurantTypeText.setVisibility(View.GONE);
      }

      restaurantNameText.setText(restaurantDetails.name);
      contactText.setText(restaurantDetails.primaryContact);

      // Each non-empty extra number rebuilds the contact line from a prefix. The tertiary prefix
      // always includes the secondary value, so primary "A", secondary "" and tertiary "C" give
      // the prefix "A//".
      if (restaurantDetails.secondaryContact != null && !restaurantDetails.secondaryContact.equals("")) {
        StringBuilder sb = new StringBuilder().append(restaurantDetails.primaryContact).append("/");
        UrlBuilder.setTextWithString(sb, restaurantDetails.secondaryContact, contactText);
      }
      if (restaurantDetails.tertiaryContact != null && !restaurantDetails.tertiaryContact.equals("")) {
        StringBuilder sb = new StringBuilder().append(restaurantDetails.primaryContact).append("/").append(restaurantDetails.secondaryContact).append("/");
        UrlBuilder.setTextWithString(sb, restaurantDetails.tertiaryContact, contactText);
      }
    }

    // Cover images come first and main images after them, so pager pages 0 to categoryImageCount -
    // 1 are cover images.
    ArrayList<String> imageList = new ArrayList<>();

    for (int i = 0; i < restaurantDetails.coverImages.size(); i++) {
      imageList.add(restaurantDetails.coverImages.get(i).document);
    }

    for (int i = 0; i < restaurantDetails.mainImages.size(); i++) {
      imageList.add(restaurantDetails.mainImages.get(i).document);
    }

    imageAdapter = new BannerPagerAdapter(this, false, imageList);
    imageAdapter.notifyDataSetChanged();
    imagePager.setAdapter(imageAdapter);

    categoryImageCount = restaurantDetails.coverImages.size();
    itemImageCount = restaurantDetails.mainImages.size();

    // With no images the static header image is shown and the dot indicator hidden.
    if (categoryImageCount + itemImageCount == 0) {
      headerImage.setVisibility(View.VISIBLE);
      indicatorLayout.setVisibility(View.GONE);
    } else {
      headerImage.setVisibility(View.GONE);
      indicatorLayout.setVisibility(View.VISIBLE);
    }

    // Example: 2 cover and 3 main images give slideCount 6, so the auto-scroll task first runs
    // after 60000 ms and then every 5000 ms, while the slide task runs at once and then every
    // 12000 ms.
    slideCount = categoryImageCount + itemImageCount + 1;
    slideRunnable = new BookTableAutoScrollTask(BookRestaurantTableActivity.this);

    // autoSlide starts true and is cleared only in onPause, so this block always runs on creation.
    if (autoSlide) {
      slideTimer.schedule(new BookTableAutoScrollTimer(this), slideCount * 10000, 5000);
      // Keeps the first timer before slideTimer is replaced, so onDestroy can cancel it.
      autoScrollTimer = slideTimer;

      slideTimer = new Timer();
      slideTimer.schedule(new BookTableSlideTimer(this), 0, slideCount * 2000);

      // one indicator dot per image, the first one marked as selected
      int noOfItems = categoryImageCount + itemImageCount;
      // bannerCount is only set here. With no images, or when autoSlide is off, it stays 0 and onPageSelected()
      // leaves the dots alone.
      if (noOfItems != 0) {
        bannerCount = noOfItems;
        dotViews = new ImageView[noOfItems];
        for (int i = 0; i < noOfItems; i++) {
          dotViews[i] = new ImageView(this);
          dotViews[i].setImageDrawable(getResources().getDrawable(R.drawable.circle_128));
          // Each dot is 15 pixels wide with 1-pixel margins on either side.
          LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(15, LinearLayout.LayoutParams.WRAP_CONTENT);
          params.setMargins(1, 0, 1, 0);
          dotsLayout.addView(dotViews[i], params);
        }
        // Page 0 is shown first, so its dot starts marked.
        dotViews[0].setImageDrawable(getResources().getDrawable(R.drawable.bullet));
      }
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
  public void onPause() {
    super.onPause();
    // Stops the slide timer and the queued runnable; the auto-scroll timer keeps running until
    // onDestroy cancels it.
    slideTimer.cancel();
    autoSlide = false;
    handler.removeCallbacks(slideRunnable);
  }

  @Override
  public void onDestroy() {
    if (autoScrollTimer != null) {
      autoScrollTimer.cancel();
    }
    super.onDestroy();
  }

  @Override
  public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

  }

  @Override
  public void onPageSelected(int position) {
    // Resets every dot and then marks the selected one; position is only in range because the
    // pager has exactly bannerCount pages.
    if (bannerCount != 0) {
      for (int i = 0; i < bannerCount; i++) {
        dotViews[i].setImageDrawable(getResources().getDrawable(R.drawable.circle_128));
      }
      dotViews[position].setImageDrawable(getResources().getDrawable(R.drawable.bullet));
    }
  }

  @Override
  public void onPageScrollStateChanged(int state) {

  }

  @Override
  public void onErrorResponse(VolleyError networkError) {
    // The dialog exists only after requestBooking has run, hence the null check; an error just
    // dismisses it.
    if (progressDialog != null && progressDialog.isShowing()) {
      progressDialog.dismiss();
    }
  }

  @Override
  public void onResponse(Object response) {
    JSONObject resp = (JSONObject) response;
    if (progressDialog.isShowing()) {
      progressDialog.dismiss();
    }
    // "from" is 0 here; the response body travels as a JSON string under "data".
    Intent intent = new Intent(BookRestaurantTableActivity.this, RestaurantThankUBookingActivity.class);
    intent.putExtra("data", resp.toString());
    intent.putExtra("from", 0);
    startActivity(intent);
  }

  @Override
  public void onClick(View v) {

    switch (v.getId()) {

      case R.id.mTxtBookTable:
        requests = requestEditText.getText().toString();
        selectedDate = dateText.getText().toString();
        selectedTime = timeText.getText().toString();
        // The count text only ever holds digits written by the add and remove cases, so parseInt
        // reads it back as a number.
        personCount = Integer.parseInt(personCountText.getText().toString());
        // A field counts as chosen only if it differs from its placeholder string and is not
        // empty. Checks run date, then time, then people, and the first failure shows its toast.
        if (!selectedDate.equals(getResources().getString(R.string.date)) && !dateText.getText().toString().isEmpty()) {
          if (!selectedTime.equals(getResources().getString(R.string.time)) && !timeText.getText().toString().isEmpty()) {
            if (personCount != 0) {
              JSONObject body = new JSONObject();
              JSONObject requestBooking = new JSONObject();
              try {
                // Date, time, requests and people are sent as strings through "" + concatenation,
                // for example people 3 becomes "3"; the two ids are put as they are.
                requestBooking.put("restaurant_id", restaurantDetails.restaurantId);
                requestBooking.put("user_society_id", userSession.getUserSocietyId());
                requestBooking.put("on_date", "" + selectedDate);
                requestBooking.put("on_time", "" + selectedTime);
                requestBooking.put("requests", "" + requests);
                requestBooking.put("people", "" + personCount);
                body.put("table_booking", requestBooking);
                requestBooking(body);
              } catch (JSONException e) {
                e.printStackTrace();
              }
            } else {
              DateTimeUtils.showToast(this, "Please Choose No. Of People");
            }
          } else {
            DateTimeUtils.showToast(this, "Please Select Time");
          }
        } else {
          DateTimeUtils.showToast(this, "Please Select Date");
        }
        break;

      case R.id.mTxtDateOfBooking:
        IsoDatePickerFragment datePicker = new IsoDatePickerFragment();
        // The picker writes into dateText, which the book button later reads; dateButton only
        // opens it.
        datePicker.targetView = dateText;
        datePicker.show(getSupportFragmentManager(), "DatePicker");
        break;

      case R.id.mTxtTimeOfBooking:
        TimePickerFragment timePicker = new TimePickerFragment();
        timePicker.timeView = timeText;
        timePicker.show(getSupportFragmentManager(), "TimePicker");
        break;

      case R.id.mTxtAddIndividuals:
        personCount = personCount + 1;
        UrlBuilder.setTextWithInt(UrlBuilder.startWith(""), personCount, personCountText);
        break;

      case R.id.mTxtRemoveIndividuals:
        // The count stops at zero; at zero the text is reset to "0".
        if (personCount != 0) {
          personCount = personCount - 1;
          UrlBuilder.setTextWithInt(UrlBuilder.startWith(""), personCount, personCountText);
        } else {
          personCountText.setText("0");
        }
        break;
    }
  }

  /**
   * POSTs the booking body to the table_bookings endpoint with the session token appended to the
   * URL, answering through this activity's onResponse and onErrorResponse.
   */
  public final void requestBooking(JSONObject jsonObject) {
    if (NetworkUtils.isNetworkAvailable(this)) {
      // The dialog stays up until onResponse() or onErrorResponse() dismisses it.
      progressDialog = ProgressDialog.show(this, "", "Please Wait...", false);
      StringBuilder builder = UrlBuilder.startWith("https://www.backend.example/crm/admin/table_bookings.json?token=");
      String restaurantUrl = UrlBuilder.appendToken(userSession, builder);
      // The client is obtained with the application context rather than the activity.
      requestClient = ApiClient.getInstance(getApplicationContext());
      requestClient.request(TAG, Request.Method.POST, restaurantUrl, jsonObject, this, this);
    } else {
      DateTimeUtils.showToast(this, getResources().getString(R.string.internet_connection_error));
    }
  }

}
