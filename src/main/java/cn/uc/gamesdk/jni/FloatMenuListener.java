/*
 * A single shared instance receives the SDK's float-button menu events and passes each status code
 * and data, unchanged, to JniCallback.nativeFloatMenu.
 */
package cn.uc.gamesdk.jni;

import cn.uc.gamesdk.UCCallbackListener;

/**
 * 悬浮按钮菜单事件，交给本地代码。
 */
public class FloatMenuListener implements UCCallbackListener<String> {
    private static final FloatMenuListener _instance = new FloatMenuListener();

    public static FloatMenuListener getInstance() {
        return _instance;
    }

    @Override
    public void callback(int statuscode, String data) {
        JniCallback.nativeFloatMenu(statuscode, data);
    }
}
