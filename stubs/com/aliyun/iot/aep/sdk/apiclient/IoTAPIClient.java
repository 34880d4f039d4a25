// Stand-in for the IoT cloud's API client; the cloud is not rebuilt. It answers on another thread:
// iotAuth without a session 401; the device list 200 with the JSON array in the file that the
// system property ipcamera.devices names (empty when unset); unregister 200; other paths 404.
package com.aliyun.iot.aep.sdk.apiclient;

import com.aliyun.iot.aep.sdk.apiclient.callback.IoTCallback;
import com.aliyun.iot.aep.sdk.apiclient.callback.IoTResponse;
import com.aliyun.iot.aep.sdk.apiclient.request.IoTRequest;
import com.aliyun.iot.aep.sdk.login.LoginBusiness;

import org.json.JSONArray;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

public class IoTAPIClient {
    public static final String DEVICES_FILE = "ipcamera.devices";

    public void send(final IoTRequest request, final IoTCallback callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                IoTResponse response;
                try {
                    response = answer(request);
                } catch (Exception e) {
                    callback.onFailure(request, e);
                    return;
                }
                callback.onResponse(request, response);
            }
        }).start();
    }

    private IoTResponse answer(IoTRequest request) throws Exception {
        if ("iotAuth".equals(request.getAuthType()) && !LoginBusiness.isLogin()) {
            return new IoTResponse(401, null);
        }
        switch (request.getPath()) {
            case "/uc/listBindingByAccount":
                String file = System.getProperty(DEVICES_FILE);
                if (file == null) {
                    return new IoTResponse(200, new JSONArray());
                }
                return new IoTResponse(200, new JSONArray(new String(Files.readAllBytes(Paths.get(file)), StandardCharsets.UTF_8)));
            case "/account/unregister":
                return new IoTResponse(200, null);
            default:
                return new IoTResponse(404, null);
        }
    }
}
