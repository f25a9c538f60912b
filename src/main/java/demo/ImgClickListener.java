/*
 * Close-button handler for the image ad. If an ad is held, it destroys it, starts a reload at the
 * same x and y, then hides the image view.
 */
package demo;

import android.view.View;

class ImgClickListener implements View.OnClickListener {

    final ImgFeedListener feedListener;

    ImgClickListener(final ImgFeedListener feedListener) {
        this.feedListener = feedListener;
    }

    @Override
    public void onClick(View view) {
        if (feedListener.mainActivity.imgNativeAd != null) {
            feedListener.mainActivity.imgNativeAd.destroy();
            feedListener.mainActivity.loadImgNative(feedListener.x, feedListener.y);
            feedListener.mainActivity.hideImgNative();
        }
    }
}
