/*
 * Exposes one static MediationAdNetwork with id 2, NativeFacebookAdAdapter's canonical name and
 * "Facebook". NETWORK_ID is declared first, so it already holds 2, not 0, when super reads it.
 */
package com.jalrinor.mediation;

import com.jalrinor.mediation.adapter.NativeFacebookAdAdapter;

public class FacebookMediation {
    private static int NETWORK_ID = 2;
    public static MediationAdNetwork network = new FacebookMediationNetworkInfo();

    private static class FacebookMediationNetworkInfo extends MediationAdNetwork {

        public FacebookMediationNetworkInfo() {
            super(NETWORK_ID);
            this.networkClass = NativeFacebookAdAdapter.class.getCanonicalName();
            this.networkName = "Facebook";
        }
    }
}
