/*
 * Displays a native splash ad when the feed load from loadSplashNative returns. On success it
 * stores the first ad, attaches a full-screen layout once, fills in the description and CTA text,
 * and restarts a five-second countdown. It then shows the view at once, wires the skip button and
 * starts a bitmap load; SplashImageLoadListener registers the ad once the image is ready. The
 * countdown and skip paths both cancel the shared timer and destroy the ad. Empty results and load
 * errors only hide an existing view.
 */
package demo;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.feedad.MMAdFeed;
import com.xiaomi.ad.mediation.feedad.MMFeedAd;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

class SplashFeedListener implements MMAdFeed.FeedAdListener {

    final MainActivity mainActivity;

    SplashFeedListener(final MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    @Override
    public void onFeedAdLoaded(List<MMFeedAd> list) {
        if (list != null && list.size() != 0) {
            mainActivity.splashNativeAd = list.get(0);

            // 创建一个布局参数。
            FrameLayout.LayoutParams viewParams = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT);

            // Inflated once, then reused by later splash loads.
            if (mainActivity.splashView == null) {
                mainActivity.splashView = mainActivity.getLayoutInflater().inflate(R.layout.view_splash_native, null);
                mainActivity.addContentView(mainActivity.splashView, viewParams);
            }

            ImageView viewIcon = (ImageView) mainActivity.splashView.findViewById(R.id.iv_ad_icon);
            ViewGroup mAdViewContainer = (ViewGroup) mainActivity.splashView.findViewById(R.id.drawee_view);

            viewIcon.setVisibility(View.VISIBLE);

            // The description goes to tv_splash_desc and the CTA text to tv_ad_desc; only the
            // description view is registered as the call-to-action view.
            TextView mCTAView = (TextView) mainActivity.splashView.findViewById(R.id.tv_splash_desc);
            mCTAView.setText(mainActivity.splashNativeAd.getDescription());

            TextView mCTAViewT = (TextView) mainActivity.splashView.findViewById(R.id.tv_ad_desc);
            mCTAViewT.setText(mainActivity.splashNativeAd.getCTAText());

            // 5秒倒计时，结束后自动关闭
            mainActivity.splashCountdown = 5;
            TextView labelJump2 = (TextView) mainActivity.splashView.findViewById(R.id.labelJump2);
            TextView labelJump1 = (TextView) mainActivity.splashView.findViewById(R.id.labelJump1);
            TextView labelJump = (TextView) mainActivity.splashView.findViewById(R.id.labelJump);

            // labelJump2 shows the seconds and labelJump1 stays visible beside it, while labelJump
            // stays hidden until the countdown reaches zero.
            labelJump2.setText(String.valueOf(mainActivity.splashCountdown));
            labelJump2.setVisibility(View.VISIBLE);
            labelJump1.setVisibility(View.VISIBLE);
            labelJump.setVisibility(View.INVISIBLE);

            // Any countdown left from an earlier splash is cancelled first, so two timers never
            // decrement the same counter.
            if (mainActivity.splashTimer != null) {
                mainActivity.splashTimer.cancel();
                mainActivity.splashTimer = null;
            }
            if (mainActivity.splashTimerTask != null) {
                mainActivity.splashTimerTask.cancel();
                mainActivity.splashTimerTask = null;
            }
            mainActivity.splashTimer = new Timer();
            mainActivity.splashTimerTask = new SplashCountdownTask(this, labelJump2, labelJump1, labelJump);


            // The first tick comes after one second, then one every second; with the counter at 5,
            // the splash closes on the fifth tick, about five seconds in.
            mainActivity.splashTimer.schedule(mainActivity.splashTimerTask, 1000, 1000);

            List<View> clickableViews = new ArrayList<>();
            clickableViews.add(viewIcon);
            List<View> ctaViews = new ArrayList<>();
            ctaViews.add(mCTAView);

            // The view is shown before the image arrives, so the splash appears even if the image
            // later fails, though in that case the ad is not registered.
            mainActivity.splashView.setVisibility(View.VISIBLE);
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(640, 320);
            // The close button skips the splash through SplashSkipClickListener.
            mainActivity.splashView.findViewById(R.id.iv_close).setOnClickListener(new SplashSkipClickListener(this));

            RequestBuilder<Bitmap> builder = Glide.with(mainActivity.splashView.getContext()).asBitmap();
            builder.load(mainActivity.getImageUrls(mainActivity.splashNativeAd))
                    .listener(new SplashImageLoadListener(this, viewIcon, mAdViewContainer, clickableViews, ctaViews, layoutParams))
                    .into(viewIcon);

        } else {
            // With no ad, an existing view is hidden and no countdown is started.
            if (mainActivity.splashView != null) {
                mainActivity.splashView.setVisibility(View.INVISIBLE);
            }
        }
    }

    @Override
    public void onFeedAdLoadError(MMAdError adError) {
        if (mainActivity.splashView != null) {
            mainActivity.splashView.setVisibility(View.INVISIBLE);
        }
    }
}
