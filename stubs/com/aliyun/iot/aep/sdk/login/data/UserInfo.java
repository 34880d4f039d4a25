// Stand-in for the sign-in SDK's account data. Whoever runs the app sets these fields: the
// stand-in invents none.
package com.aliyun.iot.aep.sdk.login.data;

public class UserInfo {
    public String userPhone;
    public String mobileLocationCode;
}
