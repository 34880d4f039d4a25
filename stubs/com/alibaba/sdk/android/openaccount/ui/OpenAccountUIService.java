// Stand-in for the account SDK's UI service: the reset-password flow opens the app's own screen
// with the map's entries as extras; the reset's callback is not used.
package com.alibaba.sdk.android.openaccount.ui;

import android.content.Context;
import android.content.Intent;

import java.util.Map;

public class OpenAccountUIService {

    public void showResetPassword(Context context, Map<String, String> map, Class<?> activityClass, Object callback) {
        Intent intent = new Intent(context, activityClass);
        for (Map.Entry<String, String> entry : map.entrySet()) {
            intent.putExtra(entry.getKey(), entry.getValue());
        }
        context.startActivity(intent);
    }
}
