/*
 * Turns a role JSON of per-section permission flags into static boolean switches, and from those
 * switches into the labels of the app's menus. loadPermissions stores the JSON in preferences and
 * then walks every UserPermission constant. For each constant, readPermissions parses the stored
 * JSON and returns eight flags for that section, and an apply method copies some of those slots
 * into static fields. buildMenu later combines those fields with FeatureFlags switches and with
 * the project type and display view from preferences. It returns the visible menu names and
 * refills the shared static lists menuItems, menuSections and adminMenuItems. Because the flags
 * and lists are static, every instance sees the state left by the latest load and build.
 */
package app.core;

import android.content.Context;

import app.prefs.AppPreferences;

import com.lorvarel.godrej_properties.R;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Permission state lives in static fields, while context and preferences belong to each instance.
 * readPermissions needs both of these set, and loadPermissions and buildMenu each assign them.
 */
public class MenuPermissions {
    /**
     * getInstance fills this lazily. The constructor is public, so other instances can still be
     * created alongside it.
     */
    public static MenuPermissions instance;
    /**
     * Each flag copies one slot of a readPermissions list: names ending in Create take slot 0,
     * Index takes slot 1, Show takes slot 4 and Admin takes slot 7. All flags start false, and
     * each one is overwritten on every loadPermissions run, because some case of its switch writes
     * it.
     */
    public static boolean shoppingIndex, restaurantAdminShow, restaurantAdminIndex, restaurantManagerIndex, restaurantManagerShow, helpdeskOperatorIndex, helpdeskOperatorCreate, helpdeskOperatorAdmin, helpdeskEngineerIndex, helpdeskEngineerCreate, helpdeskEngineerAdmin,
            restaurantsIndex, invoicesIndex, societyAdminIndex, constructionUpdatesIndex, quickCallsCreate, quickCallsAdmin, manageUsersIndex, manageUsersAdmin, fitoutsIndex, quickCallsIndex, quickCallsShow, helpdeskOperatorShow, helpdeskEngineerShow,
            townCenterIndex, aboutComplexIndex, myClubIndex, myClubAdmin, myClubAdminIndex, myClubManagerIndex, myFlatIndex, meterRechargeIndex;

    /**
     * The slot rule above applies here too. osrAdmin comes from the spree_osr section, while
     * osrAdminIndex, osrAdminShow and osrAdminAdmin come from the separate spree_osr_admin
     * section.
     */
    public static boolean eventsIndex, eventsAdmin, pollsCreate, pollsIndex, pollsAdmin, pollsShow, osrIndex, osrAdmin, osrStaffShow, noticeBoardCreate,
            noticeBoardIndex, noticeBoardShow, noticeBoardAdmin, visitorsIndex, complaintsCreate, complaintsIndex, complaintsShow, complaintsAdmin,
            mySocietyIndex, osrStaffIndex, osrStaffAdmin, osrAdminShow, osrAdminIndex, osrManagerShow, osrManagerIndex, osrManagerAdmin, otherProjectsIndex, membersDirectoryIndex, aboutComplexAdmin, osrAdminAdmin;

    /**
     * readPermissions uses this to look up the JSON key names from string resources, so it must be
     * set before that call. loadPermissions and buildMenu both assign it.
     */
    public Context context;
    /**
     * Holds the stored role JSON that readPermissions parses, plus the project type and display
     * view that buildMenu reads. It is created anew in loadPermissions, or lazily in buildMenu
     * while still null.
     */
    public AppPreferences preferences;
    /**
     * Only setUserType assigns this, so it stays null until a matching name is passed there.
     */
    public static PaymentGateway userType;
    /**
     * These lists are shared across instances and rebuilt by buildMenu. menuItems holds a subset
     * of the returned names. menuSections holds section keys that can differ from the labels
     * shown. adminMenuItems holds the entries under Admin.
     */
    public static ArrayList<String> menuItems,
                                    adminMenuItems,
                                    menuSections;

    /**
     * Replaces the three static lists with empty ones, so creating any instance discards lists
     * that an earlier build filled.
     */
    public MenuPermissions() {
        menuItems = new ArrayList<>();
        adminMenuItems = new ArrayList<>();
        menuSections = new ArrayList<>();
    }

