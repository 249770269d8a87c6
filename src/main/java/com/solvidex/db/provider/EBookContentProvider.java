/*
 * Exposes nine app tables through one content provider. Each whole-table URI maps to a match code,
 * and getType, query, insert, update and delete switch on that code to pick the table name, MIME
 * type or projection map. Every operation gets its database from the accessor owned by the
 * application object captured in onCreate. Writes notify observers of the affected URI, and query
 * registers its cursor for that URI. Several tables also accept a mode where the first selection
 * argument is the marker "rawquery" and selection holds a whole SQL statement.
 */
package com.solvidex.db.provider;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;

import com.solvidex.TABONApplication;
import com.solvidex.db.table.BookShelfTable;
import com.solvidex.db.table.BookTable;
import com.solvidex.db.table.BookmarkTable;
import com.solvidex.db.table.DownloadTable;
import com.solvidex.db.table.HighlightTable;
import com.solvidex.db.table.PageInfoTable;
import com.solvidex.db.table.PagesTable;
import com.solvidex.db.table.ThumbnailTable;
import com.solvidex.db.table.TocTable;
import com.solvidex.utils.LogUtils;

public class EBookContentProvider extends ContentProvider {
	public static final String AUTHORITY = "com.rhk.ebook.db.provider.EBookContentProvider";

	private static final int BOOKSHELF_CODE = 0;
	private static final int BOOK_CODE = 1;
	private static final int PAGES_CODE = 2;
	private static final int TOC_CODE = 3;
	private static final int BOOKMARK_CODE = 4;
	private static final int HIGHLIGHT_CODE = 5;
	private static final int THUMBNAIL_CODE = 6;
	private static final int PAGE_INFO_CODE = 7;
	private static final int DOWNLOAD_CODE = 8;

	/**
	 * Patterns are bare table names with no id or wildcard segment, so only whole-table URIs
	 * match. A row URI, such as the one insert returns, matches nothing and is rejected by every
	 * method that throws on NO_MATCH.
	 */
	private static final UriMatcher uriMatcher = new UriMatcher(
			UriMatcher.NO_MATCH);

	static {

		uriMatcher.addURI(AUTHORITY, BookShelfTable.DATABASE_TABLE_NAME, BOOKSHELF_CODE);
		uriMatcher.addURI(AUTHORITY, BookTable.DATABASE_TABLE_NAME, BOOK_CODE);
		uriMatcher.addURI(AUTHORITY, PagesTable.DATABASE_TABLE_NAME, PAGES_CODE);
		uriMatcher.addURI(AUTHORITY, TocTable.DATABASE_TABLE_NAME, TOC_CODE);
		uriMatcher.addURI(AUTHORITY, BookmarkTable.DATABASE_TABLE_NAME, BOOKMARK_CODE);
		uriMatcher.addURI(AUTHORITY, HighlightTable.DATABASE_TABLE_NAME, HIGHLIGHT_CODE);
		uriMatcher.addURI(AUTHORITY, ThumbnailTable.DATABASE_TABLE_NAME, THUMBNAIL_CODE);
		uriMatcher.addURI(AUTHORITY, PageInfoTable.DATABASE_TABLE_NAME, PAGE_INFO_CODE);
		uriMatcher.addURI(AUTHORITY, DownloadTable.DATABASE_TABLE_NAME, DOWNLOAD_CODE);
	}

	/**
	 * Returns true without opening the database, which each operation opens on demand. The cast
	 * assumes the application object is a TABONApplication and throws ClassCastException
	 * otherwise.
	 */
	@Override
	public boolean onCreate() {
		application = (TABONApplication) this.getContext()
				.getApplicationContext();
		return true;
	}

	/**
	 * Set once in onCreate and read by every operation to reach the application's database
	 * accessor.
	 */
	private TABONApplication application;

