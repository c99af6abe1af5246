/*
 * Exposes a public APP_LICENSED Property field that callers set or read directly.
 */
package com.gardabex.license;

import android.content.Context;

import com.gardabex.basic.binding.Property;

public class LicensePropertiy {

    public Property APP_LICENSED;

    public void init(Context context) {
    }
}
