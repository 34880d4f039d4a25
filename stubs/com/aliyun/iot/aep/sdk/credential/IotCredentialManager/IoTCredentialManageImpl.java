// Stand-in for the IoT cloud SDK's credential manager: it keeps the token-invalid listener it is
// given; the cloud that would call it is not rebuilt.
package com.aliyun.iot.aep.sdk.credential.IotCredentialManager;

import android.app.Application;

public class IoTCredentialManageImpl {
    private static final IoTCredentialManageImpl INSTANCE = new IoTCredentialManageImpl();
    private Object iotTokenInvalidListener;

    public static IoTCredentialManageImpl getInstance(Application application) {
        return INSTANCE;
    }

    public void setIotTokenInvalidListener(Object listener) {
        iotTokenInvalidListener = listener;
    }
}
