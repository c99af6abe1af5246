package com.gardabex.win8.launcher.utils;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.widget.Toast;

import com.gardabex.basic.utils.ListUtils;
import com.gardabex.win8.launcher.MetroLauncherApplication;

import java.util.List;

public class IntentUtils {

    /**
     * Prepere intent to start from resolveInfo
     */
    public static Intent readApplicationIntent(ResolveInfo resolveInfo) {
        ActivityInfo info = resolveInfo.activityInfo;
        return readApplicationIntent(info);
    }

    /**
     * Prepere intent to start from activityInfo
     */
    public static Intent readApplicationIntent(ActivityInfo info) {
        // Pairs the owning application's package name with the activity's class name.
        return readApplicationIntent(info.applicationInfo.packageName, info.name);
    }

    /**
     * Prepere intent to start from package name
     */
    public static Intent readApplicationIntent(Context context, String packagename) {
        return context.getPackageManager().getLaunchIntentForPackage(packagename);
    }


    /**
     * Builds an explicit launcher intent for one component. FLAG_ACTIVITY_NEW_TASK lets it start
     * from a non-Activity context. RESET_TASK_IF_NEEDED brings an existing task to the front the
     * way the home screen does.
     */
    public static Intent readApplicationIntent(String packagename, String classname) {
        ComponentName cn = new ComponentName(packagename, classname);
        Intent i = new Intent(Intent.ACTION_MAIN);
        i.addCategory(Intent.CATEGORY_LAUNCHER);
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        i.setComponent(cn);
        return i;
    }

    public static Intent getLaunchIntent(Context context, ActivityInfo activityInfo) {
        // Ignores the activity named in activityInfo and returns the package's default launch
        // intent. That intent is null if the package has no launcher activity.
        return context.getPackageManager().getLaunchIntentForPackage(activityInfo.packageName);
    }

    public static Intent getLaunchIntent(Context context, ResolveInfo info) {
        return getLaunchIntent(context, info.activityInfo);
    }
    /**
     * On any failure, retries with every known application that shares target's
     * resolvePackageName. context must be an Activity whose application is
     * MetroLauncherApplication; otherwise the fallback fails and a toast is shown.
     */
    public static void startIntentLauncher(Context context, ResolveInfo target){
        try {
            // try starting the activity described by the given info
            Intent intent = readApplicationIntent(target);
            startIntentLauncher(context,intent);
        } catch(Throwable t){
            // if not available, check if a intent was created with a different name and start it
            try {
                t.printStackTrace();
                String packagename = target.resolvePackageName;
                List<ResolveInfo> allApplications = ((MetroLauncherApplication) ((Activity) context)
                        .getApplication()).getAllApplications();
                for(ResolveInfo info : allApplications){
                    if(info.resolvePackageName.equals(packagename)){
                        startIntentLauncher(context, info);
                    }
                }


            } catch(Throwable e){
                Toast.makeText(context,"Oops, something went wrong",Toast.LENGTH_SHORT).show();
                t.printStackTrace();
            }
        }
    }
    /**
     * Launches a specific intent by starting Activity from given context
     *
     * @param context
     * @param target  Intent containing all needed data including category and extra
     */
    public static void startIntentLauncher(Context context, Intent target) {


        // No match shows a toast. One match launches that package's default launch intent, so
        // target's data and extras are dropped. Several matches open IntentChooser with target
        // passed along.
        List<ResolveInfo> availablePackages = context.getPackageManager().queryIntentActivities(target, 0);
        // If multiple Intent are found, it shows the Intent Chotter
        // With this, user can decide if it always should use one of these
        if (availablePackages != null && availablePackages.size() > 0) {
            // If only one application available, launch it
            if (availablePackages.size() == 1) {
                try {
                    // Catches a null launch intent or a start failure so the caller never sees the
                    // exception.
                    context.startActivity(getLaunchIntent(context, availablePackages.get(0)));
                } catch (Throwable t) {
                    Toast.makeText(context, "Something strange happend. Application could obviously not be opend. Please contact developer", Toast.LENGTH_SHORT).show();
                    t.printStackTrace();
                }
            } else {
                // Create new intent with full Intent extra data
                Intent chooser = new Intent(context, IntentChooser.class);
                chooser.putExtra(IntentChooser.EXTRA_INTENT, target);
                context.startActivity(chooser);
            }
        } else
            Toast.makeText(context, "No application installed", Toast.LENGTH_SHORT).show();


    }

    /**
     * Returns true if given application is installed or not
     * @param packageName
     * @return true if the package is installed
     */
    public static boolean isPackageInstalled(Context context, String packageName) {

        // Linear scan over all installed applications. Returns false when none has this exact
        // package name.
        PackageManager pm = context.getPackageManager();
        boolean isFound = false;

        List<ApplicationInfo> packages = pm.getInstalledApplications(0);
        for (ApplicationInfo packageInfo : packages) {
            if (packageInfo.packageName.equals(packageName)) {
                isFound = true;
                break;
            }
        }
        return isFound;
    }


    /**
     * True as soon as any ACTION_DIAL handler other than the contacts app's NonPhoneActivity is
     * found. That entry alone does not count as a dialer.
     */
    public static boolean phoneIntentAvailable(Context context) {
        boolean availabe = false;

        Intent phoneIntent = new Intent(Intent.ACTION_DIAL, null);
        List<ResolveInfo> appList = context.getPackageManager().queryIntentActivities(phoneIntent, 0);
        if (!ListUtils.isNullOrEmpty(appList)) {
            for (ResolveInfo resolveInfo : appList) {
                if (resolveInfo.activityInfo.name.equals("com.android.contacts.activities.NonPhoneActivity")) {
                    continue;
                }
                availabe = true;
                break;
            }
        }

        return availabe;
    }
}
