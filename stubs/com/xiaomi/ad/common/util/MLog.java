// Stand-in for the MiMo ad SDK's logger (the ad service is not rebuilt).
package com.xiaomi.ad.common.util;

import android.util.Log;

public class MLog {

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }
}
