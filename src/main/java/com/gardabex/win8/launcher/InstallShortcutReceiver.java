/*
 * Receives the launcher install-shortcut broadcast and stores the shortcut as a new tile.
 * installShortcut encodes the target intent's action and component as tile content, and the
 * shortcut name plus the extras as extra text. It sends an analytics event and then adds the tile
 * through the application's tile table. Errors are logged, and a failed insert also shows a toast;
 * afterwards a home update broadcast is sent.
 */
package com.gardabex.win8.launcher;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.Log;
import android.widget.Toast;

import com.gardabex.basic.gui.analytics.AnalyticsManager;
import com.gardabex.basic.gui.utils.BitmapUtils;
import com.gardabex.win8.launcher.data.MetroSQLDataSource;
import com.gardabex.win8.launcher.data.TileEntity;
import com.gardabex.win8.launcher.data.TileSQLTable;
import com.gardabex.win8.launcher.utils.FastBitmapDrawable;
import com.gardabex.win8.launcher.utils.TileUtils;

import java.util.Set;

public class InstallShortcutReceiver extends BroadcastReceiver {

    /**
     * Action that apps use to ask a launcher for a home-screen shortcut; onReceive ignores every
     * other action.
     */
    private static final String ACTION_INSTALL_SHORTCUT =
            "com.android.launcher.action.INSTALL_SHORTCUT";
    private static final String TAG = "InstallShortcutReceiver";

    @Override
    public void onReceive(Context context, Intent data) {
        Log.d(TAG,"onReceive");
        if (!ACTION_INSTALL_SHORTCUT.equals(data.getAction())) {
            return;
        }

        // Catching Throwable turns any failure, such as a missing shortcut intent, into a log
        // entry; such a failure ends before the update broadcast is sent.
        try {
            installShortcut(context,data);
        }catch (Throwable t)
        {
            Log.d(TAG,t.getMessage(),t);
        }

    }


    private void installShortcut(Context context,Intent data)
    {
        String shortcutName = data.getStringExtra(Intent.EXTRA_SHORTCUT_NAME);
        Intent shortcutIntent = (Intent) data.getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT);


        // Null when the sender gave a bitmap icon or no icon; then no background is set on the
        // tile.
        Intent.ShortcutIconResource iconRessource = (Intent.ShortcutIconResource) data.getParcelableExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE);



        // Tile content is "action;component". For example, action android.intent.action.VIEW with
        // component pkg/pkg.Main gives "android.intent.action.VIEW;pkg/pkg.Main"; a null action is
        // also written as the text "null".
        StringBuffer contentText = new StringBuffer();

        // A shortcut intent without an explicit component is stored with the text "null" for it,
        // which unflattens back to no component.
        ComponentName shortcutComp = shortcutIntent.getComponent();

        //0 for Intent
        //1 for ComponentName
        String shortcutAction = shortcutIntent.getAction();

        contentText.append(shortcutAction);
        contentText.append(";");
        contentText.append(shortcutComp == null ? null : shortcutComp.flattenToString());


        //1 Shortcut Name
        //2 Extras



        StringBuffer addText = new StringBuffer();
        // This extra text is the name followed by one ";key#value#class" entry per extra. For
        // example, name Mail with extra id=5 gives "Mail;id#5#java.lang.Integer". A null extra
        // value gives "key#null#null", which ShortcutAdapter skips.
        addText.append(shortcutName);

        Bundle extras = shortcutIntent.getExtras();
        Log.d(TAG,""+extras);

        if(extras != null) {

            Set<String> keySet = extras.keySet();
            for(String key:keySet)
            {
                addText.append(";");
                Object value = extras.get(key);
                String valueString = String.valueOf(value);
                // The runtime class name is stored beside the value text so that the string keeps
                // the value's type.
                String classString = value == null ? "null" : value.getClass().getName();
                String extraString = String.format("%s#%s#%s",key,valueString,classString);
                Log.d(TAG, extraString);
                addText.append(extraString);
            }

        }


        // The tracker is initialised before the event is sent; the event label is the same
        // action;component text that is stored as tile content.
        AnalyticsManager.initializeAnalyticsTracker(context.getApplicationContext());
        AnalyticsManager.sendEvent("Pin", "Shortcut", contentText.toString(), 0L);


        infoFromShortcutIntent(context,data);


        MetroLauncherApplication application = (MetroLauncherApplication)context.getApplicationContext();

        try {

            MetroSQLDataSource datasource = application.getDatasource();
            TileSQLTable tileTable = datasource.getTileTable();

            TileEntity entity = TileUtils.createNewTile(context.getApplicationContext());
            // shortcut tile type
            entity.setTType((long) TileEntity.TYPE_SHORTCUT);
            // Only action and component are kept here, so the shortcut intent's data, flags and
            // categories are not stored; its extras go into the extra text.
            entity.setTContent(contentText.toString());
            // A shortcut with a bitmap icon has no icon resource
            if (iconRessource != null)
                entity.setBackground(iconRessource.resourceName);
            entity.setAddtxt(addText.toString());
            tileTable.addData(entity);

        }catch (Throwable t)
        {
            Log.e(TAG,"Error adding Tile",t);
            Toast.makeText(context,"Error adding shortcut. Please contact developer",Toast.LENGTH_SHORT).show();
        }


        Intent intent = new Intent();
        intent.setAction("com.gardabex.win8.home.update");
        context.sendBroadcast(intent);

    }

    /**
     * Builds an ApplicationInfo from the same extras. A bitmap icon wins and is thumbnailed, which
     * marks the entry as filtered and custom. Otherwise the icon resource is looked up in its
     * package, and if neither gives a drawable, the default activity icon is used.
     */
    private static ApplicationInfo infoFromShortcutIntent(Context context, Intent data) {
        Intent intent = (Intent) data.getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT);
        String name = data.getStringExtra(Intent.EXTRA_SHORTCUT_NAME);
        Bitmap bitmap = (Bitmap) data.getParcelableExtra(Intent.EXTRA_SHORTCUT_ICON);

        Drawable icon = null;
        boolean filtered = false;
        boolean customIcon = false;
        Intent.ShortcutIconResource iconResource = null;

        if (bitmap != null) {


            icon = new FastBitmapDrawable(BitmapUtils.createBitmapThumbnail(bitmap, context));
            filtered = true;
            customIcon = true;
        } else {
            Parcelable extra = data.getParcelableExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE);
            if (extra != null && extra instanceof Intent.ShortcutIconResource) {
                try {
                    iconResource = (Intent.ShortcutIconResource) extra;
                    final PackageManager packageManager = context.getPackageManager();
                    Resources resources = packageManager.getResourcesForApplication(
                            iconResource.packageName);
                    // A full resource name such as pkg:drawable/icon needs no type or package
                    // arguments. An unknown name yields 0, getDrawable then throws, and the catch
                    // below handles it.
                    final int id = resources.getIdentifier(iconResource.resourceName, null, null);
                    icon = resources.getDrawable(id);
                } catch (Exception e) {
                    // After a failure, icon stays null and the default icon is used below, while
                    // iconResource keeps the value assigned above.
                    Log.w(TAG, "Could not load shortcut icon: " + extra);
                }
            }
        }

        if (icon == null) {
            icon = context.getPackageManager().getDefaultActivityIcon();
        }

        ApplicationInfo info = new ApplicationInfo();

        info.setIcon(icon);
        info.filtered = filtered;
        info.setTitle(name);
        info.setIntent(intent);
        info.customIcon = customIcon;
        info.iconResource = iconResource;

        return info;
    }




}
