/*
 * Opens the local SQLite file that keeps message rows in a single msg_data table, and creates that
 * table on first open. A version bump drops the table and rebuilds it empty, so stored rows are
 * lost on upgrade. ReportUtil reads and changes these rows.
 */
package com.ralsadex.navigator.pojo;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DatabaseHelper extends SQLiteOpenHelper {
    private static final String DATABASE_NAME = "msgbox.db";
    /**
     * Raising this number makes SQLiteOpenHelper call onUpgrade on the next open.
     */
    private static final int DATABASE_VERSION = 2;
    private static final String TAG = "Msg_DatabaseHelper";
    public DatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }
    @Override
    public void onCreate(SQLiteDatabase db) {
        createTables(db);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        LogUtil.debug(TAG, ">>>>>>>> onUpgrade DB ");
        db.beginTransaction();
        try {
            db.execSQL("DROP TABLE msg_data");
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
            LogUtil.debug(TAG, ">>>>>>>> DROP TABLE Successful");
        }
        onCreate(db);
    }
    private void createTables(SQLiteDatabase db) {
        // _id as INTEGER PRIMARY KEY aliases the SQLite rowid, so an insert without an id gets a
        // new, higher one. The seen column has no declared type.
        String sql = "CREATE TABLE msg_data ("
                + "_id INTEGER PRIMARY KEY,"
                + "address TEXT,"
                + "person TEXT,"
                + "body TEXT,"
                + "date TEXT,"
                + "read INTEGER DEFAULT 0,"
                + "status INTEGER DEFAULT -1,"
                + "seen DEFAULT -1"+ ");";
        LogUtil.debug(TAG, sql);
        db.execSQL(sql);
    }
}
