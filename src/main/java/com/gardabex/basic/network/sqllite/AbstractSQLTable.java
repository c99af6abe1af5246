/*
 * Maps entity objects to rows of one SQLite table and back, using reflection on the entity's
 * getter and setter names to match column names. A subclass registers its columns with addColumn
 * after the five base columns that the constructor adds, then calls getCreateStatement, which
 * builds the DDL and fixes the column array used by every query. Writes go through getValues,
 * which turns getters into ContentValues, and reads go through cursorToData, which passes each
 * cursor column to a matching setter. The XML export and import use the same name matching, so
 * that fromXML can read back what toXML writes and merge it into the table through syncData.
 */
package com.gardabex.basic.network.sqllite;

import android.annotation.TargetApi;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import android.util.Log;

import com.gardabex.basic.network.entity.AbstractEntity;
import com.gardabex.basic.network.sqllite.builder.StatementBuilder;
import com.gardabex.basic.utils.CalcUtils;
import com.gardabex.basic.utils.DateUtils;
import com.gardabex.basic.utils.ListUtils;
import com.gardabex.basic.utils.TextUtils;

import java.io.IOException;
import java.io.StringReader;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.math.BigDecimal;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

//DATABASE HELPER MECHANISMS GENERAL
public abstract class AbstractSQLTable<Entity extends AbstractEntity, Datasource extends AbstractSQLDataSource> {

	// Database fields
	public static final String COLUMN_GID = "gid";
	/**
	 * Base columns that every table has: the global id key, two text flags, a type text and a
	 * reference id that syncData matches before the gid.
	 */
	public static final String COLUMN_STATUS = "status";
	public static final String COLUMN_STATE = "state";
	public static final String COLUMN_DBTYPE = "dbType";
	public static final String COLUMN_DBREFID = "dbRefID";

	/**
	 * Column type strings for addColumn; each is pasted unchanged after the column name in the
	 * create statement.
	 */
	public static String DATATYPE_TEXT_NOT_NULL = "text not null";
	public static String DATATYPE_TEXT = "text";
	public static String DATATYPE_TEXT_NOT_NULL_UNIQUE = "text not null unique";
	public static String DATATYPE_TEXT_UNIQUE = "text unique";

	public static String DATATYPE_REAL = "real";

	public static String DATATYPE_INTEGER = "integer";
	public static String DATATYPE_INTEGER_NOT_NULL = "integer not null";
	public static String DATATYPE_INTEGER_NOT_NULL_UNIQUE = "integer not null unique";

	public static String DATATYPE_INTEGER_PRIMARY_KEY = "integer primary key";
	public static String DATATYPE_INTEGER_PRIMARY_KEY_UNIQUE = "integer primary key unique";
	public static String DATATYPE_INTEGER_PRIMARY_KEY_AUTOINCREMENT = "integer primary key autoincrement";
	public static String DATATYPE_INTEGER_PRIMARY_KEY_AUTOINCREMENT_UNIQUE = "integer primary key autoincrement unique";

	//INTERNAL FIELD TYPES CONSTANT
	final static int FIELD_TYPE_NULL = 0;
	/**
	 * These values equal Android's Cursor.FIELD_TYPE_* constants, so the result of cursor.getType
	 * can be compared with them directly.
	 */
	final static int FIELD_TYPE_INTEGER = 1;
	final static int FIELD_TYPE_FLOAT = 2;
	final static int FIELD_TYPE_STRING = 3;
	final static int FIELD_TYPE_BLOB = 4;


	private static final String TAG = "AbstractSQLTable";

	/**
	 * Column names that isReserved matches without regard to case; getCreateStatement wraps them
	 * in square brackets.
	 */
	private static Collection<String> reserved = new ArrayList<String>();
	static {
		reserved.add("INDEX");
		reserved.add("DEFAULT");
		reserved.add("DATABASE");
	}

	private final String tableName;

	protected Datasource datasource;
	
	/**
	 * Snapshot of columnList that getCreateStatement sets; until that call it is null, and the
	 * queries pass it as their column list.
	 */
	private String[] allColumns;
	// column + version
	private final HashMap<Integer,String> columnVersion = new HashMap<Integer, String>();
	/**
	 * columnList and typeList are parallel: index i of each describes the same column, and readers
	 * such as getLong and cursorToDataGingerbread rely on that index also being the cursor column
	 * index.
	 */
	private final List<String> columnList = new ArrayList<String>();
	private final List<String> typeList = new ArrayList<String>();
	private final List<String> foreignKeys = new ArrayList<String>();

	/**
	 * The table name is lower-cased so that it matches the lower-case element names toXML writes
	 * and fromXML compares. The base columns are added here first, so they always take indices 0
	 * to 4 and subclass columns follow.
	 */
	protected AbstractSQLTable(Datasource datasource, String tableName) {
		this.datasource = datasource;
		this.tableName = tableName.toLowerCase();

		addColumn(COLUMN_GID, DATATYPE_INTEGER_PRIMARY_KEY_AUTOINCREMENT_UNIQUE);
		addColumn(COLUMN_STATUS, DATATYPE_TEXT_NOT_NULL);
		addColumn(COLUMN_STATE, DATATYPE_TEXT_NOT_NULL);
		addColumn(COLUMN_DBTYPE, DATATYPE_TEXT_NOT_NULL);
		addColumn(COLUMN_DBREFID, DATATYPE_INTEGER);
	}
	
	
	
	
	/**
	 * Inserts the entity and then reads the stored row back by its new gid, so the returned entity
	 * carries the gid that SQLite assigned and any values the table changed.
	 */
	public Entity addData(Entity data) throws SQLTableException {

		ContentValues values = getValues(data);

		SQLiteDatabase database = datasource.getDatabase();
		// insert returns the new row id, which is the gid because that column is the integer
		// primary key; it returns -1 on failure.
		long insertId = database.insert(tableName, null, values);
		
		// insert was not successful
		if(insertId == -1){
			throw new SQLTableException("Fehler beim hinzufuegen");
		}
		
		Cursor cursor = database.query(tableName,
				allColumns, COLUMN_GID + " = " + insertId, null,
				null, null, null);
		// Exactly one row can match the new gid, so the first row is the inserted one.
		cursor.moveToFirst();
		Entity newData = cursorToData(cursor);
		cursor.close();
		return newData;
	}

