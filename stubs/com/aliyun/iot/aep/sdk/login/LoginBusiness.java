// Stand-in for the sign-in service, which is not rebuilt: login shows no sign-in screen, it opens
// a session for the account and reports success; logout ends the session.
package com.aliyun.iot.aep.sdk.login;

import com.aliyun.iot.aep.sdk.login.data.UserInfo;

public class LoginBusiness {
    private static final UserInfo USER_INFO = new UserInfo();
    private static volatile boolean login;

    public static boolean isLogin() {
        return login;
    }

    public static UserInfo getUserInfo() {
        return USER_INFO;
    }

    public static void login(ILoginCallback callback) {
        login = true;
        callback.onLoginSuccess();
    }

    public static void logout(ILogoutCallback callback) {
        login = false;
        callback.onLogoutSuccess();
    }
}
