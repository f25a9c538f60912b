/*
 * Logs show, click and render-error events for the image ad that ImgFeedListener registered, and
 * reports exposure and click to JSBridge analytics; no event changes any view state.
 */
package demo;

import android.util.Log;

import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.feedad.MMFeedAd;

class ImgFeedInteractionListener implements MMFeedAd.FeedAdInteractionListener {

    final ImgFeedListener feedListener;

    ImgFeedInteractionListener(final ImgFeedListener feedListener) {
        this.feedListener = feedListener;
    }

    @Override
    public void onAdShown(MMFeedAd mmFeedAd) {
        // 广告被展示的回调
        Log.d(feedListener.mainActivity.tag, "SHOW");
        JSBridge.reportAnalyise("原生img曝光", "{}");
    }

    @Override
    public void onAdClicked(MMFeedAd mmFeedAd) {
        // 广告被点击的回调
        Log.d(feedListener.mainActivity.tag, "CLICK");
        JSBridge.reportAnalyise("原生img点击", "{}");
    }

    @Override
    public void onAdError(MMFeedAd mmFeedAd, MMAdError mmAdError) {
        // 广告渲染错误的回调
        Log.d(feedListener.mainActivity.tag, "ERROR");
    }
}