	/**
	 * Deletes every row, because the where clause is null, and returns what delete reports.
	 */
	public int removeAll() {
		SQLiteDatabase database = datasource.getDatabase();
		return database.delete(tableName, null, null);
	}


	/**
	 * Synchronisiert ein Entity ueber die Global Id
	 *
	 * @param data - Entity
	 */
	public Entity syncDataByGID(Entity data) throws SQLTableException {

		// Updates the row with the entity's gid, and inserts a new row when the entity has no gid
		// (-1) or the update touched no rows. Returns the inserted entity in that case and null
		// when an existing row was updated.
		Entity newEntity = null;

		int updated = 0;

		if (data != null && data.getGid() != -1) {
			String whereClause = COLUMN_GID + " = " + data.getGid();

			ContentValues values = getValues(data);
			updated = datasource.getDatabase().update(tableName, values, whereClause, null);

		}

		if (updated <= 0) {

			// new entry
			newEntity = addData(data);
		}

		return newEntity;

	}
	
	/**
	 * Synchronsiert ein Entity mit der Datenbank
	 * @param data
	 * @return
	 * @throws SQLTableException 
	 */
	public Entity syncData(Entity data) throws SQLTableException {
		
		// Like syncDataByGID, but a set dbRefID takes priority over the gid as the match key.
		// Example: dbRefID 7 and gid 3 gives "dbRefID = 7"; the gid is then not used for matching
		// but is still written by getValues.
		if(data == null){
			throw new IllegalArgumentException("Entity cannot be null");
		}
		
		Entity newEntity = null;

		int updated = 0;

		String whereClause = null;
		
		//sync operation by referenced db
		if(data.getDbRefID() != -1){
			whereClause = COLUMN_DBREFID + " = " + data.getDbRefID();
		}else if (data != null && data.getGid() != -1) {
			//sync op by global if
			whereClause = COLUMN_GID + " = " + data.getGid();
		}

		if(whereClause != null){
			ContentValues values = getValues(data);
			updated = datasource.getDatabase().update(tableName, values, whereClause, null);

		}

		// Reached when there was no key, or when the key matched no row; the entity is then
		// inserted and its stored form returned, otherwise null is returned.
		if (updated <= 0) {

			// new entry
			newEntity = addData(data);
		}

		return newEntity;

	}

	/**
	 * Erzeugt ein XML der Tabelle inkl. der Daten
	 *
	 * @return
	 */
	public String toXML() {

		// Wraps every row's toXML output in one <xml> root. fromXML ignores that root, because
		// only elements named like the table create entities.
		StringBuffer xmlBuffer = new StringBuffer();

		xmlBuffer.append("<?xml version=\"1.0\" encoding=\"utf-8\"?>")
				.append(System.getProperty("line.separator"))
		.append("<xml>")
		.append(System.getProperty("line.separator"));

		for (Entity entity : getAllData()) {
			xmlBuffer.append(toXML(entity));
		}
		xmlBuffer.append("</xml>");

		return xmlBuffer.toString();

	}

