package com.github.mikephil.charting.components;

/**
 * Stand-in for MPAndroidChart (not served by any registry), with only the members that the covid
 * aging chart calls: a part of the chart that can be switched off.
 */
public abstract class ComponentBase {

    protected boolean mEnabled = true;

    public void setEnabled(boolean enabled) {
        mEnabled = enabled;
    }

    public boolean isEnabled() {
        return mEnabled;
    }
}
