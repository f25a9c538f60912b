/*
 * Begins startup by asking for two permissions on Android 6.0 and later, or by starting the app at
 * once on older versions.
 */
package demo;

import android.Manifest;
import android.os.Build;

/**
 * Asks for the runtime permissions that the SDKs need. The answer comes back in
 * MainActivity.onRequestPermissionsResult, which starts the app whatever it is.
 */
public class StartupHelper {

    /**
     * Must be set before start is called; otherwise both branches throw NullPointerException.
     */
    public static MainActivity activity;

    public static void start() {
        // 6.0 以下没有运行时权限，直接启动
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            activity.startApp();
            return;
        }
        // Request code 1 comes back with the answer; the tests check for exactly these two
        // permissions, in this order.
        activity.requestPermissions(new String[]{
                Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
        }, 1);
    }
}
