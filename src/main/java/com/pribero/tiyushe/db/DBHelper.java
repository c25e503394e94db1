package com.pribero.tiyushe.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The app's own SQLite database: the played mark of each downloaded video, keyed by its vu.
 */
public class DBHelper extends SQLiteOpenHelper {

    private static final String DB_NAME = "tiyushe.db";
    private static final int DB_VERSION = 1;
    private static final String TABLE_DOWNLOAD_PLAY = "download_play";

    private static DBHelper instance;

    private DBHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    public static synchronized DBHelper getInstance(Context context) {
        if (instance == null) {
            instance = new DBHelper(context.getApplicationContext());
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE_DOWNLOAD_PLAY + " (vu TEXT PRIMARY KEY, play TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * Stores the play mark (e.g. "played") of the video vu, adding its row when there is none yet.
     */
    public void updatePlay(String vu, String play) {
        SQLiteDatabase db = getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("play", play);
        int rows = db.update(TABLE_DOWNLOAD_PLAY, values, "vu = ?", new String[]{vu});
        if (rows == 0) {
            values.put("vu", vu);
            db.insert(TABLE_DOWNLOAD_PLAY, null, values);
        }
    }
}
