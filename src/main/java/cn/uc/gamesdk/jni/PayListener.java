/*
 * A single shared instance receives the SDK's payment result and passes its status code and data,
 * unchanged, to JniCallback.nativePayResult.
 */
package cn.uc.gamesdk.jni;

import cn.uc.gamesdk.UCCallbackListener;

/**
 * 支付结果，交给本地代码。
 */
public class PayListener implements UCCallbackListener<String> {
    private static final PayListener _instance = new PayListener();

    public static PayListener getInstance() {
        return _instance;
    }

    @Override
    public void callback(int statuscode, String data) {
        JniCallback.nativePayResult(statuscode, data);
    }
}
