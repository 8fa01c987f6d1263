/*
 * A single shared instance receives the SDK's enter-UI result and passes its status code and data,
 * unchanged, to JniCallback.nativeEnterUIResult.
 */
package cn.uc.gamesdk.jni;

import cn.uc.gamesdk.UCCallbackListener;

/**
 * 进入SDK界面的结果，交给本地代码。
 */
public class EnterUIListener implements UCCallbackListener<String> {
    private static final EnterUIListener _instance = new EnterUIListener();

    public static EnterUIListener getInstance() {
        return _instance;
    }

    @Override
    public void callback(int statuscode, String data) {
        JniCallback.nativeEnterUIResult(statuscode, data);
    }
}
