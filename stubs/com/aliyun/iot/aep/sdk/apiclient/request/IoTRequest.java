// Stand-in for the IoT cloud SDK's request: what the stand-in cloud answers by.
package com.aliyun.iot.aep.sdk.apiclient.request;

public class IoTRequest {
    private final String path;
    private final String authType;

    IoTRequest(String path, String authType) {
        this.path = path;
        this.authType = authType;
    }

    public String getPath() {
        return path;
    }

    public String getAuthType() {
        return authType;
    }
}
