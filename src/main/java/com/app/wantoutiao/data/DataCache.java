package com.app.wantoutiao.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.app.utils.util.GsonUtil;
import com.app.wantoutiao.bean.infor.UserInfor;
import com.app.wantoutiao.bean.infor.UserTask;
import com.app.wantoutiao.db.DatabaseManager;

/**
 * 用户信息与任务单的本地缓存，以JSON存在键值表中
 */
public class DataCache {

    private static final String KEY_USER_INFOR = "user_infor";
    private static final String KEY_USER_TASK = "user_task";

    private static DataCache instance;

    private DataCache() {
    }

    public static synchronized DataCache getInstance() {
        if (instance == null) {
            instance = new DataCache();
        }
        return instance;
    }

    /**
     * 读出缓存的用户并带上缓存的任务单，没有用户时返回null
     */
    public UserInfor getUserInfo(Context context) {
        String userJson = read(KEY_USER_INFOR);
        if (userJson == null) {
            return null;
        }
        UserInfor user = GsonUtil.getInstance().getGson().fromJson(userJson, UserInfor.class);
        String taskJson = read(KEY_USER_TASK);
        user.setTask(taskJson == null ? null
                : GsonUtil.getInstance().getGson().fromJson(taskJson, UserTask.class));
        return user;
    }

    /**
     * insert为true时新增一条，否则更新已有的一条；成功返回true
     */
    public boolean updateTask(UserTask task, boolean insert) {
        return write(KEY_USER_TASK, GsonUtil.getInstance().getGson().toJson(task), insert);
    }

    public boolean updateUserInfo(Context context, UserInfor user, boolean insert) {
        return write(KEY_USER_INFOR, GsonUtil.getInstance().getGson().toJson(user), insert);
    }

    public void remove(String key, Context context) {
        db().delete(DatabaseManager.TABLE_CACHE, "key = ?", new String[]{key});
    }

    private String read(String key) {
        Cursor cursor = db().rawQuery("SELECT value FROM " + DatabaseManager.TABLE_CACHE + " WHERE key = ?",
                new String[]{key});
        try {
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        } finally {
            cursor.close();
        }
    }

    private boolean write(String key, String value, boolean insert) {
        ContentValues values = new ContentValues();
        values.put("value", value);
        if (insert) {
            values.put("key", key);
            return db().insert(DatabaseManager.TABLE_CACHE, null, values) != -1;
        }
        return db().update(DatabaseManager.TABLE_CACHE, values, "key = ?", new String[]{key}) > 0;
    }

    private SQLiteDatabase db() {
        return DatabaseManager.getInstance().getDatabase();
    }
}
