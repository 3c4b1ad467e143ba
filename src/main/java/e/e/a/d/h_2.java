package e.e.a.d;

import com.google.ads.mediation.AbstractAdViewAdapter;

public final class h_2 implements com.google.android.gms.ads.reward.RewardedVideoAdListener {

	public final AbstractAdViewAdapter a;

	/**
	 * Only holds the adapter. The class declares no methods of its own.
	 */
	public h_2(AbstractAdViewAdapter adapter) {
		this.a = adapter;
	}

}
