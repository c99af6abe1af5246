/*
 * Exposes one static MediationAdNetwork with id 10, NativePubNativeAdAdapter's canonical name and
 * "PupnativeMediation" as its name. NETWORK_ID is declared first, so it holds 10, not 0, when
 * super reads it.
 */
package com.jalrinor.mediation;

import com.jalrinor.mediation.adapter.NativePubNativeAdAdapter;

public class PubnativeMediation {
    private static int NETWORK_ID = 10;
    public static MediationAdNetwork network = new PubnativeMediationNetworkInfo();

    private static class PubnativeMediationNetworkInfo extends MediationAdNetwork {
        
        public PubnativeMediationNetworkInfo() {
            super(NETWORK_ID);
            this.networkClass = NativePubNativeAdAdapter.class.getCanonicalName();
            this.networkName = "PupnativeMediation";
        }
    }
}
