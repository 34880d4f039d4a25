/*
 * Runs the account security screen, which offers two actions: changing the password and
 * unregistering the account. The password action reads the phone number from the UserInfo captured
 * in initWidget and passes it to the OpenAccount reset-password UI. The unregister action asks for
 * confirmation and sends an HTTPS request to /account/unregister. On a 200 reply it calls
 * loginOut, which stops push, logs out, clears stored preferences and open activities, then starts
 * a new login that reopens MainActivity. Network callbacks go back through the shared handler
 * before they touch toasts or the progress dialog.
 */
package com.aliyun.iot.ilop.demo.page.about;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.sdk.android.openaccount.OpenAccountSDK;
import com.alibaba.sdk.android.openaccount.ui.OpenAccountUIService;
import com.aliyun.iot.aep.sdk.apiclient.IoTAPIClientFactory;
import com.aliyun.iot.aep.sdk.apiclient.callback.IoTCallback;
import com.aliyun.iot.aep.sdk.apiclient.callback.IoTResponse;
import com.aliyun.iot.aep.sdk.apiclient.emuns.Scheme;
import com.aliyun.iot.aep.sdk.apiclient.request.IoTRequest;
import com.aliyun.iot.aep.sdk.apiclient.request.IoTRequestBuilder;
import com.aliyun.iot.aep.sdk.credential.IotCredentialManager.IoTCredentialManageImpl;
import com.aliyun.iot.aep.sdk.log.ALog;
import com.aliyun.iot.aep.sdk.login.ILoginCallback;
import com.aliyun.iot.aep.sdk.login.ILogoutCallback;
import com.aliyun.iot.aep.sdk.login.LoginBusiness;
import com.aliyun.iot.aep.sdk.login.data.UserInfo;
import com.aliyun.iot.demo.ipcview.base.ActivityManager;
import com.aliyun.iot.demo.ipcview.base.CommonActivity;
import com.aliyun.iot.demo.ipcview.dialog.PromoptDialog;
import com.aliyun.iot.demo.ipcview.manager.SharePreferenceManager;
import com.aliyun.iot.demo.ipcview.utils.AlertDialogUtil;
import com.aliyun.iot.demo.ipcview.view.TitleView;
import com.aliyun.iot.ilop.demo.DemoApplication;
import com.aliyun.iot.ilop.demo.page.ilopmain.MainActivity;
import com.aliyun.iot.ilop.demo.page.login3rd.OAResetPasswordActivity;
import com.philips.ipcamera.R;

import java.util.HashMap;
import java.util.Map;

public class SafeAccountActivity extends CommonActivity {

    /**
     * Assigned by SafeAccountActivity_ViewBinding, which throws if the layout has no
     * R.id.fl_titlebar view.
     */
    @BindView(R.id.fl_titlebar)
    TitleView fl_titlebar;

