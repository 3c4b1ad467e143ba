// Stand-in for the Mobile Ads SDK's internal interstitial manager and its remote ad-manager interface.
package com.google.android.gms.internal.ads;

import android.os.Bundle;
import android.os.RemoteException;

public class InterstitialAdManager {
    public Remote remote;

    public interface Remote {
        Bundle getAdMetadata() throws RemoteException;
    }
}
