/*
 * Converts dp to whole pixels; adding 0.5 before the cast rounds, so 3dp at density 1.5 gives 5.
 */
package com.aliyun.iot.demo.ipcview.utils;

import android.content.Context;

public class ScreenUtil {

    public static int dp2Px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
