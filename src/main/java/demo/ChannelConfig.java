/*
 * Holds the build's settings as static fields and maps each AdSlot to its ad unit id through one
 * lazily made shared instance. The static fields can be reassigned while the app runs, as the
 * tests do with adAppId, and every later read sees the new value.
 */
package demo;

/**
 * Channel and ad settings. The ids are placeholders to be replaced with the real ones.
 */
public class ChannelConfig {

    public static Channel channel = Channel.XM_233;
    public static String adAppId = "YOUR_AD_APP_ID";
    public static String adAppName = "demo";

    private static ChannelConfig instance;

    public static ChannelConfig getInstance() {
        if (instance == null) instance = new ChannelConfig();
        return instance;
    }

    public String getChannelName() {
        return channel.name();
    }

    public String getAdId(AdSlot slot) {
        switch (slot) {
            case AD_SPLASH_ID: return "YOUR_SPLASH_ID";
            case AD_BANNER_ID: return "YOUR_BANNER_ID";
            case AD_REWARD_VIDEO_ID: return "YOUR_REWARD_VIDEO_ID";
            case AD_FULL_SCREEN_VIDEO_ID: return "YOUR_FULL_SCREEN_VIDEO_ID";
            case AD_INTERSTITAL_ID: return "YOUR_INTERSTITAL_ID";
            case AD_FEED_SPLASH_ID: return "YOUR_FEED_SPLASH_ID";
            case AD_FEED_BANNER_ID: return "YOUR_FEED_BANNER_ID";
            // default also catches AD_FEED_INTERSTITAL_ID, the one slot without its own case; a
            // null slot throws NullPointerException from the switch.
            default: return "YOUR_FEED_INTERSTITAL_ID";
        }
    }
}
