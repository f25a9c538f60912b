// Stand-in only, not part of the MiMo ad SDK: it plays the ad server's side. The start example
// and the tests queue the ads that a slot id serves; each load takes the next one. A queued null
// is an empty answer, and a slot with nothing queued has no fill.
package com.xiaomi.ad.mediation;

import java.util.HashMap;
import java.util.LinkedList;

public class MMAdServer {

    /**
     * What the viewer of a queued video ad does.
     */
    public enum Outcome { WATCH, SKIP, FAIL }

    static final HashMap<String, LinkedList<Object>> ads = new HashMap<>();

    public static void queue(String adId, Object ad) {
        if (!ads.containsKey(adId)) ads.put(adId, new LinkedList<>());
        ads.get(adId).add(ad);
    }

    public static boolean has(String adId) {
        return ads.containsKey(adId) && !ads.get(adId).isEmpty();
    }

    public static Object take(String adId) {
        return ads.get(adId).poll();
    }

    public static void clear() {
        ads.clear();
    }
}
