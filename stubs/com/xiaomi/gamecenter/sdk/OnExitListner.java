// Stand-in for Xiaomi's game-center sign-in SDK (the service is not rebuilt).
package com.xiaomi.gamecenter.sdk;

public interface OnExitListner {
    void onExit(int code);
}
