/*
 * Prints, rather than asserts, one run of the app's start-up under Robolectric. The order matters:
 * ads are queued before the activity is built so that loads made during setup find them, the
 * permission answer is delivered by hand, and the main looper is drained before the screen is
 * read.
 */
package demo;

import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.xiaomi.ad.mediation.MMAdServer;
import com.xiaomi.ad.mediation.bannermimo.MMBannerAd;
import com.xiaomi.ad.mediation.feedad.MMFeedAd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;

/**
 * Start example: launches MainActivity as a phone would, answers the permission prompt, serves a
 * template banner and a template splash, then prints the log and what the screen holds.
 * Run with: mvn -q test -Dtest=StartExample
 */
@RunWith(RobolectricTestRunner.class)
public class StartExample {

    @Test
    public void start() {
        // Set first so that Log output from the app and the stubs reaches standard output,
        // including everything logged during setup.
        ShadowLog.stream = System.out;
        ChannelConfig config = ChannelConfig.getInstance();
        MMAdServer.queue(config.getAdId(AdSlot.AD_BANNER_ID), new MMBannerAd("横幅广告"));
        // The splash is a feed ad with empty texts, no icon and no images; MMAdSplash draws only
        // its title.
        MMAdServer.queue(config.getAdId(AdSlot.AD_SPLASH_ID), new MMFeedAd("开屏广告", "", "", "", null, 1, 2));

        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Robolectric records permission requests instead of prompting. This reads the last one,
        // which setup is expected to have made.
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        System.out.println("permission prompt: " + String.join(", ", request.requestedPermissions));
        // Granting in the shadow application makes later permission checks pass. Robolectric does
        // not call onRequestPermissionsResult itself, so the result is delivered by hand below,
        // with one PERMISSION_GRANTED per requested permission.
        shadowOf(activity.getApplication()).grantPermissions(request.requestedPermissions);
        int[] granted = new int[request.requestedPermissions.length];
        java.util.Arrays.fill(granted, PackageManager.PERMISSION_GRANTED);
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, granted);
        // Runs the tasks posted to the main looper so far, so work posted by the callback has
        // happened before the state is read.
        shadowOf(Looper.getMainLooper()).idle();

        System.out.println("startup splash showing: " + MainActivity.splashDialog.isShowing());
        System.out.println("screen:");
        print(activity.findViewById(android.R.id.content), "  ");
    }

    /**
     * Walks the tree depth first, adding two spaces per level: the content view prints at two
     * spaces and its children at four. Button is a TextView, so button labels print too.
     */
    static void print(View view, String indent) {
        String id = view.getId() == View.NO_ID ? "" : " #" + view.getResources().getResourceEntryName(view.getId());
        String visibility = view.getVisibility() == View.VISIBLE ? "visible" : view.getVisibility() == View.GONE ? "gone" : "invisible";
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        System.out.println(indent + view.getClass().getSimpleName() + id + " " + visibility + text);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i), indent + "  ");
        }
    }
}
