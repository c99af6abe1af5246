/* Stand-in for Google's licensing client (Play Licensing, LVL): the strict policy, which grants access only on a
 * licensed answer from the server. */
package com.google.android.vending.licensing;

public class StrictPolicy implements Policy {
}