    public static MenuPermissions getInstance() {
        if (instance == null) {
            instance = new MenuPermissions();
        }
        return instance;
    }

    /**
     * Keeps only slot 1 (index) and slot 7 (admin) and ignores the other six. Every apply method
     * expects the eight-entry list that readPermissions builds; a shorter list would throw
     * IndexOutOfBoundsException at the first missing slot.
     */
    public static void applyEventsPermissions(final ArrayList<Boolean> readPermissions) {
        eventsIndex = readPermissions.get(1);
        eventsAdmin = readPermissions.get(7);
    }

    /**
     * Polls is one of the sections that uses all four read slots: create, index, show and admin.
     */
    public static void applyPollsPermissions(final ArrayList<Boolean> readPermissions) {
        pollsCreate = readPermissions.get(0);
        pollsIndex = readPermissions.get(1);
        pollsShow = readPermissions.get(4);
        pollsAdmin = readPermissions.get(7);
    }

    public static void applyOsrPermissions(final ArrayList<Boolean> readPermissions) {
        osrIndex = readPermissions.get(1);
        osrAdmin = readPermissions.get(7);
    }

    public static void applyOsrStaffPermissions(final ArrayList<Boolean> readPermissions) {
        osrStaffIndex = readPermissions.get(1);
        osrStaffShow = readPermissions.get(4);
        osrStaffAdmin = readPermissions.get(7);
    }

    public static void applyNoticeBoardPermissions(final ArrayList<Boolean> readPermissions) {
        noticeBoardCreate = readPermissions.get(0);
        noticeBoardIndex = readPermissions.get(1);
        noticeBoardShow = readPermissions.get(4);
        noticeBoardAdmin = readPermissions.get(7);
    }

    public static void applyVisitorsPermissions(final ArrayList<Boolean> readPermissions) {
        visitorsIndex = readPermissions.get(1);
    }

    public static void applyComplaintsPermissions(final ArrayList<Boolean> readPermissions) {
        complaintsCreate = readPermissions.get(0);
        complaintsIndex = readPermissions.get(1);
        complaintsShow = readPermissions.get(4);
        complaintsAdmin = readPermissions.get(7);
    }

    public static void applyInvoicesPermissions(final ArrayList<Boolean> readPermissions) {
        invoicesIndex = readPermissions.get(1);
    }

    public static void applyUsergroupsPermissions(final ArrayList<Boolean> readPermissions) {
    }

    public static void applyCommitteePermissions(final ArrayList<Boolean> readPermissions) {
    }

    public static void applyShoppingPermissions(final ArrayList<Boolean> readPermissions) {
        shoppingIndex = readPermissions.get(1);
    }

    /**
     * This flag alone decides whether buildMenu, in display view 1, adds the Admin entry and
     * rebuilds adminMenuItems.
     */
    public static void applySocietyAdminPermissions(final ArrayList<Boolean> readPermissions) {
        societyAdminIndex = readPermissions.get(1);
    }

    public static void applyConstructionUpdatesPermissions(final ArrayList<Boolean> readPermissions) {
        constructionUpdatesIndex = readPermissions.get(1);
    }

    /**
     * The Index flag counts toward the Helpdesk entry in display view 1, and the Admin flag adds
     * Helpdesk under Admin. Both are combined with the complaints and engineer flags.
     */
    public static void applyHelpdeskOperatorPermissions(final ArrayList<Boolean> readPermissions) {
        helpdeskOperatorCreate = readPermissions.get(0);
        helpdeskOperatorIndex = readPermissions.get(1);
        helpdeskOperatorShow = readPermissions.get(4);
        helpdeskOperatorAdmin = readPermissions.get(7);
    }

    public static void applyHelpdeskEngineerPermissions(final ArrayList<Boolean> readPermissions) {
        helpdeskEngineerCreate = readPermissions.get(0);
        helpdeskEngineerIndex = readPermissions.get(1);
        helpdeskEngineerShow = readPermissions.get(4);
        helpdeskEngineerAdmin = readPermissions.get(7);
    }

    public static void applyOtherProjectsPermissions(final ArrayList<Boolean> readPermissions) {
        otherProjectsIndex = readPermissions.get(1);
    }

