/*
 * Returns the name of the device account whose type matches the literal checked in the loop, or
 * null when GET_ACCOUNTS is not granted or no such account exists.
 */
package com.gardabex.basic.utils;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;
import android.content.pm.PackageManager;

public class AmazonUtils {
    public static String retrieveAmazonAccountMail(Context c) {
        String mail = null;
        PackageManager pm = c.getPackageManager();
        // Without GET_ACCOUNTS the accounts are not read and null is returned.
        int hasPerm = pm.checkPermission("android.permission.GET_ACCOUNTS", c.getPackageName());
        if (hasPerm == PackageManager.PERMISSION_GRANTED) {
            // We have the permission
            AccountManager am = (AccountManager) c.getSystemService(Context.ACCOUNT_SERVICE);
            Account[] accounts = am.getAccounts();

            for (Account account : accounts) {
                // Type matching ignores case, and the first matching account wins even if several
                // exist.
                if (account.type.equalsIgnoreCase("com.amazon.account")) {
                    mail = account.name;
                    break;
                }
            }
        }


        return  mail;
    }
}
