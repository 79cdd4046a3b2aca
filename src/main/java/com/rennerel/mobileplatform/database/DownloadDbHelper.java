/*
 * Keeps a record in the download table that maps an item aid to a download id. Each method gets a
 * readable or writable database from the shared open helper and keeps it in db before running its
 * statement. insert writes only aid and downloadid, so the title and url columns stay null for
 * rows created here. Rows can be read by aid or all together, and deleted by either aid or
 * download id.
 */
package com.rennerel.mobileplatform.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.rennerel.mobileplatform.market.Bean;

import java.util.ArrayList;

public class DownloadDbHelper  {

    private Context myContext;
    private SQLiteDatabase db;
    private RennerelDBOpenHelper myDBHelper;

    public DownloadDbHelper(Context context) {
        this.myContext = context;
        // RennerelDBOpenHelper ignores the name and version passed here and always opens rennerel.db.
        myDBHelper = new RennerelDBOpenHelper(myContext, "", null, 1);
    }

    /**
     * Only aid and downloadid are written, so Beans read back from these rows carry null title and
     * url.
     */
    public void insert(int aid, long downloadid) {
        db = myDBHelper.getWritableDatabase();
        db.execSQL(
                "INSERT INTO download(aid,downloadid) values(?,?)",
                new String[]{String.valueOf(aid), String.valueOf(downloadid)}
        );
    }

    /**
     * Returns a Bean built from the first row with this aid, or null when there is none. Other
     * rows with the same aid are ignored.
     */
    public Bean selectByAid(int aid) {
        db = myDBHelper.getReadableDatabase();
        Cursor cursor = db.rawQuery("SELECT * FROM download WHERE aid = ?", new String[]{String.valueOf(aid)});
        if (cursor.moveToFirst()) {
            int id = cursor.getInt(cursor.getColumnIndex("id"));
            aid = cursor.getInt(cursor.getColumnIndex("aid"));
            String title = cursor.getString(cursor.getColumnIndex("title"));
            String url = cursor.getString(cursor.getColumnIndex("url"));
            long downloadid = cursor.getLong(cursor.getColumnIndex("downloadid"));
            Bean bean = new Bean(id, url, title ,aid,downloadid);
            cursor.close();
            return bean;
        }
        cursor.close();
        return null;
    }

    public ArrayList<Bean> getAll(){
        ArrayList<Bean> beans = new ArrayList<>();
        db = myDBHelper.getReadableDatabase();
        // With an AUTOINCREMENT id, ascending id order is insertion order.
        Cursor cursor = db.rawQuery("SELECT * FROM download ORDER BY id ASC", new String[0]);
        while (cursor.moveToNext()) {
            int id = cursor.getInt(cursor.getColumnIndex("id"));
            int aid = cursor.getInt(cursor.getColumnIndex("aid"));
            String title = cursor.getString(cursor.getColumnIndex("title"));
            String url = cursor.getString(cursor.getColumnIndex("url"));
            // The downloadid column is declared as text, so the value is read as a string and
            // parsed back to a long.
            String downloadidText = cursor.getString(cursor.getColumnIndex("downloadid"));
            long downloadid = Long.valueOf(downloadidText);
            beans.add(new Bean(id, url, title, aid, downloadid));
        }
        cursor.close();
        return beans;
    }

    public void deleteByAid(int aid) {
        db = myDBHelper.getWritableDatabase();
        db.execSQL("DELETE FROM download WHERE aid = ?", new String[]{String.valueOf(aid)});
    }

    /**
     * Removes every row with this download id, whatever its aid.
     */
    public void  deleteByDownloadid(long downloadid){
        db=myDBHelper.getWritableDatabase();
        db.execSQL("DELETE FROM download WHERE downloadid = ?",new String[]{String.valueOf(downloadid)});
    }
}
