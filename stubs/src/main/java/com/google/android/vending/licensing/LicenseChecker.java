/* Stand-in for Google's licensing client (Play Licensing, LVL): there is no licence server here, so every check
 * is refused (dontAllow(Policy.NOT_LICENSED)); no key or setting lets a run pass it.
 * MetroActivity calls it, when needLicenseCheck() is true, as
 *     new LicenseChecker(this, new StrictPolicy(), null).checkAccess(new WinLicenseCheckerCallback(this));
 * (null: the publisher's public key is not in this source). */
package com.google.android.vending.licensing;

import android.content.Context;

public class LicenseChecker {

	public LicenseChecker(Context context, Policy policy, String encodedPublicKey) {
	}

	public synchronized void checkAccess(LicenseCheckerCallback callback) {
		callback.dontAllow(Policy.NOT_LICENSED);
	}
}
