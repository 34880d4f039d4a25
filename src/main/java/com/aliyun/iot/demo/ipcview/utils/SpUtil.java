/*
 * Gives access to the private preferences file named ipcamera. Each call fetches the file again
 * from the context, and putValue uses apply, so the in-memory value changes at once while the disk
 * write is queued.
 */
package com.aliyun.iot.demo.ipcview.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Reads and writes the app's one preferences file.
 */
public class SpUtil {
    public static final String SP_NAME = "ipcamera";

    public static SharedPreferences getSharedPreferences(Context context) {
        return context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    public static String getString(Context context, String key, String def) {
        return getSharedPreferences(context).getString(key, def);
    }

    public static void putValue(Context context, String key, String value) {
        getSharedPreferences(context).edit().putString(key, value).apply();
    }
}
