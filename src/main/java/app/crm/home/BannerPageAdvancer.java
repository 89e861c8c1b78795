package app.crm.home;

/**
 * Each run shows one page and moves currentSlide on by one. With three banners slideCount is 4, so
 * indices 0, 1 and 2 repeat.
 */
public class BannerPageAdvancer implements Runnable {
    public final CrmFragment crmFragment;
    public BannerPageAdvancer(CrmFragment crmFragment) {
        this.crmFragment = crmFragment;
    }

    @Override
    public void run() {
        // start over once the slide before the last one is reached
        if (crmFragment.currentSlide == crmFragment.slideCount - 1) {
            crmFragment.currentSlide = 0;
        }
        crmFragment.bannerPager.setCurrentItem(crmFragment.currentSlide++, true);
    }
}
