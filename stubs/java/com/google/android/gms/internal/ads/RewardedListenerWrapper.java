// Stand-in for the Mobile Ads SDK's internal wrapper around a mediation rewarded-ad listener.
package com.google.android.gms.internal.ads;

import android.os.Bundle;
import android.os.RemoteException;

public class RewardedListenerWrapper {
    public Remote listener;

    public interface Remote {
        void onAdMetadataChanged(Bundle adMetadata) throws RemoteException;
    }
}
