/*
 * A single shared instance receives the SDK's initialisation result and passes its status code and
 * data, unchanged, to JniCallback.nativeInitResult.
 */
package cn.uc.gamesdk.jni;

import cn.uc.gamesdk.UCCallbackListener;

/**
 * SDK初始化结果，交给本地代码。
 */
public class InitResultListener implements UCCallbackListener<String> {
    private static final InitResultListener _instance = new InitResultListener();

    public static InitResultListener getInstance() {
        return _instance;
    }

    @Override
    public void callback(int statuscode, String data) {
        JniCallback.nativeInitResult(statuscode, data);
    }
}
