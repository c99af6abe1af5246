/* Stand-in for Google's licensing client (Play Licensing, LVL): the policy type and the refusal code only. */
package com.google.android.vending.licensing;

public interface Policy {

	int NOT_LICENSED = 0x0231;
}
