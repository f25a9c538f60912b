// Stand-in for the MiMo ad SDK's template splash (the ad service is not rebuilt): load draws the
// next queued ad's title and a skip button into the splash container.
package com.xiaomi.ad.mediation.splashad;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.MMAdServer;
import com.xiaomi.ad.mediation.feedad.MMFeedAd;

public class MMAdSplash {

    public interface SplashAdInteractionListener {
        void onAdShow();

        void onAdSkip();

        void onAdClicked();

        void onAdDismissed();

        void onError(MMAdError error);
    }

    public final String adId;

    public MMAdSplash(Context context, String adId) {
        this.adId = adId;
    }

    public void onCreate() {
    }

    /**
     * This stub ignores splashAdTimeOut and has no countdown: the ad stays until skip is pressed,
     * while the MiMo SDK's splash dismisses itself when its time runs out.
     */
    public void load(MMAdConfig config, final SplashAdInteractionListener listener) {
        MMFeedAd ad = MMAdServer.has(adId) ? (MMFeedAd) MMAdServer.take(adId) : null;
        if (ad == null) {
            listener.onError(MMAdError.noFill(adId));
            return;
        }
        final ViewGroup container = config.splashContainer;
        final FrameLayout view = new FrameLayout(container.getContext());
        TextView text = new TextView(container.getContext());
        text.setText(ad.getTitle());
        text.setTextColor(Color.WHITE);
        text.setBackgroundColor(Color.rgb(0, 121, 107));
        text.setGravity(Gravity.CENTER);
        text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onAdClicked();
            }
        });
        Button skip = new Button(container.getContext());
        skip.setText("跳过");
        skip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                container.removeView(view);
                listener.onAdSkip();
                listener.onAdDismissed();
            }
        });
        view.addView(text, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        view.addView(skip, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        container.addView(view);
        listener.onAdShow();
    }
}
