/*
 * Drives MainActivity through Robolectric and checks its behaviour from the outside: the layers in
 * its content root, the engine's log lines, the script calls the game received and whether the
 * process was killed. Each test starts from Host.reset, queues any ads before the activity would
 * load them and then moves the lifecycle by hand. Any shared singleton a test changes is restored
 * in a finally block.
 */
package demo;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.umeng.commonsdk.UMConfigure;
import com.xiaomi.ad.mediation.bannermimo.MMBannerAd;
import com.xiaomi.ad.mediation.feedad.MMFeedAd;
import com.xiaomi.gamecenter.sdk.MiCommplatform;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.List;

/**
 * Start, sign-in, back key, lifecycle, restart splash and the network check.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Before
    public void setUp() {
        // Without this, the static ad queues, the login code and the kill record would carry over
        // from the previous test.
        Host.reset();
    }

    static ViewGroup content(Activity activity) {
        // The root that setContentView and addContentView fill, so its children are the activity's
        // layers in the order they were added.
        return (ViewGroup) activity.findViewById(android.R.id.content);
    }

    static List<ShadowLog.LogItem> engineLog() {
        // The engine writes "engine init", "engine paused" and "engine resumed" under this tag,
        // and the lifecycle tests count these lines.
        return ShadowLog.getLogsForTag("LayaGameEngine");
    }

    @Test
    public void startShowsSplashEngineAndHiddenAdContainersThenSignsIn() {
        // Queued before the activity is built, because it loads the banner and the splash while
        // the app starts.
        Host.queue(AdSlot.AD_BANNER_ID, new MMBannerAd("横幅"));
        Host.queue(AdSlot.AD_SPLASH_ID, new MMFeedAd("开屏", "", "", "", null, 1, 2));
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        assertArrayEquals(new String[]{Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE},
                shadowOf(controller.get()).getLastRequestedPermission().requestedPermissions);
        // Nothing reaches the engine until the permission answer comes back.
        assertTrue(engineLog().isEmpty());

        MainActivity activity = Host.grant(controller).get();
        assertTrue(MainActivity.splashDialog.isShowing());
        ViewGroup content = content(activity);
        // Four layers: the engine's view at index 0, then the banner, splash and native
        // containers.
        assertEquals(4, content.getChildCount());
        assertTrue(((TextView) content.getChildAt(0)).getText().toString().startsWith("LayaAir"));
        // banner: loaded but hidden; splash: shown; native: hidden
        assertEquals(View.GONE, content.getChildAt(1).getVisibility());
        assertEquals(1, ((ViewGroup) content.getChildAt(1)).getChildCount());
        assertEquals(View.VISIBLE, content.getChildAt(2).getVisibility());
        assertEquals(View.GONE, content.getChildAt(3).getVisibility());
        // Matches the name of ChannelConfig.channel.
        assertEquals("XM_233", UMConfigure.channel);
        assertTrue(UMConfigure.initialized);
        // With loginCode 0, which Host.reset sets, sign-in logs the uid and the process keeps
        // running.
        assertTrue(Host.logged("MiCommplatform", "login uid"));
        assertFalse(Host.killed());

        // hideSplash only posts the dismissal, so the looper must run before the check.
        JSBridge.hideSplash();
        Host.idle();
        assertFalse(MainActivity.splashDialog.isShowing());
    }

    @Test
    public void signInEndsTheProcessOnEveryCodeButSuccessAndIgnored() {
        // codes[i] pairs with kills[i]: 0 and -18006 keep the process alive, and the other three
        // kill it.
        int[] codes = {0, -18006, -102, -12, -1};
        boolean[] kills = {false, false, true, true, true};
        for (int i = 0; i < codes.length; i++) {
            // A kill stays recorded until reset, so every round starts clean.
            Host.reset();
            MiCommplatform.getInstance().loginCode = codes[i];
            Host.start();
            assertEquals("code " + codes[i], kills[i], Host.killed());
        }
    }

    @Test
    public void backAsksTheExitDialogAndOnlyConfirmEnds() {
        MainActivity activity = Host.start();
        // onKeyDown returns false for back, and the exit dialog opens.
        assertFalse(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        // The negative button closes the dialog and the process keeps running.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        Host.idle();
        assertFalse(Host.killed());

        // A second back opens a new dialog, which getLatestAlertDialog now returns.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Host.idle();
        assertTrue(Host.killed());
    }

    @Test
    public void pauseAndResumeReachTheEngineAndTheSecondPauseGoesOffline() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        // before the engine runs, pauses are neither passed on nor counted
        controller.pause().resume();
        Host.grant(controller);
        // Only the "engine init" line is logged, which shows that the earlier pause and resume
        // were dropped.
        assertTrue(engineLog().size() == 1);

        controller.pause();
        assertEquals("engine paused", engineLog().get(1).msg);
        // The first pause after start does not tell the game it is offline.
        assertFalse(Host.js().contains("window.PlatformUtil.setOffLine()"));
        controller.resume();
        assertEquals("engine resumed", engineLog().get(2).msg);
        int flags = controller.get().getWindow().getDecorView().getSystemUiVisibility();
        // Resume puts the window back into sticky immersive full screen with the navigation bar
        // hidden.
        assertEquals(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY, flags);
        controller.pause();
        // The second counted pause is the one that calls setOffLine.
        assertTrue(Host.js().contains("window.PlatformUtil.setOffLine()"));
    }

    @Test
    public void restartShowsTheNativeSplashUntilItsCountdownEnds() throws Exception {
        ActivityController<MainActivity> controller = Host.launch();
        final MainActivity activity = controller.get();
        // Queued after launch so that the ads loaded at start do not take it.
        Host.queue(AdSlot.AD_FEED_SPLASH_ID, Host.feedAd("开屏"));
        // Coming back through restart is what brings up the native splash.
        controller.pause().stop().restart();

        final View splash = activity.splashView;
        assertEquals(View.VISIBLE, splash.getVisibility());
        assertEquals("开屏描述", ((TextView) splash.findViewById(R.id.tv_splash_desc)).getText().toString());
        assertEquals("开屏按钮", ((TextView) splash.findViewById(R.id.tv_ad_desc)).getText().toString());
        final TextView seconds = (TextView) splash.findViewById(R.id.labelJump2);
        // The countdown label starts at 5.
        assertEquals("5", seconds.getText().toString());
        // The impression report arrives later, so the test waits for it while the looper and the
        // background loads run.
        Host.waitFor(() -> Host.js().contains("window.PlatformUtil.reportAnalyise('原生开屏广告曝光',{})"));
        splash.findViewById(R.id.iv_ad_icon).performClick();
        assertTrue(Host.js().contains("window.PlatformUtil.reportAnalyise('原生开屏广告点击',{})"));

        // Roughly 250 rounds of 20 ms looper time cover the 5-second countdown, well inside
        // waitFor's 15 s limit.
        Host.waitFor(() -> splash.getVisibility() == View.INVISIBLE);
        assertEquals("0", seconds.getText().toString());
        assertEquals(View.VISIBLE, splash.findViewById(R.id.labelJump).getVisibility());
        // The timer field is cleared when the countdown ends.
        assertNull(activity.splashTimer);
    }

    @Test
    public void restartSplashNeedsMediationNoAdShowingAndThirtySecondsSinceTheLastClick() {
        ActivityController<MainActivity> controller = Host.launch();
        MainActivity activity = controller.get();
        Host.queue(AdSlot.AD_FEED_SPLASH_ID, Host.feedAd("开屏"));
        // 29 000 ms ago is inside the 30-second window, so this restart loads no splash and
        // splashView stays null.
        activity.lastClickTime = System.currentTimeMillis() - 29000;
        controller.pause().stop().restart();
        assertNull(activity.splashView);

        activity.lastClickTime = 0;
        // Even with the window clear, an ad that is already showing blocks the splash.
        MainActivity.adShowing = true;
        controller.pause().stop().restart();
        assertNull(activity.splashView);

        MainActivity.adShowing = false;
        controller.pause().stop().restart();
        assertEquals(View.VISIBLE, activity.splashView.getVisibility());
        // Showing the splash stamps lastClickTime, which opens a new 30-second window.
        assertTrue(System.currentTimeMillis() - activity.lastClickTime < 5000);
        // skip hides it at once and stops the countdown
        activity.splashView.findViewById(R.id.iv_close).performClick();
        assertEquals(View.INVISIBLE, activity.splashView.getVisibility());
        assertNull(activity.splashTimer);

        // the stamp of that splash keeps the next restart from loading another
        Host.queue(AdSlot.AD_FEED_SPLASH_ID, Host.feedAd("开屏2"));
        controller.pause().stop().restart();
        // splashView still holds the closed view, still invisible, because no new splash was
        // shown.
        assertEquals(View.INVISIBLE, activity.splashView.getVisibility());

        // without mediation (no ad app id) no splash loads
        String appId = ChannelConfig.adAppId;
        // adAppId is static and shared, so the saved value is put back in finally for the tests
        // that follow.
        ChannelConfig.adAppId = "";
        try {
            ActivityController<MainActivity> other = Host.launch();
            other.pause().stop().restart();
            assertNull(other.get().splashView);
        } finally {
            ChannelConfig.adAppId = appId;
        }
    }

    @Test
    public void networkDownAsksForSettingsAndComingBackStartsTheEngine() {
        MainActivity activity = Host.start();
        ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Kept so the connection can be restored later.
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        shadowOf(connectivity).setActiveNetworkInfo(null);
        // Called directly to run the check again with no active network.
        activity.loadConfigAndCheck(activity);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());

        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Host.idle();
        // Yes opens the wireless settings for a result, under request code 1.
        ShadowActivity.IntentForResult settings = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_WIRELESS_SETTINGS, settings.intent.getAction());
        assertEquals(1, settings.requestCode);

        shadowOf(connectivity).setActiveNetworkInfo(network);
        View game = content(activity).getChildAt(0);
        // Coming back from settings with the network restored starts the engine again: a second
        // init and a new view at index 0.
        shadowOf(activity).receiveResult(settings.intent, Activity.RESULT_OK, null);
        assertEquals(2, countInits());
        assertTrue(content(activity).getChildAt(0) != game);

        shadowOf(connectivity).setActiveNetworkInfo(null);
        activity.loadConfigAndCheck(activity);
        // Refusing the dialog finishes the activity.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        Host.idle();
        assertTrue(activity.isFinishing());
    }

    static int countInits() {
        int inits = 0;
        // Exact match, so other engine lines are not counted.
        for (ShadowLog.LogItem item : engineLog()) if (item.msg.equals("engine init")) inits++;
        return inits;
    }

    @Test
    public void networkCheckIsSkippedWhenTheConfigTurnsItOff() {
        MainActivity activity = Host.start();
        ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(null);
        // No active network counts as unavailable.
        assertFalse(activity.isNetworkAvailable(activity));
        // The engine config is a singleton, so the flag is restored in finally.
        layaair.game.config.config.GetInstance().m_bCheckNetwork = false;
        try {
            // With the check turned off, the network is reported available even when there is
            // none.
            assertTrue(activity.isNetworkAvailable(activity));
        } finally {
            layaair.game.config.config.GetInstance().m_bCheckNetwork = true;
        }
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTING,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTING));
        // An available Wi-Fi network that is still connecting is reported unavailable.
        assertFalse(activity.isNetworkAvailable(activity));
    }

    @Test
    public void screenSizeIsRealWidthUsableHeightAndTheirWidthDifference() {
        MainActivity activity = Host.start();
        org.robolectric.shadows.ShadowDisplay display = shadowOf(activity.getWindowManager().getDefaultDisplay());
        display.setWidth(2200);
        display.setHeight(1080);
        display.setRealWidth(2340);
        display.setRealHeight(1080);
        // Expected {2340, 1080, 140}: the real width, the height, and 2340 − 2200 = 140.
        assertArrayEquals(new int[]{2340, 1080, 140}, activity.getScreenSize());
    }
}
