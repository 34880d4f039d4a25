// Stand-in for the account SDK's service lookup: it hands out the stand-in services.
package com.alibaba.sdk.android.openaccount;

public class OpenAccountSDK {

    public static <T> T getService(Class<T> type) {
        try {
            return type.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException(type.getName(), e);
        }
    }
}
