/*
 * Null-safe emptiness check for collections: null counts as empty.
 */
package com.gardabex.basic.utils;

import java.util.Collection;

public class ListUtils {

    public static boolean isNullOrEmpty(Collection<?> c) {
        return c == null || c.isEmpty();
    }
}
