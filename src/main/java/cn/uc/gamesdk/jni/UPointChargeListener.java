/*
 * A single shared instance receives the SDK's U-point charge result and passes its status code and
 * data, unchanged, to JniCallback.nativeUPointChargeResult.
 */
package cn.uc.gamesdk.jni;

import cn.uc.gamesdk.UCCallbackListener;

/**
 * U点充值结果，交给本地代码。
 */
public class UPointChargeListener implements UCCallbackListener<String> {
    private static final UPointChargeListener _instance = new UPointChargeListener();

    public static UPointChargeListener getInstance() {
        return _instance;
    }

    @Override
    public void callback(int statuscode, String data) {
        JniCallback.nativeUPointChargeResult(statuscode, data);
    }
}
