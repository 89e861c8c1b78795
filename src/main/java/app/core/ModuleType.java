/*
 * Module names that FeatureFlags.init switches over, one case per constant.
 */
package app.core;

public enum ModuleType
{
    HELPDESK, OSR, EVENT, POLL, NOTICEBOARD, CMS, INVOICE,
    FNB,VISITOR,QUICK_CALL, FITOUTS, ABOUTUS, OTHERPROJECT, ABOUTCOMPLEX,
    CONCIERGE, MYFLAT, METERRECHARGE, DIRECTORY,QuarantineTracker

}
