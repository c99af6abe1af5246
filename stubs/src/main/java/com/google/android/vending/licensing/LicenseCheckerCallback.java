/* Stand-in for Google's licensing client (Play Licensing, LVL): the callback a licence check answers through. */
package com.google.android.vending.licensing;

public interface LicenseCheckerCallback {

	void allow(int reason);

	void dontAllow(int reason);

	void applicationError(int errorCode);
}
