/*
 * Hosts the visitor tabs behind a toolbar and a floating button that opens a bottom creation
 * dialog. If menu permissions or feature flags are not loaded yet, onCreate requests roles first.
 * A roles response loads permissions and then calls fetchModules. A modules response with a
 * non-empty lock_fees array sets up FeatureFlags, then setupTabs builds the bar and pager.
 * Otherwise setupTabs runs straight away. One loading dialog is shared by these requests and is
 * dismissed on the modules response, on errors, and when the activity pauses or stops.
 */
package com.lorvarel.godrej_properties.ResidentUser.Visitor.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.viewpager.widget.ViewPager;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.lorvarel.godrej_properties.Home.activity.CRMActivity;
import com.lorvarel.godrej_properties.R;

import app.callback.Refreshable;
import app.network.ApiClient;
import app.prefs.AppPreferences;
import app.ui.util.DateTimeUtils;
import app.client.base.feature.visitor.adapter.VisitorsTabPagerAdapter;
import app.visitor.listeners.VisitorsTabBackListener;
import app.visitor.listeners.VisitorsTabDismissListener;
import app.visitor.listeners.VisitorsTabGroupPreviewListener;
import app.visitor.listeners.VisitorsTabGuestPreviewListener;
import app.visitor.listeners.VisitorsTabOtherPreviewListener;
import app.visitor.listeners.VisitorsTabPreviewListener;
import app.visitor.listeners.VisitorsTabSelectionListener;
import app.quaderix.QuadeRixGroup;
import app.core.FeatureFlags;
import app.core.MenuPermissions;
import app.util.UrlBuilder;
import app.network.NetworkUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Container holding the tab bar with fragments
 */
