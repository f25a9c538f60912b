/*
 * Handles the feed load started by loadImgNative for the large image ad. On success it reports to
 * JSBridge, stores the first ad and attaches the image layout once. It then follows
 * MainActivity.imgShown for visibility, loads the ad's images and registers the image view with
 * the ad. An empty result hides the view and reports failure; a load error also clears imgShown
 * before reporting.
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

class ImgFeedListener implements MMAdFeed.FeedAdListener {

    final MainActivity mainActivity;
    final int x;
    final int y;

    ImgFeedListener(final MainActivity mainActivity,
                    final int x,
                    final int y) {
        this.mainActivity = mainActivity;
        this.x = x;
        this.y = y;
    }

    @Override
    public void onFeedAdLoaded(List<MMFeedAd> list) {

        if (list != null && list.size() != 0) {
            // JSBridge hears of success before the view is built.
            JSBridge.loadImgSuccess();
            mainActivity.imgNativeAd = list.get(0);

            // 创建一个布局参数。
            int w=500;
            MainActivity ac =  (MainActivity) JSBridge.mMainActivity;
            // The view is 500 pixels wide and three quarters of the usable height, placed at x, y,
            // and the right margin fills the rest of the real width. For example, a width of 1920
            // and x of 100 give 1920 - 100 - 500 = 1320. These params apply only when the view is
            // first attached.
            LinearLayout.LayoutParams viewParams = new LinearLayout.LayoutParams(
                    w,
                    ac.getScreenSize()[1] * 3/4
                    );
            viewParams.setMargins(x,
                    y,
                    ac.getScreenSize()[0] - x - w,
                    ac.getScreenSize()[1]
                    );

            // Inflated and attached only once; later loads reuse the same view.
            if (mainActivity.imgView == null) {
                mainActivity.imgView = mainActivity.getLayoutInflater().inflate(R.layout.view_img, null);
                mainActivity.addContentView(mainActivity.imgView, viewParams);
            }

            ImageView viewIcon = (ImageView) mainActivity.imgView.findViewById(R.id.iv_ad_icon);

            // showImgNative sets imgShown before it loads, so a show request becomes visible here
            // once the ad arrives.
            if (mainActivity.imgShown) mainActivity.imgView.setVisibility(View.VISIBLE);
            else mainActivity.imgView.setVisibility(View.INVISIBLE);

            viewIcon.setVisibility(View.VISIBLE);

            View mAdContent = mainActivity.imgView.findViewById(R.id.drawee_view);

            // The image serves as both the clickable view and the call-to-action view.
            List<View> clickableViews = new ArrayList<>();
            clickableViews.add(viewIcon);
            List<View> ctaViews = new ArrayList<>();
            ctaViews.add(viewIcon);

            FrameLayout.LayoutParams  layoutParams = new FrameLayout.LayoutParams(640, 320);
            mainActivity.imgView.findViewById(R.id.iv_close).setOnClickListener(new ImgClickListener(this));

            // Unlike the banner and icon ads, only the image list is used here, never the ad's
            // icon; with no images the view keeps its earlier content.
            if (mainActivity.imgNativeAd.getImageList().size() > 0) {
                Glide.with(mainActivity.imgView.getContext()).load(mainActivity.getImageUrls(mainActivity.imgNativeAd)).into(viewIcon);
            }
            // Registers the drawee_view container; events go to ImgFeedInteractionListener.
            mainActivity.imgNativeAd.registerView(mAdContent.getContext(), (ViewGroup) mAdContent, mAdContent, clickableViews, ctaViews, layoutParams, new ImgFeedInteractionListener(this), null);
        } else {
            if (mainActivity.imgView != null) {
                mainActivity.imgView.setVisibility(View.INVISIBLE);
            }
            JSBridge.loadImgFail();
        }
    }


    /**
     * A load error hides the view and clears imgShown before notifying JSBridge.
     */
    @Override
    public void onFeedAdLoadError(MMAdError adError) {
        // 广告加载失败的回调
        mainActivity.hideImgNative();
        JSBridge.loadImgFail();
    }
}
