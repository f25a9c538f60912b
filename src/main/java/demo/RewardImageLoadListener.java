/*
 * Glide callback for the reward ad image that finishes the setup RewardFeedListener began. It
 * carries the views and lists built there. When the bitmap is ready, it sets the image view's
 * width to the bitmap's pixel width and registers the ad, with RewardFeedInteractionListener for
 * its events. A failed image load does nothing more, so in that case the ad is never registered.
 */
package demo;

import android.graphics.Bitmap;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import java.util.List;

class RewardImageLoadListener implements RequestListener<Bitmap> {

    final RewardFeedListener feedListener;

    final ImageView viewIcon;
    final View mAdContent;
    final List clickableViews;
    final List ctaViews;
    final FrameLayout.LayoutParams layoutParams;

    RewardImageLoadListener(final RewardFeedListener feedListener,
                            final ImageView viewIcon,
                            final View mAdContent,
                            final List clickableViews,
                            final List ctaViews,
                            final FrameLayout.LayoutParams layoutParams) {
        this.feedListener = feedListener;
        this.viewIcon = viewIcon;
        this.mAdContent = mAdContent;
        this.clickableViews = clickableViews;
        this.ctaViews = ctaViews;
        this.layoutParams = layoutParams;

    }

    @Override
    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
        // Returning false lets Glide handle the failure in the target as usual.
        return false;
    }

    @Override
    public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
        // 按图片宽度调整图标，图片就绪后再注册广告视图
        ViewGroup.LayoutParams lp=viewIcon.getLayoutParams();
        lp.width = resource.getWidth();
        viewIcon.setLayoutParams(lp);
        // Reads the ad from the activity when the image arrives, so the ad registered is whichever
        // one rewardNativeAd holds at that moment.
        feedListener.mainActivity.rewardNativeAd.registerView(mAdContent.getContext(), (ViewGroup) mAdContent, mAdContent, clickableViews, ctaViews, layoutParams, new RewardFeedInteractionListener(this), null);

        return false;
    }
}
