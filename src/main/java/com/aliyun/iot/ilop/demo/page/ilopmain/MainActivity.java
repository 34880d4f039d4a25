/*
 * The home screen that lists the account's bound devices. initWidget wires the title bar and
 * installs an empty DeviceAdapter. It then loads devices right away if a session exists, or after
 * a login succeeds. loadDevices asks the cloud for the account's bindings, parses each JSON object
 * into a DeviceInfoBean on the callback's thread, and hands the finished list to the adapter on
 * the UI thread.
 */
package com.aliyun.iot.ilop.demo.page.ilopmain;

import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.aliyun.iot.aep.sdk.apiclient.IoTAPIClientFactory;
import com.aliyun.iot.aep.sdk.apiclient.callback.IoTCallback;
import com.aliyun.iot.aep.sdk.apiclient.callback.IoTResponse;
import com.aliyun.iot.aep.sdk.apiclient.request.IoTRequest;
import com.aliyun.iot.aep.sdk.apiclient.request.IoTRequestBuilder;
import com.aliyun.iot.aep.sdk.log.ALog;
import com.aliyun.iot.aep.sdk.login.ILoginCallback;
import com.aliyun.iot.aep.sdk.login.LoginBusiness;
import com.aliyun.iot.demo.ipcview.base.CommonActivity;
import com.aliyun.iot.demo.ipcview.beans.DeviceInfoBean;
import com.aliyun.iot.demo.ipcview.view.TitleView;
import com.aliyun.iot.ilop.demo.page.about.SafeAccountActivity;
import com.aliyun.iot.ilop.demo.page.adapter.DeviceAdapter;
import com.philips.ipcamera.R;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;
import java.util.List;

/**
 * Home page: the account's devices as cards; the title bar's right control opens account security.
 */
public class MainActivity extends CommonActivity {
    private DeviceAdapter deviceAdapter;

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void initWidget(Bundle savedInstanceState) {
        super.initWidget(savedInstanceState);
        TitleView titleView = findViewById(R.id.title_main);
        titleView.setOnViewClick(new TitleView.OnViewClick() {
            @Override
            public void OnLeftClick(View v) {

            }

            @Override
            public void OnRightClick(View v) {
                SafeAccountActivity.start(MainActivity.this);
            }
        });

        RecyclerView rvDevice = findViewById(R.id.rv_device);
        rvDevice.setLayoutManager(new LinearLayoutManager(this));
        // The adapter is assigned before any request goes out, so the response callback always
        // finds deviceAdapter set.
        deviceAdapter = new DeviceAdapter(R.layout.item_device);
        rvDevice.setAdapter(deviceAdapter);

        // When already signed in, the return skips the login below, so the list is never loaded
        // twice.
        if (LoginBusiness.isLogin()) {
            loadDevices();
            return;
        }
        LoginBusiness.login(new ILoginCallback() {
            @Override
            public void onLoginSuccess() {
                loadDevices();
            }

            @Override
            public void onLoginFailed(int code, String msg) {
                // After a failed login the list stays empty; the toast adds the service's message
                // to the localized prefix.
                Toast.makeText(getActivity(), getString(R.string.login_falied_by) + msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void loadDevices() {
        // iotAuth requires a session; without one the client answers 401, which onResponse
        // ignores.
        IoTRequest request = new IoTRequestBuilder()
                .setPath("/uc/listBindingByAccount")
                .setAuthType("iotAuth")
                .build();
        new IoTAPIClientFactory().getClient().send(request, new IoTCallback() {
            @Override
            public void onFailure(IoTRequest ioTRequest, Exception e) {
                ALog.d(TAG, "onFailure");
            }

            @Override
            public void onResponse(IoTRequest ioTRequest, IoTResponse ioTResponse) {
                // Any code other than 200 leaves the current cards unchanged.
                if (ioTResponse.getCode() != 200) {
                    return;
                }
                final List<DeviceInfoBean> devices = new ArrayList<>();
                try {
                    // The reply's data is read as an array of device objects; if any element is
                    // malformed, JSONException drops the whole batch, so a partial list is never
                    // shown.
                    JSONArray data = (JSONArray) ioTResponse.getData();
                    for (int i = 0; i < data.length(); i++) {
                        devices.add(new DeviceInfoBean(data.getJSONObject(i)));
                    }
                } catch (JSONException e) {
                    ALog.d(TAG, e.toString());
                    return;
                }
                // The client answers on its own thread, so the adapter is only touched on the UI
                // thread, and only once the list is complete.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        deviceAdapter.setNewData(devices);
                    }
                });
            }
        });
    }
}
