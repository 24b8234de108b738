package tai.mengzhu.circle.ad;

import android.widget.FrameLayout;

import tai.mengzhu.circle.base.BaseActivity;

/**
 * Stands in for the ad service: no ad is shown, so showAd() goes straight on to what follows an
 * ad, and banner containers stay empty.
 */
public abstract class AdActivity extends BaseActivity {

    /**
     * Runs playCurrentVideo() at once, before showAd() returns.
     */
    protected void showAd() {
        playCurrentVideo();
    }

    // What runs once an ad has closed or failed.
    protected void playCurrentVideo() {
    }

    protected void showBannerAds(FrameLayout bannerView, FrameLayout bannerView2) {
    }
}
