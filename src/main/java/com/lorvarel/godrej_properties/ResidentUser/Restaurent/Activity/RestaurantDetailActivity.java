/*
 * Shows one restaurant passed as a parcelable "data" extra: name, cuisines, contact numbers,
 * rating, cost, timings, a horizontal gallery of menu images and a banner pager of cover and main
 * images with dot indicators. onCreate fills the views, then builds the banner and starts two
 * Timers that drive sliding through helper listener classes. Those classes receive this activity
 * and can reach its public fields, such as handler, pageCount and currentPage. onPause and
 * onDestroy cancel those timers. Clicks on the fab, the book-table and book-order texts and the
 * proceed bar open the booking or review screens, each carrying the same Restaurant. The shared
 * DataStore's selected items are cleared each time the screen is created.
 */
package com.lorvarel.godrej_properties.ResidentUser.Restaurent.Activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.DefaultItemAnimator;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.lorvarel.godrej_properties.Home.activity.MySocietyActivity;
import com.lorvarel.godrej_properties.R;

import app.util.UrlBuilder;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import app.network.NetworkUtils;
import app.callback.Refreshable;
import app.callback.ViewPositionCallback;
import app.ui.util.DateTimeUtils;
import app.restaurant.listeners.DetailAppBarOffsetListener;
import app.restaurant.listeners.DetailAutoScrollTask;
import app.restaurant.listeners.DetailAutoScrollTimer;
import app.restaurant.listeners.DetailRecyclerScrollListener;
import app.restaurant.listeners.DetailSearchWatcher;
import app.restaurant.listeners.DetailSlideTimer;
import app.restaurant.adapters.BannerPagerAdapter;
import app.data.DataStore;
import app.ui.documentviewer.ShowSlidingImageFragment;
import app.model.restaurant.details.MenuImage;
import app.model.restaurant.details.Restaurant;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Timer;

import org.json.JSONObject;

