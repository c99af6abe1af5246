package com.gardabex.win8.launcher.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract;

import com.gardabex.win8.launcher.tile.bean.ContactBean;

public class ContactUtils {
	
	/**
	 * Scans every contact row for a matching _ID and closes the cursor. Returns null when the
	 * cursor is null or empty, or when no row matches. contactID must not be null.
	 */
	public static final ContactBean getContactBean(Context context, String contactID){
		ContactBean result = null;
		ContentResolver cr = context.getContentResolver();
		Cursor cur = cr.query(ContactsContract.Contacts.CONTENT_URI,
				 null, null, null, null);
		if(null != cur && cur.getCount() > 0){
			while(cur.moveToNext()){
				String currContactId = cur.getString(
						cur.getColumnIndex(ContactsContract.Contacts._ID)
						);
				if(contactID.equals(currContactId)){
					String name = cur.getString(
							cur.getColumnIndex(
									ContactsContract.Contacts.DISPLAY_NAME
									));
					result = new ContactBean(name);
					result.setID(currContactId);
					break;
				}
			}
		}
		if (cur != null) {
			cur.close();
		}
		return result;
	}

}
