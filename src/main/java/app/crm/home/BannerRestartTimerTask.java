/*
 * Posts the fragment's shared page-advancing runnable to its handler on every tick, so the work
 * leaves the timer thread.
 */
package app.crm.home;

import java.util.TimerTask;

public class BannerRestartTimerTask extends TimerTask {
    public final CrmFragment crmFragment;
    public BannerRestartTimerTask(CrmFragment crmFragment) {
        this.crmFragment = crmFragment;
    }

    @Override
    public void run() {
        this.crmFragment.handler.post(this.crmFragment.runnable);
    }
}
