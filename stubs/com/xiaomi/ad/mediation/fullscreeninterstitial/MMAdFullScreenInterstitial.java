// Stand-in for the MiMo ad SDK's full-screen interstitial loader (the ad service is not
// rebuilt): it answers from the ads queued on MMAdServer for its slot id.
package com.xiaomi.ad.mediation.fullscreeninterstitial;

import android.content.Context;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.MMAdServer;

public class MMAdFullScreenInterstitial {

    public interface FullScreenInterstitialAdListener {
        void onFullScreenInterstitialAdLoadError(MMAdError error);

        void onFullScreenInterstitialAdLoaded(MMFullScreenInterstitialAd ad);
    }

    public final String adId;

    public MMAdFullScreenInterstitial(Context context, String adId) {
        this.adId = adId;
    }

    public void onCreate() {
    }

    /**
     * The listener runs before load returns here; the MiMo SDK answers later, after a network
     * request.
     */
    public void load(MMAdConfig config, FullScreenInterstitialAdListener listener) {
        if (MMAdServer.has(adId)) {
            listener.onFullScreenInterstitialAdLoaded((MMFullScreenInterstitialAd) MMAdServer.take(adId));
        } else {
            listener.onFullScreenInterstitialAdLoadError(MMAdError.noFill(adId));
        }
    }
}