    /**
     * Expects an Activity context, because no FLAG_ACTIVITY_NEW_TASK is added to the intent.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, SafeAccountActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void initWidget(Bundle savedInstanceState) {
        super.initWidget(savedInstanceState);
        // The left title button closes the screen, and the right one does nothing.
        fl_titlebar.setOnViewClick(new TitleView.OnViewClick() {
            @Override
            public void OnLeftClick(View v) {
                finish();
            }

            @Override
            public void OnRightClick(View v) {

            }
        });

        // userInfo stays null when no user is logged in, which turns the modify-password click
        // into a no-op.
        if (LoginBusiness.isLogin()) {
            userInfo = LoginBusiness.getUserInfo();
        }
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_safe_account;
    }

    /**
     * Both rows are routed here by the view binding, and the switch picks the action by the
     * clicked view's id.
     */
    @OnClick({R.id.ll_modify_password, R.id.ll_logout_account})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_modify_password:
                if (userInfo == null) {
                    return;
                }
                Map<String, String> map = new HashMap<String, String>();
                // LocationCode is added only when mobileLocationCode is non-empty, but mobile is
                // always put, even when userPhone is null.
                if (!TextUtils.isEmpty(userInfo.mobileLocationCode)) {
                    map.put("LocationCode", userInfo.mobileLocationCode);
                }
                map.put("mobile", userInfo.userPhone);
                OpenAccountUIService openAccountUIService = OpenAccountSDK.getService(OpenAccountUIService.class);
                // Opens the OpenAccount reset-password UI as OAResetPasswordActivity with the map
                // built above; the last argument is passed as null.
                openAccountUIService.showResetPassword(getActivity(), map, OAResetPasswordActivity.class, null);
                break;
            case R.id.ll_logout_account: {
                // The confirmation dialog gets the prompt title, the unregister message and the
                // cancel and yes labels. Only onClickRight starts the unregister, and onClickLeft
                // does nothing.
                AlertDialogUtil.show(getActivity(), getResources().getString(R.string.prompt), getResources().getString(R.string.unregister_account), getResources().getString(R.string.cancel), getResources().getString(R.string.yes), new PromoptDialog.OnViewClick() {
                    @Override
                    public void onClickRight() {
                        // The progress dialog shown here is dismissed on either failure branch, or
                        // later inside loginOut's logout callbacks.
                        showProgressDialog();

                        // The request sends an empty parameter map; only the path, scheme, API
                        // version and auth type set below shape it.
                        HashMap<String, Object> paras = new HashMap<>();

                        IoTRequest request = new IoTRequestBuilder()
                                .setPath("/account/unregister")
                                .setScheme(Scheme.HTTPS)
                                .setApiVersion("1.0.6")
                                .setAuthType("iotAuth")
                                .setParams(paras)
                                .build();

                        // A new client is made for each call. Every branch posts to handler before
                        // it touches the UI, rather than relying on the thread the callback runs
                        // on.
                        new IoTAPIClientFactory().getClient().send(request, new IoTCallback() {
                            @Override
                            public void onFailure(IoTRequest ioTRequest, Exception e) {
                                ALog.d(TAG, "onFailure");
                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        showToast(getString(R.string.unregister_fail));
                                        dismissProgressDialog();
                                    }
                                });

                            }

                            @Override
                            public void onResponse(IoTRequest ioTRequest, IoTResponse ioTResponse) {

                                // Only code 200 counts as success. For example, a reply with code
                                // 401 takes the same failure toast and dismissal as onFailure.
                                int code = ioTResponse.getCode();
                                if (code != 200) {
                                    handler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            showToast(getString(R.string.unregister_fail));
                                            dismissProgressDialog();
                                        }
                                    });
                                } else {
                                    // The token-invalid listener is cleared before loginOut runs,
                                    // and both steps happen on the main thread.
                                    handler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            //解除reauth的监听
                                            IoTCredentialManageImpl.getInstance(getApplication()).setIotTokenInvalidListener(null);

                                            //execute logout
                                            loginOut();
                                        }
                                    });
                                }
                            }

                        });

                    }

                    @Override
                    public void onClickLeft() {

                    }
                });

            }
            break;
        }
    }


    /**
     * runOnUiThread lets callback threads call this; when the caller is already on the main
     * thread, the toast is shown at once.
     */
    private void showToast(final String description) {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(getActivity(), description, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Set once in initWidget and not refreshed if the logged-in user changes while the screen is
     * open.
     */
    UserInfo userInfo;
    /**
     * Created together with the activity, so it posts to the main looper; the request callbacks
     * and loginOut share it.
     */
    Handler handler = new Handler();


    /**
     * Runs on the main thread, after a 200 reply to the unregister request.
     */
    private void loginOut() {

        // Push is stopped before logout and started again only after the new login succeeds.
        DemoApplication.getInstance().stopPushAndDisconnect();

        // Both logout outcomes end the same way: a success toast, the dialog dismissed, all
        // activities cleared and a new login started. Only the success path also clears shared
        // preferences.
        LoginBusiness.logout(new ILogoutCallback() {
            @Override
            public void onLogoutSuccess() {
                showToast(getString(R.string.unregister_success));
                dismissProgressDialog();
                //清除SP
                SharePreferenceManager.getInstance().clear();
                //清除全部Activity
                ActivityManager.getInstance().clear();

                // MainActivity is launched only from onLoginSuccess; a failed login leaves no
                // activity restarted by this code.
                LoginBusiness.login(new ILoginCallback() {
                    @Override
                    public void onLoginSuccess() {
                        // A zero delay still defers the launch to a later pass of the main looper
                        // instead of running it inside the login callback.
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                DemoApplication.getInstance().startPushAndConnect();
                                Intent mainAct = new Intent(DemoApplication.getInstance(), MainActivity.class);
                                // The intent is started from the application context, which needs
                                // NEW_TASK; CLEAR_TASK drops any task left behind, so MainActivity
                                // becomes the root.
                                mainAct.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                DemoApplication.getInstance().startActivity(mainAct);
                            }
                        }, 0l);
                    }

                    @Override
                    public void onLoginFailed(int code, String msg) {
                        // Error code 10003 shows no toast. Any other code shows the localized
                        // prefix followed by the SDK message.
                        if (code != 10003) {
                            Toast.makeText(DemoApplication.getInstance(), DemoApplication.getInstance().getString(R.string.login_falied_by) + msg, Toast.LENGTH_SHORT).show();
                        }
                    }
                });

            }

            @Override
            public void onLogoutFailed(int code, String msg) {
                showToast(getString(R.string.unregister_success));
                dismissProgressDialog();

                //清除全部Activity
                ActivityManager.getInstance().clear();
                // Repeats the re-login sequence of onLogoutSuccess without clearing shared
                // preferences.
                LoginBusiness.login(new ILoginCallback() {
                    @Override
                    public void onLoginSuccess() {
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                DemoApplication.getInstance().startPushAndConnect();
                                Intent mainAct = new Intent(DemoApplication.getInstance(), MainActivity.class);
                                mainAct.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                DemoApplication.getInstance().startActivity(mainAct);
                            }
                        }, 0l);
                    }

                    @Override
                    public void onLoginFailed(int code, String msg) {
                        // Follows the same rule as the success-path login: code 10003 stays
                        // silent, and any other code shows the prefixed message.
                        if (code != 10003) {
                            Toast.makeText(DemoApplication.getInstance(), DemoApplication.getInstance().getString(R.string.login_falied_by) + msg, Toast.LENGTH_SHORT).show();
                        }
                    }
                });

            }
        });

    }

}
