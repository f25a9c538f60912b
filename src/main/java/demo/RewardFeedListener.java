/*
 * Handles the reward native feed load. On success it notifies the callback and JSBridge, stores
 * the first ad, attaches the reward layout once, and follows rewardShown for visibility. It then
 * starts a bitmap load of the ad images; RewardImageLoadListener registers the view with the ad
 * once the image is ready, so an image that fails to load leaves the ad unregistered. Empty
 * results and load errors both report failure to the callback and JSBridge.
 */
package demo;

import android.graphics.Bitmap;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.feedad.MMAdFeed;
import com.xiaomi.ad.mediation.feedad.MMFeedAd;

import java.util.ArrayList;
import java.util.List;

class RewardFeedListener implements MMAdFeed.FeedAdListener {

    final MainActivity mainActivity;
    final MainActivity.RewardNativeCallback listener;

    RewardFeedListener(final MainActivity mainActivity,
                       final MainActivity.RewardNativeCallback listener) {
        this.mainActivity = mainActivity;
        this.listener = listener;
    }

    @Override
    public void onFeedAdLoaded(List<MMFeedAd> list) {
        if (list != null && list.size() != 0) {
            listener.onSuccess();

            mainActivity.rewardNativeAd = list.get(0);
            FrameLayout.LayoutParams viewParams = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.WRAP_CONTENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT,
                    Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
            // JSBridge hears of success before the view exists.
            JSBridge.loadRewardSuccess();

            if (mainActivity.rewardNativeView == null) {
                mainActivity.rewardNativeView = mainActivity.getLayoutInflater().inflate(R.layout.view_reward_native, null);
                mainActivity.addContentView(mainActivity.rewardNativeView, viewParams);
            }

            if (mainActivity.rewardShown) mainActivity.rewardNativeView.setVisibility(View.VISIBLE);
            else mainActivity.rewardNativeView.setVisibility(View.INVISIBLE);

            ImageView viewIcon = (ImageView) mainActivity.rewardNativeView.findViewById(R.id.iv_ad_reward_img);

            viewIcon.setVisibility(View.VISIBLE);

            View mAdContent = mainActivity.rewardNativeView.findViewById(R.id.drawee_view);

            List<View> clickableViews = new ArrayList<>();
            clickableViews.add(viewIcon);
            // The call-to-action list stays empty, so only the image is clickable.
            List<View> ctaViews = new ArrayList<>();
            Log.v("shit", "createRewardNativeAd");
            // This 150x125 size is what the image listener passes to registerView.
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(150, 125);

            // 图片加载完成后再注册广告视图
            RequestBuilder<Bitmap> builder = Glide.with(mainActivity.rewardNativeView.getContext()).asBitmap();
            builder.load(mainActivity.getImageUrls(mainActivity.rewardNativeAd))
                    .listener(new RewardImageLoadListener(this, viewIcon, mAdContent, clickableViews, ctaViews, layoutParams))
                    .into(viewIcon);

        } else {
            listener.onFailed();
            if (mainActivity.rewardNativeView != null) {
                mainActivity.rewardNativeView.setVisibility(View.INVISIBLE);
            }
            JSBridge.loadRewardFail();
        }
    }


    @Override
    public void onFeedAdLoadError(MMAdError adError) {
        // 广告加载失败的回调
        listener.onFailed();
        // A load error also clears rewardShown; an empty result only hides the view.
        mainActivity.hideRewardNative();
        JSBridge.loadRewardFail();

    }
}