	/**
	 * Liest ein XML und synchronisiert die Daten mit der Tabelle
	 * @param xml - XML
	 * @throws IllegalArgumentException - wenn das XML nicht gelesen oder ein Eintrag nicht
	 *             gespeichert werden kann; zuvor synchronisierte Eintraege bleiben erhalten
	 */
	public void fromXML(String xml) {

		// Parses with a pull parser and keeps the current entity and the name of the last opened
		// element. An opening tag with the table name starts a new entity, text inside a child
		// element fills the setter of the same name, and the closing table tag stores the entity.
		// All entities are collected first and synced only after the whole document has parsed, so
		// a parse error writes nothing.
		XmlPullParserFactory factory;
		try {
			factory = XmlPullParserFactory.newInstance();
			factory.setNamespaceAware(true);
			XmlPullParser xpp = factory.newPullParser();
			xpp.setInput(new StringReader(xml));

			// Starting at -1 enters the loop once before the first next() call; no branch matches
			// -1.
			int eventType = -1;

			List<Entity> result = new ArrayList<Entity>();
			String lastElement = "";
			Entity entity = null;

			while (eventType != XmlPullParser.END_DOCUMENT) {

				if(eventType == XmlPullParser.START_DOCUMENT) {
					System.out.println("Start document");
				} else if(eventType == XmlPullParser.START_TAG) {

					lastElement = xpp.getName();

					// Case-insensitive, so <ORDERS> also matches the table "orders".
					if(xpp.getName().equalsIgnoreCase(tableName)){
						entity = createEntity();
					}


				} else if(eventType == XmlPullParser.END_TAG) {

					if(xpp.getName().equalsIgnoreCase(tableName)){
						result.add(entity);
					}

					// Cleared on every end tag, so the whitespace between a closing child tag and
					// the next opening tag has no element and sets nothing.
					lastElement = null;

				} else if(eventType == XmlPullParser.TEXT) {

					if(entity != null && lastElement != null){

						String text = xpp.getText();
						// Text made only of whitespace, such as indentation, is skipped.
						if(text != null && TextUtils.isEmpty(text.trim()) == false ){

							// Setter lookup is case-insensitive and takes the first public method
							// with exactly one parameter. Example: element <dbtype> finds
							// setDbType(String).
							String methodName = "set"+lastElement;

							Method m = null;
							Method[] allMethods = entity.getClass().getMethods();
							for(Method currMethod : allMethods){
								if(currMethod.getName().equalsIgnoreCase(methodName)){
									Class<?>[] parameterTypes = currMethod.getParameterTypes();
									if(parameterTypes.length != 1){
										continue;
									}
									m = currMethod;
									break;
								}
							}

							if(m != null && TextUtils.isEmpty(text) == false){
								Class<?> type = m.getParameterTypes()[0];
								// Only float, double, BigDecimal, int, long, boolean, String and Date
								// setters are filled; other parameter types are skipped.
								// A malformed number throws NumberFormatException, an
								// IllegalArgumentException, and a malformed date a ParseException,
								// either of which ends the import below and reaches the caller.
								if(type.equals(Float.class) || type.equals(float.class)){
									float val = Float.valueOf(text);
									m.invoke(entity, val);
								}else if(type.equals(Double.class) || type.equals(double.class)){
									double d = Double.valueOf(text);
									m.invoke(entity, d);
								}else if(type.equals(BigDecimal.class)){
									// The text is read through float precision and then its
									// shortest float string. Example: "12.5" becomes 12.5f, then
									// "12.5", then BigDecimal 12.5.
									float val = Float.valueOf(text);
									String s = Float.toString(val);
									BigDecimal big = new BigDecimal(s);
									m.invoke(entity, big);
								}else if(type.equals(Integer.class) || type.equals(int.class)){
									int val = Integer.valueOf(text);
									m.invoke(entity, val);
								}else if(type.equals(Long.class) || type.equals(long.class)){
									long val = Long.valueOf(text);
									m.invoke(entity, val);
								}else if(type.equals(Boolean.class) || type.equals(boolean.class)){
									boolean val = Boolean.valueOf(text);
									m.invoke(entity, val);
								}else if(type.equals(String.class)){
									m.invoke(entity, text);
								}else if(type.equals(Date.class)){
									m.invoke(entity, DateUtils.iso8601Format.parse(text));
								}
							}
						}
					}
				}
				eventType = xpp.next();
			}
			Log.d(TAG, "End document");

			//synchronize data
			for (Entity syncEntity : result) {
				// Each entity is matched by dbRefID or gid and updated, or inserted when nothing
				// matches.
				syncData(syncEntity);
			}



		} catch (XmlPullParserException e) {
			Log.d(TAG, e.getMessage(), e);
			throw new IllegalArgumentException(e);
		} catch (IOException e) {
			Log.d(TAG, e.getMessage(), e);
			throw new IllegalArgumentException(e);
		} catch (IllegalAccessException e) {
			Log.d(TAG, e.getMessage(), e);
			throw new IllegalArgumentException(e);
		} catch (IllegalArgumentException e) {
			Log.d(TAG, e.getMessage(), e);
			throw e;
		} catch (InvocationTargetException e) {
			Log.d(TAG, e.getMessage(), e);
			throw new IllegalArgumentException(e);
		} catch (SQLTableException e) {
			Log.d(TAG, e.getMessage(), e);
			throw new IllegalArgumentException(e);
		} catch (ParseException e) {
			Log.d(TAG, e.getMessage(), e);
			throw new IllegalArgumentException(e);
		}


	}

	/**
	 * Writes one entity as an element named after the table, with one lower-case child per
	 * registered column. Example for a row with gid 3: "<orders>", "<gid>3</gid>", …, "</orders>",
	 * each followed by the line separator.
	 */
	public String toXML(Entity data){

		StringBuffer xmlBuffer = new StringBuffer();

		xmlBuffer.append("<")
		.append(tableName)
		.append(">")
		.append(System.getProperty("line.separator"));

		for(String column : columnList){
			try
			{

				Method m = null;

				Method[] allMethods = data.getClass().getMethods();
				for(Method currMethod : allMethods){
					// The first public method whose name equals get or is plus the column,
					// ignoring case, is used; no parameter count is checked.
					if(currMethod.getName().equalsIgnoreCase("get" + column)){
						m = currMethod;
						break;
					}else if(currMethod.getName().equalsIgnoreCase("is" + column)){
						m = currMethod;
						break;
					}
				}

				if(m != null){

					Object value = m.invoke(data);
					String stringValue = null;
					if(value instanceof Date){

						stringValue = DateUtils.iso8601Format.format((Date)value);
					}else if(value instanceof BigDecimal){

						// BigDecimal values are written through float precision, by way of
						// CalcUtils.NullToZero.
						float floatValue = CalcUtils.NullToZero((BigDecimal) value);
						stringValue = String.valueOf(floatValue);
					}else if(value != null){
						stringValue = value.toString();
					}

					xmlBuffer.append("<").append(column.toLowerCase()).append(">");
					// A null getter result gives an empty element such as <dbrefid></dbrefid>;
					// fromXML skips empty text, so that setter is not called on import.
					if(stringValue != null){
						// Characters such as < and & are escaped so that the text stays
						// well-formed XML for the parser in fromXML.
						xmlBuffer.append(android.text.TextUtils.htmlEncode(stringValue));
					}
					xmlBuffer.append("</").append(column.toLowerCase()).append(">")
					.append(System.getProperty("line.separator"));
				}
				else
				{
					throw new NoSuchMethodException("Missing GET method for: " + column);
				}

			}
			catch (Throwable t)
			{
				// Any failure for one column, including a missing getter, is logged and the
				// column's element is left out; the other columns are still written.
				Log.e(TAG, "Error invoking " + column + " in " + tableName, t);
			}
		}

		xmlBuffer.append("</").append(tableName).append(">")
		.append(System.getProperty("line.separator"));


		return xmlBuffer.toString();
	}


