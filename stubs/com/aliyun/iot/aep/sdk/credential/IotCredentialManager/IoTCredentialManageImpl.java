// Stand-in for the IoT cloud SDK's credential manager. The cloud that would report an invalid
// token is not rebuilt, so the listener is never called.
package com.aliyun.iot.aep.sdk.credential.IotCredentialManager;

import android.app.Application;

public class IoTCredentialManageImpl {
    private static final IoTCredentialManageImpl INSTANCE = new IoTCredentialManageImpl();

    public static IoTCredentialManageImpl getInstance(Application application) {
        return INSTANCE;
    }

    public void setIotTokenInvalidListener(Object listener) {
    }
}
