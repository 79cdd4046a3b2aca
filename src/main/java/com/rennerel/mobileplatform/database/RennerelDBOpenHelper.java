/*
 * Opens the app's single SQLite file, rennerel.db, with the schema version fixed at 1. On first
 * open it creates the download table used by DownloadDbHelper.
 */
package com.rennerel.mobileplatform.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class RennerelDBOpenHelper extends SQLiteOpenHelper {
    private static final int DATABASE_VERSION = 1;

    /**
     * The name, factory and version arguments are ignored. The file is always rennerel.db at
     * DATABASE_VERSION.
     */
    public RennerelDBOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, "rennerel.db", null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Runs only when the database file is first created. downloadid is stored as a VARCHAR,
        // which is why readers parse it back into a long.
        db.execSQL(
                "CREATE TABLE download(" +
                        "id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                        "aid INTEGER, " +
                        "title VARCHAR(30), " +
                        "url VARCHAR(200), " +
                        "downloadid VARCHAR(30))"
        );
    }

    /**
     * The version is fixed at 1, so the table created in onCreate is the only schema.
     */
    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {
    }
}
