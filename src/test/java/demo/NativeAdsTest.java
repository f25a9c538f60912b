/*
 * Checks the native ads the activity draws from its own layouts. Each test starts an activity,
 * queues fake feed ads by slot, calls a load or show method and then inspects the view, the
 * callback, the reported events and the script calls to the game. Images load in the background,
 * so any check that needs a picture waits through Host.waitFor. Most of these ads reload on close
 * or click, and each reload takes the next queued ad.
 */
package demo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.xiaomi.ad.mediation.feedad.MMFeedAd;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

/**
 * Native ads that the app draws from its own layouts: banner, reward box, interstitial, icons,
 * image.
 */
@RunWith(RobolectricTestRunner.class)
public class NativeAdsTest {

    /**
     * A freshly started activity for each test, with permissions granted and the engine running.
     */
    MainActivity activity;
    /**
     * JUnit makes a new test instance for each method, so heard starts empty every time.
     */
    Host.Callback callback = new Host.Callback();

    @Before
    public void setUp() {
        Host.reset();
        activity = Host.start();
    }

    static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    static boolean reported(String event) {
        // Events are reported with empty params, {}, so the whole script line can be matched.
        return Host.js().contains("window.PlatformUtil.reportAnalyise('" + event + "',{})");
    }

    static void waitForImage(final View view, final int id) throws Exception {
        // The drawable stays null until the background image load finishes.
        Host.waitFor(() -> ((ImageView) view.findViewById(id)).getDrawable() != null);
    }

    static Bitmap bitmap(View view, int id) {
        return ((BitmapDrawable) ((ImageView) view.findViewById(id)).getDrawable()).getBitmap();
    }

    @Test
    public void nativeBannerFollowsShowAndHideAndReloadsHiddenOnClose() throws Exception {
        // The native banner takes its ads from the feed banner slot.
        Host.queue(AdSlot.AD_FEED_BANNER_ID, Host.feedAd("横幅"));
        activity.loadBannerNative(callback, false);
        View banner = activity.bannerNativeView;
        assertEquals(Arrays.asList("success"), callback.heard);
        // A loaded ad stays hidden until a show call.
        assertEquals(View.INVISIBLE, banner.getVisibility());
        assertEquals("横幅", text(banner, R.id.btn_ad_action));
        assertEquals("横幅描述", text(banner, R.id.tv_ad_desc));
        // The impression is reported as soon as the ad loads, before it is shown.
        assertTrue(reported("原生广告曝光"));

        activity.showBannerNativeAt(30, 200);
        assertEquals(View.VISIBLE, banner.getVisibility());
        waitForImage(banner, R.id.iv_ad_icon);

        // close: the next ad loads hidden
        Host.queue(AdSlot.AD_FEED_BANNER_ID, Host.feedAd("横幅2"));
        MMFeedAd first = activity.bannerNativeAd;
        // Close destroys the old ad and loads 横幅2 into the same view, hidden.
        banner.findViewById(R.id.iv_close).performClick();
        assertTrue(first.destroyed);
        assertEquals("横幅2", text(banner, R.id.btn_ad_action));
        assertEquals(View.INVISIBLE, banner.getVisibility());

        // click: hidden, and the restart window stamped
        activity.showBannerNativeAt(30, 200);
        // The click stamps lastClickTime, the same stamp that holds back the restart splash for 30
        // s.
        banner.findViewById(R.id.btn_ad_action).performClick();
        assertTrue(reported("原生广告点击"));
        assertEquals(View.INVISIBLE, banner.getVisibility());
        assertTrue(System.currentTimeMillis() - activity.lastClickTime < 5000);

        // no fill: the caller hears it, and the view stays hidden
        activity.showBannerNativeAt(30, 200);
        // The queue is empty here; the banner was shown just before, yet it stays hidden after the
        // failed load.
        activity.loadBannerNative(callback, false);
        // The middle success comes from the reload on close, which reports to the same callback.
        assertEquals(Arrays.asList("success", "success", "failed"), callback.heard);
        assertEquals(View.INVISIBLE, banner.getVisibility());
        assertFalse(activity.bannerNativeShown);

        // touch mode offers no close button
        Host.queue(AdSlot.AD_FEED_BANNER_ID, Host.feedAd("横幅3"));
        // true selects touch mode.
        activity.loadBannerNative(callback, true);
        assertEquals(View.INVISIBLE, banner.findViewById(R.id.iv_close).getVisibility());

        // an ad without icon shows its image
        Host.queue(AdSlot.AD_FEED_BANNER_ID, new MMFeedAd("图片", "", "", "", null, 1, 2, Host.image(90, 90)));
        activity.loadBannerNative(callback, false);
        waitForImage(banner, R.id.iv_ad_icon);
    }