    public static void applyAboutComplexPermissions(final ArrayList<Boolean> readPermissions) {
        aboutComplexIndex = readPermissions.get(1);
        aboutComplexAdmin = readPermissions.get(7);
    }

    public static void applyQuickCallsPermissions(final ArrayList<Boolean> readPermissions) {
        quickCallsCreate = readPermissions.get(0);
        quickCallsIndex = readPermissions.get(1);
        quickCallsShow = readPermissions.get(4);
        quickCallsAdmin = readPermissions.get(7);
    }

    /**
     * myClubIndex and myClubAdmin come from spree_myclub, while myClubAdminIndex and
     * myClubManagerIndex come from their own sections further down. buildMenu shows the club entry
     * when any of these three Index flags is set.
     */
    public static void applyMyClubPermissions(final ArrayList<Boolean> readPermissions) {
        myClubIndex = readPermissions.get(1);
        myClubAdmin = readPermissions.get(7);
    }

    public static void applyGalleryPermissions(final ArrayList<Boolean> readPermissions) {
    }

    public static void applyRestaurantsPermissions(final ArrayList<Boolean> readPermissions) {
        restaurantsIndex = readPermissions.get(1);
    }

    public static void applyRestaurantAdminPermissions(final ArrayList<Boolean> readPermissions) {
        restaurantAdminIndex = readPermissions.get(1);
        restaurantAdminShow = readPermissions.get(4);
    }

    public static void applyRestaurantManagerPermissions(final ArrayList<Boolean> readPermissions) {
        restaurantManagerIndex = readPermissions.get(1);
        restaurantManagerShow = readPermissions.get(4);
    }

    public static void applyMyClubAdminPermissions(final ArrayList<Boolean> readPermissions) {
        myClubAdminIndex = readPermissions.get(1);
    }

    public static void applyMyClubManagerPermissions(final ArrayList<Boolean> readPermissions) {
        myClubManagerIndex = readPermissions.get(1);
    }

    public static void applyAboutUsPermissions(final ArrayList<Boolean> readPermissions) {
    }


    public static void applyFaqPermissions(final ArrayList<Boolean> readPermissions) {
    }

    public static void applyBuyersGuidePermissions(final ArrayList<Boolean> readPermissions) {
    }

    public static void applyCommDirectoryPermissions(final ArrayList<Boolean> readPermissions) {
    }

    public static void applyEobPermissions(final ArrayList<Boolean> readPermissions) {
    }

    public static void applyFitoutsPermissions(final ArrayList<Boolean> readPermissions) {
        fitoutsIndex = readPermissions.get(1);
    }

    /**
     * Unlike most apply methods, this is an instance method, so it has to be called through an
     * object. It still writes the static flag that all instances share.
     */
    public final void applyMeterRechargePermissions(final ArrayList<Boolean> readPermissions) {
        meterRechargeIndex = readPermissions.get(1);
    }

    public final void applyMembersDirectoryPermissions(final ArrayList<Boolean> readPermissions) {
        membersDirectoryIndex = readPermissions.get(1);
    }

    public static void applyRetailPermissions(final ArrayList<Boolean> readPermissions) {
    }

    public static void applyTownCenterPermissions(final ArrayList<Boolean> readPermissions) {
        townCenterIndex = readPermissions.get(1);
    }

    public static void applyCustomerCarePermissions(final ArrayList<Boolean> readPermissions) {
    }

    /**
     * In buildMenu, manageUsersAdmin is the flag that adds Manage User under Admin.
     */
    public static void applyManageUsersPermissions(final ArrayList<Boolean> readPermissions) {
        manageUsersIndex = readPermissions.get(1);
        manageUsersAdmin = readPermissions.get(7);
    }

    public static void applyMyFlatPermissions(final ArrayList<Boolean> readPermissions) {
        myFlatIndex = readPermissions.get(1);
    }

    public static void applyMySocietyPermissions(final ArrayList<Boolean> readPermissions) {
        mySocietyIndex = readPermissions.get(1);
    }

    /**
     * Reads the spree_osr_admin section. Together with osrIndex, osrStaffIndex and
     * osrManagerIndex, its Index flag makes buildMenu add the concierge entry.
     */
    public static void applyOsrAdminPermissions(final ArrayList<Boolean> readPermissions) {
        osrAdminIndex = readPermissions.get(1);
        osrAdminShow = readPermissions.get(4);
        osrAdminAdmin = readPermissions.get(7);
    }

