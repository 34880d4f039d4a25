/*
 * Builds the per-device names used for cover snapshots: the preference key dev_snap_ followed by
 * the iotId, and the directory snap/<iotId> under the app's files directory.
 */
package com.aliyun.iot.demo.ipcview.utils;

import android.content.Context;

import java.io.File;

public class Utils {

    public static String getDevSnapKey(String iotId) {
        return "dev_snap_" + iotId;
    }

    public static String getDevSnapDir(Context context, String iotId) {
        return new File(new File(context.getFilesDir(), "snap"), iotId).getAbsolutePath();
    }
}
