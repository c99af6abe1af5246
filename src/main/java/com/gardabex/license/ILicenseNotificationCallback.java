package com.gardabex.license;

/**
 * Told the result of a licence check
 */
public interface ILicenseNotificationCallback {

    void onLicenseChecked(boolean licensed);
}
