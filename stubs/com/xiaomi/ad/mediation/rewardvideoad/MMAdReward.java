// Stand-in for the MiMo ad SDK's reward (the ad service is not rebuilt).
package com.xiaomi.ad.mediation.rewardvideoad;

public class MMAdReward {
}
