/*
 * Exposes one static MediationAdNetwork with id 4, NativeAppNextAdAdapter's canonical name and
 * "AppNext". NETWORK_ID is declared first, so static initialization sets it before super reads it.
 */
package com.jalrinor.mediation;

import com.jalrinor.mediation.adapter.NativeAppNextAdAdapter;

public class AppNextMediation {
    private static int NETWORK_ID = 4;
    public static MediationAdNetwork network = new AppNextMediationNetworkInfo();

    private static class AppNextMediationNetworkInfo extends MediationAdNetwork {
        
        public AppNextMediationNetworkInfo() {
            super(NETWORK_ID);
            this.networkClass = NativeAppNextAdAdapter.class.getCanonicalName();
            this.networkName = "AppNext";
        }
    }
}