public class VisitorsTabActivity extends AppCompatActivity
        implements Refreshable,
        Response.Listener, Response.ErrorListener {

    public TextView toolbarTitle, errorText;
    public ViewPager viewPager;
    public String[] tabTitles;
    public VisitorsTabPagerAdapter pagerAdapter;
    /**
     * The tab to open first, from the "item_position" extra. It stays 0 when the intent carries no
     * extras.
     */
    public int itemPosition;
    public Dialog visitorCreationDialog;
    public FloatingActionButton fab;
    public TabLayout tabLayout;
    public AppPreferences sessionHelper;
    public ApiClient networkHelper;
    public Dialog loadingDialog;
    /**
     * When this is "true", back navigation opens CRMActivity instead of only finishing.
     */
    public String notification;
    /**
     * Module configuration parsed from the modules response and handed to FeatureFlags.
     */
    public QuadeRixGroup config;

    /**
     * Builds the bottom creation sheet with four cards, each wired to its own listener that
     * receives the activity. Each call creates a new Dialog and replaces the reference kept in
     * visitorCreationDialog.
     */
    public static void showCreationDialog(VisitorsTabActivity activity) {

        LayoutInflater inflater = activity.getLayoutInflater();
        final View dialoglayout = inflater.
                inflate(R.layout.visitor_creation_child_dialog, new LinearLayout(activity));
        ImageView cancelDialog = dialoglayout.findViewById(R.id.closeVistorDialog);
        CardView cvCab = dialoglayout.findViewById(R.id.mCreateCabView);
        CardView cvSupportStaff = dialoglayout.findViewById(R.id.mCreateSupportStaff);
        CardView cvVisitor = dialoglayout.findViewById(R.id.mCreateVisitroView);
        CardView cvgoodsOutword = dialoglayout.findViewById(R.id.mCreateGoodsOutward);

        cancelDialog.setOnClickListener(new VisitorsTabDismissListener(activity));
        cvVisitor.setOnClickListener(new VisitorsTabGuestPreviewListener(activity));
        cvCab.setOnClickListener(new VisitorsTabPreviewListener(activity));
        cvgoodsOutword.setOnClickListener(new VisitorsTabOtherPreviewListener(activity));
        cvSupportStaff.setOnClickListener(new VisitorsTabGroupPreviewListener(activity));


        // The window gets full width, content height, bottom gravity and a 0.75 dim behind it.
        // These are applied to the window after show(), followed by the content view.
        activity.visitorCreationDialog = new Dialog(activity, R.style.DialogAnimation);
        activity.visitorCreationDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        UrlBuilder.copyWindowAttributes(activity.visitorCreationDialog, lp);
        lp.flags |= WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.BOTTOM;
        lp.dimAmount = 0.75f;
        activity.visitorCreationDialog.getWindow().setBackgroundDrawableResource(R.drawable.top_radius_background);
        activity.visitorCreationDialog.show();
        activity.visitorCreationDialog.getWindow().setAttributes(lp);
        activity.visitorCreationDialog.setContentView(dialoglayout);
        activity.visitorCreationDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

    }

    /**
     * If the visitor feature is off, the fab, tabs and pager are hidden and the config error text
     * is shown. Otherwise the tabs are built from tabTitles and paired with a pager adapter.
     */
    public final void setupTabs() {
        if (!FeatureFlags.visitorEnabled) {
            fab = findViewById(R.id.fab);
            tabLayout = findViewById(R.id.tab_layout);
            viewPager = findViewById(R.id.mPagerAdapter);
            fab.setVisibility(View.GONE);
            tabLayout.setVisibility(View.GONE);
            viewPager.setVisibility(View.GONE);
            errorText.setText(getResources().getString(R.string.config_error));
        } else {
            tabLayout = findViewById(R.id.tab_layout);
            String[] titles = tabTitles;
            // The loop only ends because UrlBuilder.addTab returns an index that moves past the
            // title just added.
            for (int i = 0; i < titles.length; ) {
                TabLayout.Tab tab = tabLayout.newTab();
                tab.setText(titles[i]);
                // adds the tab to the layout and returns the next index
                i = UrlBuilder.addTab(tabLayout, tab, i, 1);
            }
            tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
            viewPager = findViewById(R.id.mPagerAdapter);
            // The adapter is given the tab count just built, so tabs and pages stay aligned, with
            // five of each.
            pagerAdapter = new VisitorsTabPagerAdapter
                    (getSupportFragmentManager(), tabLayout.getTabCount(), tabTitles);
            viewPager.setAdapter(pagerAdapter);
            // A limit of 4 on each side keeps all five pages alive while any one is shown.
            viewPager.setOffscreenPageLimit(4);
            viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
            // after the listener, so the tab bar moves to the opening page too
            viewPager.setCurrentItem(itemPosition);
            VisitorsTabSelectionListener selectionListener = new VisitorsTabSelectionListener(this);
            // register the tab selection listener only once
            tabLayout.addOnTabSelectedListener(selectionListener);
            fab = findViewById(R.id.fab);
            fab.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    showCreationDialog(VisitorsTabActivity.this);
                }
            });
        }
    }

    /**
     * Requests the active society modules, tagged "GET MODULE", with the session token and society
     * id. Nothing is sent when offline (a toast is shown instead) or when the activity is
     * finishing or destroyed. The answer comes back through onResponse.
     */
    public final void fetchModules() {
        if (!NetworkUtils.isNetworkAvailable(VisitorsTabActivity.this)) {
            DateTimeUtils.showToast(this, getResources().getString(R.string.internet_connection_error));
        } else if (!isFinishing() && !isDestroyed()) {
            StringBuilder sb = UrlBuilder.startWithDialog(loadingDialog, "https://www.api-host.example/active_society_modules.json?token=");
            UrlBuilder.appendParam(sessionHelper, sb, "&society_id=");
            String apiPath = UrlBuilder.appendSocietyId(sessionHelper, sb);
            networkHelper.get("GET MODULE",
                    Request.Method.GET,
                    apiPath, null, VisitorsTabActivity.this, VisitorsTabActivity.this);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_visitors_tab);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.back_new);
        getSupportActionBar().setTitle(null);
        toolbar.setNavigationOnClickListener(new VisitorsTabBackListener(this));
        toolbarTitle = findViewById(R.id.toolbarTitleTXT);
        toolbarTitle.setText(R.string.visitor);
        errorText = findViewById(R.id.mTxtError);

        // The dialog, client and preferences are created before any request, since the request
        // path and the callbacks use them.
        loadingDialog = DateTimeUtils.createCustomDialog(this);
        networkHelper = ApiClient.getInstance(this);
        sessionHelper = new AppPreferences(this);
        if (getIntent().getExtras() != null) {
            itemPosition = getIntent().getExtras().getInt("item_position");
            notification = getIntent().getExtras().getString("notification");
        }
        tabTitles = new String[]{"Visitors", "Cab", "Attendance", "Goods Outward", "Favourite"};

        // If either permissions or flags are missing, the roles request comes first and setupTabs
        // is reached only through the response chain in onResponse.
        if (MenuPermissions.getInstance().context == null
                || FeatureFlags.getInstance() == null) {
            if (!NetworkUtils.isNetworkAvailable(VisitorsTabActivity.this)) {
                DateTimeUtils.showToast(this, getResources().getString(R.string.internet_connection_error));
            } else if (!isFinishing() && !isDestroyed()) {
                // Shown here and left up until the modules response or an error dismisses it.
                loadingDialog.show();
                networkHelper = ApiClient.getInstance(this);
                StringBuilder sb = UrlBuilder.startWith("https://www.api-host.example/admin/get_role.json?token=");
                String apiPath = UrlBuilder.appendToken(sessionHelper, sb);
                networkHelper.get("GET ROLES",
                        Request.Method.GET,
                        apiPath, null, this,
                        this);
            }
        } else {
            setupTabs();
        }
    }

    @Override
    public void onResponse(Object response) {
        final JSONObject result = (JSONObject) response;
        result.toString();
        final Gson parser = new Gson();
        try {
            // Permissions must be loaded before the modules request, which uses the same session
            // values.
            if (result.has("name") && result.has("permissions")) {
                MenuPermissions.getInstance().loadPermissions(this, result.toString());
                fetchModules();
            } else if (result.has("lock_fees") && result.getJSONArray("lock_fees").length() > 0) {
                if (loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                // FeatureFlags is set up from the parsed config before setupTabs, which checks
                // FeatureFlags.visitorEnabled.
                config = parser.fromJson(result.toString(), QuadeRixGroup.class);
                FeatureFlags.getInstance().init(VisitorsTabActivity.this, config);
                setupTabs();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Errors dismiss the loading dialog and report the error; no tabs are built.
     */
    @Override
    public void onErrorResponse(VolleyError error) {
        if (loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        NetworkUtils.handleVolleyError(this, error);
    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onBackPressed() {
        BackPressHandler.handle();
        // Screens opened from a notification return to CRMActivity. Other screens simply finish.
        if (notification != null && notification.equals("true")) {
            Intent intent = new Intent(VisitorsTabActivity.this, CRMActivity.class);
            startActivity(intent);
            finish();
        } else {
            finish();
        }
    }

    @Override
    public void onPause() {
        // The loading dialog is closed whenever the activity leaves the foreground, so it does not
        // stay attached to a hidden window.
        super.onPause();
        if (loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }


}
