package com.aliyun.iot.demo.ipcview.utils;

import android.util.Log;

public class LogEx {

    /**
     * Logs msg as an error when show is true.
     */
    public static void e(boolean show, String tag, String msg) {
        if (show) {
            Log.e(tag, msg);
        }
    }
}