	/**
	 * Builds the insert or update values by calling the getter that matches each registered
	 * column. The gid is put only when it is set, so an insert of an entity with gid -1 lets
	 * SQLite assign the key.
	 */
	protected ContentValues getValues(Entity data) {
		ContentValues values = new ContentValues();

		//gid
		if(data.getGid() != -1){
			values.put(COLUMN_GID, data.getGid());
		}

		for(String column : columnList){

			if(column.equals(COLUMN_GID)){
				// gid was handled above, so its getter is not called again here.
				continue;
			}

			String fieldName = null;
			try
			{

				fieldName = column.substring(0, 1).toUpperCase()+column.substring(1, column.length());
				Method m = null;
				Method[] allMethods = data.getClass().getMethods();
				// The loop does not stop at the first match: when both getX and isX exist, the one
				// appearing later in getMethods() wins.
				for (Method currMethod : allMethods) {


					String name = currMethod.getName();

					if (name.equalsIgnoreCase("get" + fieldName)) {
						m = currMethod;
					} else if (name.equalsIgnoreCase("is" + fieldName)) {
						m = currMethod;
					}
				}

				if(m != null)
				{
					Object value = m.invoke(data);

					// A null value or a type not listed here, such as BigInteger, matches no
					// branch, and the column is left out of the values.
					if(value instanceof String){
						values.put(column, (String)value);
					}else if(value instanceof Long){
						values.put(column, (Long)value);
					}else if(value instanceof Integer){
						values.put(column, (Integer)value);
					}else if(value instanceof Float){
						values.put(column, (Float)value);
					}else if(value instanceof Double){
						values.put(column, (Double)value);
					}else if(value instanceof Byte){
						values.put(column, (Byte)value);
					}else if(value instanceof Short){
						values.put(column, (Short)value);
					}else if(value instanceof Date){
						values.put(column, DateUtils.iso8601Format.format((Date)value));
					}else if(value instanceof Boolean) {
						Boolean bool = (Boolean) value;
						// Booleans are stored as 1 or 0, which handleCursorType reads back as val
						// == 1.
						values.put(column, Integer.valueOf(bool.booleanValue() ? 1 : 0));
					}else if(value instanceof BigDecimal){
						values.put(column, Float.valueOf(CalcUtils.NullToZero((BigDecimal)value)));
					}
				}
				else
				{
					throw new NoSuchMethodException("No method found for " + fieldName);
				}
			}
			catch (Throwable t)
			{
				// A missing getter or a failing call is logged, and only that column is left out;
				// the values for the other columns are still returned.
				Log.e(TAG, "Error invoking " + fieldName + " in " + tableName, t);
			}


		}

		return values;
	}
	
	/**
	 * Android GINGERBREAD
	 * @param cursor
	 * @return
	 */
		protected Entity cursorToDataGingerbread(Cursor cursor) {

			// Before API 11, Cursor.getType is not available, so the type is taken from the
			// declared type string instead. This needs the cursor columns in columnList order,
			// which holds for queries that use getAllColumns.
			Entity data = createEntity();

			for(int i = 0; i < cursor.getColumnCount(); i++){

				String columnType = typeList.get(i);

				// Example: "integer primary key autoincrement unique" starts with "integer",
				// "real" gives float, and any other type, text included, is read as string. This
				// path therefore never yields the null or blob types.
				int type = FIELD_TYPE_STRING;
				if(columnType.startsWith("real")){
					type = FIELD_TYPE_FLOAT;
				}else if(columnType.startsWith("integer")){
					type = FIELD_TYPE_INTEGER;
				}

				handleCursorType(cursor, data, i, type);
			}
			return data;
		}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	protected Entity cursorToData(Cursor cursor) {

		Entity data;
		
		// On API 11 and higher the stored value's own type is used. A NULL column reports
		// FIELD_TYPE_NULL, matches no branch in handleCursorType, and leaves the entity's default
		// value in place.
		if(Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB){
			
			data = cursorToDataGingerbread(cursor);
			
		}else{
			
			data = createEntity();
			
			for(int i = 0; i < cursor.getColumnCount(); i++){
				
				int type = cursor.getType(i);
				handleCursorType(cursor, data, i, type);
			}
		}

		return data;
	}

