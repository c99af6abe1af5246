/*
 * Checks whether a service with a given class name appears in the system's running-service list;
 * the Class overload forwards its fully qualified name to the String overload.
 */
package com.gardabex.basic.utils;

import android.app.ActivityManager;
import android.content.Context;

import java.util.List;

public class ServiceUtils {

    private static String LOG_TAG = ServiceUtils.class.getName();


    public static boolean isServiceRunning(Context c, Class cl) {
        return isServiceRunning(c, cl.getName());
    }

    public static boolean isServiceRunning(Context c, String cl) {
        ActivityManager manager = (ActivityManager) c.getSystemService(Context.ACTIVITY_SERVICE);

        // Integer.MAX_VALUE requests the whole list; a null list yields false.
        List<ActivityManager.RunningServiceInfo> servicesInfo = manager.getRunningServices(Integer.MAX_VALUE);
        if (servicesInfo != null) {
            for (ActivityManager.RunningServiceInfo runningServiceInfo : servicesInfo) {
                // Exact, case-sensitive comparison, so the String argument must be the fully
                // qualified class name.
                if (runningServiceInfo.service.getClassName().equals(cl)) {
                    return true;
                }
            }
        }


        return false;
    }



}
