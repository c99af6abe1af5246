/*
 * Fills the drawer grid with one tile per contact read from the Android contacts provider. The
 * contacts are sorted by ContactBeanComparator and reversed when the drawer sort is descending. A
 * long press on a tile opens a menu whose pin entry stores a contact tile keyed by the contact's
 * _ID and then broadcasts a home update.
 */
package com.gardabex.win8.launcher.views.drawer;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.provider.ContactsContract;
import android.util.Log;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.PopupMenu;
import android.widget.Toast;

import com.gardabex.basic.gui.analytics.AnalyticsManager;
import com.gardabex.matrix.drag.IDataViewContainer;
import com.gardabex.win8.launcher.MetroLauncherApplication;
import com.gardabex.win8.launcher.R;
import com.gardabex.win8.launcher.data.MetroSQLDataSource;
import com.gardabex.win8.launcher.data.TileEntity;
import com.gardabex.win8.launcher.data.TileSQLTable;
import com.gardabex.win8.launcher.prefs.RuntimeProperty;
import com.gardabex.win8.launcher.tile.appdrawer.ContactDrawerTile;
import com.gardabex.win8.launcher.tile.bean.ContactBean;
import com.gardabex.win8.launcher.tile.compare.ContactBeanComparator;
import com.gardabex.win8.launcher.utils.TileUtils;
import com.gardabex.win8.launcher.views.general.AppDrawerSortView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class ContactDrawerAdapter extends AbstractMainDrawer<ContactDrawerTile> {
    private static final String TAG = "ContactDrawerAdapter";

    public ContactDrawerAdapter(Context context) {
        super(context);
    }

    @Override
    protected void init() {

        removeAll();


        setNotificationEnabled(false);

        // Contacts are gathered as beans first so they can be sorted before any tile is made.
        ArrayList<ContactBean> beans = new ArrayList<ContactBean>();


        ContentResolver cr = getContext().getContentResolver();
        // A null projection returns all columns. Each row supplies a display name and an _ID,
        // which together become one ContactBean.
        Cursor cur = cr.query(ContactsContract.Contacts.CONTENT_URI, null,
                null, null, null);

        // With no contacts the loop is skipped and the drawer ends up empty; the cursor is closed
        // in both cases.
        if (cur.getCount() > 0) {
            while (cur.moveToNext()) {

                String name = cur.getString(cur.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));
                String phoneNumber = cur.getString(cur.getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER));
                Integer.parseInt(phoneNumber);

                ContactBean bean = new ContactBean(name);

                String id = cur.getString(cur.getColumnIndex(ContactsContract.Contacts._ID));
                bean.setID(id);
                beans.add(bean);
            }
        }
        cur.close();

        // Any failure thrown while sorting is ignored, so the drawer still fills, though the
        // contacts may then not be in sorted order.
        Comparator<ContactBean> comp = new ContactBeanComparator();
        try {
            Collections.sort(beans, comp);
        } catch (Throwable t) {
        }

        // reverse?
        if (RuntimeProperty.DRAWER_SORT.get().getInt() == AppDrawerSortView.SORT_DESCENDING) {
            // Descending mode reverses the comparator order, so the contact that sorts last comes
            // first.
            beans = new ArrayList<ContactBean>(beans);
            Collections.reverse(beans);
        }


        // One ContactDrawerTile is made per bean, in the final order.
        for (ContactBean bean : beans) {

            final ContactDrawerTile tile = new ContactDrawerTile(getContext(), bean);
            addItem(tile);

            // The long press passes the tile's own container instead of reading it from the view,
            // but it still requires the view to be an IDataViewContainer. Returning true consumes
            // the press.
            tile.getView().setOnLongClickListener(new View.OnLongClickListener() {

                @Override
                public boolean onLongClick(View v) {


                    if (v instanceof IDataViewContainer) {

                        showPopupMenu(v, tile.getContainer());

                        return true;
                    } else {
                        return false;
                    }

                }
            });

        }

        setNotificationEnabled(true);
        notifyListeners();
    }


    /**
     * The menu offers only hide, which just shows a notice, and pin; any other item is reported as
     * unhandled.
     */
    private void showPopupMenu(View v, final ContactBean contactBean) {

        PopupMenu menu = new PopupMenu(getContext(), v);
        MenuInflater in = menu.getMenuInflater();
        in.inflate(R.menu.contact_drawer_popupmenu, menu.getMenu());

        menu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {

                boolean processed = false;

                if (menuItem.getItemId() == R.id.mainapp_popup_hide) {
                    processed = true;
                    Toast.makeText(getContext(), "Sorry, not yet completely integrated", Toast.LENGTH_LONG).show();
                } else if (menuItem.getItemId() == R.id.mainapp_popup_add) {
                    processed = performPopupAdd(contactBean);
                }

                return processed;
            }
        });
        menu.show();


    }

    /**
     * Pins the contact. It sends an analytics event without a label, then stores a tile of type
     * contact whose content is the contact's provider _ID. Errors are logged and shown as a toast,
     * and the home update broadcast and the true result follow regardless.
     */
    private boolean performPopupAdd(ContactBean contactBean) {

        AnalyticsManager.initializeAnalyticsTracker(getContext().getApplicationContext());

        AnalyticsManager.sendEvent("Pin", "Contact", null, 0l);

        // add shortcut
        try {
            Activity activity = (Activity) context;
            MetroLauncherApplication application = (MetroLauncherApplication) activity.getApplication();
            MetroSQLDataSource datasource = application.getDatasource();
            TileSQLTable table = datasource.getTileTable();


            TileEntity tile = TileUtils.createNewTile(getContext());

            tile.setTType((long) TileEntity.TYPE_CONTACT);
            tile.setTContent(contactBean.getId());
            table.addData(tile);


        } catch (Throwable t) {
            Log.e(ContactDrawerAdapter.TAG, "Error adding Tile", t);
            Toast.makeText(context, "Error adding Tile. Please contact developer", Toast.LENGTH_SHORT).show();
        }


        // send update message
        Intent updateIntent = new Intent();
        updateIntent.setAction("com.gardabex.win8.home.update");
        getContext().sendBroadcast(updateIntent);
        return true;
    }

}