    public static void applyOsrManagerPermissions(final ArrayList<Boolean> readPermissions) {
        osrManagerIndex = readPermissions.get(1);
        osrManagerShow = readPermissions.get(4);
        osrManagerAdmin = readPermissions.get(7);
    }

    /**
     * Only the paytm and ccavenue constants can become userType, matched exactly against
     * toString(). A type matching neither leaves userType unchanged; a null type throws
     * NullPointerException.
     */
    public void setUserType(String type) {
        for (PaymentGateway gate :
                PaymentGateway.values()) {
            switch (gate) {
                case paytm:
                case ccavenue:
                    if (type.equals(gate.toString())) {
                        userType = gate;
                    }
                    break;
            }
        }
    }

    /**
     * Must run before buildMenu for the flags to reflect permissionSet. Any role JSON stored
     * earlier is replaced. Flags are applied in enum order, one section per constant.
     */
    public void loadPermissions(Context context, String permissionSet) {
        this.context = context;

        // A new AppPreferences is created on every load, replacing any instance that buildMenu
        // created lazily.
        preferences = new AppPreferences(context);
        // Stored before the loop because each readPermissions call reads roles from preferences,
        // not from the permissionSet argument.
        preferences.editor.putString(preferences.rolesJsonResponse, permissionSet).commit();

        // Sections are applied in UserPermission declaration order. spree_myflat and spree_home_solutions
        // both write myFlatIndex, so whichever comes later in the enum decides its value.
        for (UserPermission permission :
                UserPermission.values()) {
            // Only AssertionError is caught here, because readPermissions handles JSONException
            // itself. Any other runtime exception leaves the loop, and sections later in enum
            // order keep their earlier flag values.
            try {
                // Every case passes the constant's own name as the section key. The exception is
                // spree_home_solutions, which feeds applyMyFlatPermissions. An enum constant
                // without a case here reads no section.
                switch (permission) {
                    case spree_events:
                        applyEventsPermissions(readPermissions("spree_events"));
                        break;
                    case spree_polls:
                        applyPollsPermissions(readPermissions("spree_polls"));
                        break;
                    case spree_osr:
                        applyOsrPermissions(readPermissions("spree_osr"));
                        break;
                    case osr_staff:
                        applyOsrStaffPermissions(readPermissions("osr_staff"));
                        break;
                    case spree_noticeboards:
                        applyNoticeBoardPermissions(readPermissions("spree_noticeboards"));
                        break;
                    case spree_visitors:
                        applyVisitorsPermissions(readPermissions("spree_visitors"));
                        break;
                    case spree_complaints:
                        applyComplaintsPermissions(readPermissions("spree_complaints"));
                        break;
                    case spree_invoices:
                        applyInvoicesPermissions(readPermissions("spree_invoices"));
                        break;
                    case spree_usergroups:
                        applyUsergroupsPermissions(readPermissions("spree_usergroups"));
                        break;
                    case spree_committee:
                        applyCommitteePermissions(readPermissions("spree_committee"));
                        break;
                    case spree_shopping:
                        applyShoppingPermissions(readPermissions("spree_shopping"));
                        break;
                    case spree_construction_updates:
                        applyConstructionUpdatesPermissions(readPermissions("spree_construction_updates"));
                        break;
                    case spree_helpdesk_operator:
                        applyHelpdeskOperatorPermissions(readPermissions("spree_helpdesk_operator"));
                        break;
                    case spree_helpdesk_engineer:
                        applyHelpdeskEngineerPermissions(readPermissions("spree_helpdesk_engineer"));
                        break;
                    case spree_other_projects:
                        applyOtherProjectsPermissions(readPermissions("spree_other_projects"));
                        break;
                    case spree_about_complex:
                        applyAboutComplexPermissions(readPermissions("spree_about_complex"));
                        break;
                    case spree_quick_calls:
                        applyQuickCallsPermissions(readPermissions("spree_quick_calls"));
                        break;
                    case spree_myclub:
                        applyMyClubPermissions(readPermissions("spree_myclub"));
                        break;
                    case spree_gallery:
                        applyGalleryPermissions(readPermissions("spree_gallery"));
                        break;
                    case spree_restaurants:
                        applyRestaurantsPermissions(readPermissions("spree_restaurants"));
                        break;
                    case spree_myclub_admin:
                        applyMyClubAdminPermissions(readPermissions("spree_myclub_admin"));
                        break;
                    case spree_myclub_manager:
                        applyMyClubManagerPermissions(readPermissions("spree_myclub_manager"));
                        break;
                    case spree_myflat:
                        applyMyFlatPermissions(readPermissions("spree_myflat"));
                        break;
                    case spree_about_us:
                        applyAboutUsPermissions(readPermissions("spree_about_us"));
                        break;
                    case spree_raheja_care:
                        applyCustomerCarePermissions(readPermissions("spree_raheja_care"));
                        break;
                    case spree_faq:
                        applyFaqPermissions(readPermissions("spree_faq"));
                        break;
                    case spree_buyers_guide:
                        applyBuyersGuidePermissions(readPermissions("spree_buyers_guide"));
                        break;
                    case spree_restaurant_admin:
                        applyRestaurantAdminPermissions(readPermissions("spree_restaurant_admin"));
                        break;
                    case spree_restaurant_manager:
                        applyRestaurantManagerPermissions(readPermissions("spree_restaurant_manager"));
                        break;
                    case spree_retail:
                        applyRetailPermissions(readPermissions("spree_retail"));
                        break;
                    case spree_town_center:
                        applyTownCenterPermissions(readPermissions("spree_town_center"));
                        break;
                    case spree_comm_directory:
                        applyCommDirectoryPermissions(readPermissions("spree_comm_directory"));
                        break;
                    case spree_eob:
                        applyEobPermissions(readPermissions("spree_eob"));
                        break;
                    case spree_osr_admin:
                        applyOsrAdminPermissions(readPermissions("spree_osr_admin"));
                        break;
                    case spree_osr_manager:
                        applyOsrManagerPermissions(readPermissions("spree_osr_manager"));
                        break;
                    case spree_mysociety:
                        applyMySocietyPermissions(readPermissions("spree_mysociety"));
                        break;
                    case spree_fitouts:
                        applyFitoutsPermissions(readPermissions("spree_fitouts"));
                        break;
                    case spree_society_admin:
                        applySocietyAdminPermissions(readPermissions("spree_society_admin"));
                        break;
                    case spree_manage_users:
                        applyManageUsersPermissions(readPermissions("spree_manage_users"));
                        break;
                    // Shares myFlatIndex with the spree_myflat case rather than having a flag of its
                    // own.
                    case spree_home_solutions:
                        applyMyFlatPermissions(readPermissions("spree_home_solutions"));
                        break;
                    case meter_recharge:
                        applyMeterRechargePermissions(readPermissions("meter_recharge"));
                        break;
                    case spree_members_directory:
                        applyMembersDirectoryPermissions(readPermissions("spree_members_directory"));
                        break;
                }
            } catch (AssertionError e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Returns a new fixed list of twelve names on each call. It ignores the flags, FeatureFlags,
     * project type and preferences, and touches none of the shared lists.
     */
    public ArrayList<String> getDefaultMenuNames() {
        ArrayList<String> menuNames = new ArrayList<>();
        menuNames.add("About Complex");
        menuNames.add("Other Projects");
        menuNames.add("Helpdesk");
        menuNames.add("My Club");
        menuNames.add("Visitors");
        menuNames.add("Quick Call");
        menuNames.add("Notice Board");
        menuNames.add("Events");
        menuNames.add("Polls");
        menuNames.add("Demand Notes");
        menuNames.add("Convenience");
        menuNames.add("Concierge Services");
        return menuNames;
    }


    /**
     * Returns the names to show in a fixed order. As side effects, it refills menuItems and
     * menuSections, and refills adminMenuItems only in display view 1 when societyAdminIndex is
     * set. For a display view other than 0 or 1, it returns an empty list, leaves menuItems as the
     * previous build left it, and menuSections holds only MyStaff.
     */
    public ArrayList<String> buildMenu(Context context) {
        this.context = context;

        // Cleared first so that repeated builds don't stack sections. menuItems and adminMenuItems
        // are cleared later, inside their own branches.
        if (!menuSections.isEmpty()) menuSections.clear();

        // Preferences may still be null when buildMenu runs without loadPermissions on this
        // instance. The static flags then carry whatever an earlier load, on any instance, set.
        if (preferences == null)
            preferences = new AppPreferences(context);


        ArrayList<String> menuNames = new ArrayList<>();
        String recreation = "", cms = "";
        String osr = "";
        try {
            // Picks three labels from the project type. Commercial gives one set of names, and any
            // other or null type gives My Club, Concierge Services and About Complex. For example,
            // a Commercial project in view 1 with myClubIndex and cmsAccess set shows Down Town
            // but records the section My Club.
            if (preferences.getProjectType() != null && preferences.getProjectType().equals("Commercial")) {
                recreation = "Down Town";
                osr = "Ease Of Business Cell";
                cms = "About RDII";
            } else {
                cms = "About Complex";
                recreation = "My Club";
                osr = "Concierge Services";
            }
        } catch (Exception e) {
            // labels stay empty when the project type cannot be read
            recreation = "";
            osr = "";
        }

        // View 0 builds a short menu from five permission checks. It always ends with My Account
        // and Demand Notes, even when invoicesIndex is false.
        if (preferences.getDisplayView() == 0) {
            menuItems.clear();
            if (aboutComplexIndex && FeatureFlags.aboutComplexAccess) {
                menuNames.add(cms);
                menuItems.add(cms);
            }
            if (otherProjectsIndex && FeatureFlags.otherProjectsAccess) {
                menuNames.add("Other Projects");
                menuItems.add("Other Projects");
            }
            // In this view only the complaints flag opens Helpdesk; view 1 also accepts the
            // helpdesk engineer and operator flags.
            if (complaintsIndex && FeatureFlags.helpdeskAccess) {
                menuNames.add("Helpdesk");
                menuItems.add("Helpdesk");
                menuSections.add("Helpdesk");
            }
            if (noticeBoardIndex && FeatureFlags.noticeboardAccess) {
                menuNames.add("Notice Board");
                menuItems.add("Notice Board");
                menuSections.add("Notice Board");
            }
            // Gated by the permission alone, with no FeatureFlags switch.
            if (constructionUpdatesIndex) {
                menuNames.add("Construction Updates");
                menuItems.add("Construction Updates");
            }
            menuNames.add("My Account");
            menuItems.add("My Account");
            menuNames.add("Demand Notes");
            menuItems.add("Demand Notes");
        } else if (preferences.getDisplayView() == 1) {
            menuItems.clear();
            if (aboutComplexIndex && FeatureFlags.aboutComplexAccess) {
                menuNames.add(cms);
                menuItems.add(cms);
            }
            if (otherProjectsIndex && FeatureFlags.otherProjectsAccess) {
                menuNames.add("Other Projects");
                menuItems.add("Other Projects");
            }
            if ((complaintsIndex || helpdeskEngineerIndex || helpdeskOperatorIndex) && FeatureFlags.helpdeskAccess) {
                menuNames.add("Helpdesk");
                menuItems.add("Helpdesk");
                menuSections.add("Helpdesk");
            }
            // The label depends on the project type, but the section key is always My Club.
            if ((myClubIndex || myClubAdminIndex || myClubManagerIndex) && FeatureFlags.cmsAccess) {
                menuNames.add(recreation);
                menuItems.add(recreation);
                menuSections.add("My Club");
            }
            // Adds the same recreation label as the club check above, without a FeatureFlags
            // switch. When a club Index flag and townCenterIndex are both true, the label appears
            // twice in both menuNames and menuItems.
            if (townCenterIndex) {
                menuNames.add(recreation);
                menuItems.add(recreation);
            }
            // Visitors is recorded as a section but is not added to menuItems.
            if (visitorsIndex && FeatureFlags.visitorAccess) {
                menuNames.add("Visitors");
                menuSections.add("Visitors");
            }
            if (quickCallsIndex && FeatureFlags.quickCallAccess) {
                menuNames.add("Quick Call");
                menuItems.add("Quick Call");
            }
            if (noticeBoardIndex && FeatureFlags.noticeboardAccess) {
                menuNames.add("Notice Board");
                menuItems.add("Notice Board");
                menuSections.add("Notice Board");
            }
            if (eventsIndex && FeatureFlags.eventsAccess) {
                menuNames.add("Events");
                menuItems.add("Events");
                menuSections.add("Events");
            }
            if (pollsIndex && FeatureFlags.pollsAccess) {
                menuNames.add("Polls");
                menuItems.add("Polls");
                menuSections.add("Polls");
            }
            if (invoicesIndex && FeatureFlags.invoiceAccess) {
                menuNames.add("Demand Notes");
                menuItems.add("Demand Notes");
                menuSections.add("Bills & Payment");
            }
            // Convenience is added only to the returned names; it gets no menuItems or
            // menuSections entry.
            if (shoppingIndex && FeatureFlags.conciergeAccess) {
                menuNames.add("Convenience");
            }
            // Any of the four concierge Index flags shows this entry. Its label follows the
            // project type, and its section key is always Concierge Services.
            if ((osrIndex || osrStaffIndex || osrAdminIndex || osrManagerIndex) && FeatureFlags.osrAccess) {
                menuNames.add(osr);
                menuItems.add(osr);
                menuSections.add("Concierge Services");
            }
            if ((restaurantsIndex || restaurantAdminIndex || restaurantManagerIndex) && FeatureFlags.fnbAccess) {
                menuNames.add("F&B");
                menuItems.add("F&B");
            }
            if (myFlatIndex && FeatureFlags.myFlatAccess) {
                menuNames.add("My Flat");
            }
            // Admin appears in the names whenever societyAdminIndex is set, even if none of the
            // checks below pass and adminMenuItems ends up empty. Without societyAdminIndex the
            // admin list is not cleared and keeps what an earlier build put there.
            if (societyAdminIndex) {
                menuNames.add("Admin");
                adminMenuItems.clear();
                if (manageUsersAdmin) {
                    adminMenuItems.add("Manage User");
                }
                // The admin entry uses the fixed About Complex label even for Commercial projects,
                // whose main menu uses the other cms label.
                if (aboutComplexAdmin && FeatureFlags.aboutComplexAccess) {
                    adminMenuItems.add("About Complex");
                }
                if (noticeBoardAdmin && FeatureFlags.noticeboardAccess) {
                    adminMenuItems.add("Notice Board");
                }
                if (eventsAdmin && FeatureFlags.eventsAccess) {
                    adminMenuItems.add("Events");
                }
                if (pollsAdmin && FeatureFlags.pollsAccess) {
                    adminMenuItems.add("Polls");
                }
                if ((complaintsAdmin || helpdeskEngineerAdmin || helpdeskOperatorAdmin) && FeatureFlags.helpdeskAccess) {
                    adminMenuItems.add("Helpdesk");
                }
                if (myClubAdmin && FeatureFlags.cmsAccess) {
                    adminMenuItems.add("My Club");
                }
                if (quickCallsAdmin && FeatureFlags.quickCallAccess) {
                    adminMenuItems.add("Quick Call");
                }
                // Any of the four concierge admin flags adds this entry, including osrAdmin from
                // the spree_osr section.
                if ((osrAdminAdmin || osrStaffAdmin || osrManagerAdmin || osrAdmin) && FeatureFlags.osrAccess) {
                    adminMenuItems.add("Concierge Services");
                }
            }
        }

        // Added after every branch, so even an unknown display view leaves one section, and
        // MyStaff is always the last section.
        menuSections.add("MyStaff");

        return menuNames;
    }

    // Returns create, index, update, edit, show, destroy, delete and admin flags of the given section, in that order.
    public final ArrayList<Boolean> readPermissions(String sectionToFilter) {

        String section;
        String index_value;
        String update_value;
        String create_value;
        String show_value;
        String destroy_value;
        String delete_value;
        String admin_value;
        String edit_value;
        // Every flag starts false. A section missing from the JSON, or stored roles that are null
        // or the text blank, therefore yields eight false values.
        boolean canRead = false,
                canUpdate = false,
                canCreate = false,
                canEdit = false,
                canShow = false,
                canDestroy = false,
                canDelete = false,
                isAdmin = false;

        // The stored text blank is treated the same as no roles at all, and nothing is parsed.
        if (preferences.getRolesJsonResponse() != null && !preferences.getRolesJsonResponse().equals("blank")) {
            try {
                JSONObject response = new JSONObject(preferences.getRolesJsonResponse());
                // Scans every entry of the permissions array instead of stopping at the first
                // match. If two entries share a section, the later one overrides only the keys it
                // contains. A JSONException anywhere ends the scan but keeps the flags read so
                // far; one example is a matching entry without a permission object.
                for (int i = 0; i < response.getJSONArray(context.getResources().getString(R.string.permissions_value)).length(); i++) {
                    JSONObject jsonObject = response.getJSONArray(context.getResources().getString(R.string.permissions_value)).getJSONObject(i);
                    if (jsonObject.has(context.getResources().getString(R.string.section_value))) {
                        section = jsonObject.getString(context.getResources().getString(R.string.section_value));
                        if (section.equals(sectionToFilter)) {
                            // An entry's flags are read only when its permission object contains
                            // the key named by R.string.index_value. Otherwise the entry leaves
                            // all eight values unchanged.
                            if (jsonObject.getJSONObject(context.getResources().getString(R.string.permission_value)).has(context.getResources().getString(R.string.index_value))) {
                                if (jsonObject.getJSONObject(context.getResources().getString(R.string.permission_value)).has("create")) {
                                    create_value = jsonObject.getJSONObject(context.getResources().getString(R.string.permission_value)).getString("create");
                                    // Boolean.parseBoolean returns true only for the text true, in
                                    // any letter case, so values such as 1 or yes read as false.
                                    // Android's JSONObject.getString turns a JSON boolean into
                                    // that text.
                                    canCreate = Boolean.parseBoolean(create_value);
                                }
                                if (jsonObject.getJSONObject(context.getResources().getString(R.string.permission_value)).has("index")) {
                                    index_value = jsonObject.getJSONObject(context.getResources().getString(R.string.permission_value)).getString("index");
                                    canRead = Boolean.parseBoolean(index_value);
                                }
                                if (jsonObject.getJSONObject(context.getResources().getString(R.string.permission_value)).has("update")) {
                                    update_value = jsonObject.getJSONObject(context.getResources().getString(R.string.permission_value)).getString("update");
                                    canUpdate = Boolean.parseBoolean(update_value);
                                }
                                if (jsonObject.getJSONObject(context.getResources().getString(R.string.permission_value)).has("edit")) {
                                    edit_value = jsonObject.getJSONObject(context.getResources().getString(R.string.permission_value)).getString("edit");
                                    canEdit = Boolean.parseBoolean(edit_value);
                                }
                                if (jsonObject.getJSONObject(context.getResources().getString(R.string.permission_value)).has("show")) {
                                    show_value = jsonObject.getJSONObject(context.getResources().getString(R.string.permission_value)).getString("show");
                                    canShow = Boolean.parseBoolean(show_value);
                                }
                                if (jsonObject.getJSONObject(context.getResources().getString(R.string.permission_value)).has("destroy")) {
                                    destroy_value = jsonObject.getJSONObject(context.getResources().getString(R.string.permission_value)).getString("destroy");
                                    canDestroy = Boolean.parseBoolean(destroy_value);
                                }
                                if (jsonObject.getJSONObject(context.getResources().getString(R.string.permission_value)).has("delete")) {
                                    delete_value = jsonObject.getJSONObject(context.getResources().getString(R.string.permission_value)).getString("delete");
                                    canDelete = Boolean.parseBoolean(delete_value);
                                }
                                if (jsonObject.getJSONObject(context.getResources().getString(R.string.permission_value)).has("admin")) {
                                    admin_value = jsonObject.getJSONObject(context.getResources().getString(R.string.permission_value)).getString("admin");
                                    isAdmin = Boolean.parseBoolean(admin_value);
                                }
                            }
                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // Suppose a matching entry passes the gate and holds index true, show TRUE and no other
        // keys. The result is then false, true, false, false, true, false, false, false, so
        // applyPollsPermissions would set only pollsIndex and pollsShow.
        ArrayList<Boolean> permissionsList = new ArrayList<>();

        permissionsList.add(canCreate);
        permissionsList.add(canRead);
        permissionsList.add(canUpdate);
        permissionsList.add(canEdit);
        permissionsList.add(canShow);
        permissionsList.add(canDestroy);
        permissionsList.add(canDelete);
        permissionsList.add(isAdmin);
        return permissionsList;
    }

}
