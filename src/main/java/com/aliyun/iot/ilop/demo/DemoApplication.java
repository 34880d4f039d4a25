/*
 * The application entry point. It keeps itself in a static field for getInstance and, at startup,
 * initialises the preferences manager with itself; PushManager connects or disconnects only when
 * the two methods are called.
 */
package com.aliyun.iot.ilop.demo;

import android.app.Application;

import com.aliyun.iot.aep.sdk.push.PushManager;
import com.aliyun.iot.demo.ipcview.manager.SharePreferenceManager;

public class DemoApplication extends Application {
    private static DemoApplication instance;

    public static DemoApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        SharePreferenceManager.getInstance().init(this);
    }

    public void startPushAndConnect() {
        PushManager.getInstance().connect();
    }

    public void stopPushAndDisconnect() {
        PushManager.getInstance().disconnect();
    }
}
