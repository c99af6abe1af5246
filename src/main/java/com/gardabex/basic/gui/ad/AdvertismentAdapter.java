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
     * Banner size in dp; init() scales it by screen density. For example, at density 1.5 it
     * becomes 480 x 78, with fractions dropped by the int assignment.
     */
    int width = 320, height = 52;

    /**
     * @param ac
     * @param adView
     *            the viewgroup to which the ad should be added to.
     */
    @Deprecated
    public void init(final Activity ac, final Object adView) {
        DisplayMetrics displayMetrics = ac.getResources().getDisplayMetrics();

        float density = displayMetrics.density;

        width *= density;
        height *= density;

        final AdView adView2 = new AdView(ac);
        // getKey() returns null here, so the ad unit ID comes from an overriding subclass.
        adView2.setAdUnitId(getKey());
        adView2.setAdSize(getBannerSize());

        AdRequest adRequest = new AdRequest.Builder().build();
        adView2.loadAd(adRequest);
        adView2.setAdListener(new AdListenerAdapter());

        RelativeLayout.LayoutParams adParamsAdmob = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        adParamsAdmob.addRule(RelativeLayout.CENTER_HORIZONTAL);

        // Only RelativeLayout and LinearLayout hosts get the banner; any other object is ignored.
        if (adView instanceof RelativeLayout) {
            ((RelativeLayout) adView).setGravity(Gravity.CENTER_HORIZONTAL);
            ((RelativeLayout) adView).addView(adView2, adParamsAdmob);
            ((RelativeLayout) adView).invalidate();
        } else if (adView instanceof LinearLayout) {
            ((LinearLayout) adView).setGravity(Gravity.CENTER_HORIZONTAL);
            ((LinearLayout) adView).addView(adView2, adParamsAdmob);
            ((LinearLayout) adView).invalidate();
        }

        // construct advertisment request
        AdRequest ar = new AdRequest.Builder().build();

        adView2.loadAd(ar);
    }

    protected AdSize getBannerSize() {
        return AdSize.FULL_BANNER;
    }

    public String getKey() {
        return null;
    }

    /**
     * Throws when the resource is empty or "UNDEFINED" (any case), so callers get a usable ID or
     * an exception.
     */
    public String getKey(Context context) {
        String ret = null;
        if (context != null)
            ret = context.getString(R.string.advertisment_banner_id);

        if (TextUtils.isEmpty(ret) || ret.equalsIgnoreCase(UNDEFINED)) {
            throw new UnsupportedOperationException("ADUNIT-ID not specified");
        }

        return ret;
    }

    public String getInterstitialID(Context context) {
        String ret = null;
        if (context != null)
            ret = context.getString(R.string.advertisment_intersial_id);

        if (!TextUtils.isEmpty(ret) && ret.equalsIgnoreCase(UNDEFINED)) {
            throw new UnsupportedOperationException("ADUNIT-ID not specified");
        }
        return ret;
    }

    /**
     * Uses the same key as the banner.
     */
    public String getInterstitialID() {
        return getKey();
    }

    public boolean isEnabled() {
        return true;
    }
}
