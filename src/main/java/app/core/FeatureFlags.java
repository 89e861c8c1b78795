/*
 * Turns a remotely supplied list of module records into static on/off and visibility flags that
 * the rest of the app reads directly. init stores the QuadeRixGroup first. It then walks every
 * ModuleType constant and looks that module up by name twice: once for its active field and once
 * for its visible field. The flags are static while the config sits on the lazily created
 * instance, so the flags keep their last values until init runs again. findModule hands callers
 * the raw record instead of a flag.
 */
package app.core;

import android.content.Context;

import java.util.Iterator;

import app.quaderix.QuadeRix;
import app.quaderix.QuadeRixGroup;

public class FeatureFlags
{
    /**
     * Created on the first getInstance call; being public, it can also be assigned directly.
     */
    public static FeatureFlags instance;

    public static FeatureFlags getInstance()
    { return instance == null ? instance = new FeatureFlags() : instance; }

    ///////////////// Flags //////////////////

    public static boolean helpdeskEnabled, osrEnabled, eventsEnabled, pollsEnabled;
    /**
     * The enabled flags mirror each record's active field and stay false until init sets them.
     */
    public static boolean noticeboardEnabled, cmsEnabled, invoiceEnabled, fnbEnabled;
    public static boolean visitorEnabled, quickCallEnabled;

    /**
     * The access flags mirror each record's visible field.
     */
    public static boolean helpdeskAccess, osrAccess, eventsAccess, pollsAccess, noticeboardAccess,cmsAccess, invoiceAccess;
    public static boolean fnbAccess, visitorAccess, quickCallAccess, fitoutsAccess;
    /**
     * aboutUsAccess starts true, so About Us counts as visible before init runs. Afterwards it
     * holds the ABOUTUS record's visible value, or false when no such record exists.
     */
    public static boolean aboutUsAccess = true, otherProjectsAccess, aboutComplexAccess, conciergeAccess, myFlatAccess, meterRechargeAccess, directoryAccess;
    public static boolean quarantineTrackerAccess;

    /**
     * Set by init. isModuleEnabled and isModuleAccessible read its lockFees list directly, so
     * remoteConfig must be assigned before either is called.
     */
    public QuadeRixGroup remoteConfig;

    /**
     * Scans the whole list without stopping at a match, so the last record with that name decides.
     * No match or an empty list gives false. Example: [HELPDESK active=true, HELPDESK
     * active=false] returns false.
     */
    public final boolean isModuleEnabled(String module)
    {
        Iterator<QuadeRix> iterator = remoteConfig.lockFees.iterator();

        boolean enabled = false;
        while(iterator.hasNext())
        {
            QuadeRix mQuadeRix = iterator.next();
            if(mQuadeRix.module.equals(module))
                enabled = mQuadeRix.active;
        }

        return enabled;
    }

    /**
     * Same scan as isModuleEnabled but reads visible. The last matching record wins, and no match
     * gives false.
     */
    public final boolean isModuleAccessible(String module)
    {
        Iterator<QuadeRix> iterator = remoteConfig.lockFees.iterator();

        boolean enabled = false;
        while(iterator.hasNext())
        {
            QuadeRix mQuadeRix = iterator.next();
            if(mQuadeRix.module.equals(module))
                enabled = mQuadeRix.visible;
        }

        return enabled;
    }

    /**
     * Returns the first record whose name equals the constant's name. It returns null when nothing
     * matches or remoteConfig is still null.
     */
    public QuadeRix findModule(ModuleType module)
    {
        if (remoteConfig != null)
            for (QuadeRix quadeRix : remoteConfig.lockFees)
                if(quadeRix.module.equals(module.toString()))
                    return quadeRix;
        return null;
    }

    public void init(final Context c, final QuadeRixGroup quadeRixGroup)
    {
        // Assigned before the loop because every lookup below reads remoteConfig.
        remoteConfig = quadeRixGroup;

        ModuleType[] moduleTypes = ModuleType.values();

        // Each constant has its own case with a literal lookup key. A new ModuleType constant gets
        // no flag until a case is added here.
        for(ModuleType moduleType : moduleTypes)
            switch (moduleType)
            {
                case HELPDESK:
                    helpdeskEnabled = isModuleEnabled("HELPDESK");
                    helpdeskAccess = isModuleAccessible("HELPDESK");
                    break;
                case OSR:
                    osrEnabled = isModuleEnabled("OSR");
                    osrAccess = isModuleAccessible("OSR");
                    break;
                case EVENT:
                    eventsEnabled = isModuleEnabled("EVENT");
                    eventsAccess = isModuleAccessible("EVENT");
                    break;
                case POLL:
                    pollsEnabled = isModuleEnabled("POLL");
                    pollsAccess = isModuleAccessible("POLL");
                    break;
                case NOTICEBOARD:
                    noticeboardEnabled = isModuleEnabled("NOTICEBOARD");
                    noticeboardAccess = isModuleAccessible("NOTICEBOARD");
                    break;
                case CMS:
                    cmsEnabled = isModuleEnabled("CMS");
                    cmsAccess = isModuleAccessible("CMS");
                    break;
                case INVOICE:
                    invoiceEnabled = isModuleEnabled("INVOICE");
                    invoiceAccess = isModuleAccessible("INVOICE");
                    break;
                case FNB:
                    fnbEnabled = isModuleEnabled("FNB");
                    fnbAccess = isModuleAccessible("FNB");
                    break;
                case VISITOR:
                    visitorEnabled = isModuleEnabled("VISITOR");
                    visitorAccess = isModuleAccessible("VISITOR");
                    break;
                case QUICK_CALL:
                    quickCallEnabled = isModuleEnabled("QUICK_CALL");
                    quickCallAccess = isModuleAccessible("QUICK_CALL");
                    break;
                case FITOUTS:
                    isModuleEnabled("FITOUTS");
                    fitoutsAccess = isModuleAccessible("FITOUTS");
                    break;
                case ABOUTUS:
                    isModuleEnabled("ABOUTUS");
                    aboutUsAccess = isModuleAccessible("ABOUTUS");
                    break;
                case OTHERPROJECT:
                    isModuleEnabled("OTHERPROJECT");
                    otherProjectsAccess = isModuleAccessible("OTHERPROJECT");
                    break;
                case ABOUTCOMPLEX:
                    isModuleEnabled("ABOUTCOMPLEX");
                    aboutComplexAccess = isModuleAccessible("ABOUTCOMPLEX");
                    break;
                case CONCIERGE:
                    isModuleEnabled("CONCIERGE");
                    conciergeAccess = isModuleAccessible("CONCIERGE");
                    break;
                case MYFLAT:
                    // The lookup key here is the literal "My Flat", not the constant name MYFLAT.
                    isModuleEnabled("My Flat");
                    myFlatAccess = isModuleAccessible("My Flat");
                    break;
                case METERRECHARGE:
                    isModuleEnabled("METERRECHARGE");
                    meterRechargeAccess = isModuleAccessible("METERRECHARGE");
                    break;
                case DIRECTORY:
                    isModuleEnabled("DIRECTORY");
                    directoryAccess = isModuleAccessible("DIRECTORY");
                    break;
                case QuarantineTracker:
                    isModuleEnabled("QuarantineTracker");
                    quarantineTrackerAccess = isModuleAccessible("QuarantineTracker");
                    break;
            }


    }
}
