// Stand-in for the IoT cloud SDK's request callback.
package com.aliyun.iot.aep.sdk.apiclient.callback;

import com.aliyun.iot.aep.sdk.apiclient.request.IoTRequest;

public interface IoTCallback {
    void onFailure(IoTRequest ioTRequest, Exception e);

    void onResponse(IoTRequest ioTRequest, IoTResponse ioTResponse);
}
