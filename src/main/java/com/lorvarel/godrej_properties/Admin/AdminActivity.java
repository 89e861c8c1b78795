/*
 * Hosts every admin module in one activity: with no module named it lists the permitted modules,
 * and a tap restarts the activity naming the chosen one. onCreate reads the module name and its
 * positions from the extras before it calls moduleFragment, because that method builds the
 * fragment's arguments from those fields.
 */
package com.lorvarel.godrej_properties.Admin;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorvarel.godrej_properties.R;

import admin.event.list.fragments.EventTabsFragment;
import app.admin.users.ui.UserManageFragment;
import app.callback.view.ViewIndexCallback;
import app.complex.about.AboutComplexFragment;
import app.core.MenuPermissions;
import app.crm.adapter.ModuleAdapter;
import app.helpdesk.pending.PendingComplaintsFragment;
import app.notice.create.NoticeFragment;
import app.osr.ui.AdminOsrFragment;
import crm.facility.booking.FacilityTabsFragment;
import polls.ui.PollsFragment;
import quickcall.directory.QuickCallDirectoryFragment;

/**
 * The admin home. The home screen opens it without extras, and it lists the admin modules that
 * the account may use (MenuPermissions.adminMenuItems); a tap opens it again naming that module.
 * The admin screens come back to it with CLEAR_TOP and name the module to show: "moduleName"
 * (any name of that list), "AdminActivityPosition" (the page in that
 * module, 0 when absent), "crmItemPosition_child" (the tab, 0 when absent) and, from the admin
 * facility booking, "AdminMyZone" (null when absent). The module's title is the screen's title.
 * Admin fragments check that they are hosted here.
 */
public class AdminActivity extends AppCompatActivity implements ViewIndexCallback {

    /**
     * Null when no module is named, which makes onCreate show the module list instead of a
     * fragment.
     */
    public String moduleName;
    public int adminActivityPosition = 0;
    public int crmItemChildPosition = 0;
    /**
     * Boxed, so a missing extra stays null rather than 0.
     */
    public Integer adminMyZone;

    /**
     * The module's fragment goes here.
     */
    public FrameLayout container;

    /**
     * The list of admin modules, shown when no module is named.
     */
    public ModuleAdapter menuAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_admin);
        container = findViewById(R.id.adminContainer);

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            moduleName = extras.getString("moduleName");
            adminActivityPosition = extras.getInt("AdminActivityPosition", 0);
            crmItemChildPosition = extras.getInt("crmItemPosition_child", 0);
            // getInt returns 0 for a missing key, so containsKey is checked first to tell an
            // absent zone apart from a zone of 0.
            adminMyZone = extras.containsKey("AdminMyZone") ? extras.getInt("AdminMyZone") : null;
        }
        if (moduleName != null) {
            setTitle(moduleName);
        } else {
            RecyclerView menu = new RecyclerView(this);
            menu.setLayoutManager(new LinearLayoutManager(this));
            // The adapter's names come from MenuPermissions.adminMenuItems in list order, so a
            // row's position indexes the same name in onViewIndexSelected; this activity is passed
            // both as the context and as the tap callback.
            menuAdapter = new ModuleAdapter(MenuPermissions.adminMenuItems.toArray(new String[0]), this, this);
            menu.setAdapter(menuAdapter);
            // The list is added straight to the container rather than through a fragment, so it is
            // built again on every create.
            container.addView(menu);
        }
        // A recreated activity gets its fragment back from the fragment manager.
        Fragment module = moduleFragment(moduleName);
        if (module != null && savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().replace(R.id.adminContainer, module).commit();
        }
    }

    @Override
    public void onViewIndexSelected(View view, int position) {
        // Only the module list calls this, and menuAdapter exists only when that list was built;
        // the new instance shows the tapped module, with its positions defaulting to 0.
        startActivity(new Intent(this, AdminActivity.class).putExtra("moduleName", menuAdapter.names[position]));
    }

    /**
     * The fragment that shows the named module here, or null for a module that has none.
     */
    public Fragment moduleFragment(String name) {
        if (name == null) {
            return null;
        }
        // Names must match exactly, including case and spaces; any other name returns null, and
        // the screen then shows only its title.
        switch (name) {
            case "Events":
                return new EventTabsFragment();
            case "Polls":
                return new PollsFragment();
            case "Notice Board":
                return new NoticeFragment();
            case "Manage User":
                return new UserManageFragment();
            case "Helpdesk":
                return new PendingComplaintsFragment();
            case "My Club":
                Fragment club = new FacilityTabsFragment();
                Bundle args = new Bundle();
                // For example, moduleName "My Club" with crmItemPosition_child 2 gives a
                // FacilityTabsFragment whose crmItemChildPosition argument is 2.
                args.putInt("crmItemChildPosition", crmItemChildPosition);
                club.setArguments(args);
                return club;
            case "Concierge Services":
                return new AdminOsrFragment();
            case "About Complex":
                Fragment complex = new AboutComplexFragment();
                Bundle complexArgs = new Bundle();
                // The page from AdminActivityPosition is passed as "pos", and "name" is always
                // "society".
                complexArgs.putInt("pos", adminActivityPosition);
                complexArgs.putString("name", "society");
                complex.setArguments(complexArgs);
                return complex;
            case "Quick Call":
                return new QuickCallDirectoryFragment();
            default:
                return null;
        }
    }
}
