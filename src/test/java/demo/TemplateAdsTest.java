/*
 * Checks what MainActivity does for each template ad, queuing through Host the ads that each load
 * will get. Tests read either the banner and splash containers in the activity's content view or,
 * through jsDuring, the JavaScript calls recorded in Host.js() while one action runs. calls builds
 * the expected call strings, and assertHeard repeats queue-then-load over a table of ads and
 * expected calls.
 */
package demo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.xiaomi.ad.mediation.MMAdServer;
import com.xiaomi.ad.mediation.bannermimo.MMBannerAd;
import com.xiaomi.ad.mediation.feedad.MMFeedAd;
import com.xiaomi.ad.mediation.fullscreeninterstitial.MMFullScreenInterstitialAd;
import com.xiaomi.ad.mediation.rewardvideoad.MMRewardVideoAd;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

/**
 * Template ads that the SDK draws: banner, splash, reward video, full-screen video, interstitial.
 */
@RunWith(RobolectricTestRunner.class)
public class TemplateAdsTest {

    MainActivity activity;

    @Before
    public void setUp() {
        // Runs before every test, so each test begins from Host's reset state.
        Host.reset();
    }

    /**
     * What the game hears while the action runs.
     */
    static List<String> jsDuring(Runnable action) {
        // Counts what was recorded before the action, so only the calls the action adds are
        // returned: with 3 calls before and 2 added, the result is subList(3, 5).
        int before = Host.js().size();
        action.run();
        return Host.js().subList(before, Host.js().size());
    }

    /**
     * Child 0 of the container is the layout that MMBannerAd.show added, and its child 0 is the
     * title text; child 1 is the close button.
     */
    static String bannerTitle(ViewGroup container) {
        return ((TextView) ((ViewGroup) container.getChildAt(0)).getChildAt(0)).getText().toString();
    }

    @Test
    public void bannerShowsHidesAndReloadsOnClickAndDismiss() {
        Host.queue(AdSlot.AD_BANNER_ID, new MMBannerAd("横幅1"));
        activity = Host.start();
        // The banner container is child 1 of the content view, and the splash container is child
        // 2.
        ViewGroup container = (ViewGroup) MainActivityTest.content(activity).getChildAt(1);
        activity.showBanner();
        assertEquals(View.VISIBLE, container.getVisibility());
        activity.hideBanner();
        assertEquals(View.GONE, container.getVisibility());

        // a click reloads and shows
        Host.queue(AdSlot.AD_BANNER_ID, new MMBannerAd("横幅2"));
        ((ViewGroup) container.getChildAt(0)).getChildAt(0).performClick();
        // Exactly one child shows that the old banner view was removed before the new one was
        // drawn; otherwise the count would be 2.
        assertEquals(1, container.getChildCount());
        assertEquals("横幅2", bannerTitle(container));
        assertEquals(View.VISIBLE, container.getVisibility());

        // a dismiss reloads hidden
        Host.queue(AdSlot.AD_BANNER_ID, new MMBannerAd("横幅3"));
        ((ViewGroup) container.getChildAt(0)).getChildAt(1).performClick();
        assertEquals("横幅3", bannerTitle(container));
        assertEquals(View.GONE, container.getVisibility());

        activity.destroyBanner();
        assertEquals(0, container.getChildCount());
    }

    @Test
    public void splashContainerShowsOnlyWhenTheAdShows() {
        activity = Host.start();
        View container = MainActivityTest.content(activity).getChildAt(2);
        // Host.start ran with no splash queued, so the load got no fill (-300 is
        // MMAdError.NO_FILL) and the container stays hidden.
        assertEquals(View.GONE, container.getVisibility());
        assertTrue(Host.logged(activity.tag, "SplashAdInteractionListener onError:-300"));

        Host.queue(AdSlot.AD_SPLASH_ID, new MMFeedAd("开屏", "", "", "", null, 1, 2));
        activity.loadSplashAd();
        assertEquals(View.VISIBLE, container.getVisibility());
        assertEquals(1, ((ViewGroup) container).getChildCount());
    }

