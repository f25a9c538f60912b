/*
 * Close-button handler for an icon ad. If an ad is stored under the listener's key, it destroys
 * that ad, starts a fresh load for the same x and y, and hides the icon at that position.
 */
package demo;

import android.view.View;

class IconClickListener implements View.OnClickListener {

    final IconFeedListener feedListener;

    IconClickListener(final IconFeedListener feedListener) {
        this.feedListener = feedListener;
    }

    @Override
    public void onClick(View view) {
        if (feedListener.mainActivity.iconNativeAds.get(feedListener.key) != null) {
            feedListener.mainActivity.iconNativeAds.get(feedListener.key).destroy();
            feedListener.mainActivity.loadIconNative(feedListener.x, feedListener.y);
            feedListener.mainActivity.hideIconNative(feedListener.x, feedListener.y);
        }
    }
}
