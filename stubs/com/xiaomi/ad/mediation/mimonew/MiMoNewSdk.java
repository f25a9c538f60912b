// Stand-in for the MiMo ad SDK's entry point (the ad service is not rebuilt): init succeeds for a
// non-empty app id.
package com.xiaomi.ad.mediation.mimonew;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.xiaomi.ad.mediation.internal.config.IMediationConfigInitListener;

public class MiMoNewSdk {

    public static final int INIT_NO_APP_ID = -1;

    public static void init(Context context, String appId, String appName, MIMOAdSdkConfig config, IMediationConfigInitListener listener) {
        Log.i("MiMoNewSdk", "init " + appId + " " + appName);
        if (TextUtils.isEmpty(appId)) {
            listener.onFailed(INIT_NO_APP_ID);
        } else {
            listener.onSuccess();
        }
    }
}