	/**
	 * Passes one cursor column to the entity's one-parameter setter named "set" plus the column,
	 * ignoring case. The stored type picks the group of setter parameter types it may fill. A
	 * setter whose parameter type fits no branch of that group is not called.
	 */
	private void handleCursorType(Cursor cursor, Entity data, int i, int type) {

		String column = cursor.getColumnName(i);

		Method m = null;
		String methodName = "set"+column;

		try {

			Method[] allMethods = data.getClass().getMethods();
			for(Method currMethod : allMethods){
				if(currMethod.getName().equalsIgnoreCase(methodName)){
					Class<?>[] parameterTypes = currMethod.getParameterTypes();
					if(parameterTypes.length != 1){
						continue;
					}
					m = currMethod;
					break;
				}
			}

			if(m != null)
			{


				if (type == FIELD_TYPE_FLOAT)
				{

					Class<?> typeParam = m.getParameterTypes()[0];
					if (typeParam.equals(Float.class) || typeParam.equals(float.class)) {
						float val = cursor.getFloat(i);
						m.invoke(data, val);
					} else if (typeParam.equals(Double.class) || typeParam.equals(double.class)) {
						double d = cursor.getDouble(i);
						m.invoke(data, d);
					} else if (typeParam.equals(BigDecimal.class)) {
						float val = cursor.getFloat(i);
						String s = Float.toString(val);
						BigDecimal big = new BigDecimal(s);
						m.invoke(data, big);
					}

				} else if (type == FIELD_TYPE_INTEGER)
				{

					Class<?> typeParam = m.getParameterTypes()[0];
					if(typeParam.equals(Integer.class) || typeParam.equals(int.class)){
						int val = cursor.getInt(i);
						m.invoke(data, val);
					}else if(typeParam.equals(Long.class) || typeParam.equals(long.class)){
						long val = cursor.getLong(i);
						m.invoke(data, val);
					}else if(typeParam.equals(Boolean.class) || typeParam.equals(boolean.class)){
						int val = cursor.getInt(i);

						// Any stored integer other than 1, for example 0 or 2, gives false.
						m.invoke(data, val == 1);
					}


				} else if (type == FIELD_TYPE_STRING)
				{

					Class<?> typeParam = m.getParameterTypes()[0];
					if(typeParam.equals(String.class)){
						String val = cursor.getString(i);
						m.invoke(data, val);
					}else if(typeParam.equals(Date.class)){
						Date date = null;
						try
						{
							// Text that fails ISO 8601 parsing is logged and the setter is then
							// called with null.
							date = DateUtils.iso8601Format.parse(cursor.getString(i));
						}
						catch (ParseException e)
						{
							e.printStackTrace();
							Log.e(TAG, "Parsing ISO8601 datetime failed", e);
						}
						m.invoke(data, date);
					}else if(typeParam.equals(java.sql.Date.class)){
						Log.d(TAG, "SQL Date not supported");
					}

				}
				else if (type == FIELD_TYPE_BLOB)
				{
					Log.d(TAG, "Field BLOB not supported");
				}

			}
			else
			{
				// Thrown only to reach the catch below; a missing setter is logged and the
				// remaining columns are still read by the caller's loop.
				throw new IllegalArgumentException("No method found for: "+column);
			}
		} catch (Throwable t)
		{
			Log.e(TAG, t.getMessage(), t);
		}
	}

	/**
	 * Same job as handleCursorType, but the setter name is built with an upper-case first letter,
	 * and each type branch searches for the setter on its own.
	 */
	private void handleCursorType2(Cursor cursor, Entity data, int i, int type) {

		String column = cursor.getColumnName(i);

		Method m = null;

		try {

			String methodName = "set"+column.substring(0, 1).toUpperCase()+column.substring(1, column.length());

			if (type == FIELD_TYPE_FLOAT)
			{

				Method[] allMethods = data.getClass().getMethods();
				for(Method currMethod : allMethods){
					if(currMethod.getName().equalsIgnoreCase(methodName)){
						Class<?>[] parameterTypes = currMethod.getParameterTypes();
						if(parameterTypes.length != 1){
							continue;
						}
						m = currMethod;
						break;
					}
				}

				if(m != null){
					Class<?> typeParam = m.getParameterTypes()[0];
					if(typeParam.equals(Float.class) || typeParam.equals(float.class)){
						float val = cursor.getFloat(i);
						m.invoke(data, val);
					}else if(typeParam.equals(Double.class) || typeParam.equals(double.class)){
						double d = cursor.getDouble(i);
						m.invoke(data, d);
					}else if(typeParam.equals(BigDecimal.class)){
						float val = cursor.getFloat(i);
						String s = Float.toString(val);
						BigDecimal big = new BigDecimal(s);
						m.invoke(data, big);
					}
				}

			} else if (type == FIELD_TYPE_INTEGER)
			{

				Method[] allMethods = data.getClass().getMethods();
				for(Method currMethod : allMethods){
					if(currMethod.getName().equalsIgnoreCase(methodName)){
						Class<?>[] parameterTypes = currMethod.getParameterTypes();
						if(parameterTypes.length != 1){
							continue;
						}
						// For integer columns, the first one-parameter setter with a matching name
						// decides: a parameter type other than int, long or boolean throws, and
						// the catch below prints the exception.
						m = currMethod;

						Class<?> typeParam = parameterTypes[0];
						if(typeParam.equals(Integer.class) || typeParam.equals(int.class)){
							int val = cursor.getInt(i);
							m.invoke(data, val);
							return;
						}else if(typeParam.equals(Long.class) || typeParam.equals(long.class)){
							long val = cursor.getLong(i);
							m.invoke(data, val);
							return;
						}else if(typeParam.equals(Boolean.class) || typeParam.equals(boolean.class)){
							int val = cursor.getInt(i);

							m.invoke(data, val == 1);
							return;
						}else{
							throw new IllegalArgumentException("No method found for: "+column);
						}

					}
				}



			} else if (type == FIELD_TYPE_STRING)
			{

				try
				{
					// For text columns an exact-name setter taking String is tried first; when it
					// is missing, a Date setter is required, and its absence throws from the
					// getMethod call in the catch.
					m = data.getClass().getMethod(methodName, String.class);
					String str = cursor.getString(i);
					m.invoke(data, str);
				}
				catch(NoSuchMethodException e)
				{
					m = data.getClass().getMethod(methodName, Date.class);
					Date date = null;
					try
					{
						date = DateUtils.iso8601Format.parse(cursor.getString(i));
					}
					catch (ParseException e1)
					{
						e1.printStackTrace();
						Log.e("OrderSQLTable", "Parsing ISO8601 datetime failed", e1);
					}
					m.invoke(data, date);
				}

			}
			else if (type == FIELD_TYPE_BLOB)
			{
				Log.d(TAG, "Field BLOB not supported");
			}

		} catch (Throwable t)
		{
			t.printStackTrace();
		}
	}

