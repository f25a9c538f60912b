/*
 * Turns the result of a native banner feed load into an on-screen view held by MainActivity. On
 * success it stores the first ad, inflates and attaches the banner layout once, and fills in the
 * title and description. It then wires the close button and icon image and registers the views
 * with the ad, so that clicks and exposure reach BannerFeedInteractionListener. Visibility follows
 * MainActivity.bannerNativeShown, so a load that finishes after hideBannerNative keeps the view
 * hidden. Empty results and load errors both report onFailed to the caller's callback.
 */
package demo;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.feedad.MMAdFeed;
import com.xiaomi.ad.mediation.feedad.MMFeedAd;

import java.util.ArrayList;
import java.util.List;

class BannerFeedListener implements MMAdFeed.FeedAdListener {

    final MainActivity mainActivity;
    final MainActivity.BannerCallback listener;
    /**
     * When true, the close button is hidden; the flag is also passed on to every reload started
     * from the close button.
     */
    final boolean isBannerTouch;

    BannerFeedListener(final MainActivity mainActivity,
                       final MainActivity.BannerCallback listener,
                       boolean isBannerTouch) {
        this.mainActivity = mainActivity;
        this.listener = listener;
        this.isBannerTouch = isBannerTouch;
    }

    @Override
    public void onFeedAdLoaded(List<MMFeedAd> list) {
        // Only the first ad is used; loadBannerNative asks for one.
        if (list != null && list.size() != 0) {
            // The callback hears of success before the view is built or the image is loaded.
            listener.onSuccess();

            mainActivity.bannerNativeAd = list.get(0);

            // 创建一个布局参数。
            FrameLayout.LayoutParams viewParams = new FrameLayout.LayoutParams(200, 550);
            // The 200x550 size and the 10-pixel right and bottom margins apply only when the view
            // is first attached below; showBannerNativeAt later replaces these params.
            viewParams.setMargins( 0,0,10,10);
            // The view is inflated and attached only once and is reused by later loads, so
            // repeated loads do not stack banner views.
            if (mainActivity.bannerNativeView == null) {
                mainActivity.bannerNativeView = mainActivity.getLayoutInflater().inflate(R.layout.view_native, null);
                mainActivity.addContentView(mainActivity.bannerNativeView, viewParams);
            }

            ImageView viewIcon = (ImageView) mainActivity.bannerNativeView.findViewById(R.id.iv_ad_icon);

            // Visibility follows the last show or hide request, not the load. A banner that loads
            // while hidden stays invisible until showBannerNativeAt is called.
            if (mainActivity.bannerNativeShown) mainActivity.bannerNativeView.setVisibility(View.VISIBLE);
            else mainActivity.bannerNativeView.setVisibility(View.INVISIBLE);

            viewIcon.setVisibility(View.VISIBLE);

            View mAdContent = mainActivity.bannerNativeView.findViewById(R.id.ll_ad_action);

            TextView mCTAViewT = (TextView) mainActivity.bannerNativeView.findViewById(R.id.btn_ad_action);
            mCTAViewT.setText(mainActivity.bannerNativeAd.getTitle());

            TextView mCTAView = (TextView) mainActivity.bannerNativeView.findViewById(R.id.tv_ad_desc);
            mCTAView.setText(mainActivity.bannerNativeAd.getDescription());

            mainActivity.logAdInfo(mainActivity.bannerNativeAd);

            List<View> clickableViews = new ArrayList<>();
            clickableViews.add(viewIcon);
            List<View> ctaViews = new ArrayList<>();
            ctaViews.add(mCTAViewT);
            // In touch mode the close button is hidden, but its click listener is still set below.
            if (isBannerTouch){
                Button btn = (Button) mainActivity.bannerNativeView.findViewById(R.id.iv_close);
                btn.setVisibility(View.INVISIBLE);
            }
            // This size is passed to registerView and is separate from the 200x550 view params.
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(640, 320);
            // A new close listener is set on each load and replaces the previous one on the same
            // button.
            mainActivity.bannerNativeView.findViewById(R.id.iv_close).setOnClickListener(new BannerCloseClickListener(this));

            // The icon first; an ad without icon shows its images.
            if (mainActivity.bannerNativeAd.getIcon() != null) {
                Glide.with(mainActivity.bannerNativeView.getContext()).load(mainActivity.bannerNativeAd.getIcon().getUrl()).into(viewIcon);
            } else if (mainActivity.bannerNativeAd.getImageList().size() > 0) {
                Glide.with(mainActivity.bannerNativeView.getContext()).load(mainActivity.getImageUrls(mainActivity.bannerNativeAd)).into(viewIcon);
            }
            // Registers the ll_ad_action container with the ad. The icon is the clickable view and
            // the title text is the call-to-action view; interaction events go to
            // BannerFeedInteractionListener.
            mainActivity.bannerNativeAd.registerView(mAdContent.getContext(), (ViewGroup) mAdContent, mAdContent, clickableViews, ctaViews, layoutParams, new BannerFeedInteractionListener(this), null);

        } else {
            // An empty or null list still counts as a failure for the caller.
            listener.onFailed();
            // 没有广告时保留已有视图，只按当前状态控制显示
            if (mainActivity.bannerNativeView != null) {
                if (mainActivity.bannerNativeShown) mainActivity.bannerNativeView.setVisibility(View.VISIBLE);
                else mainActivity.bannerNativeView.setVisibility(View.INVISIBLE);
            }
        }
    }


    @Override
    public void onFeedAdLoadError(MMAdError adError) {
        // 广告加载失败的回调
        listener.onFailed();
        // Unlike an empty result, a load error also clears the shown flag and hides the view.
        mainActivity.hideBannerNative();
    }
}
