/*
 * Forwards ad-metadata changes. It reads the metadata Bundle through the remote of the
 * InterstitialAdManager that zzb returns, and passes it to the listener inside the
 * RewardedListenerWrapper that zza returns. Both come from static AbstractAdViewAdapter methods
 * called with this listener's adapter, and remote failures are logged under the Ads tag.
 */
package e.e.a.d;

import android.os.Bundle;
import android.os.RemoteException;

import com.google.ads.mediation.AbstractAdViewAdapter;

import android.util.Log;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.internal.ads.InterstitialAdManager;
import com.google.android.gms.internal.ads.RewardedListenerWrapper;

public final class AdMetadataAdapterListener extends com.google.android.gms.ads.reward.AdMetadataListener {
	/**
	 * Fixed at construction; each callback looks up the manager and the listener through it again.
	 */
	public final AbstractAdViewAdapter adapter;

	public AdMetadataAdapterListener(AbstractAdViewAdapter adapter) {
		super();
		this.adapter = adapter;
	}

	@Override
	public final void onAdMetadataChanged() {
		// Does nothing unless both zzb and zza return non-null for this adapter.
		if (AbstractAdViewAdapter.zzb(this.adapter) != null && AbstractAdViewAdapter.zza(this.adapter) != null) {
			InterstitialAdManager manager = AbstractAdViewAdapter.zzb(this.adapter);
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
			RewardedListenerWrapper listener = AbstractAdViewAdapter.zza(this.adapter);
			// Checked only after the remote read, so the Bundle has already been fetched,
			// whichever thread calls in.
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
