/*
 * Reads the module and two positions from the intent, then shows a one-page pager whose single
 * title is the module name.
 */
package com.lorvarel.godrej_properties.Home.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.lorvarel.godrej_properties.R;

import app.core.SocietyPagerAdapter;

/**
 * Hosts one society module, named by the "moduleName" extra ("Polls", "Helpdesk", "Notice Board",
 * "My Club", "F&B", "Demand Notes", "Concierge Services", ...). Callers open it with CLEAR_TOP, so
 * an instance already on the stack is recreated with the new extras. "crmItemPosition" and
 * "crmItemPosition_child" (0 when absent) are the positions that the module's pager adapter
 * (SocietyPagerAdapter) takes; the child position picks the tab inside My Club and Events.
 * The module's title is the screen's title, and its one page is the adapter's page for that title.
 */
public class MySocietyActivity extends AppCompatActivity {

    public String moduleName;
    public int crmItemPosition = 0;
    public int crmItemChildPosition = 0;

    /**
     * The module's page goes here.
     */
    public ViewPager viewPager;
    public SocietyPagerAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_society);
        viewPager = findViewById(R.id.viewPager);

        // Without extras, moduleName stays null and both positions stay 0.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            moduleName = extras.getString("moduleName");
            crmItemPosition = extras.getInt("crmItemPosition", 0);
            crmItemChildPosition = extras.getInt("crmItemPosition_child", 0);
        }
        // No module name means no title change and a pager with no adapter, so the screen stays
        // empty.
        if (moduleName != null) {
            setTitle(moduleName);
            // Page count 1 and a one-element title array, so the adapter builds exactly one page
            // for this module.
            adapter = new SocietyPagerAdapter(getSupportFragmentManager(), 1, crmItemPosition,
                    crmItemChildPosition, new String[]{moduleName}, this);
            viewPager.setAdapter(adapter);
        }
    }
}
