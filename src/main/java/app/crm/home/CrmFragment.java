/*
 * Shows either a status image or a banner carousel above a three-column module grid, chosen in
 * onCreateView from the stored profile and approval state. In the carousel state it requests
 * banners and, unless module names came in the arguments, roles, with itself as listener.
 * onResponse tells the answers apart by their JSON keys: banners fill the pager and start two
 * tasks on swipeTimer that post a BannerPageAdvancer to handler, and a roles answer loads
 * permissions and calls fetchModules, whose answer builds the grid. Grid taps reach openModule,
 * which checks permission and approval before starting an activity, and onDestroyView stops the
 * timer and pending posts.
 */
package app.crm.home;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.viewpager.widget.ViewPager;

import com.lorvarel.godrej_properties.Admin.AdminActivity;
import com.lorvarel.godrej_properties.Home.activity.CRMActivity;
import com.lorvarel.godrej_properties.Home.activity.MySocietyActivity;
import com.lorvarel.godrej_properties.LorvarelApplication;
import com.lorvarel.godrej_properties.R;
import com.lorvarel.godrej_properties.ResidentUser.Convineance.activity.ConvineanceActivity;
import com.lorvarel.godrej_properties.ResidentUser.Gallery.activity.GallaryActivity;
import com.lorvarel.godrej_properties.ResidentUser.MyFlat.MyFlatActivity;
import com.lorvarel.godrej_properties.ResidentUser.Visitor.activity.VisitorsTabActivity;
import com.lorvarel.godrej_properties.covid_care.activity.MidaLinActivity;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import app.network.NetworkUtils;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import app.callback.Refreshable;
import app.callback.view.ViewIndexCallback;
import app.network.ApiClient;
import app.crm.adapter.BannerAdapter;
import app.crm.adapter.ModuleAdapter;
import app.core.FeatureFlags;
import app.core.MenuPermissions;
import app.data.DataStore;
import app.quaderix.QuadeRixGroup;
import app.prefs.AppPreferences;
import app.ui.util.DateTimeUtils;
import project.response.ProjectInfo;

import java.util.ArrayList;
import java.util.Timer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import app.util.UrlBuilder;

/**
 * A simple {@link Fragment} subclass.
 */
public class CrmFragment extends Fragment implements View.OnClickListener, ViewIndexCallback, Response.ErrorListener, Response.Listener, Refreshable, ViewPager.OnPageChangeListener {

    /**
     * Set in onAttach by casting the context, so a context that is not an Activity throws
     * ClassCastException there. Later code uses it for requests, toasts, Glide and intents.
     */
    public Activity activity;

    public LinearLayout societyLayout;
    public RecyclerView mRecyclerView;
    public TextView tv_society_name;
    public StaggeredGridLayoutManager mLayoutManager;
    
    /**
     * Container for the page dots; setupDots clears and refills it each time it runs.
     */
    public LinearLayout pager_indicator;
    /**
     * Stays 0 until setupDots runs, and onPageSelected relies on that before it touches dots.
     */
    public int dotsCount;

    public AppPreferences preferences;
    public ViewPager bannerPager;
    public BannerAdapter bannerAdapter;
    public ModuleAdapter adapter;
    /**
     * Passed to BannerAdapter when empty and filled later by onResponse, which then notifies the
     * adapter.
     */
    public ArrayList<ProjectInfo> bannerList;
    /**
     * Names shown in the grid and indexed by onViewIndexSelected. They come from the arguments, or
     * are replaced from MenuPermissions when a modules answer arrives.
     */
    public String[] crmNames;
    /**
     * One TextView per banner, built by setupDots; null until then.
     */
    public TextView[] dots;
    /**
     * Indexed by the page position wrapped into the range 0 to 3.
     */
    public int[] mDotColorsActive, mDotColorsInactive;
    /**
     * Created in onCreateView on the main thread, so the runnable that the timer tasks post runs
     * there and can touch the pager.
     */
    public Handler handler;
    /**
     * Holds only the last banner parsed in onResponse.
     */
    public ProjectInfo banner;
    /**
     * Next page index for BannerPageAdvancer, which reads and increments it and resets it to 0
     * when it equals slideCount - 1.
     */
    public int currentSlide = 0;
    /**
     * Holds the banner count plus one. It also scales both timer intervals in onResponse.
     */
    public int slideCount;
    /**
     * The BannerPageAdvancer made in onResponse. Both timer tasks post this object, and it is null
     * until a banner answer arrives.
     */
    public Runnable runnable;
    /**
     * Replaced in each onCreateView because onDestroyView cancels it, and a cancelled Timer
     * accepts no new tasks.
     */
    public Timer swipeTimer;

