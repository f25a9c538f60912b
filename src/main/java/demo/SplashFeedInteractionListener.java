/*
 * Receives events for the native splash ad that SplashImageLoadListener registered, reaching the
 * activity tag through that listener. Show and click are logged and reported to JSBridge
 * analytics, and render errors are only logged. No event closes the splash or stops its countdown.
 */
package demo;

import android.util.Log;

import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.feedad.MMFeedAd;

class SplashFeedInteractionListener implements MMFeedAd.FeedAdInteractionListener {
    final SplashImageLoadListener imageListener;

    SplashFeedInteractionListener(final SplashImageLoadListener imageListener) {
        this.imageListener = imageListener;
    }

    @Override
    public void onAdShown(MMFeedAd mmFeedAd) {
        // 广告被展示的回调
        Log.d(imageListener.feedListener.mainActivity.tag, "SHOW");
        JSBridge.reportAnalyise("原生开屏广告曝光", "{}");
    }

    @Override
    public void onAdClicked(MMFeedAd mmFeedAd) {
        // 广告被点击的回调
        Log.d(imageListener.feedListener.mainActivity.tag, "CLICK");
        JSBridge.reportAnalyise("原生开屏广告点击", "{}");
    }

    @Override
    public void onAdError(MMFeedAd mmFeedAd, MMAdError mmAdError) {
        // 广告渲染错误的回调
        Log.d(imageListener.feedListener.mainActivity.tag, "ERROR");
    }
}
