// Stand-in for the MiMo ad SDK's reward video loader (the ad service is not rebuilt): it answers
// from the videos queued on MMAdServer for its slot id.
package com.xiaomi.ad.mediation.rewardvideoad;

import android.content.Context;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.MMAdServer;

public class MMAdRewardVideo {

    public interface RewardVideoAdListener {
        void onRewardVideoAdLoadError(MMAdError error);

        void onRewardVideoAdLoaded(MMRewardVideoAd ad);
    }

    public final String adId;

    public MMAdRewardVideo(Context context, String adId) {
        this.adId = adId;
    }

    public void onCreate() {
    }

    /**
     * The listener runs before load returns here; the MiMo SDK answers later, after a network
     * request.
     */
    public void load(MMAdConfig config, RewardVideoAdListener listener) {
        if (MMAdServer.has(adId)) {
            listener.onRewardVideoAdLoaded((MMRewardVideoAd) MMAdServer.take(adId));
        } else {
            listener.onRewardVideoAdLoadError(MMAdError.noFill(adId));
        }
    }
}
