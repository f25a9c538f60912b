/*
 * Keys for the ad placements; Host.queue turns each one into an id so the tests can queue fake ads
 * under it.
 */
package demo;

/**
 * 广告位，ChannelConfig.getAdId 给出各自的 id
 */
public enum AdSlot {
    AD_SPLASH_ID,
    AD_BANNER_ID,
    AD_REWARD_VIDEO_ID,
    AD_FULL_SCREEN_VIDEO_ID,
    AD_INTERSTITAL_ID,
    AD_FEED_SPLASH_ID,
    AD_FEED_BANNER_ID,
    AD_FEED_INTERSTITAL_ID
}