    @Test
    public void nativeBannerLayoutFollowsTheScreen() {
        Host.queue(AdSlot.AD_FEED_BANNER_ID, Host.feedAd("横幅"));
        activity.loadBannerNative(callback, false);
        org.robolectric.shadows.ShadowDisplay display = org.robolectric.Shadows.shadowOf(activity.getWindowManager().getDefaultDisplay());
        // Usable width 2200 and real width 2340, both 1080 high.
        display.setWidth(2200);
        display.setHeight(1080);
        display.setRealWidth(2340);
        activity.showBannerNativeAt(100, 0);
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) activity.bannerNativeView.getLayoutParams();
        // The top margin of 810 is 1080 − 270, so the 270-high banner sits on the bottom edge even
        // though y was 0; the right margin is 2340 − 100 − 702 = 1538, measured from the real
        // width.
        assertEquals(Arrays.asList(1053, 270, 100, 810, 2340 - 100 - 702),
                Arrays.asList(params.width, params.height, params.leftMargin, params.topMargin, params.rightMargin));
    }

    @Test
    public void rewardBoxRegistersOnceItsImageIsReadyAndAClickReloadsHidden() throws Exception {
        // The reward box also takes its ads from the feed banner slot.
        Host.queue(AdSlot.AD_FEED_BANNER_ID, Host.feedAd("宝箱"));
        activity.loadRewardNative(callback, false);
        final View reward = activity.rewardNativeView;
        assertEquals(Arrays.asList("success"), callback.heard);
        assertTrue(Host.js().contains("window.PlatformUtil.loadRewardSuccess()"));
        assertEquals(View.INVISIBLE, reward.getVisibility());
        activity.showRewardNative();
        assertEquals(View.VISIBLE, reward.getVisibility());
        // Showing the box does not, on its own, report the impression.
        assertFalse(reported("原生宝箱广告曝光"));

        // The impression comes only once the image has loaded.
        Host.waitFor(() -> reported("原生宝箱广告曝光"));
        // The image view is sized to the bitmap's width.
        assertEquals(bitmap(reward, R.id.iv_ad_reward_img).getWidth(), reward.findViewById(R.id.iv_ad_reward_img).getLayoutParams().width);

        Host.queue(AdSlot.AD_FEED_BANNER_ID, Host.feedAd("宝箱2"));
        // A click tells the game through execXMNativeClick and loads 宝箱2, hidden, in its place.
        reward.findViewById(R.id.iv_ad_reward_img).performClick();
        assertTrue(reported("原生宝箱广告点击"));
        assertTrue(Host.js().contains("window.PlatformUtil.execXMNativeClick()"));
        assertEquals("宝箱2", activity.rewardNativeAd.getTitle());
        assertEquals(View.INVISIBLE, reward.getVisibility());

        // The queue is empty, so the third callback entry is failed and the game hears
        // loadRewardFail.
        activity.loadRewardNative(callback, false);
        assertEquals("failed", callback.heard.get(2));
        assertTrue(Host.js().contains("window.PlatformUtil.loadRewardFail()"));
    }

    @Test
    public void nativeInterstitialIsRemovedOnCloseAndOnClick() throws Exception {
        final ViewGroup content = MainActivityTest.content(activity);
        Host.queue(AdSlot.AD_FEED_INTERSTITAL_ID, Host.feedAd("插屏"));
        activity.loadInterstitialNative(callback, false);
        // The interstitial is added as the topmost child of the content root.
        final View insert = content.getChildAt(content.getChildCount() - 1);
        assertEquals("插屏", text(insert, R.id.btn_ad_action));
        assertEquals("插屏描述", text(insert, R.id.tv_ad_desc));
        // Outside touch mode the ad logo shows and the local image is hidden.
        assertEquals(View.INVISIBLE, insert.findViewById(R.id.iv_local).getVisibility());
        assertEquals(View.VISIBLE, insert.findViewById(R.id.iv_ad_logo).getVisibility());
        assertTrue(reported("原生插屏广告曝光"));
        waitForImage(insert, R.id.iv_ad_icon);
        // The icon view takes the bitmap's height.
        assertEquals(bitmap(insert, R.id.iv_ad_icon).getHeight(), insert.findViewById(R.id.iv_ad_icon).getLayoutParams().height);
        insert.findViewById(R.id.iv_close).performClick();
        // Close removes the view from its parent rather than hiding it.
        assertNull(insert.getParent());

        // touch mode: no close button, the local image instead of the logo; a click removes it
        Host.queue(AdSlot.AD_FEED_INTERSTITAL_ID, Host.feedAd("插屏2"));
        activity.loadInterstitialNative(callback, true);
        View touch = content.getChildAt(content.getChildCount() - 1);
        assertEquals(View.INVISIBLE, touch.findViewById(R.id.iv_close).getVisibility());
        assertEquals(View.VISIBLE, touch.findViewById(R.id.iv_local).getVisibility());
        assertEquals(View.INVISIBLE, touch.findViewById(R.id.iv_ad_logo).getVisibility());
        // In touch mode a tap, here on the description, removes the view and calls back into the
        // game.
        touch.findViewById(R.id.tv_ad_desc).performClick();
        assertNull(touch.getParent());
        assertTrue(reported("原生插屏广告点击"));
        assertTrue(Host.js().contains("window.PlatformUtil.execNativeInterstitialTouchCallBack()"));

        activity.loadInterstitialNative(callback, false);
        // Close does not reload here, so only the two loads succeed before the empty-queue
        // failure.
        assertEquals(Arrays.asList("success", "success", "failed"), callback.heard);
    }

    @Test
    public void iconsKeepOneAdPerPositionAndAlternateSlots() throws Exception {
        // Both ads sit on the interstitial slot, and the two loads take them in order.
        Host.queue(AdSlot.AD_FEED_INTERSTITAL_ID, Host.feedAd("图标1"));
        Host.queue(AdSlot.AD_FEED_INTERSTITAL_ID, Host.feedAd("另一个"));
        activity.loadIconNative(30, 200);
        activity.loadIconNative(60, 200);
        // Views and ads are keyed by position, written as x_y.
        final View icon = activity.iconViews.get("30_200");
        assertEquals(View.INVISIBLE, icon.getVisibility());
        activity.showIconNative(30, 200);
        assertEquals(View.VISIBLE, icon.getVisibility());
        // Showing one position leaves the others as they were.
        assertEquals(View.INVISIBLE, activity.iconViews.get("60_200").getVisibility());
        waitForImage(icon, R.id.iv_ad_icon);
        assertTrue(reported("原生iocn曝光"));
        icon.findViewById(R.id.iv_ad_icon).performClick();
        assertTrue(reported("原生icon点击"));

        // each close reloads the position from the other feed slot, hidden
        Host.queue(AdSlot.AD_FEED_BANNER_ID, Host.feedAd("图标2"));
        Host.queue(AdSlot.AD_FEED_INTERSTITAL_ID, Host.feedAd("图标3"));
        // The first ad came from the interstitial slot, so this close takes 图标2 from the banner
        // slot and the next close takes 图标3 from the interstitial slot.
        icon.findViewById(R.id.iv_close).performClick();
        assertEquals("图标2", activity.iconNativeAds.get("30_200").getTitle());
        assertEquals(View.INVISIBLE, icon.getVisibility());
        icon.findViewById(R.id.iv_close).performClick();
        assertEquals("图标3", activity.iconNativeAds.get("30_200").getTitle());
        // Reloads reuse the same view object for the position.
        assertSame(icon, activity.iconViews.get("30_200"));

        // an ad without icon shows its image
        activity.hideIconNative(60, 200);
        Host.queue(AdSlot.AD_FEED_BANNER_ID, new MMFeedAd("图片", "", "", "", null, 1, 2, Host.image(90, 90)));
        // The image-only ad sits on the banner slot, and the wait passes only if this load takes
        // it.
        activity.loadIconNative(60, 200);
        waitForImage(activity.iconViews.get("60_200"), R.id.iv_ad_icon);

        activity.destroyIconNative("30_200");
        // Destroying removes the ad from the map.
        assertNull(activity.iconNativeAds.get("30_200"));
        activity.showIconNative(30, 200);
        activity.loadIconNative(30, 200);
        // With no ad and both slots empty, neither the show nor the load makes the view visible.
        assertEquals(View.INVISIBLE, icon.getVisibility());
    }

    @Test
    public void imageShowsOnLoadAndTellsTheGame() throws Exception {
        Host.queue(AdSlot.AD_FEED_BANNER_ID, Host.feedAd("图片"));
        // Loads from the feed banner slot and shows the ad at once if the load succeeds.
        activity.showImgNative(100, 50);
        final View img = activity.imgView;
        assertTrue(Host.js().contains("window.PlatformUtil.loadImgSuccess()"));
        assertEquals(View.VISIBLE, img.getVisibility());
        waitForImage(img, R.id.iv_ad_icon);
        assertTrue(reported("原生img曝光"));
        // Hiding keeps the view.
        activity.hideImgNative();
        assertEquals(View.INVISIBLE, img.getVisibility());

        // close reloads hidden; with no fill the game hears of the failure
        activity.showImgNative(100, 50);
        assertTrue(Host.js().contains("window.PlatformUtil.loadImgFail()"));
        assertEquals(View.INVISIBLE, img.getVisibility());
        // The failed load leaves imgShown false.
        assertFalse(activity.imgShown);
        activity.destroyImgNative();
        // Destroy clears the ad.
        assertNull(activity.imgNativeAd);
    }
}
