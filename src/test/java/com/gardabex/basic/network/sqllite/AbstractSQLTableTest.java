/*
 * Exercises AbstractSQLTable on a small Note table under Robolectric. It covers add, query, sync
 * and remove, cursor closing, and an XML export and import. NoteSource builds the table and an
 * AbstractSQLHelper in init(); the helper's create step runs the table's own CREATE statement. A
 * cursor factory records every cursor the database opens, so a test can check afterwards that the
 * table closed each one.
 */
package com.gardabex.basic.network.sqllite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Application;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteCursor;
import android.database.sqlite.SQLiteDatabase;

import com.gardabex.basic.network.entity.AbstractEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AbstractSQLTableTest {

	/**
	 * Entity with one field for each column declared by NoteTable: text, integer and date.
	 */
	public static class Note extends AbstractEntity {
		private String title;
		private int rank;
		private Date made;

		public String getTitle() { return title; }
		public void setTitle(String title) { this.title = title; }
		public int getRank() { return rank; }
		public void setRank(int rank) { this.rank = rank; }
		public Date getMade() { return made; }
		public void setMade(Date made) { this.made = made; }
	}

	public static class NoteTable extends AbstractSQLTable<Note, NoteSource> {
		public NoteTable(NoteSource source) {
			super(source, "Note");
			// title is NOT NULL, so every note added must carry one.
			addColumn("title", DATATYPE_TEXT_NOT_NULL);
			addColumn("rank", DATATYPE_INTEGER);
			addColumn("made", DATATYPE_TEXT);
		}

		@Override
		protected Note createEntity() { return new Note(); }
	}

	public static class NoteSource extends AbstractSQLDataSource {
		NoteTable table;
		final List<Cursor> cursors = new ArrayList<>();

		public NoteSource(Context context) { super(context); }

		@Override
		public void init() {
			table = new NoteTable(this);
			databaseHelper = new AbstractSQLHelper<NoteSource>(context, this, "notes.db", 1) {
				@Override
				public void create(SQLiteDatabase database) {
					database.execSQL(getDatasource().table.getCreateStatement());
				}
			};
			// Each SQLiteCursor the database creates goes through this factory and is kept in
			// cursors; the list only grows.
			databaseHelper.setOpenParams(new SQLiteDatabase.OpenParams.Builder().setCursorFactory((db, driver, edit, query) -> {
				Cursor c = new SQLiteCursor(driver, edit, query);
				cursors.add(c);
				return c;
			}).build());
		}
	}

	/**
	 * table is assigned only inside init(), so it is non-null here only because the source's
	 * constructor has already run init().
	 */
	private final NoteTable table = new NoteSource(RuntimeEnvironment.getApplication()).table;

	private Note add(String title, int rank) throws SQLTableException {
		Note n = new Note();
		n.setTitle(title);
		n.setRank(rank);
		return table.addData(n);
	}

	@Test
	public void addQuerySyncRemove() throws Exception {
		Note a = add("a", 1);
		add("b", 2);
		// addData returns the note with a database gid, which must differ from -1.
		assertNotEquals(-1L, (long) a.getGid());
		assertEquals(2, table.getAllActiveData().size());
		assertEquals(2, table.getDataByValue("title", "b").getRank());

		a.setTitle("a2");
		table.syncData(a);
		// syncData updated the row in place, so the row count stays at 2.
		assertEquals(2, table.getAllData().size());
		assertEquals("a2", table.getDataByGID(a.getGid()).getTitle());

		table.removeData(a);
		assertFalse(table.dataExists(a));
		assertEquals(1, table.getAllData().size());
	}

	/**
	 * Covers a successful add, a successful read by gid, and a read of a missing gid (99), which
	 * must throw SQLTableException. After all three, every cursor ever opened must be closed.
	 */
	@Test
	public void addAndSingleReadsCloseTheirCursors() throws Exception {
		Note a = add("a", 1);
		table.getDataByGID(a.getGid());
		try {
			table.getDataByGID(99);
			fail();
		} catch (SQLTableException expected) {
		}
		for (Cursor c : table.datasource.cursors) assertTrue(c.isClosed());
	}

	@Test
	public void xmlRoundTrip() throws Exception {
		// The title holds <, >, & and ' so the export must escape them and the import must restore
		// them.
		Note a = add("<a> & 'b'", 7);
		// A timestamp with millisecond precision, which must survive the text round trip
		// unchanged.
		a.setMade(new Date(1234567890123L));
		table.syncData(a);
		String xml = table.toXML();
		table.removeAll();
		// removeAll empties the table first, so everything read back comes from the XML.
		table.fromXML(xml);
		Note back = table.getDataByGID(a.getGid());
		assertEquals(a.getTitle(), back.getTitle());
		assertEquals(7, back.getRank());
		// The imported note comes back with status "A".
		assertEquals("A", back.getStatus());
		assertEquals(a.getMade(), back.getMade());
	}

	@Test(expected = IllegalArgumentException.class)
	public void xmlImportReportsABadNumber() {
		// rank "x" is not a number, so the import must throw IllegalArgumentException rather than
		// skip the value.
		table.fromXML("<xml><note><title>t</title><rank>x</rank></note></xml>");
	}
}
