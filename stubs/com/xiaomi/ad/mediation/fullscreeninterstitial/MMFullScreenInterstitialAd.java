// Stand-in for the MiMo ad SDK's full-screen interstitial (the ad service is not rebuilt):
// showAd reports the show, then what its viewer does.
package com.xiaomi.ad.mediation.fullscreeninterstitial;

import android.app.Activity;

import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.MMAdServer;

public class MMFullScreenInterstitialAd {

    public interface FullScreenInterstitialAdInteractionListener {
        void onAdShown(MMFullScreenInterstitialAd ad);

        void onAdClicked(MMFullScreenInterstitialAd ad);

        void onAdVideoComplete(MMFullScreenInterstitialAd ad);

        void onAdClosed(MMFullScreenInterstitialAd ad);

        void onAdVideoSkipped(MMFullScreenInterstitialAd ad);

        void onAdRenderFail(MMFullScreenInterstitialAd ad, int code, String message);
    }

    final MMAdServer.Outcome outcome;
    FullScreenInterstitialAdInteractionListener listener;

    public MMFullScreenInterstitialAd(MMAdServer.Outcome outcome) {
        this.outcome = outcome;
    }

    public void setInteractionListener(FullScreenInterstitialAdInteractionListener listener) {
        this.listener = listener;
    }

    /**
     * This stub opens no screen and reports every outcome before showAd returns, unlike the MiMo
     * SDK, which shows the ad in its own activity.
     */
    public void showAd(Activity activity) {
        listener.onAdShown(this);
        switch (outcome) {
            case WATCH:
                listener.onAdVideoComplete(this);
                listener.onAdClosed(this);
                break;
            case SKIP:
                listener.onAdVideoSkipped(this);
                listener.onAdClosed(this);
                break;
            default:
                listener.onAdRenderFail(this, MMAdError.RENDER_FAIL, "render failed");
                break;
        }
    }
}
