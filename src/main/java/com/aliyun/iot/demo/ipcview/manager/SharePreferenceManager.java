package com.aliyun.iot.demo.ipcview.manager;

import android.content.Context;

import com.aliyun.iot.demo.ipcview.utils.SpUtil;

/**
 * The app's preferences as a whole: the file that SpUtil reads and writes.
 */
public class SharePreferenceManager {
    private static final SharePreferenceManager INSTANCE = new SharePreferenceManager();
    private Context context;

    public static SharePreferenceManager getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        this.context = context.getApplicationContext();
    }

    public void clear() {
        SpUtil.getSharedPreferences(context).edit().clear().apply();
    }
}
