// Stand-in for Xiaomi's game-center sign-in SDK (the service is not rebuilt): the signed-in
// account.
package com.xiaomi.gamecenter.sdk.entry;

public class MiAccountInfo {

    final String uid;
    final String sessionId;

    public MiAccountInfo(String uid, String sessionId) {
        this.uid = uid;
        this.sessionId = sessionId;
    }

    public String getUid() {
        return uid;
    }

    public String getSessionId() {
        return sessionId;
    }
}
