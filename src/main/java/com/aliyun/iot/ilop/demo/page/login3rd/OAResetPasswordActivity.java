package com.aliyun.iot.ilop.demo.page.login3rd;

import android.os.Bundle;
import android.widget.EditText;

import com.aliyun.iot.demo.ipcview.base.CommonActivity;
import com.philips.ipcamera.R;

/**
 * Reset-password form, prefilled with the phone number ("mobile") and the location code
 * ("LocationCode") it is started with. Sending the reset is the sign-in service's.
 */
public class OAResetPasswordActivity extends CommonActivity {

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_reset_password;
    }

    @Override
    protected void initWidget(Bundle savedInstanceState) {
        super.initWidget(savedInstanceState);
        ((EditText) findViewById(R.id.et_mobile)).setText(getIntent().getStringExtra("mobile"));
        ((EditText) findViewById(R.id.et_location_code)).setText(getIntent().getStringExtra("LocationCode"));
    }
}
