// Stand-in for the MiMo ad SDK's template banner loader (the ad service is not rebuilt): it
// answers from the banners queued on MMAdServer for its slot id.
package com.xiaomi.ad.mediation.bannermimo;

import android.content.Context;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.MMAdServer;

import java.util.ArrayList;
import java.util.List;

public class MMAdBanner {

    public interface BannerAdListener {
        void onBannerAdLoadError(MMAdError error);

        void onBannerAdLoaded(List<MMBannerAd> list);
    }

    public final String adId;

    public MMAdBanner(Context context, String adId) {
        this.adId = adId;
    }

    public void onCreate() {
    }

    /**
     * The listener runs before load returns here; the MiMo SDK answers later, after a network
     * request.
     */
    public void load(MMAdConfig config, BannerAdListener listener) {
        if (!MMAdServer.has(adId)) {
            listener.onBannerAdLoadError(MMAdError.noFill(adId));
            return;
        }
        List<MMBannerAd> list = new ArrayList<>();
        MMBannerAd ad = (MMBannerAd) MMAdServer.take(adId);
        if (ad != null) {
            ad.container = config.bannerContainer;
            list.add(ad);
        }
        listener.onBannerAdLoaded(list);
    }
}
