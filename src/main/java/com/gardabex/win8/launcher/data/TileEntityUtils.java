/*
 * Turns a stored TileEntity into the ITileAdapter that matches its type code. It reads the content
 * string as a package name, a function name or a contact ID, or hands the whole entity to
 * ShortcutAdapter. Types with no case, such as TYPE_WIDGET and TYPE_FILE, yield null, as does app
 * or function content with no match.
 */
package com.gardabex.win8.launcher.data;

import android.content.Context;
import android.content.pm.ResolveInfo;

import com.gardabex.win8.launcher.MetroLauncherApplication;
import com.gardabex.win8.launcher.tile.bean.ContactBean;
import com.gardabex.win8.launcher.tile.container.AppResolveInfoContainer;
import com.gardabex.win8.launcher.tile.container.ContactAdapter;
import com.gardabex.win8.launcher.tile.container.FunctionAdapter;
import com.gardabex.win8.launcher.tile.container.ITileAdapter;
import com.gardabex.win8.launcher.tile.container.ShortcutAdapter;
import com.gardabex.win8.launcher.tiles.BasicApplicationTiles;
import com.gardabex.win8.launcher.utils.ContactUtils;

import java.util.List;

/**
 * Reads a card from the TileEntity object
 */
public class TileEntityUtils {

    /**
     * Retrieves an implementation of ITileAdapter for the entity
     */
    public static ITileAdapter retrieveContainer(Context context, TileEntity tileEntity) {
        // A null entity throws IllegalArgumentException here instead of failing inside the switch.
        if (tileEntity == null) {
            throw new IllegalArgumentException();
        }

        ITileAdapter container = null;

        switch (tileEntity.getTType().intValue()) {
            case TileEntity.TYPE_APP:
                String packageName = tileEntity.getTContent();

                // The application context must be a MetroLauncherApplication; otherwise the cast
                // throws ClassCastException.
                MetroLauncherApplication metroContext = (MetroLauncherApplication) context.getApplicationContext();
                List<ResolveInfo> allApplications = metroContext.getAllApplications();

                // The loop does not stop at a match, so if several entries share the package, the
                // last one builds the adapter.
                for (ResolveInfo resolveInfo : allApplications) {
                    if (resolveInfo.activityInfo.packageName.equals(packageName)) {
                        container = new AppResolveInfoContainer(context, resolveInfo);
                    }
                }

                break;
            case TileEntity.TYPE_FUNCTION:

                String functionName = tileEntity.getTContent();

                // Matches the enum constant name that MetroSQLDataSource.addEntity stores,
                // stopping at the first hit.
                for (BasicApplicationTiles function : BasicApplicationTiles.values()) {
                    if (function.name().equals(functionName)) {
                        container = new FunctionAdapter(context, function);

                        break;
                    }
                }

                break;
            case TileEntity.TYPE_CONTACT:

                String contactID = tileEntity.getTContent();
                ContactBean contactBean = ContactUtils.getContactBean(context, contactID);
                // The contact adapter is built with whatever ContactUtils returns for the ID.
                container = new ContactAdapter(context, contactBean);

                break;
            case TileEntity.TYPE_SHORTCUT:
                container = new ShortcutAdapter(context, tileEntity);
                break;
        }

        return container;
    }

}
