/*
 * Checks that ContactUtils.getContactBean reads a contact's display name from whatever provider
 * answers the contacts authority, and that it closes the cursor that provider returned. It also
 * checks that ContactBeanComparator treats two beans with null names as equal. The nested provider
 * keeps its last cursor in a static field so the test can inspect it after the lookup.
 */
package com.gardabex.win8.launcher.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;

import com.gardabex.win8.launcher.tile.bean.ContactBean;
import com.gardabex.win8.launcher.tile.compare.ContactBeanComparator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ContactUtilsTest {

	@Test
	public void lookupClosesItsCursorAndNamelessContactsSortAlike() {
		// Registers the one-row provider under the real contacts authority, so the lookup's query
		// lands in Contacts.query.
		Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
		ContactBean bean = ContactUtils.getContactBean(RuntimeEnvironment.getApplication(), "7");
		assertEquals("Ann", bean.getName());
		// The field holds only the most recent query's cursor, so if the lookup queried twice,
		// just the last cursor is checked here.
		assertTrue(Contacts.cursor.isClosed());

		assertEquals(0, new ContactBeanComparator().compare(new ContactBean(null), new ContactBean(null)));
	}

	/** the contacts provider, with one contact */
	public static class Contacts extends ContentProvider {
		/**
		 * Static because Robolectric creates the provider instance itself, so the test can reach
		 * the cursor only through this field; each query replaces it.
		 */
		static MatrixCursor cursor;

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			cursor = new MatrixCursor(new String[]{ContactsContract.Contacts._ID, ContactsContract.Contacts.DISPLAY_NAME});
			cursor.addRow(new Object[]{"7", "Ann"});
			return cursor;
		}

		@Override public boolean onCreate() { return true; }
		@Override public String getType(Uri uri) { return null; }
		@Override public Uri insert(Uri uri, ContentValues values) { return null; }
		@Override public int delete(Uri uri, String selection, String[] args) { return 0; }
		@Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
	}
}