    /**
     * Module grid container, hidden together with bannerLayout in both status states.
     */
    public RelativeLayout recyclerLayout;

    public RelativeLayout bannerLayout;

    /**
     * Visible only in the two status states, loaded with a stored URL or a bundled image.
     */
    public ImageView errorImageView;

    /**
     * Shown when a modules answer has an empty lock_fees array, and hidden once a grid is built.
     */
    public TextView txtError;

    /**
     * Clicks on it open MidaLinActivity through onClick.
     */
    public FrameLayout midaLinContainer;

    /**
     * Each request here passes this fragment as both success and error listener, so every answer
     * lands in onResponse or onErrorResponse.
     */
    public ApiClient apiClient;

    /**
     * Module answer parsed by Gson and handed to FeatureFlags.
     */
    public QuadeRixGroup quadeRixData;

    /**
     * Passed to BannerAdapter; nothing here changes it.
     */
    public String crmType = "crm";

    /**
     * Cleared in onDestroyView so that a late banner response does not schedule on the cancelled timer, which
     * would throw IllegalStateException.
     */
    public boolean isRunning = true;

    /**
     * Read in onCreateView for the first profile's residences.
     */
    public DataStore dataStore;

    public CrmFragment() {
        // Required empty public constructor
    }

    /**
     * Returns a fresh instance and leaves this one untouched. The names travel under "crm_name",
     * which onCreate reads back.
     */
    public CrmFragment withCrmNames(String[] crmNames) {
        CrmFragment crmFragment = new CrmFragment();
        Bundle bundle = new Bundle();
        bundle.putStringArray("crm_name",crmNames);
        crmFragment.setArguments(bundle);
        return crmFragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = (Activity) context;

        // Only a CRMActivity host is told that this fragment is attached; other hosts get no call.
        if (getActivity() != null && getActivity() instanceof CRMActivity) {

            ((CRMActivity) getActivity()).onCrmFragmentAttached();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = this.getArguments();
        // Without arguments crmNames stays null, and onCreateView then requests roles instead of showing
        // modules.
        if (bundle != null) {

            // getStringArray yields null when the key is absent, which onCreateView treats like
            // having no names.
            crmNames = bundle.getStringArray("crm_name");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_crm, container, false);
        // onPageSelected and setupDots index these arrays with values 0 to 3, so each array needs at least
        // four colors.
        mDotColorsActive = activity.getResources().getIntArray(R.array.array_dot_active);
        mDotColorsInactive = activity.getResources().getIntArray(R.array.array_dot_inactive);

        // Shared by the Glide requests of both status images.
        com.bumptech.glide.Priority priority = com.bumptech.glide.Priority.HIGH;
        apiClient = ApiClient.getInstance(activity);

        handler = new Handler();
        // Reset with isRunning so that a view created again after onDestroyView can schedule
        // banner tasks on a live timer.
        swipeTimer = new Timer();
        isRunning = true;
        // A new empty list for each view, so banners from an earlier view are not kept.
        bannerList = new ArrayList<>();
        preferences = new AppPreferences(activity);
        midaLinContainer = view.findViewById(R.id.frmMidaLin);
        
        bannerPager = view.findViewById(R.id.mImageViewCategoryItem);
        // Each page change recolors the dots through onPageSelected.
        bannerPager.addOnPageChangeListener(this);
        
        pager_indicator = view.findViewById(R.id.viewPagerCountDots);
        bannerLayout = view.findViewById(R.id.pagerIndicatoRelative);
        societyLayout = view.findViewById(R.id.mLinearLayoutSociety);
        tv_society_name = view.findViewById(R.id.mTextViewChangeSociety);
        recyclerLayout = view.findViewById(R.id.mRecyclerLayout);
        errorImageView = view.findViewById(R.id.appStausImageView);
        txtError = view.findViewById(R.id.txtError);
        // Fetched here for the residence check below, which still tests it for null.
        dataStore = DataStore.getInstance();

        //set Data
        tv_society_name.setText(preferences.getSocietyName());
        // onResponse later appends banners to this same list object.
        bannerAdapter = new BannerAdapter(activity, bannerList, crmType);
        bannerPager.setAdapter(bannerAdapter);

        mRecyclerView = view.findViewById(R.id.mRecyclerView);

        // Three columns stacked vertically, with staggered item heights.
        mLayoutManager = new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setVerticalScrollBarEnabled(true);


        //Click
        societyLayout.setOnClickListener(this);
        midaLinContainer.setOnClickListener(this);


        // Order matters here. A user with no society in the first note sees the not-associated
        // image even when unapproved. profiles must be non-empty before get(0) is called.
        if (dataStore != null && dataStore.profiles.size() > 0 && dataStore.profiles.get(0).residences.size() == 0) {
            // First state: the first profile has no residence, so carousel and grid are hidden and
            // the not-associated image is shown, and no request is sent.
            bannerLayout.setVisibility(View.GONE);
            recyclerLayout.setVisibility(View.GONE);
            errorImageView.setVisibility(View.VISIBLE);

            // Corner radius of 30 pixels, full disk caching and the high priority from above.
            RequestOptions requestOptions = new RequestOptions()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .transform(new RoundedCorners(30)).priority(priority);

            // The stored URL is used only when it is non-null and non-empty; otherwise the bundled
            // drawable is loaded.
            if (preferences.getNotAssociatedUrl() != null && !preferences.getNotAssociatedUrl().equals("")) {
                Glide.with(this)
                        .load(preferences.getNotAssociatedUrl())
                        .apply(requestOptions).into(errorImageView);

            } else {
                Glide.with(this)
                        .load(R.drawable.associate_society)
                        .apply(requestOptions).into(errorImageView);
            }
        } else if (!preferences.isApproved()) {
            // Second state, reached when the first check fails, including when dataStore is null
            // or no profiles exist. An unapproved user sees the pending image and nothing is
            // requested.
            bannerLayout.setVisibility(View.GONE);
            recyclerLayout.setVisibility(View.GONE);
            errorImageView.setVisibility(View.VISIBLE);

            RequestOptions requestOptions = new RequestOptions()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .transform(new RoundedCorners(30)).priority(priority);

            // Same fallback rule as the not-associated image.
            if (preferences.getPendingUrl() != null && !preferences.getPendingUrl().equals("")) {

                Glide.with(this)
                        .load(preferences.getPendingUrl())
                        .apply(requestOptions).into(errorImageView);
            } else {
                Glide.with(this)
                        .load(R.drawable.approval_pending)
                        .apply(requestOptions).into(errorImageView);
            }
        } else {
            // Third state: carousel and grid are visible, the banner request goes out first, then
            // the names are used or roles are requested.
            bannerLayout.setVisibility(View.VISIBLE);
            recyclerLayout.setVisibility(View.VISIBLE);
            errorImageView.setVisibility(View.GONE);
            // When offline, only a toast is shown and the carousel stays empty; the module branch
            // below still runs.
            if (NetworkUtils.isNetworkAvailable(activity)) {
                StringBuilder builder = UrlBuilder.startWith("https://www.portal.example/society_banners.json?token=");
                String endUrl = UrlBuilder.appendToken(preferences, builder);
                // onResponse recognizes this answer by its society_banners key, not by the tag.
                apiClient.sendRequest("GET_BANNER_TAG", Request.Method.GET, endUrl, null, this, this);

            } else {
                DateTimeUtils.showToast(activity, getResources().getString(R.string.internet_connection_error));
            }
            
            // Names passed in as arguments skip the roles request. Otherwise the menu is built
            // later in onResponse from the server responses.
            if(crmNames != null && crmNames.length > 0){
                // No roles or modules request is sent on this path, so the grid stays as built
                // from the arguments.
                adapter = new ModuleAdapter(crmNames, this, getActivity());
                mRecyclerView.setAdapter(adapter);
                adapter.notifyDataSetChanged();

                txtError.setVisibility(View.GONE);
            } else {
                if (NetworkUtils.isNetworkAvailable(getActivity())) {
                    apiClient = ApiClient.getInstance(getActivity());
                    StringBuilder urlBuilder = UrlBuilder.startWith("https://www.portal.example/admin/get_role.json?token=");
                    String url = UrlBuilder.appendToken(preferences, urlBuilder);
                    // onResponse treats an answer carrying both name and permissions as the roles
                    // answer, and follows it with fetchModules.
                    apiClient.sendRequest("GET_ROLES_TAG", Request.Method.GET, url, null, this, this);
                } else {
                    DateTimeUtils.showToast(getActivity(), getActivity().getResources().getString(R.string.internet_connection_error));
                }
            }
        }

        return view;
    }

    @Override
    public void onRefresh() {
        throw null;
    }


    @Override
    @SuppressLint("LongLogTag")
    public void onResponse(Object response) {
        // An answer that arrives after home has replaced this list (each rebuild of the module list
        // makes a new one) has no screen to change.
        if (getActivity() == null) {
            return;
        }
        // Every answer is cast to JSONObject; any other type throws ClassCastException, which the
        // JSONException catch does not handle.
        JSONObject jsonObject = (JSONObject) response;
        preferences.getAssociateFlatId();
        try {
            Gson jsonParser = new Gson();
            // Banner handling sits outside the role and module chain below, so one answer can pass
            // through both.
            if (jsonObject.has("society_banners")) {
                // An empty banners array leaves the carousel, the timer and the dots untouched.
                if (jsonObject.getJSONArray("society_banners").length() > 0) {
                    bannerLayout.setVisibility(View.VISIBLE);
                    JSONArray bannerArray = jsonObject.getJSONArray("society_banners");
                    for (int i = 0; i < bannerArray.length(); i++) {
                        banner = new ProjectInfo(bannerArray.getJSONObject(i));
                        bannerList.add(banner);
                    }
                    bannerAdapter.notifyDataSetChanged();
                    // Example: 3 banners give slideCount 4; BannerPageAdvancer shows pages 0, 1
                    // and 2, then finds currentSlide 3 equal to slideCount - 1 and starts again at
                    // 0.
                    slideCount = bannerArray.length() + 1;
                    // Both tasks scheduled below post this one runnable.
                    runnable = new BannerPageAdvancer(this);
                    if (isRunning) {
                        // With slideCount 4 this task first fires after 40000 ms and then every
                        // 5000 ms.
                        swipeTimer.schedule(new BannerSlideTimerTask(this), slideCount * 10000, 5000);

                        // Starts at once and repeats every slideCount * 2000 ms, which is 8000 ms
                        // for slideCount 4. Ticks from either task move the same currentSlide.
                        swipeTimer.schedule(new BannerRestartTimerTask(this), 0, slideCount * 2000);

                        // One dot per banner, with page 0 marked active.
                        setupDots(0, bannerArray.length());
                    }
                }
            }

            // Roles answer: permissions are loaded into MenuPermissions before fetchModules runs,
            // and buildMenu reads them once the modules answer comes back.
            if (jsonObject.has("name") && jsonObject.has("permissions")) {
                MenuPermissions.getInstance().loadPermissions(getContext(), jsonObject.toString());

                fetchModules();

            }else if (jsonObject.has("lock_fees")) {
                // Modules answer: an empty lock_fees array shows txtError and leaves the current
                // grid unchanged.
                if (jsonObject.getJSONArray("lock_fees").length() > 0) {
                    // Gson parses the whole answer again, this time into a QuadeRixGroup.
                    quadeRixData = jsonParser.fromJson(jsonObject.toString(), QuadeRixGroup.class);

                    // Runs before the menu is built; getActivity() was already checked non-null at
                    // the top.
                    FeatureFlags.getInstance().init(getActivity(), quadeRixData);

                    // crmNames is replaced here, so onViewIndexSelected indexes the same array the adapter
                    // below is built from.
                    crmNames = MenuPermissions.getInstance().buildMenu(getActivity()).toArray(new String[0]);

                    adapter = new ModuleAdapter(crmNames, this, activity);
                    mRecyclerView.setAdapter(adapter);
                    adapter.notifyDataSetChanged();

                    txtError.setVisibility(View.GONE);
                }else{
                    txtError.setVisibility(View.VISIBLE);
                }

            }
        } catch (JSONException e) {
            // Malformed JSON only prints a stack trace, and any steps already applied, such as
            // added banners, remain.
            e.printStackTrace();
        }

    }

    /**
     * Requests modules for the stored token and society id. The response is handled in onResponse.
     */
    public final void fetchModules() {
        // When offline, only a toast is shown and no grid is built.
        if (NetworkUtils.isNetworkAvailable(getContext())) {
            StringBuilder urlBuilder = UrlBuilder.startWith("https://www.portal.example/active_society_modules.json?token=");
            UrlBuilder.appendTokenWith(preferences, urlBuilder, "&society_id=");
            String url = UrlBuilder.appendSocietyId(preferences, urlBuilder);
            // onResponse recognizes this answer by its lock_fees key.
            apiClient.sendRequest("GET MODULE", Request.Method.GET, url, null, this, this);
        } else {
            DateTimeUtils.showToast(getActivity(), getResources().getString(R.string.internet_connection_error));
        }
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        error.getLocalizedMessage();
    }


    @Override
    public void onViewIndexSelected(View view, int position) {
        // position indexes crmNames directly; a position outside the array throws
        // ArrayIndexOutOfBoundsException.
        openModule(crmNames[position]);
    }

    @Override
    public void onClick(View view) {
        // Only the MidaLin container is matched; other clicks do nothing.
        if (view.getId() == R.id.frmMidaLin)
            startActivity(new Intent(getActivity(), MidaLinActivity.class));
    }

    public final void openSocietyModule(String moduleName) {
        preferences.isApproved();
        // Both mySocietyIndex and approval are needed to open MySocietyActivity with the module
        // name as an extra.
        if (MenuPermissions.mySocietyIndex && preferences.isApproved()) {
            Intent moduleIntent = new Intent(activity, MySocietyActivity.class);
            moduleIntent.putExtra("moduleName", moduleName);
            moduleIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(moduleIntent);
        } else {
            // Permission is checked before approval, so a user lacking both sees
            // permission_denied.
            if (!MenuPermissions.mySocietyIndex) {
                DateTimeUtils.showToast(activity, getResources().getString(R.string.permission_denied));
            } else if (!preferences.isApproved()) {
                DateTimeUtils.showToast(activity, getResources().getString(R.string.permission_aprrove));
            }
        }

    }

    /**
     * Launches the screen for a menu name. A name that matches no case does nothing, and a null
     * name throws NullPointerException at the switch.
     */
    public void openModule(String name) {
        int index = 0;
        String[] names = MenuPermissions.menuItems.toArray(new String[0]);

        while (index < names.length) {
            if (names[index].equals(name)) {
                break;
            }
            index++;
        }

        // Both groups of names go to openSocietyModule, which passes the name on to
        // MySocietyActivity.
        switch (name) {
            case "Other Projects":
            case "About Us":
            case "About RDII":
            case "Ease Of Business Cell":
            case "Helpdesk":
            case "Notice Board":
            case "Demand Notes":
            case "Construction Updates":
            case "Raheja Care":
            case "Faq's":
            case "Business Directory":
            case "My Account":
            case "Stay Updated":
            case "Committee":
            case "Quick Call":
                openSocietyModule(name);
                break;
            case "My Club":
            case "Buyer's Guide":
            case "About Complex":
            case "Concierge Services":
            case "Retail":
            case "Down Town":
            case "Events":
            case "Polls":
            case "F&B":
                openSocietyModule(name);
                break;
            // Convenience, Visitors and Gallery use the same permission and approval test as
            // openSocietyModule but start their own activities.
            case "Convenience":
                if (!MenuPermissions.mySocietyIndex || !preferences.isApproved()) {
                    if (!MenuPermissions.mySocietyIndex) {
                        DateTimeUtils.showToast(activity, getResources().getString(R.string.permission_denied));
                    } else if (!preferences.isApproved()) {
                        DateTimeUtils.showToast(activity, getResources().getString(R.string.permission_aprrove));
                    }
                } else {
                    Intent intent4 = new Intent(activity, ConvineanceActivity.class);
                    intent4.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent4);
                }
                break;
            case "Visitors":
                if (!MenuPermissions.mySocietyIndex || !preferences.isApproved()) {
                    if (!MenuPermissions.mySocietyIndex) {
                        DateTimeUtils.showToast(activity, getResources().getString(R.string.permission_denied));
                    } else if (!preferences.isApproved()) {
                        DateTimeUtils.showToast(activity, getResources().getString(R.string.permission_aprrove));
                    }
                } else {
                    Intent intent9 = new Intent(getActivity(), VisitorsTabActivity.class);
                    intent9.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent9);
                }
                break;
            case "Gallery":
                if (!MenuPermissions.mySocietyIndex || !preferences.isApproved()) {
                    if (!MenuPermissions.mySocietyIndex) {
                        DateTimeUtils.showToast(activity, getResources().getString(R.string.permission_denied));
                    } else if (!preferences.isApproved()) {
                        DateTimeUtils.showToast(activity, getResources().getString(R.string.permission_aprrove));
                    }
                } else {
                    Intent intent9 = new Intent(activity, GallaryActivity.class);
                    intent9.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent9);
                }
                break;

