package com.app.wantoutiao.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.app.wantoutiao.app.AppApplication;

/**
 * 本地数据库，一张键值表 data_cache(key, value)
 */
public class DatabaseManager {

    public static final String TABLE_CACHE = "data_cache";
    private static final String DB_NAME = "app_data.db";
    private static final int DB_VERSION = 1;

    private static DatabaseManager instance;
    private SQLiteDatabase database;

    private DatabaseManager() {
    }

    public static synchronized DatabaseManager getInstance() {
        if (instance == null) {
            instance = new DatabaseManager();
        }
        return instance;
    }

    /**
     * 打开数据库（启动时在后台线程调用）
     */
    public synchronized void init() {
        if (database == null) {
            database = new DbHelper(AppApplication.getInstance()).getWritableDatabase();
        }
    }

    /**
     * 已打开的数据库，尚未打开时先打开
     */
    public synchronized SQLiteDatabase getDatabase() {
        init();
        return database;
    }

    private static class DbHelper extends SQLiteOpenHelper {

        DbHelper(Context context) {
            super(context, DB_NAME, null, DB_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL("CREATE TABLE " + TABLE_CACHE + " (key TEXT PRIMARY KEY, value TEXT)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }
}
