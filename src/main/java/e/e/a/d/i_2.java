package e.e.a.d;

import android.os.Bundle;
import android.os.RemoteException;

import com.google.ads.mediation.AbstractAdViewAdapter;

import android.util.Log;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.internal.ads.InterstitialAdManager;
import com.google.android.gms.internal.ads.RewardedListenerWrapper;

public final class i_2 extends com.google.android.gms.ads.reward.AdMetadataListener {
	public final AbstractAdViewAdapter a;

	public i_2(AbstractAdViewAdapter adapter) {
		super();
		this.a = adapter;
	}

	@Override
	public final void onAdMetadataChanged() {
		// Does nothing unless both zzb and zza return non-null for this adapter.
		if (AbstractAdViewAdapter.zzb(this.a) != null && AbstractAdViewAdapter.zza(this.a) != null) {
			InterstitialAdManager manager = AbstractAdViewAdapter.zzb(this.a);
			Bundle bundle;
			try {
				InterstitialAdManager.Remote remote = manager.remote;
				// A null remote and a RemoteException both fall back to an empty Bundle, so the
				// listener is still called.
				bundle = remote != null ? remote.getAdMetadata() : new Bundle();
			} catch (RemoteException e) {
				Log.e("Ads", "#007 Could not call remote method.", e);
				bundle = new Bundle();
			}
			RewardedListenerWrapper listener = AbstractAdViewAdapter.zza(this.a);
			Preconditions.checkMainThread("#008 Must be called on the main UI thread.");
			Log.d("Ads", "Adapter called onAdMetadataChanged.");
			try {
				// A RemoteException here is logged and not rethrown.
				listener.listener.onAdMetadataChanged(bundle);
			} catch (RemoteException e) {
				Log.e("Ads", "#007 Could not call remote method.", e);
			}
		}
	}
}
