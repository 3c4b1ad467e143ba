// Stand-in for the Mobile Ads mediation AbstractAdViewAdapter: no ads are loaded, so it holds no interstitial manager or rewarded listener.
package com.google.ads.mediation;

import com.google.android.gms.internal.ads.InterstitialAdManager;
import com.google.android.gms.internal.ads.RewardedListenerWrapper;

public abstract class AbstractAdViewAdapter {
    private InterstitialAdManager interstitialAdManager;
    private RewardedListenerWrapper rewardedListener;

    public static RewardedListenerWrapper zza(AbstractAdViewAdapter adapter) {
        return adapter.rewardedListener;
    }

    public static InterstitialAdManager zzb(AbstractAdViewAdapter adapter) {
        return adapter.interstitialAdManager;
    }
}
