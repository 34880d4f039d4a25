/*
 * Base class for the app's screens. onCreate inflates the subclass's layout, binds its views,
 * registers the screen with ActivityManager and only then calls initWidget, so subclasses can use
 * bound views there. onDestroy unbinds and unregisters before the platform teardown.
 * showProgressDialog builds one non-cancelable progress dialog on first use and reuses it after
 * that.
 */
package com.aliyun.iot.demo.ipcview.base;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Base screen: sets the content layout, binds it with ButterKnife and keeps itself in
 * ActivityManager while it lives.
 */
public abstract class CommonActivity extends Activity {
    protected final String TAG = getClass().getSimpleName();
    private Unbinder unbinder;
    private ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getContentLayoutId());
        // Binding has to come after setContentView, because it looks up views in the inflated
        // layout; the Unbinder is kept so onDestroy can unbind.
        unbinder = ButterKnife.bind(this);
        ActivityManager.getInstance().add(this);
        initWidget(savedInstanceState);
    }

    protected abstract int getContentLayoutId();

    protected void initWidget(Bundle savedInstanceState) {
    }

    public Activity getActivity() {
        return this;
    }

    public void showProgressDialog() {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setCancelable(false);
        }
        progressDialog.show();
    }

    public void dismissProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        unbinder.unbind();
        ActivityManager.getInstance().remove(this);
        super.onDestroy();
    }
}
