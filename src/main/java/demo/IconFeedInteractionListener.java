/*
 * Logs show, click and render-error events for an icon ad that IconFeedListener registered, and
 * reports exposure and click to JSBridge analytics. Unlike the banner listener, a click neither
 * hides the icon nor updates the last click time.
 */
package demo;

import android.util.Log;

import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.feedad.MMFeedAd;

class IconFeedInteractionListener implements MMFeedAd.FeedAdInteractionListener {

    final IconFeedListener feedListener;

    IconFeedInteractionListener(final IconFeedListener
                                        feedListener) {
        this.feedListener = feedListener;
    }

    @Override
    public void onAdShown(MMFeedAd mmFeedAd) {
        // 广告被展示的回调
        Log.d(feedListener.mainActivity.tag, "SHOW");
        JSBridge.reportAnalyise("原生iocn曝光", "{}");
    }

    @Override
    public void onAdClicked(MMFeedAd mmFeedAd) {
        // 广告被点击的回调
        Log.d(feedListener.mainActivity.tag, "CLICK");
        JSBridge.reportAnalyise("原生icon点击", "{}");
    }

    @Override
    public void onAdError(MMFeedAd mmFeedAd, MMAdError mmAdError) {
        // 广告渲染错误的回调
        Log.d(feedListener.mainActivity.tag, "ERROR");
    }
}
