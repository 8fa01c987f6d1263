/*
 * A single shared instance receives the SDK's logout notice and passes its status code and data,
 * unchanged, to JniCallback.nativeLogout.
 */
package cn.uc.gamesdk.jni;

import cn.uc.gamesdk.UCCallbackListener;

/**
 * 登出通知，交给本地代码。
 */
public class LogoutListener implements UCCallbackListener<String> {
    private static final LogoutListener _instance = new LogoutListener();

    public static LogoutListener getInstance() {
        return _instance;
    }

    @Override
    public void callback(int statuscode, String data) {
        JniCallback.nativeLogout(statuscode, data);
    }
}
