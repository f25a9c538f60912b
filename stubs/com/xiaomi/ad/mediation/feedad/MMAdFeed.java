// Stand-in for the MiMo ad SDK's native (feed) ad loader (the ad service is not rebuilt): it
// answers from the ads queued on MMAdServer for its slot id.
package com.xiaomi.ad.mediation.feedad;

import android.content.Context;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.MMAdServer;

import java.util.ArrayList;
import java.util.List;

public class MMAdFeed {

    public interface FeedAdListener {
        void onFeedAdLoaded(List<MMFeedAd> list);

        void onFeedAdLoadError(MMAdError error);
    }

    public final String adId;

    public MMAdFeed(Context context, String adId) {
        this.adId = adId;
    }

    public void onCreate() {
    }

    /**
     * The listener runs before load returns here; the MiMo SDK answers later, after a network
     * request.
     */
    public void load(MMAdConfig config, FeedAdListener listener) {
        if (!MMAdServer.has(adId)) {
            listener.onFeedAdLoadError(MMAdError.noFill(adId));
            return;
        }
        List<MMFeedAd> list = new ArrayList<>();
        MMFeedAd ad = (MMFeedAd) MMAdServer.take(adId);
        if (ad != null) list.add(ad);
        listener.onFeedAdLoaded(list);
    }
}
