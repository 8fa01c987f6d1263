/*
 * A single shared instance receives the SDK's user-centre result and passes its status code and
 * data, unchanged, to JniCallback.nativeUserCenterResult.
 */
package cn.uc.gamesdk.jni;

import cn.uc.gamesdk.UCCallbackListener;

/**
 * 用户中心结果，交给本地代码。
 */
public class UserCenterListener implements UCCallbackListener<String> {
    private static final UserCenterListener _instance = new UserCenterListener();

    public static UserCenterListener getInstance() {
        return _instance;
    }

    @Override
    public void callback(int statuscode, String data) {
        JniCallback.nativeUserCenterResult(statuscode, data);
    }
}
