/*
 * RewardedVideoAdListener that keeps the adapter it is built with in a public final field.
 */
package e.e.a.d;

import com.google.ads.mediation.AbstractAdViewAdapter;

public final class RewardedVideoAdapterListener implements com.google.android.gms.ads.reward.RewardedVideoAdListener {

	public final AbstractAdViewAdapter adapter;

	/**
	 * Only holds the adapter. The class declares no methods of its own.
	 */
	public RewardedVideoAdapterListener(AbstractAdViewAdapter adapter) {
		this.adapter = adapter;
	}

}
