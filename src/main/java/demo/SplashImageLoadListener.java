/*
 * Glide callback that completes the native splash once its bitmap arrives. It sets the image
 * view's height to the bitmap's pixel height and registers the drawee_view container as both the
 * ad container and the custom view, with SplashFeedInteractionListener for events. A failed image
 * leaves the splash showing but unregistered.
 */
package demo;

import android.graphics.Bitmap;
import android.support.annotation.Nullable;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import java.util.List;

class SplashImageLoadListener implements RequestListener<Bitmap> {

    final SplashFeedListener feedListener;

    final ImageView viewIcon;
    /**
     * The drawee_view container that SplashFeedListener found; it is the view registered with the
     * ad.
     */
    final ViewGroup group;
    final List clickableViews;
    final List ctaViews;
    final FrameLayout.LayoutParams layoutParams;

    SplashImageLoadListener(final SplashFeedListener feedListener,
                            final ImageView viewIcon,
                            final ViewGroup group,
                            final List clickableViews,
                            final List ctaViews,
                            final FrameLayout.LayoutParams layoutParams) {
        this.feedListener = feedListener;
        this.viewIcon = viewIcon;
        this.group = group;
        this.clickableViews = clickableViews;
        this.ctaViews = ctaViews;
        this.layoutParams = layoutParams;

    }

    @Override
    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
        // Returning false lets Glide apply its usual failure handling.
        return false;
    }

    @Override
    public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
        // 按图片高度调整图标，图片就绪后再注册广告视图
        ViewGroup.LayoutParams lp=viewIcon.getLayoutParams();
        lp.height = resource.getHeight();
        viewIcon.setLayoutParams(lp);
        // Reads splashNativeAd from the activity when the image arrives, not when the load began.
        feedListener.mainActivity.splashNativeAd.registerView(group.getContext(), group, group, clickableViews, ctaViews, layoutParams, new SplashFeedInteractionListener(this), null);
        return false;
    }
}
