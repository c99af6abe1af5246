/* Stand-in for Google's licensing client (Play Licensing, LVL): the policy type and its answer codes only. */
package com.google.android.vending.licensing;

public interface Policy {

	int LICENSED = 0x0100;
	int NOT_LICENSED = 0x0231;
	int RETRY = 0x0123;
}