	@Override
	public String getType(Uri uri) {
		String mimeType = null;

		switch (uriMatcher.match(uri)) {
		case BOOKSHELF_CODE:
			mimeType = BookShelfTable.CONTENT_TYPE;
			break;

		case BOOK_CODE:
			mimeType = BookTable.CONTENT_TYPE;
			break;

		case PAGES_CODE:
			mimeType = PagesTable.CONTENT_TYPE;
			break;

		case TOC_CODE:
			mimeType = TocTable.CONTENT_TYPE;
			break;

		case BOOKMARK_CODE:
			mimeType = BookmarkTable.CONTENT_TYPE;
			break;

		case HIGHLIGHT_CODE:
			mimeType = HighlightTable.CONTENT_TYPE;
			break;

		case THUMBNAIL_CODE:
			mimeType = ThumbnailTable.CONTENT_TYPE;
			break;

		case PAGE_INFO_CODE:
			mimeType = PageInfoTable.CONTENT_TYPE;
			break;

		case DOWNLOAD_CODE:
			mimeType = DownloadTable.CONTENT_TYPE;
			break;

		default:
			throw new IllegalArgumentException("Unknown URI " + uri);
		}
		return mimeType;
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		SQLiteDatabase db = application.getEBookDBAccessor()
				.getWritableDatabase();

		int count = 0;

		switch (uriMatcher.match(uri)) {
		case BOOKSHELF_CODE:
			count = db.delete(BookShelfTable.DATABASE_TABLE_NAME, selection,
					selectionArgs);
			break;

		case BOOK_CODE:
			count = db.delete(BookTable.DATABASE_TABLE_NAME, selection, selectionArgs);
			break;

		case PAGES_CODE:
			count = db.delete(PagesTable.DATABASE_TABLE_NAME, selection, selectionArgs);
			break;

		case TOC_CODE:
			count = db.delete(TocTable.DATABASE_TABLE_NAME, selection, selectionArgs);
			break;

		case BOOKMARK_CODE:
			count = db.delete(BookmarkTable.DATABASE_TABLE_NAME, selection,
					selectionArgs);
			break;

		case HIGHLIGHT_CODE:
			count = db.delete(HighlightTable.DATABASE_TABLE_NAME, selection,
					selectionArgs);
			break;

		case THUMBNAIL_CODE:
			count = db.delete(ThumbnailTable.DATABASE_TABLE_NAME, selection,
					selectionArgs);
			break;

		case PAGE_INFO_CODE:
			count = db.delete(PageInfoTable.DATABASE_TABLE_NAME, selection,
					selectionArgs);
			break;

		case DOWNLOAD_CODE:
			count = db.delete(DownloadTable.DATABASE_TABLE_NAME, selection,
					selectionArgs);
			break;

		default:
			throw new IllegalArgumentException("Unknown URI " + uri);
		}

		// Runs only after the switch, so an unknown URI throws before any notification, while a
		// matched URI notifies even when count is 0.
		getContext().getContentResolver().notifyChange(uri, null);
		return count;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		ContentValues v;
		// Copies the caller's values so the insert leaves the caller's object unchanged; null
		// becomes an empty set.
		if (values != null) {
			v = new ContentValues(values);
		} else {
			v = new ContentValues();
		}

		SQLiteDatabase db = application.getEBookDBAccessor()
				.getWritableDatabase();

		long rowId = 0; // a variable contains the row ID field of the new row

		Uri rowUri = null;// a variable to contain the content URI of the new
							// row

		switch (uriMatcher.match(uri)) {
		case BOOKSHELF_CODE:
			// db.insert returns -1 when SQLite rejects the row, so only a positive id builds a row
			// URI. For example, id 12 yields the table's CONTENT_URI with /12 appended, and
			// observers are notified on that row URI rather than on the URI passed in.
			rowId = db.insert(BookShelfTable.DATABASE_TABLE_NAME, null, v);
			if (rowId > 0) {
				// If the insert succeeded, constructs a URI that points to the new
				// row
				rowUri = ContentUris.withAppendedId(
						BookShelfTable.CONTENT_URI, rowId);

				getContext().getContentResolver().notifyChange(rowUri, null);
			}
			break;

		case BOOK_CODE:
			rowId = db.insert(BookTable.DATABASE_TABLE_NAME, null, v);
			if (rowId > 0) {
				// If the insert succeeded, constructs a URI that points to the new
				// row
				rowUri = ContentUris.withAppendedId(BookTable.CONTENT_URI, rowId);

				getContext().getContentResolver().notifyChange(rowUri, null);
			}
			break;

		case PAGES_CODE:
			rowId = db.insert(PagesTable.DATABASE_TABLE_NAME, null, v);
			if (rowId > 0) {
				// If the insert succeeded, constructs a URI that points to the new
				// row
				rowUri = ContentUris.withAppendedId(PagesTable.CONTENT_URI, rowId);

				getContext().getContentResolver().notifyChange(rowUri, null);
			}
			break;

		case TOC_CODE:
			rowId = db.insert(TocTable.DATABASE_TABLE_NAME, null, v);
			if (rowId > 0) {
				// If the insert succeeded, constructs a URI that points to the new
				// row
				rowUri = ContentUris.withAppendedId(TocTable.CONTENT_URI, rowId);

				getContext().getContentResolver().notifyChange(rowUri, null);
			}
			break;

		case BOOKMARK_CODE:
			rowId = db.insert(BookmarkTable.DATABASE_TABLE_NAME, null, v);
			if (rowId > 0) {
				// If the insert succeeded, constructs a URI that points to the new
				// row
				rowUri = ContentUris.withAppendedId(
						BookmarkTable.CONTENT_URI, rowId);

				getContext().getContentResolver().notifyChange(rowUri, null);
			}
			break;

		case HIGHLIGHT_CODE:
			rowId = db.insert(HighlightTable.DATABASE_TABLE_NAME, null, v);
			if (rowId > 0) {
				// If the insert succeeded, constructs a URI that points to the new
				// row
				rowUri = ContentUris.withAppendedId(
						HighlightTable.CONTENT_URI, rowId);

				getContext().getContentResolver().notifyChange(rowUri, null);
			}
			break;

		case THUMBNAIL_CODE:
			rowId = db.insert(ThumbnailTable.DATABASE_TABLE_NAME, null, v);
			if (rowId > 0) {
				// If the insert succeeded, constructs a URI that points to the new
				// row
				rowUri = ContentUris.withAppendedId(
						ThumbnailTable.CONTENT_URI, rowId);

				getContext().getContentResolver().notifyChange(rowUri, null);
			}
			break;

		case PAGE_INFO_CODE:
			rowId = db.insert(PageInfoTable.DATABASE_TABLE_NAME, null, v);
			if (rowId > 0) {
				// If the insert succeeded, constructs a URI that points to the new
				// row
				rowUri = ContentUris.withAppendedId(
						PageInfoTable.CONTENT_URI, rowId);

				getContext().getContentResolver().notifyChange(rowUri, null);
			}
			break;

		case DOWNLOAD_CODE:
			rowId = db.insert(DownloadTable.DATABASE_TABLE_NAME, null, v);
			if (rowId > 0) {
				// If the insert succeeded, constructs a URI that points to the new
				// row
				rowUri = ContentUris.withAppendedId(
						DownloadTable.CONTENT_URI, rowId);

				getContext().getContentResolver().notifyChange(rowUri, null);
			}
			break;

		// Unknown URIs fall through with rowUri still null, so they end in the SQLException below
		// rather than the IllegalArgumentException the other methods throw.
		default:
			break;
		}
		if (rowUri != null)
			return rowUri;

		// Reached for any failed insert or unknown URI, so callers get an exception instead of a
		// null URI.
		throw new SQLException("Failed to insert row into " + uri);
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection,
			String[] selectionArgs, String sortOrder) {
		
		SQLiteQueryBuilder qb = new SQLiteQueryBuilder();

		switch (uriMatcher.match(uri)) {
		case BOOKSHELF_CODE:
			// When the first selection argument is the marker "rawquery", selection is run
			// verbatim as a complete SQL statement with no bound arguments. The cursor comes
			// straight back without setNotificationUri, so it is not told of later changes. Only
			// the shelf, book, TOC, bookmark and highlight URIs honour the marker here; other
			// tables bind it as an ordinary argument.
			if (selectionArgs != null && selectionArgs[0].equals("rawquery")) {
				SQLiteDatabase db = application.getEBookDBAccessor()
						.getReadableDatabase();
				Cursor c = db.rawQuery(selection, null);
				return c;
			} else {
				qb.setTables(BookShelfTable.DATABASE_TABLE_NAME);
				// Requested columns are translated through the table's projection map; a null
				// projection selects every column the map lists.
				qb.setProjectionMap(BookShelfTable.PROJECTION_MAP);
			}
			break;

		case BOOK_CODE:
			if (selectionArgs != null && selectionArgs[0].equals("rawquery")) {
				SQLiteDatabase db = application.getEBookDBAccessor()
						.getReadableDatabase();
				Cursor c = db.rawQuery(selection, null);
				return c;
			} else {
				qb.setTables(BookTable.DATABASE_TABLE_NAME);
				qb.setProjectionMap(BookTable.PROJECTION_MAP);
			}
			break;

		case PAGES_CODE:
			qb.setTables(PagesTable.DATABASE_TABLE_NAME);
			qb.setProjectionMap(PagesTable.PROJECTION_MAP);
			break;

		case TOC_CODE:
			if (selectionArgs != null && selectionArgs[0].equals("rawquery")) {
				SQLiteDatabase db = application.getEBookDBAccessor()
						.getReadableDatabase();
				Cursor c = db.rawQuery(selection, null);
				return c;
			} else {
				qb.setTables(TocTable.DATABASE_TABLE_NAME);
				qb.setProjectionMap(TocTable.PROJECTION_MAP);
			}
			break;

		case BOOKMARK_CODE:
			if (selectionArgs != null && selectionArgs[0].equals("rawquery")) {
				SQLiteDatabase db = application.getEBookDBAccessor()
						.getReadableDatabase();
				Cursor c = db.rawQuery(selection, null);
				return c;
			} else {
				qb.setTables(BookmarkTable.DATABASE_TABLE_NAME);
				qb.setProjectionMap(BookmarkTable.PROJECTION_MAP);
			}
			break;

		case HIGHLIGHT_CODE:
			if (selectionArgs != null && selectionArgs[0].equals("rawquery")) {
				SQLiteDatabase db = application.getEBookDBAccessor()
						.getReadableDatabase();
				Cursor c = db.rawQuery(selection, null);
				return c;
			} else {
				qb.setTables(HighlightTable.DATABASE_TABLE_NAME);
				qb.setProjectionMap(HighlightTable.PROJECTION_MAP);
			}
			break;

		case THUMBNAIL_CODE:
			qb.setTables(ThumbnailTable.DATABASE_TABLE_NAME);
			qb.setProjectionMap(ThumbnailTable.PROJECTION_MAP);
			break;

		case PAGE_INFO_CODE:
			qb.setTables(PageInfoTable.DATABASE_TABLE_NAME);
			qb.setProjectionMap(PageInfoTable.PROJECTION_MAP);
			break;

		case DOWNLOAD_CODE:
			qb.setTables(DownloadTable.DATABASE_TABLE_NAME);
			qb.setProjectionMap(DownloadTable.PROJECTION_MAP);
			break;

		default:
			// If the URI doesn't match any of the known patterns, throw an
			// exception.
			throw new IllegalArgumentException("Unknown URI " + uri);
		}

		SQLiteDatabase db;
		// The readable database is tried first. Only the read-only upgrade failure retries with
		// the writable database, which can run the pending upgrade; any other SQLException
		// propagates.
		try {
			db = application.getEBookDBAccessor().getReadableDatabase();
		} catch (SQLException e) {
			if (e.getMessage().startsWith("Can't upgrade read-only database")) {
				db = application.getEBookDBAccessor().getWritableDatabase();
			} else {
				throw e;
			}
		}

		// groupBy and having are always null, and the builder binds selectionArgs into selection
		// against the table set above.
		Cursor c = qb.query(db, projection, selection, selectionArgs, null,
				null, sortOrder);

		// Tells the Cursor what URI to watch, so it knows when its source data
		// changes
		c.setNotificationUri(getContext().getContentResolver(), uri);
		return c;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection,
			String[] selectionArgs) {
		// Updates the matched table with values and the where clause and returns SQLite's count of
		// changed rows.
		SQLiteDatabase db = application.getEBookDBAccessor()
				.getWritableDatabase();
		int count = 0;
		switch (uriMatcher.match(uri)) {
		case BOOKSHELF_CODE:
			// With the "rawquery" marker, selection runs as a whole statement through execSQL and
			// is logged. Values are ignored, and count stays 0 because execSQL reports no row
			// count. Shelf, book, thumbnail, page-info and download URIs honour the marker here, a
			// different set from query's.
			if (selectionArgs != null && selectionArgs[0].equals("rawquery")) {
				db.execSQL(selection);
				LogUtils.d("rawQuery", selection);
			} else
				count = db.update(BookShelfTable.DATABASE_TABLE_NAME, values, selection,
						selectionArgs);
			break;

		case BOOK_CODE:
			if (selectionArgs != null && selectionArgs[0].equals("rawquery")) {
				db.execSQL(selection);
				LogUtils.d("rawQuery", selection);
			} else
				count = db.update(BookTable.DATABASE_TABLE_NAME, values, selection,
						selectionArgs);
			break;

		case PAGES_CODE:
			count = db.update(PagesTable.DATABASE_TABLE_NAME, values, selection,
					selectionArgs);
			break;

		case TOC_CODE:
			count = db.update(TocTable.DATABASE_TABLE_NAME, values, selection,
					selectionArgs);
			break;

		case BOOKMARK_CODE:
			count = db.update(BookmarkTable.DATABASE_TABLE_NAME, values, selection,
					selectionArgs);
			break;

		case HIGHLIGHT_CODE:
			count = db.update(HighlightTable.DATABASE_TABLE_NAME, values, selection,
					selectionArgs);
			break;

		case THUMBNAIL_CODE:
			if (selectionArgs != null && selectionArgs[0].equals("rawquery")) {
				db.execSQL(selection);
				LogUtils.d("rawQuery", selection);
			} else {
				count = db.update(ThumbnailTable.DATABASE_TABLE_NAME, values, selection,
						selectionArgs);
			}
			break;

		case PAGE_INFO_CODE:
			if (selectionArgs != null && selectionArgs[0].equals("rawquery")) {
				db.execSQL(selection);
				LogUtils.d("rawQuery", selection);
			} else {
				count = db.update(PageInfoTable.DATABASE_TABLE_NAME, values, selection,
						selectionArgs);
			}
			break;

		case DOWNLOAD_CODE:
			if (selectionArgs != null && selectionArgs[0].equals("rawquery")) {
				db.execSQL(selection);
				LogUtils.d("rawQuery", selection);
			} else {
				count = db.update(DownloadTable.DATABASE_TABLE_NAME, values, selection,
						selectionArgs);
			}
			break;

		default:
			// If the URI doesn't match any of the known patterns, throw an
			// exception.
			throw new IllegalArgumentException("Unknown URI " + uri);
		}

		// Notifies observers of the table URI after every matched update, including raw statements
		// and updates that changed no rows.
		getContext().getContentResolver().notifyChange(uri, null);
		return count;
	}

