/*
 * A single shared instance receives the SDK's login result and passes its status code and data,
 * unchanged, to JniCallback.nativeLoginResult.
 */
package cn.uc.gamesdk.jni;

import cn.uc.gamesdk.UCCallbackListener;

/**
 * 登录结果，交给本地代码。
 */
public class LoginResultListener implements UCCallbackListener<String> {
    private static final LoginResultListener _instance = new LoginResultListener();

    public static LoginResultListener getInstance() {
        return _instance;
    }

    @Override
    public void callback(int statuscode, String data) {
        JniCallback.nativeLoginResult(statuscode, data);
    }
}
