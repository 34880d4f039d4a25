package com.aliyun.iot.demo.ipcview.utils;

import android.app.Activity;

import com.aliyun.iot.demo.ipcview.dialog.PromoptDialog;

public class AlertDialogUtil {

    /**
     * Shows a prompt whose left and right buttons close it and call onViewClick.
     */
    public static void show(Activity activity, String title, String message, String leftText, String rightText, PromoptDialog.OnViewClick onViewClick) {
        new PromoptDialog(activity, title, message, leftText, rightText, onViewClick).show();
    }
}
