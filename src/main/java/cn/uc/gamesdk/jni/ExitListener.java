/*
 * A single shared instance receives the SDK's exit result and passes its status code and data,
 * unchanged, to JniCallback.nativeExitCallback.
 */
package cn.uc.gamesdk.jni;

import cn.uc.gamesdk.UCCallbackListener;

/**
 * 退出SDK的结果，交给本地代码。
 */
public class ExitListener implements UCCallbackListener<String> {
    private static final ExitListener _instance = new ExitListener();

    public static ExitListener getInstance() {
        return _instance;
    }

    @Override
    public void callback(int statuscode, String data) {
        JniCallback.nativeExitCallback(statuscode, data);
    }
}