            case "Admin":
                // Admin opens only when both societyAdminIndex and approval hold.
                if (!MenuPermissions.societyAdminIndex || !preferences.isApproved()) {
                    if (!MenuPermissions.mySocietyIndex) {
                        DateTimeUtils.showToast(activity, getResources().getString(R.string.permission_denied));
                    } else if (!preferences.isApproved()) {
                        DateTimeUtils.showToast(activity, getResources().getString(R.string.permission_aprrove));
                    }
                } else {
                    Intent intent9 = new Intent(activity, AdminActivity.class);
                    intent9.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent9);
                }
                break;
            case "My Flat":
                // My Flat passes its title and link through fields on the application object, not
                // intent extras, and sets them before the activity starts.
                String from1 = getString(R.string.my_flat);
                String webLink1 = getString(R.string.my_flat_link);
                if (NetworkUtils.isNetworkAvailable(activity)) {
                    Intent intent1 = new Intent(activity, MyFlatActivity.class);
                    ((LorvarelApplication) activity.getApplicationContext()).webTitle = from1;
                    ((LorvarelApplication) activity.getApplicationContext()).webLink = webLink1;
                    intent1.putExtra("delay", "delay");
                    startActivity(intent1);
                } else {
                    DateTimeUtils.showToast(activity, getString(R.string.internet_connection_error));
                }
                // Tracked whether or not the network check passed.
                LorvarelApplication.getInstance().trackEvent(getString(R.string.my_flat));
                getString(R.string.my_flat);
                break;
        }
    }

    @Override
    public void onPageSelected(int position) {
        // the four dot colors repeat for every further page
        int nPosition = position;
        // Example: position 5 becomes 1 and position 9 becomes 1, while positions 0 to 3 stay as
        // they are.
        if (nPosition > 3) {
            nPosition -= 4;
            while (nPosition > 3) {
                nPosition -= 4;
            }
        }

        if (dotsCount != 0) {
            // All dots take this page's inactive color, then the selected dot takes the active
            // color, both from the same wrapped index.
            for (int i = 0; i < dots.length; i++) {
                dots[i].setTextColor(mDotColorsInactive[nPosition]);
            }
            if (dots.length > 0) {
                // Uses the unwrapped position, so the pager must have no more pages than there are
                // dots.
                dots[position].setTextColor(mDotColorsActive[nPosition]);
            }
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // Do nothing
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Do nothing
    }

    /**
     * Rebuilds the indicator with noDots new dots, all inactive except the one at position.
     * position indexes both the color arrays and dots, so it must be valid for each when noDots is
     * positive.
     */
    public final void setupDots(int position, int noDots) {
        dotsCount = noDots;
        // A new array on each call; with noDots 0 the indicator is emptied and the active marking
        // below is skipped.
        dots = new TextView[dotsCount];
        pager_indicator.removeAllViews();

        for (int i = 0; i < dots.length; i++) {
            dots[i] = new TextView(activity);
            dots[i].setText(Html.fromHtml("&#8226;"));
            // Text size 35 is in scaled pixels, while the width of 30 and the margins of 3 are
            // plain pixels.
            dots[i].setTextSize(35);
            dots[i].setTextColor(mDotColorsInactive[position]);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(30, LinearLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(3, 0, 3, 0);
            pager_indicator.addView(dots[i], layoutParams);
        }
        if (dots.length > 0) {
            dots[position].setTextColor(mDotColorsActive[position]);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Records a home-screen event each time the fragment resumes.
        DateTimeUtils.trackUserEvent(getActivity(), getActivity().getString(R.string.home_screen));
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Hides the keyboard once the view exists.
        DateTimeUtils.hideKeyboard(getActivity(), view);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancelling stops both banner tasks, and removeCallbacks drops advancer posts already
        // queued on handler that would still move the pager.
        swipeTimer.cancel();
        isRunning = false;
        handler.removeCallbacks(runnable);
    }
}