	/**
	 * Reads the base columns through getLong and getString, which look them up by their position
	 * in columnList, so the cursor must follow that column order.
	 */
	protected void getBaseData(Entity data, Cursor cursor){

		data.setGid(getLong(COLUMN_GID, cursor));
		data.setDbRefID(getLong(COLUMN_DBREFID, cursor));
		data.setDbType(getString(COLUMN_DBTYPE, cursor));
		data.setState(getString(COLUMN_STATE, cursor));
		data.setStatus(getString(COLUMN_STATUS, cursor));

	}

	/**
	 * Deletes by gid alone; an entity whose gid is -1 deletes only a row that has gid -1.
	 */
	public void removeData(Entity data) {
		long id = data.getGid();
		SQLiteDatabase database = datasource.getDatabase();
		database.delete(tableName, COLUMN_GID + " = " + id, null);
	}

	/**
	 * @param columnName
	 * @param type - {@link #DATATYPE_INTEGER_PRIMARY_KEY}, {@link #DATATYPE_INTEGER}, {@link #DATATYPE_TEXT}, .. also possible identifiers (unique, not null)
	 */
	public void addColumn(String columnName, String type){

		// Returns without adding when either list is null.
		if(columnList == null || typeList == null){
			return;
		}

		// Comparison is case-sensitive, so "Name" and "name" both pass, and the second one only
		// fails later when the table is created.
		if(columnList.contains(columnName)){
			throw new IllegalArgumentException("Column defined both");
		}

		columnList.add(columnName);
		// The type string is kept at the same index as the name, which keeps the two lists
		// parallel.
		typeList.add(type.toString());
	}

	public void addForeignKey(String key, String tablename, String referenceKey){
		if(foreignKeys != null){
			// Example: addForeignKey("orderId", "orders", "gid") stores "FOREIGN KEY(orderId)
			// REFERENCES orders(gid)", which getCreateStatement appends after the columns.
			foreignKeys.add("FOREIGN KEY("+key+") REFERENCES "+tablename+"("+referenceKey+")");
		}

	}

	/**
	 * @deprecated
	 * @return
	 */
	@Deprecated
	public String getDeleteStatement(){
		// Example: for the table "orders" this returns "drop table orders;".
		StringBuffer buffer = new StringBuffer();
		buffer.append("drop table "+ tableName +";");
		return buffer.toString();
	}

	public String getUpdateStatement(int oldVersion, int newVersion){

		StringBuffer buffer = new StringBuffer();
		buffer. append("alter table ")
		.append(tableName+" ADD(");


		for(int i = oldVersion+1; i <= newVersion; i++){
		}



		return tableName;
	}


	public String getCreateStatement(){

		// Must be called after every addColumn and before any query, because this is where
		// allColumns is set. It returns null, and leaves allColumns unset, when the parallel lists
		// differ in size.
		if(columnList == null || typeList == null || (columnList.size() != typeList.size())){
			return null;
		}

		allColumns = columnList.toArray(new String[columnList.size()]);
	

		StringBuffer buffer = new StringBuffer();
		buffer.append("create table if not exists ")
		.append(tableName+" ( ");

		// Example with only the base columns: "create table if not exists orders ( gid integer
		// primary key autoincrement unique, status text not null, state text not null, dbType text
		// not null, dbRefID integer);".
		for(int i=0; i < columnList.size(); i++){

			if(i!=0){
				buffer.append(", ");
			}

			String columnName = columnList.get(i);

			// A reserved name such as "index" is written as "[index]", so SQLite reads it as a
			// column name.
			if(isReserved(columnName)){

				buffer.append("[");
				buffer.append(columnName);
				buffer.append("]");
			}else{
				buffer.append(columnName);
			}

			buffer.append(" "+typeList.get(i));

		}

		// Each foreign key clause follows the last column, after a comma and before the closing
		// ");".
		for(String key : foreignKeys)
		{
			buffer.append(","+key);
		}

		buffer.append(");");

		String s = buffer.toString();

		Log.e("AbstractSQLHandler", s);


		return s;
	}

	private boolean isReserved(String columnName) {

		// An empty or null name is never treated as reserved.
		if(TextUtils.isEmpty(columnName) == false){

			for(String keyword : reserved){
				if(keyword.equalsIgnoreCase(columnName)){
					return true;
				}
			}

		}

		return false;
	}

	protected abstract Entity createEntity();

	/**
	 * The cursor column index is taken from the column's position in columnList, so this works
	 * only for cursors queried with getAllColumns. Returns null when the column is not registered.
	 */
	protected String getString(String columname, Cursor cursor) {

		for (int i = 0; i < columnList.size(); i++) {
			String column = columnList.get(i);

			if (column.equals(columname)) {
				return cursor.getString(i);
			}
		}

		return null;

	}

	/**
	 * Returns -1 when the column is not registered, which matches the -1 that the entity code uses
	 * for an unset gid or dbRefID.
	 */
	protected Long getLong(String columname, Cursor cursor) {

		for (int i = 0; i < columnList.size(); i++) {
			String column = columnList.get(i);

			if (column.equals(columname)) {

				return cursor.getLong(i);
			}
		}

		return new Long(-1);
	}

	protected BigDecimal getBigDecimal(String columname, Cursor cursor){


		for (int i = 0; i < columnList.size(); i++) {
			String column = columnList.get(i);

			if (column.equals(columname)) {

				// The float is widened straight into the BigDecimal, so its binary form is kept;
				// unlike the setter path, it does not go through Float.toString. An unregistered
				// column gives BigDecimal -1.
				return new BigDecimal(cursor.getFloat(i));
			}
		}

		return new BigDecimal(-1);
	}

	protected Float getFloat(String columname, Cursor cursor){


		for (int i = 0; i < columnList.size(); i++) {
			String column = columnList.get(i);

			if (column.equals(columname)) {

				return cursor.getFloat(i);
			}
		}

		// An unregistered column gives -1.
		return new Float(-1);
	}

