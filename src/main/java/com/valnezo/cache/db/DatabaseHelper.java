/*
 * Opens and caches one writable SQLite database for a file name, or an in-memory one when the name
 * is null, and brings its schema to the configured version. Subclasses supply onCreate and
 * onUpgrade, which openDatabase calls inside a single transaction when the stored version differs.
 * getWritableDatabase and close share the cached handle and the initializing flag under the
 * instance lock, so only one thread opens or closes at a time.
 */
package com.valnezo.cache.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.util.Log;

import java.io.File;

/**
 * Open the sqlite's database .
 *
 */
public abstract class DatabaseHelper {

	private static final String TAG = DatabaseHelper.class.getSimpleName();

	private final String name;
	private final int version;
	private final File databaseFile;
	private final SQLiteDatabase.CursorFactory factory;

	/**
	 * True only while openDatabase is opening or upgrading. It rejects re-entry from the callbacks
	 * on the same thread, which the reentrant lock would otherwise allow, and it makes close throw
	 * during an upgrade.
	 */
	private boolean initializing;
	private SQLiteDatabase database;

	public DatabaseHelper(Context context, String name,
						  SQLiteDatabase.CursorFactory factory, int version) {

		// SQLite reports version 0 for a new file, so 0 cannot be a target version.
		if (version < 1) {
			throw new IllegalArgumentException("Version must be >= 1, was " + version);
		}

		databaseFile = context.getDatabasePath(name);

		this.name = name;
		this.factory = factory;
		this.version = version;
	}

	public abstract void onCreate(SQLiteDatabase database);

	public abstract void onUpgrade(SQLiteDatabase database, int oldVersion,
								   int newVersion);

	public SQLiteDatabase getWritableDatabase() {
		synchronized (this) {
			return openDatabase();
		}
	}

	public synchronized void close() {
		if (initializing) {
			throw new IllegalStateException("Closed during initialization");
		}

		if (database != null && database.isOpen()) {
			database.close();
			database = null;
		}
	}

	@SuppressWarnings("PMD")
	private SQLiteDatabase openDatabase() {
		if (database != null) {
			// Database is already opened. Return it.
			if (!database.isOpen()) {
				database = null;
			} else if (!database.isReadOnly()) {
				return database;
			} else {
				// The database is already opened in read-only mode
				// when we want it in read/write mode. Close it now
				// and re-opened it in the appropriate mode.
				database.close();
				database = null;
			}
		}

		if (initializing) {
			throw new IllegalStateException("getDatabase called recursively");
		}

		SQLiteDatabase db = null;
		try {
			initializing = true;

			// With no name, the database lives only in memory and is lost when it is closed.
			if (name == null) {
				db = SQLiteDatabase.create(null);
			} else {
				final File parentFile = databaseFile.getParentFile();
				if (!parentFile.isDirectory() && !parentFile.mkdirs()) {
					throw new SQLiteException("Can't access database.");
				}

				db = SQLiteDatabase.openDatabase(
						databaseFile.getPath(),
						factory,
						SQLiteDatabase.CREATE_IF_NECESSARY | SQLiteDatabase.NO_LOCALIZED_COLLATORS
				);
			}

			int version = db.getVersion();
			if (version != this.version) {
				if (db.isReadOnly()) {
					throw new SQLiteException(
							"Can't upgrade read-only database"
							+ " from version " + db.getVersion() + " to "
							+ this.version + ": " + name
					);
				}

				db.beginTransaction();
				try {
					// Version 0 means a newly created file. For example, stored 2 and configured 3
					// calls onUpgrade(db, 2, 3). A stored version above the configured one runs
					// neither callback, but the version is still overwritten.
					if (version == 0) {
						onCreate(db);
					} else {
						if (version < this.version) {
							onUpgrade(db, version, this.version);
						}
					}

					// This is set in the same transaction, so a callback that throws rolls back
					// both the schema changes and the version.
					db.setVersion(this.version);
					db.setTransactionSuccessful();
				} finally {
					db.endTransaction();
				}
			}

			if (db.isReadOnly()) {
				Log.w(TAG, "Opened " + name + " in read-only mode");
			}

			database = db;
		} finally {
			initializing = false;

			// db differs from database only when a step above threw, so the half-opened handle is
			// closed here instead of being left open.
			if (db != null && db != database) {
				db.close();
			}
		}

		return db;
	}
}
