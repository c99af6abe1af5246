/*
 * Exposes one static MediationAdNetwork with id 9, NativeMobfoxAdAdapter's canonical name and
 * "Mobfox". NETWORK_ID is declared first, so it already holds 9, not 0, when super reads it.
 */
package com.jalrinor.mediation;

import com.jalrinor.mediation.adapter.NativeMobfoxAdAdapter;

public class MobfoxMediation {
    private static int NETWORK_ID = 9;
    public static MediationAdNetwork network = new MobfoxMediationNetworkInfo();

    private static class MobfoxMediationNetworkInfo extends MediationAdNetwork {

        public MobfoxMediationNetworkInfo() {
            super(NETWORK_ID);
            this.networkClass = NativeMobfoxAdAdapter.class.getCanonicalName();
            this.networkName = "Mobfox";
        }
    }
}
