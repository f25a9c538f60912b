/*
 * Receives show, click and render-error events for the native banner ad that BannerFeedListener
 * registered. Each event is logged, and exposure and click are reported to JSBridge analytics; a
 * click also records the time and hides the banner.
 */
package demo;

import android.util.Log;

import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.feedad.MMFeedAd;

class BannerFeedInteractionListener implements MMFeedAd.FeedAdInteractionListener {

    final BannerFeedListener feedListener;

    BannerFeedInteractionListener(final BannerFeedListener feedListener) {
        this.feedListener = feedListener;
    }

    @Override
    public void onAdShown(MMFeedAd mmFeedAd) {
        // 广告被展示的回调
        Log.d(feedListener.mainActivity.tag, "SHOW");
        JSBridge.reportAnalyise("原生广告曝光", "{}");
    }

    @Override
    public void onAdClicked(MMFeedAd mmFeedAd) {
        // 广告被点击的回调
        Log.d(feedListener.mainActivity.tag, "CLICK");
        // This time feeds the 30-second gate in MainActivity.onRestart, so coming back from the
        // ad's landing page within 30 seconds does not load a splash ad.
        feedListener.mainActivity.lastClickTime = System.currentTimeMillis();
        JSBridge.reportAnalyise("原生广告点击", "{}");
        feedListener.mainActivity.hideBannerNative();
    }

    @Override
    public void onAdError(MMFeedAd mmFeedAd, MMAdError mmAdError) {
        // 广告渲染错误的回调
        Log.d(feedListener.mainActivity.tag, "ERROR");
    }

}
