/*
 * Its name() is the channel string the app passes on, for example XM_233 to UMConfigure.
 */
package demo;

/**
 * 发行渠道
 */
public enum Channel {
    XM,
    XM_233
}