	/**
	 * Only the book URI runs selection, via execSQL on the writable database; other matched URIs
	 * run nothing and unknown ones throw. Every matched URI notifies observers, and the result is
	 * always 0.
	 */
	public int rawQuery(Uri uri, String selection) {
		SQLiteDatabase db = application.getEBookDBAccessor()
				.getWritableDatabase();
		int count = 0;
		switch (uriMatcher.match(uri)) {
		case BOOKSHELF_CODE:
			break;

		case BOOK_CODE:
			db.execSQL(selection);
			break;

		case PAGES_CODE:
			break;

		case TOC_CODE:

			break;

		case BOOKMARK_CODE:

			break;

		case HIGHLIGHT_CODE:

			break;

		case THUMBNAIL_CODE:

			break;

		case PAGE_INFO_CODE:

			break;

		case DOWNLOAD_CODE:

			break;

		default:
			// If the URI doesn't match any of the known patterns, throw an
			// exception.
			throw new IllegalArgumentException("Unknown URI " + uri);
		}

		getContext().getContentResolver().notifyChange(uri, null);
		return count;
	}
	
	public void insertIntoTableByNameAndFieldsAndValues(Uri uri, ContentValues valueList, String tableName,
			String[] fields) {
		// Writes straight to the named table on the writable database, bypassing the URI matcher,
		// so any table name the database holds can be targeted.
		SQLiteDatabase db = application.getEBookDBAccessor()
				.getWritableDatabase();
		// CONFLICT_REPLACE deletes any existing row that clashes on a unique or primary key before
		// inserting. "_id" as the null-column hack lets an empty value set still insert a row.
		// Unlike insert, no change notification is sent.
		db.insertWithOnConflict(tableName, "_id", valueList,SQLiteDatabase.CONFLICT_REPLACE);
	}
	
	
	
	
}
