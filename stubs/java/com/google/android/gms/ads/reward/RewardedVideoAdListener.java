// Stand-in for Google Mobile Ads' RewardedVideoAdListener: no rewarded ads here, so it declares no callbacks.
package com.google.android.gms.ads.reward;

public interface RewardedVideoAdListener {
}
