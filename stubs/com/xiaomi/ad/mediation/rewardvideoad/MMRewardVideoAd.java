// Stand-in for the MiMo ad SDK's reward video (the ad service is not rebuilt): showAd reports the
// show, then what its viewer does.
package com.xiaomi.ad.mediation.rewardvideoad;

import android.app.Activity;

import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.MMAdServer;

public class MMRewardVideoAd {

    public interface RewardVideoAdInteractionListener {
        void onAdShown(MMRewardVideoAd ad);

        void onAdClicked(MMRewardVideoAd ad);

        void onAdError(MMRewardVideoAd ad, MMAdError error);

        void onAdVideoComplete(MMRewardVideoAd ad);

        void onAdClosed(MMRewardVideoAd ad);

        void onAdReward(MMRewardVideoAd ad, MMAdReward reward);

        void onAdVideoSkipped(MMRewardVideoAd ad);
    }

    final MMAdServer.Outcome outcome;
    RewardVideoAdInteractionListener listener;

    public MMRewardVideoAd(MMAdServer.Outcome outcome) {
        this.outcome = outcome;
    }

    public void setInteractionListener(RewardVideoAdInteractionListener listener) {
        this.listener = listener;
    }

    /**
     * This stub opens no screen and makes all callbacks before showAd returns; the MiMo SDK plays
     * the video in its own activity.
     */
    public void showAd(Activity activity) {
        listener.onAdShown(this);
        switch (outcome) {
            case WATCH:
                listener.onAdVideoComplete(this);
                listener.onAdReward(this, new MMAdReward());
                listener.onAdClosed(this);
                break;
            case SKIP:
                listener.onAdVideoSkipped(this);
                listener.onAdClosed(this);
                break;
            default:
                listener.onAdError(this, new MMAdError(MMAdError.RENDER_FAIL, "video failed"));
                break;
        }
    }
}
