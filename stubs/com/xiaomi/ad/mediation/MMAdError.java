// Stand-in for the MiMo ad SDK's error (the ad service is not rebuilt).
package com.xiaomi.ad.mediation;

public class MMAdError {

    public static final int NO_FILL = -300;
    public static final int RENDER_FAIL = -500;

    public final int errorCode;
    public final String externalErrorCode;
    public final String errorMessage;

    public MMAdError(int errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.externalErrorCode = String.valueOf(errorCode);
        this.errorMessage = errorMessage;
    }

    public static MMAdError noFill(String adId) {
        return new MMAdError(NO_FILL, "no fill for " + adId);
    }
}