public class RestaurantDetailActivity extends AppCompatActivity implements Response.ErrorListener, Response.Listener , View.OnClickListener ,
        ViewPager.OnPageChangeListener, ViewPositionCallback , Refreshable {
    public static final String TAG = RestaurantDetailActivity.class.getName();


    public AppBarLayout appBar;
    public LinearLayout hintLayout;
    public LinearLayout openHourLayout, openDaysLayout;

    public TextView restaurantName, restaurantType, contactText;
    public TextView bookTableText, bookOrderText, ratingText;
    public TextView openHoursText, deliveryTimeText, totalCostText;
    public FloatingActionButton fab;
    public RecyclerView restaurantRecyclerView, menuRecyclerView;
    public LinearLayoutManager layoutManager;
    public GalleryAdapter galleryAdapter;
    public Restaurant restaurant;
    public int restaurantId;

    public ViewPager imagePager;
    public BannerPagerAdapter bannerAdapter;

    public LinearLayout dotsLayout;
    /**
     * One dot per cover or main image, indexed in the same order that getImageCategory builds the
     * banner list, so a pager position selects the matching dot.
     */
    public ImageView dotViews[];
    public int imageCount;
    public RelativeLayout pagerIndicatorLayout;
    public AppCompatImageView headerImage;

    /**
     * Created in onCreate and removed from handler in onPause, so a post still pending on handler
     * does not run after the screen pauses.
     */
    public Runnable slideRunnable;
    /**
     * Starts true and is set false in onPause; within this class it is read only in onCreate,
     * where it gates starting the timers and building the dots.
     */
    public boolean autoSlide = true;

    public Handler handler;
    public int pageCount;
    public int currentPage;
    /**
     * First carries the DetailAutoScrollTimer schedule, then is replaced by a new Timer for
     * DetailSlideTimer; onPause cancels only that second timer.
     */
    public Timer slideTimer;
    /**
     * Keeps the first Timer after slideTimer is replaced, so onDestroy can still cancel it.
     */
    private Timer autoScrollTimer;

    public int coverImageCount, menuImageCount;


    //bottom menu selection
    public TextView totalQuantityText, totalPriceText;
    public CardView proceedCard;
    public LinearLayout proceedLayout;
    /**
     * totalPrice and itemCount are forwarded to ReviewOrderActivity as "total_price" and
     * "item_count" when the proceed bar is tapped.
     */
    public double totalPrice;

    public int extraCount;
    public int itemCount=0;
    public DataStore dataStore;
    public Menu menu;
    public boolean menuEnabled = true;

    @Override
    public void onCreate( Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_restaurant_details);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.back_new);
        getSupportActionBar().setTitle(null);
        dataStore = DataStore.getInstance();
        // DataStore is a shared instance, so clearing selectedItems here means a new visit starts
        // with no selection left over from an earlier screen.
        dataStore.selectedItems.clear();
        fab = findViewById(R.id.mFab);
        // The no-argument Handler binds to the looper of the thread running onCreate, the main
        // thread, so runnables posted to it can touch views.
        handler = new Handler();
        slideTimer = new Timer();

        pagerIndicatorLayout = (RelativeLayout) findViewById(R.id.pagerIndicatoRelative);
        headerImage = findViewById(R.id.headerAppCompatImage);
        appBar = (AppBarLayout) findViewById(R.id.appbar);

        dotsLayout = findViewById(R.id.viewPagerCountDots);
        imagePager = findViewById(R.id.restaurantImageCategory);
        restaurantName = (TextView) findViewById(R.id.mtxtRestaurantName);
        restaurantType = (TextView) findViewById(R.id.mtxtRestaurantType);
        contactText = (TextView) findViewById(R.id.mtxtRestaurantContactNo);
        bookTableText = (TextView) findViewById(R.id.mtxtBookTable);
        bookOrderText = (TextView) findViewById(R.id.mtxtBookOrder);
        ratingText = (TextView) findViewById(R.id.mtxtRating);
        openHoursText = (TextView) findViewById(R.id.mtxtOpenHours);
        deliveryTimeText = (TextView) findViewById(R.id.mtxtDeliveryTime);
        totalCostText = (TextView) findViewById(R.id.mtxtTotalCost);
        CheckBox vegCheckbox = (CheckBox) findViewById(R.id.mchkVeg);
        CheckBox nonVegCheckBox = (CheckBox) findViewById(R.id.mchkNonVeg);
        LinearLayout menuBtn = (LinearLayout) findViewById(R.id.mbtnMenu);
        hintLayout = (LinearLayout) findViewById(R.id.linearHint);

        proceedLayout = findViewById(R.id.proceedLayout);
        proceedCard = findViewById(R.id.cardViewProceed);
        openHourLayout = findViewById(R.id.openHourLayout);
        openDaysLayout = findViewById(R.id.openDaysLayout);
        restaurantRecyclerView = (RecyclerView) findViewById(R.id.mRestaurantRecyclerView);
        restaurantRecyclerView.setNestedScrollingEnabled(true);
        layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        restaurantRecyclerView.setLayoutManager(layoutManager);
        restaurantRecyclerView.setItemAnimator(new DefaultItemAnimator());
        menuRecyclerView = (RecyclerView) findViewById(R.id.mRecyclerView);
        LinearLayoutManager mgalleryLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        // The manager is built as vertical and then switched to horizontal, so the menu image
        // gallery scrolls sideways.
        mgalleryLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        menuRecyclerView.setLayoutManager(mgalleryLayoutManager);

        /* bottom menu variable*/
        totalQuantityText = (TextView) findViewById(R.id.totalQuanties);
        totalPriceText = (TextView) findViewById(R.id.totalPrices);
        TextView proceedForOrderView = findViewById(R.id.proceedForOreder);


        /*Listener*/
        imagePager.addOnPageChangeListener(this);
        fab.setOnClickListener(this);
        proceedLayout.setOnClickListener(this);
        // Each helper listener gets this activity so it can read and update the public fields
        // shared with the timers and views.
        appBar.addOnOffsetChangedListener(new DetailAppBarOffsetListener(RestaurantDetailActivity.this));
        restaurantRecyclerView.addOnScrollListener(new DetailRecyclerScrollListener(RestaurantDetailActivity.this));
        totalQuantityText.addTextChangedListener(new DetailSearchWatcher(RestaurantDetailActivity.this));

        if (getIntent().getExtras() != null) {
            if (getIntent().getExtras().containsKey("restaurant_id")) {
                restaurantId = getIntent().getExtras().getInt("restaurant_id");
                if (NetworkUtils.isNetworkAvailable(this)) {
                    String url = "https://api.service.example/crm/admin/restaurants/" + restaurantId + "&token=";
                    throw null;
                } else {
                    DateTimeUtils.showToast(this, getResources().getString(R.string.internet_connection_error));
                }
            } else {
                // Everything below reads fields of restaurant at once, so this branch needs a
                // Restaurant under "data".
                restaurant = getIntent().getExtras().getParcelable("data");

                // Exactly one of openDaysLayout and openHourLayout is made visible, chosen by the
                // restaurant id.
                if (restaurant.restaurantId == 7) {
                    openDaysLayout.setVisibility(View.VISIBLE);
                    openHourLayout.setVisibility(View.GONE);
                } else {
                    openDaysLayout.setVisibility(View.GONE);
                    openHourLayout.setVisibility(View.VISIBLE);
                }
                // The booking fab is shown only when canOrderToday is true.
                if (restaurant.canOrderToday) {
                    fab.setVisibility(View.VISIBLE);
                } else {
                    fab.setVisibility(View.GONE);
                }
                if (restaurant.rating != null) {
                    hintLayout.setVisibility(View.VISIBLE);
                    ratingText.setText(UrlBuilder.start("").append(restaurant.rating).toString());
                } else {
                    hintLayout.setVisibility(View.GONE);
                }

                restaurantName.setText(restaurant.name);
                if (restaurant.cuisines != null) {
                    UrlBuilder.setPrefixedTextSafe(UrlBuilder.start(""), restaurant.cuisines, restaurantType);
                    restaurantType.setVisibility(View.VISIBLE);
                } else {
                    restaurantType.setVisibility(View.GONE);
                }
                contactText.setText(restaurant.primaryContact);
                // Both of these calls write contactText. When a tertiary number exists, the second
                // call runs last with primary and secondary joined by "/" as its prefix, so its
                // text is the one that stays.
                if ((restaurant.secondaryContact != null) && !restaurant.secondaryContact.equals("")) {
                    UrlBuilder.setPrefixedTextSafe(new StringBuilder().append(restaurant.primaryContact).append("/"), restaurant.secondaryContact, contactText);
                }
                if ((restaurant.tertiaryContact != null) && !restaurant.tertiaryContact.equals("")) {
                    UrlBuilder.setPrefixedTextSafe(new StringBuilder().append(restaurant.primaryContact).append("/").append(restaurant.secondaryContact).append("/"), restaurant.tertiaryContact, contactText);
                }


                // Shows the symbol, a space, the cost and " /- ", so a costForTwo of 500 reads as
                // the symbol followed by "500 /- ".
                totalCostText.setText(getResources().getString(R.string.rupees_symbol) + " " + restaurant.costForTwo + " /- ");
                // Timings are URL-decoded before display, so "10%3A00" shows as "10:00" and a "+"
                // shows as a space.
                openHoursText.setText(URLDecoder.decode(restaurant.timings));
                deliveryTimeText.setText(UrlBuilder.start("").append(restaurant.deliveryTime).append(" Mins").toString());
                // The adapter gets the support fragment manager so a tapped menu image can open
                // its preview dialog.
                galleryAdapter = (new GalleryAdapter(RestaurantDetailActivity.this, restaurant.menuImages, getSupportFragmentManager()));
                menuRecyclerView.setAdapter(galleryAdapter);
                bookTableText.setOnClickListener(RestaurantDetailActivity.this);
                bookOrderText.setOnClickListener(this);
            }
        }



        // Without a restaurant, from no extras or the id path, the banner, timers and dots are
        // never set up, and autoScrollTimer stays null.
        if (restaurant == null) {
            return;
        }

        // Cover images come first and main images after, the same order the dots are indexed in.
        ArrayList<String> imageArray = getImageCategory();
        bannerAdapter = new BannerPagerAdapter(RestaurantDetailActivity.this, false, imageArray);
        bannerAdapter.notifyDataSetChanged();
        imagePager.setAdapter(bannerAdapter);
        coverImageCount = restaurant.coverImages.size();
        menuImageCount = restaurant.mainImages.size();
        // With no images the static headerImage is shown and the pager indicator hidden; with any
        // image it is the other way round.
        if(coverImageCount+menuImageCount == 0){
            headerImage.setVisibility(View.VISIBLE);
            pagerIndicatorLayout.setVisibility(View.GONE);
        }else {
            headerImage.setVisibility(View.GONE);
            pagerIndicatorLayout.setVisibility(View.VISIBLE);
        }
        // One more than the image count; with 2 cover and 3 main images pageCount is 6.
        pageCount = coverImageCount + menuImageCount + 1;
        slideRunnable = new DetailAutoScrollTask(this);
        if (autoSlide) {
            // With pageCount 6 this first runs after 60000 ms, then every 5000 ms.
            slideTimer.schedule(new DetailAutoScrollTimer(RestaurantDetailActivity.this), pageCount * 10000, 5000);
            // The first timer is saved before slideTimer is reassigned, so both schedules stay
            // reachable for cancelling.
            autoScrollTimer = slideTimer;
            slideTimer = new Timer();
            // Starts at once and repeats every pageCount * 2000 ms, 12000 ms when pageCount is 6.
            slideTimer.schedule(new DetailSlideTimer(this), 0, pageCount * 2000);
            if((coverImageCount+menuImageCount) != 0) {//check image,if images are available then add dot views
                imageCount = coverImageCount + menuImageCount;
                dotViews = new ImageView[imageCount];

                for (int i = 0; i < imageCount; i++) { //one dot per image
                    dotViews[i] = new ImageView(this);
                    dotViews[i].setImageDrawable(getResources().getDrawable(R.drawable.circle_128));
                    // Each dot is 15 px wide with 1 px margins left and right.
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(15, LinearLayout.LayoutParams.WRAP_CONTENT);
                    params.setMargins(1, 0, 1, 0);
                    dotsLayout.addView(dotViews[i], params);
                }

                // The pager starts at position 0, so the first dot starts marked.
                dotViews[0].setImageDrawable(getResources().getDrawable(R.drawable.bullet));
            }
        }


    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {

        // dotViews is null when there are no images, so this guard is needed. The loop resets
        // every dot, then marks only the selected one; position must stay below imageCount.
        if (imageCount != 0) { //check image,if images are available then add dot views
            for (int i = 0; i < imageCount; i++) {
                dotViews[i].setImageDrawable(getResources().getDrawable(R.drawable.circle_128));
            }
            dotViews[position].setImageDrawable(getResources().getDrawable(R.drawable.bullet));
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    public void refreshData() {

    }


    @Override
    public void onViewPositionChanged(View v, int translationX, int translationY) {
        throw null;
    }

    @Override
    public void onRefresh() {

    }


    /**
     * Collects the document value of each cover image and then each main image; empty lists give
     * an empty result.
     */
    private ArrayList<String> getImageCategory() {
        ArrayList<String> imagesArray = new ArrayList<>();
        for (int i = 0; i < restaurant.coverImages.size(); i++) {
            imagesArray.add(restaurant.coverImages.get(i).document);
        }

        for (int i = 0; i < restaurant.mainImages.size(); i++) {
            imagesArray.add(restaurant.mainImages.get(i).document);
        }

        return imagesArray;
    }

    @Override
    public void onClick(View v) {
        // The fab and the book-table text both open BookRestaurantTableActivity with the same
        // extra; the proceed bar adds the item count and total price for ReviewOrderActivity.
        switch (v.getId()) {
            case R.id.mFab://start booking activity
                Intent intent = new Intent(this, BookRestaurantTableActivity.class);
                intent.putExtra("data", restaurant);
                startActivity(intent);
                break;

            case R.id.proceedLayout:
                Intent i = new Intent(this,ReviewOrderActivity.class);
                i.putExtra("item_count",itemCount);
                i.putExtra("total_price",totalPrice);
                i.putExtra("data",restaurant);
                startActivity(i);

                break;
            case R.id.mtxtBookTable://start table booking activity
                Intent nextIntent1 = new Intent(this, BookRestaurantTableActivity.class);
                nextIntent1.putExtra("data", restaurant);
                startActivity(nextIntent1);
                break;
            case R.id.mtxtBookOrder:
                Intent nextIntent = new Intent(this, BookRestaurantOrderActivity.class);
                nextIntent.putExtra("data", restaurant);
                startActivity(nextIntent);

                break;
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // Logs a user event with the restaurant-details string on every resume, including a return
        // from a booking screen.
        DateTimeUtils.trackUserEvent(this, getString(R.string.resturant_details));
    }


    @Override
    public void onPause() {
        super.onPause();
        // A cancelled Timer cannot take new tasks, and nothing in onResume starts sliding again,
        // so after a pause this timer stays stopped.
        slideTimer.cancel();
        autoSlide = false;
        handler.removeCallbacks(slideRunnable);
    }

    @Override
    public void onDestroy() {
        // The null check covers the case where onCreate returned before any timer was started.
        if (autoScrollTimer != null) {
            autoScrollTimer.cancel();
        }
        super.onDestroy();
    }

    @Override
    public void onErrorResponse(VolleyError networkError) {
    }

    @Override
    public void onResponse( Object object) {
        JSONObject jsonObject = (JSONObject) object;
        refreshData();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater menuInflater = getMenuInflater();
        menuInflater.inflate(R.menu.rest_menu, menu);
        // The inflated menu is kept so onPrepareOptionsMenu can use it on later calls.
        this.menu =menu;
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        if (this.menu != null && menuEnabled) {
            this.menu.size();
        }
        // Passes the stored menu, not the argument, to the superclass.
        return super.onPrepareOptionsMenu(this.menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {

            case android.R.id.home:
                onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // Same route as the order detail screen: MySocietyActivity at position 0 with module "F&B"
        // and CLEAR_TOP, without calling super.onBackPressed.
        Intent i = new Intent(this, MySocietyActivity.class);
        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        i.putExtra("crmItemPosition", 0);
        i.putExtra("moduleName","F&B");
        startActivity(i);
    }

    /**
     * Inner class, so each adapter is tied to this activity; it binds restaurant.menuImages into
     * the horizontal gallery.
     */
    public class GalleryAdapter extends RecyclerView.Adapter implements View.OnClickListener {
        public Context context;
        public FragmentManager activityCallback;
        public ArrayList<MenuImage> images;

        /**
         * getItemCount calls images.size(), so the list passed in must not be null.
         */
        public GalleryAdapter(Context context, ArrayList<MenuImage> images, FragmentManager activityCallback) {
            this.images = images;
            this.activityCallback = activityCallback;
            this.context = context;
        }

        @Override
        public int getItemCount() {
            return images.size();
        }

        @Override
        public void onBindViewHolder( RecyclerView.ViewHolder holder, int position) {
            GalleryViewHolder photoHolder = (GalleryViewHolder) holder;


            // Each image loads without the fade-in, shows the loading drawable until it arrives,
            // and uses no completion callback.
            RequestCreator imageGallery = Picasso.get()
                    .load(images.get(position).document);
            imageGallery.noFade();
            imageGallery.placeholder(R.drawable.loading);
            imageGallery.into(photoHolder.imageView, null);
            // The position is stored as the view's tag so onClick can tell which image was tapped.
            photoHolder.imageView.setTag(position);
            photoHolder.imageView.setOnClickListener(this);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder( ViewGroup parent, int viewType) {
            // attachToRoot is false because the RecyclerView attaches the item view itself.
            View v = LayoutInflater.from(context)
                    .inflate(R.layout.gallery_business_list, parent, false);
            GalleryViewHolder viewHolder = new GalleryViewHolder(v);
            return viewHolder;
        }

        @Override
        public void onClick(View v) {

            // The tag is always an Integer set in onBindViewHolder(), so the unboxing cast holds for any view
            // this adapter bound.
            int position = (int) v.getTag();
            // Opens ShowSlidingImageFragment with the tapped position and the whole image list, so
            // the preview can begin at that image.
            switch (v.getId()) {
                case R.id.mImage:
                    ShowSlidingImageFragment dialogFragment = new ShowSlidingImageFragment();
                    Bundle args = new Bundle();
                    args.putInt("item_position", position);
                    args.putParcelableArrayList("RESTURANT_DOCUMENT", images);
                    dialogFragment.setArguments(args);
                    dialogFragment.show(activityCallback, "PreviewDialog");
                    break;

            }
        }

        public class GalleryViewHolder extends RecyclerView.ViewHolder {
            public ImageView imageView;

            public GalleryViewHolder(View itemView) {
                super(itemView);
                // The layout must contain mImage; onClick matches the same id to open the preview.
                imageView = (ImageView) itemView.findViewById(R.id.mImage);
            }
        }
    }
}
