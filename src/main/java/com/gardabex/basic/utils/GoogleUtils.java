package com.gardabex.basic.utils;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;
import android.content.pm.PackageManager;

public class GoogleUtils {
    /**
     * Returns the name (mail address) of the first Google account, or null if there is none or
     * GET_ACCOUNTS is not granted.
     */
    public static String retrieveGoogleAccountMail(Context c) {
        int hasPerm = c.getPackageManager().checkPermission("android.permission.GET_ACCOUNTS", c.getPackageName());
        if (hasPerm != PackageManager.PERMISSION_GRANTED) {
            return null;
        }
        Account[] accounts = AccountManager.get(c).getAccountsByType("com.google");
        return accounts.length > 0 ? accounts[0].name : null;
    }
}
