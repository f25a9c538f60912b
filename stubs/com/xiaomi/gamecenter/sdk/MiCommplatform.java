// Stand-in for Xiaomi's game-center sign-in SDK (the service is not rebuilt). Sign-in answers 0
// with a new account once the user has agreed, or the code that a test chose in loginCode; the
// exit dialog answers 10001 on confirm.
package com.xiaomi.gamecenter.sdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.util.Log;

import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;

import java.util.UUID;

public class MiCommplatform {

    public static final int LOGIN_NOT_AGREED = -18001;
    public static final int EXIT_CONFIRM = 10001;
    public static final int EXIT_CANCEL = 10000;

    static MiCommplatform instance;

    /**
     * The code that miLogin answers after onUserAgreed; only a test sets another than 0.
     */
    public int loginCode = 0;
    boolean userAgreed = false;
    int accounts = 0;

    public static MiCommplatform getInstance() {
        if (instance == null) instance = new MiCommplatform();
        return instance;
    }

    public void onUserAgreed(Activity activity) {
        userAgreed = true;
    }

    /**
     * This stub shows no sign-in screen and calls the listener before miLogin returns; the Xiaomi
     * SDK answers after its own login flow.
     */
    public void miLogin(Activity activity, OnLoginProcessListener listener) {
        if (!userAgreed) {
            listener.finishLoginProcess(LOGIN_NOT_AGREED, null);
        } else if (loginCode != 0) {
            listener.finishLoginProcess(loginCode, null);
        } else {
            accounts++;
            MiAccountInfo account = new MiAccountInfo(String.valueOf(accounts), UUID.randomUUID().toString());
            Log.i("MiCommplatform", "login uid " + account.getUid());
            listener.finishLoginProcess(0, account);
        }
    }

    public void miAppExit(Activity activity, final OnExitListner listener) {
        new AlertDialog.Builder(activity)
                .setMessage("确定退出游戏吗？")
                .setPositiveButton("退出", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.onExit(EXIT_CONFIRM);
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.onExit(EXIT_CANCEL);
                    }
                })
                .show();
    }
}
