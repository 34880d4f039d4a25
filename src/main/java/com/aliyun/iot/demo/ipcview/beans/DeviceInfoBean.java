package com.aliyun.iot.demo.ipcview.beans;

import org.json.JSONObject;

/**
 * A device of the account as the device list gives it. status 1 is online; alarm 1 on, -1 none;
 * owned 1 for the account's own device; receiverStatus -1 for a shared device not yet received.
 */
public class DeviceInfoBean {
    private final String iotId;
    private final String name;
    private final int status;
    private int alarm;
    private final int owned;
    private final int receiverStatus;
    private final String imgUrl;
    private final String aiCloudPayStatus;

    public DeviceInfoBean(JSONObject json) {
        iotId = json.optString("iotId");
        name = json.optString("name");
        status = json.optInt("status");
        alarm = json.optInt("alarm");
        owned = json.optInt("owned");
        receiverStatus = json.optInt("receiverStatus");
        imgUrl = json.optString("imgUrl", null);
        aiCloudPayStatus = json.optString("aiCloudPayStatus", null);
    }

    public String getIotId() {
        return iotId;
    }

    public String getName() {
        return name;
    }

    public int getStatus() {
        return status;
    }

    public int getAlarm() {
        return alarm;
    }

    public void setAlarm(int alarm) {
        this.alarm = alarm;
    }

    public int getOwned() {
        return owned;
    }

    public int getReceiverStatus() {
        return receiverStatus;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getAiCloudPayStatus() {
        return aiCloudPayStatus;
    }
}
