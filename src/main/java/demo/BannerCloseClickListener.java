/*
 * Handles a tap on the native banner's close button. If a banner ad is held, it destroys that ad,
 * starts loading a replacement with the same callback and touch flag, and hides the banner view.
 */
package demo;

import android.view.View;

class BannerCloseClickListener implements View.OnClickListener {

    final BannerFeedListener feedListener;

    BannerCloseClickListener(final BannerFeedListener feedListener) {
        this.feedListener = feedListener;
    }

    @Override
    public void onClick(View view) {

        if (feedListener.mainActivity.bannerNativeAd != null) {
            feedListener.mainActivity.bannerNativeAd.destroy();
            feedListener.mainActivity.loadBannerNative(feedListener.listener, feedListener.isBannerTouch);
            feedListener.mainActivity.hideBannerNative();
        }
    }
}
