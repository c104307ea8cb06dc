/*
 * Keeps a list of words in a one-table SQLite database through a static helper that init creates.
 * Every method is synchronized on the class, so reads, replacements and re-init do not interleave.
 * Before init, reads give an empty list and writes are dropped.
 */
package com.valnezo.sdk.storage;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.valnezo.cache.db.DatabaseHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * The SDK's database: the whitelist keywords last fetched, for when the store can't be reached.
 */
public class LocalStore {

    static final String DB_NAME = "valnezo_store.db";

    private static Context context;
    private static Helper helper;

    /**
     * Opens nothing yet; a new context replaces the database of an earlier one.
     */
    public static synchronized void init(Context c) {
        // The same context object keeps the open helper; a different one closes the old helper
        // before a new one is made.
        if (helper != null && context == c) {
            return;
        }
        if (helper != null) {
            helper.close();
        }
        context = c;
        helper = new Helper(c);
    }

    public static synchronized List<String> getWhitelist() {
        List<String> words = new ArrayList<>();
        if (helper == null) {
            return words;
        }
        // Sorted by word, and the primary key means each word appears once.
        Cursor cursor = helper.getWritableDatabase().query("whitelist", new String[]{"word"}, null, null, null, null, "word");
        try {
            while (cursor.moveToNext()) {
                words.add(cursor.getString(0));
            }
        } finally {
            cursor.close();
        }
        return words;
    }

    public static synchronized void replaceWhitelist(List<String> words) {
        if (helper == null) {
            return;
        }
        SQLiteDatabase db = helper.getWritableDatabase();
        // The delete and the inserts share one transaction: if an insert throws, endTransaction
        // without setTransactionSuccessful rolls back and the old list stays; an empty list leaves
        // the table empty.
        db.beginTransaction();
        try {
            db.delete("whitelist", null, null);
            for (String word : words) {
                ContentValues values = new ContentValues();
                values.put("word", word);
                // CONFLICT_IGNORE skips a word already inserted, so duplicates in the input
                // collapse to one row instead of failing the batch.
                db.insertWithOnConflict("whitelist", null, values, SQLiteDatabase.CONFLICT_IGNORE);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    private static final class Helper extends DatabaseHelper {

        Helper(Context context) {
            super(context, DB_NAME, null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase database) {
            database.execSQL("CREATE TABLE whitelist (word TEXT PRIMARY KEY)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
            // Any version change drops the stored words and recreates the table; nothing is
            // migrated.
            database.execSQL("DROP TABLE IF EXISTS whitelist");
            onCreate(database);
        }
    }
}
