/*
 * Gives the Robolectric tests one place for shared setup and probes. reset clears static state
 * that outlives a test, and launch and grant take the activity through the permission prompt. The
 * probes read the shadow log, the record of killed processes and the paused main looper. Fake ads
 * go into MMAdServer under their AdSlot's id before the activity loads them, and their images come
 * from one lazily started local HTTP server that later tests share. Call reset before starting an
 * activity, as both test classes do in setUp.
 */
package demo;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageManager;
import android.os.Looper;

import com.bumptech.glide.Glide;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.xiaomi.ad.mediation.MMAdServer;
import com.xiaomi.ad.mediation.feedad.MMFeedAd;
import com.xiaomi.gamecenter.sdk.MiCommplatform;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowProcess;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import javax.imageio.ImageIO;

/**
 * Plays the host's part in the tests: starts MainActivity as a phone would, serves the ads' images
 * on 127.0.0.1 and reads what the game heard through ConchJNI.RunJS.
 */
final class Host {

    /**
     * Created on the first image call and kept for the rest of the run; the system chooses its
     * port.
     */
    static HttpServer server;

    /**
     * Records what a native ad load tells its caller.
     */
    static class Callback implements MainActivity.BannerCallback, MainActivity.RewardNativeCallback,
            MainActivity.InterstitialCallback {
        /**
         * Outcomes in the order they were called, so a test can check a sequence such as success,
         * success, failed.
         */
        final List<String> heard = new ArrayList<>();

        @Override
        public void onSuccess() {
            heard.add("success");
        }

        @Override
        public void onFailed() {
            heard.add("failed");
        }
    }

    /**
     * Static state carries over from one test to the next, so each test calls this first;
     * loginCode 0 is the code under which sign-in leaves the process alive.
     */
    static void reset() {
        MMAdServer.clear();
        MiCommplatform.getInstance().loginCode = 0;
        MainActivity.adShowing = false;
        ShadowProcess.clearKilledProcesses();
        Glide.tearDown();
    }

    /**
     * Starts the activity and grants the permissions that it asks for.
     */
    static ActivityController<MainActivity> launch() {
        return grant(Robolectric.buildActivity(MainActivity.class).setup());
    }

    /**
     * Answers the permission prompt, as the user does.
     */
    static ActivityController<MainActivity> grant(ActivityController<MainActivity> controller) {
        // Takes the latest request, so it answers whatever the activity asked last and uses the
        // same request code.
        ShadowActivity.PermissionsRequest request = shadowOf(controller.get()).getLastRequestedPermission();
        int[] results = new int[request.requestedPermissions.length];
        for (int i = 0; i < results.length; i++) results[i] = PackageManager.PERMISSION_GRANTED;
        controller.get().onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
        // Runs the work the answer queued on the main looper, so the app has started by the time
        // this returns.
        idle();
        return controller;
    }

    static MainActivity start() {
        return launch().get();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Runs the main looper until the condition holds, for Glide's loads and the splash timer.
     */
    static void waitFor(Callable<Boolean> condition) throws Exception {
        // A wall-clock deadline of 15 s, separate from the looper's own clock.
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            // Moves the paused main looper 20 ms forward so its timers fire; a 5-second countdown
            // takes about 250 rounds.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (condition.call()) return;
            assertTrue("timed out", System.currentTimeMillis() < end);
            // The real sleep lets background threads, such as Glide's image loads, finish between
            // checks.
            Thread.sleep(20);
        }
    }

    static boolean killed() {
        return ShadowProcess.wasKilled(android.os.Process.myPid());
    }

    static boolean logged(String tag, String msg) {
        // Prefix match, so "login uid" also matches longer messages that begin with it.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) if (item.msg.startsWith(msg)) return true;
        return false;
    }

    static List<String> js() {
        List<String> calls = new ArrayList<>();
        // Entries under the ConchJNI tag are read as "RunJS " plus the script; cutting those six
        // characters leaves the exact script, which the tests compare whole.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("ConchJNI")) calls.add(item.msg.substring("RunJS ".length()));
        return calls;
    }

    static void queue(AdSlot slot, Object ad) {
        // Queued under the slot's id and handed out in queue order, as the icon test's two ads
        // rely on.
        MMAdServer.queue(ChannelConfig.getInstance().getAdId(slot), ad);
    }

    static MMFeedAd feedAd(String title) {
        // Description and button text derive from the title, so 开屏 gives 开屏描述 and 开屏按钮; the icon
        // is a 60×40 PNG and the image is 120×80.
        return new MMFeedAd(title, title + "描述", title + "按钮", "品牌", image(60, 40), 1, 2, image(120, 80));
    }

    /**
     * URL of a PNG of that size, served on 127.0.0.1.
     */
    static String image(int width, int height) {
        // One server serves every test; later calls reuse it and only build the URL.
        if (server == null) {
            try {
                server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            } catch (IOException e) {
                throw new RuntimeException(e);
            }
            server.createContext("/", new HttpHandler() {
                @Override
                public void handle(HttpExchange exchange) throws IOException {
                    // Drops '/', lower-case letters and '.', then splits on '_': /60_40.png
                    // becomes 60_40, so the PNG is 60 wide and 40 high.
                    String[] size = exchange.getRequestURI().getPath().replaceAll("[/a-z.]", "").split("_");
                    ByteArrayOutputStream png = new ByteArrayOutputStream();
                    ImageIO.write(new BufferedImage(Integer.parseInt(size[0]), Integer.parseInt(size[1]), BufferedImage.TYPE_INT_RGB), "png", png);
                    // The length is known in advance because the PNG is fully encoded before the
                    // headers are sent.
                    exchange.sendResponseHeaders(200, png.size());
                    OutputStream body = exchange.getResponseBody();
                    body.write(png.toByteArray());
                    body.close();
                }
            });
            server.start();
        }
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/" + width + "_" + height + ".png";
    }
}
