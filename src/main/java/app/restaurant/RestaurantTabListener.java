package app.restaurant;

import com.google.android.material.tabs.TabLayout;

/**
 * Keeps the restaurant pager in step with tab selection.
 */
public class RestaurantTabListener implements TabLayout.d_2 {

    public final RestaurantFragment context;

    public RestaurantTabListener(RestaurantFragment context) {
        this.context = context;
    }

    @Override
    public void a(TabLayout.g_2 tab) {
        context.viewPager.setCurrentItem(tab.d);
    }

    @Override
    public void b(TabLayout.g_2 tab) {

    }

    @Override
    public void c(TabLayout.g_2 tab) {
        // Reselecting a tab moves the pager just as selecting does.
        context.viewPager.setCurrentItem(tab.d);
    }
}
