/*
 * Shows two pages, Facilities and Bookings, in a ViewPager under a tab strip, with swipes and tab
 * taps kept in step both ways. TabLayoutOnPageChangeListener moves the tab strip when the pager
 * changes, and TabSelectedListener moves the pager when a tab is tapped. The
 * "crmItemChildPosition" argument picks both the starting page and what FacilityPagerAdapter
 * receives. FeatureFlags.cmsEnabled decides whether the pages or a configuration error are shown.
 */
package crm.facility.booking;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.lorvarel.godrej_properties.LorvarelApplication;
import com.lorvarel.godrej_properties.R;

import app.core.FeatureFlags;
import crm.facility.adapter.FacilityPagerAdapter;
import app.util.UrlBuilder;

public class FacilityTabsFragment extends Fragment {

    public TabLayout tabLayout;
    public ViewPager viewPager;
    public LinearLayout contentLayout;
    public TextView errorText;
    public int initialTab;

    /**
     * The order sets the tab positions, with Facilities at 0 and Bookings at 1, and the same array
     * goes to the adapter, so titles and pages share positions.
     */
    public String[] tabTitles = new String[]{
            "Facilities",
            "Bookings"
    };

    public FacilityTabsFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_mycub, container, false);

        contentLayout = (LinearLayout) view.findViewById(R.id.linearLayout);
        errorText = (TextView) view.findViewById(R.id.mTxtError);

        tabLayout = (TabLayout) view.findViewById(R.id.tab_layout);
        viewPager = (ViewPager) view.findViewById(R.id.mPagerAdapter);

        if (getArguments() != null) {
            // Without arguments, or without this key, initialTab stays 0, which opens Facilities.
            initialTab = getArguments().getInt("crmItemChildPosition");
        }


        for (int i = 0; i < tabTitles.length; ) {
            TabLayout.Tab tab = tabLayout.newTab();
            tab.setText(tabTitles[i]);
            // the helper returns the next index
            i = UrlBuilder.addTab(tabLayout, tab, i, 1);
        }

        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        // The tab count is read after the loop, so the adapter gets however many tabs the loop
        // actually added.
        FacilityPagerAdapter adapter = new FacilityPagerAdapter(getChildFragmentManager(), tabLayout.getTabCount(), initialTab, tabTitles);

        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        viewPager.setCurrentItem(initialTab);
        TabSelectedListener tabSelectedListener = new TabSelectedListener(FacilityTabsFragment.this);
        tabLayout.addOnTabSelectedListener(tabSelectedListener);


        // The tabs and pager are wired either way; the flag only switches which of the content
        // layout and the error text is visible.
        if (FeatureFlags.cmsEnabled) {
            contentLayout.setVisibility(View.VISIBLE);
            errorText.setVisibility(View.GONE);
        } else {
            contentLayout.setVisibility(View.GONE);
            errorText.setVisibility(View.VISIBLE);
            errorText.setText(getActivity().getResources().getString(R.string.config_error));
        }
        return view;
    }

    @Override
    public void onResume() {
        // marks the lifecycle callback as handled
        super.onResume();
        // Set on every resume, so coming back to this fragment restores its screen title.
        LorvarelApplication.getInstance().setScreenTitle(getString(R.string.facility));
    }
}