    @Test
    public void rewardVideoTellsTheGameEachOutcome() {
        activity = Host.start();
        // A queued null makes MMAdServer.has true but take return null, so the loader reports a
        // load with no ad. The game then hears only exeVideoFail, the same as with no fill at all
        // below.
        Object[] ads = {new MMRewardVideoAd(MMAdServer.Outcome.WATCH), new MMRewardVideoAd(MMAdServer.Outcome.SKIP),
                new MMRewardVideoAd(MMAdServer.Outcome.FAIL), null};
        String[][] heard = {{"exeVideoShow", "exeVideoSuccess"}, {"exeVideoShow", "exeVideoClose"},
                {"exeVideoShow", "exeVideoFail"}, {"exeVideoFail"}};
        assertHeard(AdSlot.AD_REWARD_VIDEO_ID, activity::loadRewardVideo, ads, heard);
        // no fill
        assertEquals(calls("exeVideoFail"), jsDuring(activity::loadRewardVideo));
    }

    @Test
    public void fullScreenVideoAlwaysEndsWithClose() {
        activity = Host.start();
        Object[] ads = {new MMFullScreenInterstitialAd(MMAdServer.Outcome.WATCH),
                new MMFullScreenInterstitialAd(MMAdServer.Outcome.FAIL), null};
        // FAIL ends in onAdRenderFail, yet the game still hears close, just as it does when no ad
        // comes.
        String[][] heard = {{"exeFullscreenVideoShow", "exeFullscreenVideoClose"},
                {"exeFullscreenVideoShow", "exeFullscreenVideoClose"}, {"exeFullscreenVideoClose"}};
        assertHeard(AdSlot.AD_FULL_SCREEN_VIDEO_ID, activity::loadFullScreenVideo, ads, heard);
        assertEquals(calls("exeFullscreenVideoClose"), jsDuring(activity::loadFullScreenVideo));
    }

    @Test
    public void interstitialShowsOnLoadAndOnlyLogsFailures() {
        activity = Host.start();
        Host.queue(AdSlot.AD_INTERSTITAL_ID, new MMFullScreenInterstitialAd(MMAdServer.Outcome.WATCH));
        Host.queue(AdSlot.AD_INTERSTITAL_ID, new MMFullScreenInterstitialAd(MMAdServer.Outcome.FAIL));
        // The three loads take WATCH, then FAIL, then nothing. None of them reaches the game, and
        // the two failures appear only in the log.
        assertTrue(jsDuring(activity::loadInterstitial).isEmpty());
        assertTrue(jsDuring(activity::loadInterstitial).isEmpty());
        assertTrue(jsDuring(activity::loadInterstitial).isEmpty());
        assertTrue(Host.logged(activity.tag, "createInterstitialAd onAdRenderFail:render failed"));
        assertTrue(Host.logged(activity.tag, "createInterstitialAd:no fill"));
    }

    /**
     * Queues each ad in turn and checks what the game hears from the load that serves it.
     */
    static void assertHeard(AdSlot slot, Runnable load, Object[] ads, String[][] heard) {
        // heard needs one entry for each ad. Each load takes the ad queued just before it, as long
        // as the slot was empty at the start.
        for (int i = 0; i < ads.length; i++) {
            Host.queue(slot, ads[i]);
            assertEquals(calls(heard[i]), jsDuring(load));
        }
    }

    static List<String> calls(String... names) {
        String[] calls = new String[names.length];
        // For example, calls("a", "b") gives [window.PlatformUtil.a(), window.PlatformUtil.b()];
        // assertEquals compares the order too.
        for (int i = 0; i < names.length; i++) calls[i] = "window.PlatformUtil." + names[i] + "()";
        return Arrays.asList(calls);
    }
}