	public boolean   idExists(String _id)
	{
		// The id is quoted as a string literal. Example: id 5 gives "select count(*) from orders
		// where gid='5'".
		String query = "select count(*) from "+tableName+" where "+COLUMN_GID+"="+DatabaseUtils.sqlEscapeString(String.valueOf(_id));
		return performExistQuery(query);
	}

	public boolean  idExists(String columName, long value){
		return idExists(columName, String.valueOf(value));
	}

	public boolean  idExists(String columName, String value)
	{

		// Throws for a column name that is not registered, comparing case-sensitively, before the
		// name is placed into the SQL unquoted.
		assertColumnName(columName);

		String query = "select count(*) from "+tableName+" where "+columName+"="+DatabaseUtils.sqlEscapeString(String.valueOf(value));
		return performExistQuery(query);

	}

	/**
	 * Checks the whole list without stopping early; only the final found flag matters.
	 */
	private void assertColumnName(String columName) {

		boolean found = false;

		for(String s : columnList){
			if(s.equals(columName)){
				found = true;
			}
		}

		if(found == false){
			throw new RuntimeException("Column :"+columName+" is unknown. Please contact your administrator");
		}

	}

	public boolean   idExists(long id){
		return idExists(String.valueOf(id));
	}


	public List<Entity> getAllData() {
		// A null where clause selects every row.
		return readMultipleEntities(null);
	}

	/**
	 * Gibt alle aktiven Daten aus der Datenbank zurueck
	 * @return
	 * @throws SQLTableException
	 */
	public List<Entity> getAllActiveData() throws SQLTableException {
		// Only rows whose status column holds exactly 'A'.
		return readMultipleEntities(COLUMN_STATUS + " = 'A'");
	}

	protected void getBaseValues(Entity data){


	}

	public long getMaxId()
	{
		int id = 0;
		// The single result row holds the largest gid, and the do/while reads every row, so the
		// last value read is returned. A stored -1 is returned as 0.
		String query = "SELECT MAX(gid) AS max_id FROM " + tableName;
		Cursor cursor = datasource.getDatabase().rawQuery(query, null);

		if (cursor.moveToFirst()) {
			do {

				id = cursor.getInt(0);
			} while (cursor.moveToNext());
		}
		cursor.close();
		if (id == -1)
			id = 0;
		return id;

	}

	public boolean dataExists(Entity data){
		// Short-circuits, so a null entity or a gid of -1 returns false without a query.
		return data != null && data.getGid() != -1 && idExists(data.getGid());
	}
	/**
	 *
	 * @param data
	 * @return - affected rows
	 */
	public int updateData(Entity data) {

		// Returns the number of rows changed; 0 means no row had this gid, and no row is inserted
		// in that case, unlike syncData.
		String whereClause = COLUMN_GID + " = " + data.getGid();

		return datasource.getDatabase().update(tableName, getValues(data), whereClause, null);
	}

	/**
	 * Throws when no row matches; when several match, only the first is mapped and returned.
	 */
	protected Entity readSingleEntity(String whereClause) throws SQLTableException {
		Cursor cursor = datasource.getDatabase().query(tableName,
				getAllColumns(), whereClause, null, null, null, null);

		cursor.moveToFirst();
		if(cursor.isAfterLast()){
			cursor.close();
			throw new SQLTableException("Nothing found: "+whereClause);
		}
		Entity data = cursorToData(cursor);
		cursor.moveToNext();
		cursor.close();

		return data;
	}


	/**
	 * Holt mehrer Eintrege aus der Datenbank
	 * @param whereClause - (optional)
	 * @param orderBy - (optional)
	 * @param limit - (optional)
	 * @return
	 */
	protected List<Entity> readMultipleEntities(String whereClause, String orderBy, String limit) {

		// Returns an empty list when nothing matches; orderBy and limit are passed straight to the
		// query, and null means none.
		List<Entity> datalist = new ArrayList<Entity>();

		Cursor cursor = datasource.getDatabase().query(tableName,
				getAllColumns(), whereClause, null, null, null, orderBy, limit);

		cursor.moveToFirst();
		while (!cursor.isAfterLast()) {
			Entity data = cursorToData(cursor);
			datalist.add(data);
			cursor.moveToNext();
		}
		// make sure to close the cursor
		cursor.close();
		return datalist;
	}

	protected List<Entity> readMultipleEntities(String whereClause) {

		// Same cursor walk as the three-argument version, but with no ordering and no limit.
		List<Entity> datalist = new ArrayList<Entity>();

		Cursor cursor = datasource.getDatabase().query(tableName,
				getAllColumns(), whereClause, null, null, null, null);

		cursor.moveToFirst();
		while (!cursor.isAfterLast()) {
			Entity data = cursorToData(cursor);
			datalist.add(data);
			cursor.moveToNext();
		}
		// make sure to close the cursor
		cursor.close();
		return datalist;
	}

	/**
	 *
	 * @param gid eindeutige Dataset ID
	 * @return
	 * @throws SQLTableException
	 */
	public Entity getDataByGID(long gid) throws SQLTableException {

		return readSingleEntity(COLUMN_GID + " = " + gid);

	}

	public List<Entity> getDatas(StatementBuilder builder) throws SQLTableException {

		// The builder's where, order and limit strings go to the query as given; null values mean
		// no clause.
		String whereClause = builder.getWhereClause();
		String orderBy = builder.getOrderBy();
		String limit = builder.getLimit();

		List<Entity> datalist = new ArrayList<Entity>();

		Cursor cursor = datasource.getDatabase().query(tableName,
				getAllColumns(), whereClause, null, null, null, orderBy, limit);

		cursor.moveToFirst();
		while (!cursor.isAfterLast()) {
			Entity data = cursorToData(cursor);
			datalist.add(data);
			cursor.moveToNext();
		}
		// make sure to close the cursor
		cursor.close();
		return datalist;
	}

