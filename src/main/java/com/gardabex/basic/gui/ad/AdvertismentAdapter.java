/*
 * Builds an AdMob banner sized from dp to pixels, loads it with a plain request and adds it,
 * centred, to a RelativeLayout or LinearLayout container; any other container type gets no view.
 * It also reads banner and interstitial ad unit ids from string resources and rejects the literal
 * UNDEFINED. Because it extends AdListenerAdapter, it logs ad load failures itself.
 */
package com.gardabex.basic.gui.ad;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.gardabex.basic.gui.R;
import com.gardabex.basic.utils.TextUtils;

public class AdvertismentAdapter extends AdListenerAdapter {

    private static final String TAG = "AbstractAdvertismentHelper";

    private static final String UNDEFINED = "UNDEFINED";

    /**
     * Banner size in dp; init scales these fields in place to pixels.
     */
    int width = 320, height = 52;

    /**
     * @param ac
     * @param container
     *            the viewgroup to which the ad should be added to.
     */
    @Deprecated
    public void init(final Activity ac, final Object container) {
        DisplayMetrics displayMetrics = ac.getResources().getDisplayMetrics();

        float density = displayMetrics.density;

        // Compound assignment truncates to int: with density 1.5 the 320 by 52 default becomes 480
        // by 78.
        width *= density;
        height *= density;

        final AdView adView = new AdView(ac);
        // The unit id comes from getKey(), which returns null unless overridden.
        adView.setAdUnitId(getKey());
        adView.setAdSize(getBannerSize());

        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        adView.setAdListener(new AdListenerAdapter());

        RelativeLayout.LayoutParams adParamsAdmob = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        adParamsAdmob.addRule(RelativeLayout.CENTER_HORIZONTAL);

        if (container instanceof RelativeLayout) {
            ((RelativeLayout) container).setGravity(Gravity.CENTER_HORIZONTAL);
            ((RelativeLayout) container).addView(adView, adParamsAdmob);
            ((RelativeLayout) container).invalidate();
        } else if (container instanceof LinearLayout) {
            ((LinearLayout) container).setGravity(Gravity.CENTER_HORIZONTAL);
            ((LinearLayout) container).addView(adView, adParamsAdmob);
            ((LinearLayout) container).invalidate();
        }

        // construct advertisment request
        AdRequest ar = new AdRequest.Builder().build();

        adView.loadAd(ar);
    }

    protected AdSize getBannerSize() {
        return AdSize.FULL_BANNER;
    }

    public String getKey() {
        return null;
    }

    public String getKey(Context context) {
        String ret = null;
        if (context != null)
            ret = context.getString(R.string.advertisment_banner_id);

        // A missing value and UNDEFINED, in any letter case, both end in an exception rather than
        // a null id.
        if (TextUtils.isEmpty(ret) || ret.equalsIgnoreCase(UNDEFINED)) {
            throw new UnsupportedOperationException("ADUNIT-ID not specified");
        }

        return ret;
    }

    public String getInterstitialID(Context context) {
        String ret = null;
        if (context != null)
            ret = context.getString(R.string.advertisment_intersial_id);

        // Unlike getKey(Context), an empty id is returned here; only a non-empty UNDEFINED throws.
        if (!TextUtils.isEmpty(ret) && ret.equalsIgnoreCase(UNDEFINED)) {
            throw new UnsupportedOperationException("ADUNIT-ID not specified");
        }
        return ret;
    }

    public String getInterstitialID() {
        return getKey();
    }

    /**
     * Always true here; subclasses can override it.
     */
    public boolean isEnabled() {
        return true;
    }
}
