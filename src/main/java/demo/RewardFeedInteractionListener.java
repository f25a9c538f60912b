/*
 * Handles events for the reward native ad that RewardImageLoadListener registered, reaching the
 * activity through that listener's feedListener. Show and click are reported to JSBridge
 * analytics. A click also reloads the reward ad with the same callback, clears the shown flag and
 * tells the game through execXMNativeClick.
 */
package demo;

import android.util.Log;

import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.feedad.MMFeedAd;

import layaair.game.browser.ConchJNI;

class RewardFeedInteractionListener implements MMFeedAd.FeedAdInteractionListener {


    final RewardImageLoadListener imageListener;

    RewardFeedInteractionListener(final RewardImageLoadListener imageListener) {
        this.imageListener = imageListener;
    }

    @Override
    public void onAdShown(MMFeedAd mmFeedAd) {
        // 广告被展示的回调
        Log.d(imageListener.feedListener.mainActivity.tag, "SHOW");
        JSBridge.reportAnalyise("原生宝箱广告曝光", "{}");
    }

    @Override
    public void onAdClicked(MMFeedAd mmFeedAd) {
        // 广告被点击的回调
        Log.d(imageListener.feedListener.mainActivity.tag, "CLICK");
        JSBridge.reportAnalyise("原生宝箱广告点击", "{}");

        imageListener.feedListener.mainActivity.loadRewardNative(imageListener.feedListener.listener, false);
        // Because this hide follows the reload call, rewardShown is false when the new ad arrives,
        // so it stays hidden until showRewardNative is called.
        imageListener.feedListener.mainActivity.hideRewardNative();
        ConchJNI.RunJS("window.PlatformUtil.execXMNativeClick()");
    }

    @Override
    public void onAdError(MMFeedAd mmFeedAd, MMAdError mmAdError) {
        // 广告渲染错误的回调
        Log.d(imageListener.feedListener.mainActivity.tag, "ERROR");
    }

}
