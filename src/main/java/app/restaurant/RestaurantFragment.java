/*
 * Builds a two-tab screen, Restaurants and My Bookings, backed by a ViewPager, but only when the
 * food-and-beverage flag is on; otherwise it hides the content and shows "Need to be configured".
 * For the "Commercial" project type, the content is hidden behind "Coming Soon.", yet the tabs and
 * pager are still set up. Taps on tabs go through RestaurantTabListener to the pager, and swipes
 * go through TabLayoutOnPageChangeListener back to the tab bar. The fragment also acts as a Volley
 * listener: a response triggers refreshData, whose body is empty, and errors do nothing.
 */
package app.restaurant;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.lorvarel.godrej_properties.R;

import app.core.FeatureFlags;
import app.data.DataStore;
import app.prefs.AppPreferences;
import app.restaurant.adapters.TabsPagerAdapter;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import org.json.JSONObject;

public class RestaurantFragment extends Fragment implements Response.ErrorListener, Response.Listener {

    public ViewPager viewPager;
    public TabLayout tabLayout;
    public LinearLayout contentContainer;
    public String[] tabTitles;
    public int itemPosition;
    public AppPreferences userHelper;
    public TextView noticeView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_restaurant, container, false);
        DataStore dataHelper = DataStore.getInstance();
        contentContainer = view.findViewById(R.id.linearLayout);
        tabLayout = view.findViewById(R.id.tab_layout);
        viewPager = view.findViewById(R.id.mResturantPager);
        noticeView = view.findViewById(R.id.noNotices);
        userHelper = new AppPreferences(getActivity());
        if (FeatureFlags.fnbEnabled) {
            Bundle bundle = getArguments();
            if (bundle != null)
                itemPosition = bundle.getInt("itemPosition");

            // The match is exact and case-sensitive. Any other project type, including
            // "commercial", leaves the content visible.
            if (userHelper.getProjectType().equals("Commercial")) {
                contentContainer.setVisibility(View.GONE);
                noticeView.setVisibility(View.VISIBLE);
                noticeView.setText("Coming Soon.");
            }

            tabTitles = new String[]{"Restaurants", "My Bookings"};

            for (String tabTitle : tabTitles) {
                tabLayout.addTab(tabLayout.newTab().setText(tabTitle));
            }

            tabLayout.setTabGravity(TabLayout.GRAVITY_CENTER);

            // The pager gets the tab count, 2 here, plus the opening position and titles, and uses
            // the child fragment manager because its pages live inside this fragment.
            final TabsPagerAdapter adapter = new TabsPagerAdapter(getChildFragmentManager(), tabLayout.getTabCount(), itemPosition, tabTitles, getActivity());

            viewPager.setAdapter(adapter);
            viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
            // The adapter, and the listener that moves the tab bar along, must be set before
            // choosing the opening page.
            viewPager.setCurrentItem(itemPosition);

            tabLayout.addOnTabSelectedListener(new RestaurantTabListener(this));
        } else {
            contentContainer.setVisibility(View.GONE);
            noticeView.setVisibility(View.VISIBLE);
            noticeView.setText("Need to be configured");
        }

        return view;
    }

    @Override
    public void onResponse(Object response) {
        // The cast throws ClassCastException if Volley delivers anything other than a JSONObject.
        JSONObject jsonObj = (JSONObject) response;
        refreshData();
    }

    public void refreshData() {
    }

    @Override
    public void onErrorResponse(VolleyError error) {

    }
}
