// Stand-in for the push service, which is not rebuilt: it keeps whether the app is connected.
package com.aliyun.iot.aep.sdk.push;

public class PushManager {
    private static final PushManager INSTANCE = new PushManager();
    private boolean connected;

    public static PushManager getInstance() {
        return INSTANCE;
    }

    public void connect() {
        connected = true;
    }

    public void disconnect() {
        connected = false;
    }

    public boolean isConnected() {
        return connected;
    }
}