	public Entity getData(StatementBuilder builder)
			throws SQLTableException {

		List<Entity> datas = getDatas(builder);
		String whereClause = builder.getWhereClause();
		// Unlike readSingleEntity, this rejects more than one match: zero rows and two or more
		// rows both throw.
		if (ListUtils.isNullOrEmpty(datas)) {
			throw new SQLTableException("Nothing found: " + whereClause);
		}else if (datas.size() > 1) {
			throw new SQLTableException("Query returned more than one row: " + whereClause);
		}

		return datas.get(0);
	}

	public Entity getDataByValue(String columnName, Long value)
			throws SQLTableException {
		// A null value becomes the string "null", so the query then looks for that text.
		return getDataByValue(columnName, String.valueOf(value));
	}

	public List<Entity> getDatasByValues(String columnName, Object value)
			throws SQLTableException {
		return getDatasByValues(columnName, value, null);
	}
	public List<Entity> getDatasByValues(String columnName, Object value, String orderBy)
			throws SQLTableException {

		Object[] values = {value};
		return getDatasByValues(new String[]{columnName}, values, orderBy);

	}

	public List<Entity> getDatasLikeValues(String columnName, Object value)
			throws SQLTableException {

		Object[] values = {value};
		return getDatasLikeValues(new String[]{columnName}, values);

	}

	public List<Entity> getDatasByValues(String[] columnName, Object[] value)
			throws SQLTableException {
		String orderBy = null;
		return getDatasByValues(columnName, value, orderBy);
	}

	public List<Entity> getDatasByValues(String[] columnName, Object[] value,
                                         String orderBy) throws SQLTableException {
		return getDatasByValues(columnName, value, orderBy, null);
	}

	public List<Entity> getDatasByValues(String[] columnName, Object[] value,
                                         Integer limit) throws SQLTableException {
		return getDatasByValues(columnName, value, null, limit);
	}

	/**
	 * Joins one condition per column with " and "; columnName and value are read at the same
	 * index. Example: {"status", "gid"} with {"A", new Object[]{1, 2}} gives "status = 'A' and gid
	 * in (1,2)".
	 */
	public List<Entity> getDatasByValues(String[] columnName, Object[] value,
			String orderBy, Integer limit) throws SQLTableException {
		StringBuffer condition = new StringBuffer();
		for (int i = 0; i < columnName.length; i++) {

			if (value[i] instanceof Object[]) {

				Object[] data = (Object[]) value[i];

				if (i > 0) {
					condition.append(" and ");
				}


				condition.append(columnName[i] + " in (");

				for (int j = 0; j < data.length; j++) {

					// Items inside an in-list are appended through their toString without quotes,
					// so they fit numeric columns as written.
					condition.append(data[j]);
					if (j < data.length -1) {
						condition.append(",");
					}
				}
				condition.append(")");

			} else {
				if (i > 0) {
					condition.append(" and ");
				}
				//sqlite boolean
				if (value[i] instanceof Boolean) {

					boolean bolVal = (Boolean) value[i];

					// Booleans are compared with '1' or '0', matching the 1 or 0 that getValues
					// stores.
					condition.append(columnName[i] + " = '" + (bolVal ? "1" : "0") + "'");
				}
				else
				{
					condition.append(columnName[i] + " = " + DatabaseUtils.sqlEscapeString(String.valueOf(value[i])));
				}
			}

		}

		String limitString = null;
		if (limit != null) {
			limitString = limit.toString();
		}

		return readMultipleEntities(condition.toString(), orderBy, limitString);
	}

	public List<Entity> getDatasLikeValues(String[] columnName, Object[] value)
			throws SQLTableException {
		StringBuffer condition = new StringBuffer();
		for (int i = 0; i < columnName.length; i++) {
			if (i > 0) {
				condition.append(" and ");
			}
			// Example: column "name" with value "ab" gives "name like '%ab%'"; the wildcards are
			// added before escaping, so they stay inside the literal.
			condition.append(columnName[i] + " like " + DatabaseUtils.sqlEscapeString("%" + value[i] + "%"));
		}
		return readMultipleEntities(condition.toString());
	}

	public Entity getDataByValues(String[] columnName, Object[] value)
			throws SQLTableException {
		StringBuffer condition = new StringBuffer();
		for (int i = 0; i < columnName.length; i++) {
			if (i > 0) {
				condition.append(" and ");
			}
			// Unlike the list version, every value here is quoted through String.valueOf, booleans
			// and arrays included.
			condition.append(columnName[i] + " = " + DatabaseUtils.sqlEscapeString(String.valueOf(value[i])));
		}
		return readSingleEntity(condition.toString());
	}

	/**
	 * Suche nach einem bestimmten Datensatz anhand eines Wertes
	 *
	 * @param columnName
	 * @param value
	 * @return
	 * @throws SQLTableException
	 */
	public Entity getDataByValue(String columnName, String value)
			throws SQLTableException {

		// The column is checked against the registered names before its name is placed into the
		// SQL unquoted.
		assertColumnName(columnName);

		return readSingleEntity(columnName + " = " + DatabaseUtils.sqlEscapeString(String.valueOf(value)));
	}

	public String getTableName() {
		return tableName;
	}

	public String[] getAllColumns() {
		return allColumns;
	}

	protected boolean performExistQuery(String query){

		// The query must return a count in its first column, as the idExists queries do; any count
		// above zero means the row exists.
		Cursor cursor= datasource.getDatabase().rawQuery(query, null);
		cursor.moveToFirst();
		int count = cursor.getInt(0);
		cursor.close();

		return count > 0;

	}
}
