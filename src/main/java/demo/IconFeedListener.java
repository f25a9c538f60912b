/*
 * Builds the floating icon ad for one screen position once its feed load returns. Each position is
 * keyed by a string made from x and y. MainActivity keeps per-key maps of the loaded ad, its view
 * and its shown flag, so several icons can exist side by side. On success the first ad is stored,
 * the view is inflated once per key, visibility follows the key's shown flag, the image is loaded
 * and the icon is registered with the ad. An empty result hides the view; a load error marks the
 * key hidden.
 */
package demo;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.feedad.MMAdFeed;
import com.xiaomi.ad.mediation.feedad.MMFeedAd;

import java.util.ArrayList;
import java.util.List;

class IconFeedListener implements MMAdFeed.FeedAdListener {

    final MainActivity mainActivity;
    /**
     * Map key built by MainActivity.loadIconNative; showIconNative and hideIconNative rebuild it
     * the same way from x and y.
     */
    final String key;
    final int y;
    final int x;

    /**
     * Takes y before x, the reverse of loadIconNative's parameter order, and callers must keep
     * that order.
     */
    IconFeedListener(final MainActivity mainActivity,
                     final String key,
                     final int y,
                     final int x) {

        this.mainActivity = mainActivity;
        this.key = key;
        this.y = y;
        this.x = x;
    }

    @Override
    public void onFeedAdLoaded(List<MMFeedAd> list) {

        if (list != null && list.size() != 0) {
            mainActivity.iconNativeAds.put(key, list.get(0));

            // 创建一个布局参数。
            FrameLayout.LayoutParams test = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.WRAP_CONTENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT);
            MainActivity ac = (MainActivity) JSBridge.mMainActivity;
            test.setMargins(
                    ac.getScreenSize()[0] - ac.getScreenSize()[1] * 130 / ac.getScreenSize()[0],
                    y, 0,
                    ac.getScreenSize()[1] - 130 - y);
            // Each icon is a fixed 130x130 pixel view placed by left and top margins of x and y.
            // These params apply only when the view is first attached.
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(130, 130);
            lp.setMargins(x, y,0,0);

            // One view is inflated per key and kept; later loads for the same key reuse it.
            if (mainActivity.iconViews.get(key) == null) {
                mainActivity.iconViews.put(key, mainActivity.getLayoutInflater().inflate(R.layout.view_icon, null));
                mainActivity.addContentView(mainActivity.iconViews.get(key), lp);
            }

            // A key that was never shown has no entry, so a null flag counts as hidden.
            if (mainActivity.iconShown.get(key) != null && mainActivity.iconShown.get(key)) {
                mainActivity.iconViews.get(key).setVisibility(View.VISIBLE);
            }
            else {
                mainActivity.iconViews.get(key).setVisibility(View.INVISIBLE);
            }

            ImageView viewIcon = (ImageView) mainActivity.iconViews.get(key).findViewById(R.id.iv_ad_icon);
            viewIcon.setVisibility(View.VISIBLE);

            View mAdContent = mainActivity.iconViews.get(key).findViewById(R.id.drawee_view);

            // The icon image is both the clickable view and the call-to-action view, so any tap on
            // it counts as an ad click.
            List<View> clickableViews = new ArrayList<>();
            clickableViews.add(viewIcon);
            List<View> ctaViews = new ArrayList<>();
            ctaViews.add(viewIcon);

            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(640, 320);
            // The close button reloads this same position through IconClickListener.
            mainActivity.iconViews.get(key).findViewById(R.id.iv_close).setOnClickListener(new IconClickListener(this));

            // The ad's icon is preferred. Without one, the joined image URLs from getImageUrls are
            // loaded; with neither, the image view keeps what it had.
            if (mainActivity.iconNativeAds.get(key).getIcon() != null) {
                Glide.with(mainActivity.iconViews.get(key).getContext()).load(mainActivity.iconNativeAds.get(key).getIcon().getUrl()).into(viewIcon);
            } else if (mainActivity.iconNativeAds.get(key).getImageList().size() > 0) {
                Glide.with(mainActivity.iconViews.get(key).getContext()).load(mainActivity.getImageUrls(mainActivity.iconNativeAds.get(key))).into(viewIcon);
            }
            // Registers the drawee_view container with the ad; events go to
            // IconFeedInteractionListener.
            mainActivity.iconNativeAds.get(key).registerView(mAdContent.getContext(), (ViewGroup) mAdContent, mAdContent, clickableViews, ctaViews, layoutParams, new IconFeedInteractionListener(this), null);
        } else {
            // With no ad, no ad is stored for the key, only the view is hidden, and the shown flag
            // is left as it was.
            if (mainActivity.iconViews.get(key) != null) {
                mainActivity.iconViews.get(key).setVisibility(View.INVISIBLE);
            }
        }
    }


    /**
     * A load error calls hideIconNative, which clears the key's shown flag, so a later successful
     * load keeps the icon hidden until showIconNative is called.
     */
    @Override
    public void onFeedAdLoadError(MMAdError adError) {
        // 广告加载失败的回调
        mainActivity.hideIconNative(x, y);
    }
}
