package com.aliyun.iot.demo.ipcview.utils;

import android.content.Context;

import java.io.File;

public class Utils {

    /**
     * The preferences key under which a device's saved snapshot path is kept.
     */
    public static String getDevSnapKey(String iotId) {
        return "dev_snap_" + iotId;
    }

    /**
     * The folder, under the app's files, where a device's snapshots are saved.
     */
    public static String getDevSnapDir(Context context, String iotId) {
        return new File(new File(context.getFilesDir(), "snap"), iotId).getAbsolutePath();
    }
}
