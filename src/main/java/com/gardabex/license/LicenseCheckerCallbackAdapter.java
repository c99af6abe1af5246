package com.gardabex.license;

import android.content.Context;

import com.google.android.vending.licensing.LicenseCheckerCallback;

/**
 * Callback of the licence check. Every answer but allow counts as not licensed and runs
 * performNotLicensedAction; the notification callback, if given, is told the result.
 */
public abstract class LicenseCheckerCallbackAdapter implements LicenseCheckerCallback {

    protected Context context;
    private final ILicenseNotificationCallback notificationCallback;

    public LicenseCheckerCallbackAdapter(Context ctx, ILicenseNotificationCallback notificationCallback) {
        this.context = ctx;
        this.notificationCallback = notificationCallback;
    }

    public LicenseCheckerCallbackAdapter(Context ctx) {
        this(ctx, null);
    }

    @Override
    public void allow(int reason) {
        if (notificationCallback != null) {
            notificationCallback.onLicenseChecked(true);
        }
    }

    @Override
    public void dontAllow(int reason) {
        performNotLicensedAction();
        if (notificationCallback != null) {
            notificationCallback.onLicenseChecked(false);
        }
    }

    @Override
    public void applicationError(int errorCode) {
        dontAllow(errorCode);
    }

    protected void performNotLicensedAction() {
    }
}
