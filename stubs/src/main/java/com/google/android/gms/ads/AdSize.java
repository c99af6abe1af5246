/* Stand-in for Google Mobile Ads (Play services): banner sizes (no ad is drawn here, so the size is only a name). */
package com.google.android.gms.ads;

public final class AdSize {

	public static final AdSize FULL_BANNER = new AdSize();

	private AdSize() {
	}
}
