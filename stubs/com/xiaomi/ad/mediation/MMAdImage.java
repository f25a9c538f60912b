// Stand-in for the MiMo ad SDK's ad image (the ad service is not rebuilt).
package com.xiaomi.ad.mediation;

public class MMAdImage {

    final String url;

    public MMAdImage(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }
}
