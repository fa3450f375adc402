/*
 * Stores search keywords in a single SQLite table and returns them oldest first. One helper
 * instance is shared through getDaoUtils; it is built on the application context and rebuilt
 * whenever MyApp.getInstance() returns a different object. Rows are only ever appended or all
 * deleted together; no single keyword is updated or removed.
 */
package com.example.bjchaoyang.util;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.example.bjchaoyang.GsonBean.HistoryBean;
import com.example.bjchaoyang.MyApp;

import java.util.ArrayList;
import java.util.List;

/**
 * The search history: keywords in the order they were searched.
 */
public class DaoUtils extends SQLiteOpenHelper {

    private static DaoUtils instance;
    private final Context context;

    private DaoUtils(Context context) {
        super(context, "history.db", null, 1);
        this.context = context;
    }

    public static synchronized DaoUtils getDaoUtils() {
        // Checks the stored context against the current application instance, so a new application
        // object gets a fresh helper instead of one tied to the old context.
        if (instance == null || instance.context != MyApp.getInstance()) {
            instance = new DaoUtils(MyApp.getInstance());
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // AUTOINCREMENT keeps _id growing even after rows are deleted, so sorting by _id keeps the
        // order in which searches were made.
        db.execSQL("CREATE TABLE history (_id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public List<HistoryBean> LoadAll() {
        List<HistoryBean> list = new ArrayList<>();
        // Sorted by _id ascending, so the oldest search comes first and the newest last.
        Cursor cursor = getReadableDatabase().query("history", new String[]{"name"}, null, null, null, null, "_id");
        while (cursor.moveToNext()) {
            list.add(new HistoryBean(cursor.getString(0)));
        }
        cursor.close();
        return list;
    }

    /**
     * Adds one row per call with no duplicate check, so searching "park" twice stores two rows.
     */
    public void Insetin(String name) {
        ContentValues values = new ContentValues();
        values.put("name", name);
        getWritableDatabase().insert("history", null, values);
    }

    /**
     * Deletes every row at once; later searches continue with higher _id values.
     */
    public void deteleDate() {
        getWritableDatabase().delete("history", null, null);
    }
}
