// Stand-in for the MiMo ad SDK's native (feed) ad (the ad service is not rebuilt): it carries
// its own texts and image URLs; registerView reports the show, and clicks on the views that it
// is given, until destroy.
package com.xiaomi.ad.mediation.feedad;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.MMAdImage;

import java.util.ArrayList;
import java.util.List;

public class MMFeedAd {

    public interface FeedAdInteractionListener {
        void onAdShown(MMFeedAd ad);

        void onAdClicked(MMFeedAd ad);

        void onAdError(MMFeedAd ad, MMAdError error);
    }

    final String title;
    final String description;
    final String ctaText;
    final String brand;
    final MMAdImage icon;
    final List<MMAdImage> images = new ArrayList<>();
    final int patternType;
    final int interactionType;
    final List<View> registeredViews = new ArrayList<>();
    public boolean destroyed = false;

    /**
     * A null iconUrl gives an ad without icon.
     */
    public MMFeedAd(String title, String description, String ctaText, String brand, String iconUrl,
                    int patternType, int interactionType, String... imageUrls) {
        this.title = title;
        this.description = description;
        this.ctaText = ctaText;
        this.brand = brand;
        this.icon = iconUrl == null ? null : new MMAdImage(iconUrl);
        this.patternType = patternType;
        this.interactionType = interactionType;
        for (String url : imageUrls) images.add(new MMAdImage(url));
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getCTAText() {
        return ctaText;
    }

    public String getBrand() {
        return brand;
    }

    public MMAdImage getIcon() {
        return icon;
    }

    public List<MMAdImage> getImageList() {
        return images;
    }

    public int getPatternType() {
        return patternType;
    }

    public int getInteractionType() {
        return interactionType;
    }

    /**
     * The last argument stands for the SDK's video listener, which no caller uses.
     */
    public void registerView(Context context, ViewGroup container, View content, List<View> clickViews,
                             List<View> ctaViews, FrameLayout.LayoutParams adLogoParams,
                             final FeedAdInteractionListener listener, Object videoListener) {
        View.OnClickListener click = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onAdClicked(MMFeedAd.this);
            }
        };
        registeredViews.addAll(clickViews);
        registeredViews.addAll(ctaViews);
        for (View view : registeredViews) view.setOnClickListener(click);
        listener.onAdShown(this);
    }

    public void destroy() {
        destroyed = true;
        for (View view : registeredViews) view.setOnClickListener(null);
        registeredViews.clear();
    }
}
