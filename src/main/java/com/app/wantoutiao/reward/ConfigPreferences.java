/*
 * Lazy singleton over one private SharedPreferences file, "config_file", opened in MODE_PRIVATE.
 * The handle is static and every accessor opens it on first use, so any method can be called
 * first. Writes use apply(), which updates the in-memory map at once and writes to disk in the
 * background, so a read right after a put sees the new value.
 */
package com.app.wantoutiao.reward;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import com.app.wantoutiao.app.AppApplication;

public class ConfigPreferences {

    private static ConfigPreferences instance;
    private static SharedPreferences prefs = null;
    /**
     * Every caller of this class, including the per-activity booleans and the push keys, shares
     * this one file and its key space.
     */
    private String fileName = "config_file";

    private ConfigPreferences() {
    }

    public static ConfigPreferences getInstance() {
        if (instance == null) {
            instance = new ConfigPreferences();
        }
        return instance;
    }

    /**
     * Exposes the underlying SharedPreferences for operations not wrapped here.
     */
    public SharedPreferences getPrefs() {
        if (prefs == null) {
            prefs = AppApplication.getInstance().getSharedPreferences(fileName, Context.MODE_PRIVATE);
        }
        return prefs;
    }

    public void putString(String key, String value) {
        if (prefs == null) {
            prefs = AppApplication.getInstance().getSharedPreferences(fileName, Context.MODE_PRIVATE);
        }
        // If getSharedPreferences returned null, the write is skipped rather than throwing.
        if (prefs != null) {
            Editor edit = prefs.edit();
            edit.putString(key, value);
            //调用异步方法将数据写入硬盘
            edit.apply();
        }
    }

    public void putBoolean(String key, boolean value) {
        if (prefs == null) {
            prefs = AppApplication.getInstance().getSharedPreferences(fileName, Context.MODE_PRIVATE);
        }
        if (prefs != null) {
            Editor edit = prefs.edit();
            edit.putBoolean(key, value);
            //调用异步方法将数据写入硬盘
            edit.apply();
        }
    }

    public void putInt(String key, int value) {
        if (prefs == null) {
            prefs = AppApplication.getInstance().getSharedPreferences(fileName, Context.MODE_PRIVATE);
        }
        if (prefs != null) {
            Editor edit = prefs.edit();
            edit.putInt(key, value);
            //调用异步方法将数据写入硬盘
            edit.apply();
        }
    }

    /**
     * Returns defaultString when the key is absent; a key stored with another type makes
     * SharedPreferences throw ClassCastException, which this getter does not catch.
     */
    public String getString(String key, String defaultString) {
        String value = defaultString;
        if (prefs == null) {
            prefs = AppApplication.getInstance().getSharedPreferences(fileName, Context.MODE_PRIVATE);
        }
        if (prefs != null) {
            value = prefs.getString(key, defaultString);
        }
        return value;
    }

    public boolean getBoolean(String key, boolean defaultBoolean) {
        boolean value = defaultBoolean;
        if (prefs == null) {
            prefs = AppApplication.getInstance().getSharedPreferences(fileName, Context.MODE_PRIVATE);
        }
        if (prefs != null) {
            value = prefs.getBoolean(key, defaultBoolean);
        }
        return value;
    }

    public int getInt(String key, int defaultInt) {
        int value = defaultInt;
        if (prefs == null) {
            prefs = AppApplication.getInstance().getSharedPreferences(fileName, Context.MODE_PRIVATE);
        }
        if (prefs != null) {
            value = prefs.getInt(key, defaultInt);
        }
        return value;
    }

    public long getLong(String key, long defaultLong) {
        long value = defaultLong;
        if (prefs == null) {
            prefs = AppApplication.getInstance().getSharedPreferences(fileName, Context.MODE_PRIVATE);
        }
        if (prefs != null) {
            // Unlike the other getters, a ClassCastException from a key stored as another type is
            // caught here and defaultLong is returned; a key saved with putInt, for example, reads
            // back as the default.
            try {
                value = prefs.getLong(key, defaultLong);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        return value;
    }

    public void putLong(String key, long value) {
        if (prefs == null) {
            prefs = AppApplication.getInstance().getSharedPreferences(fileName, Context.MODE_PRIVATE);
        }
        if (prefs != null) {
            Editor edit = prefs.edit();
            edit.putLong(key, value);
            //调用异步方法将数据写入硬盘
            edit.apply();
        }
    }

    /**
     * Removing an absent key changes nothing.
     */
    public void remove(String key) {
        if (prefs == null) {
            prefs = AppApplication.getInstance().getSharedPreferences(fileName, Context.MODE_PRIVATE);
        }
        if (prefs != null) {
            Editor edit = prefs.edit();
            edit.remove(key);
            edit.apply();
        }
    }


}
