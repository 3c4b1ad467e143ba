package e.e.a.d;

import android.os.Bundle;
import android.os.RemoteException;

import com.google.ads.mediation.AbstractAdViewAdapter;

import e.c.j.o.y;
import e.e.b.b.b.l.f_2;
import e.e.b.b.e.a.fl2;
import e.e.b.b.e.a.ij2;
import e.e.b.b.e.a.tg;

public final class i_2 extends e.e.b.b.a.c0.a_2 {
	public final AbstractAdViewAdapter a;

	public i_2(AbstractAdViewAdapter adapter) {
		super();
		this.a = adapter;
	}

	@Override
	public final void s() {
		// Does nothing unless both zzb and zza return non-null for this adapter.
		if (AbstractAdViewAdapter.zzb(this.a) != null && AbstractAdViewAdapter.zza(this.a) != null) {
			fl2 manager = AbstractAdViewAdapter.zzb(this.a).a;
			Bundle bundle;
			try {
				ij2 remote = manager.e_3;
				// A null remote and a RemoteException both fall back to an empty Bundle, so the
				// listener is still called.
				bundle = remote != null ? remote.T() : new Bundle();
			} catch (RemoteException e) {
				f_2.s3("#007 Could not call remote method.", e);
				bundle = new Bundle();
			}
			tg listener = (tg) AbstractAdViewAdapter.zza(this.a);
			y.d_2.e("#008 Must be called on the main UI thread.");
			f_2.o3("Adapter called onAdMetadataChanged.");
			try {
				// A RemoteException here is logged and not rethrown.
				listener.a.D(bundle);
			} catch (RemoteException e) {
				f_2.s3("#007 Could not call remote method.", e);
			}
		}
	}
}
