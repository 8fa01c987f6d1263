/*
 * Implements the SDK's game-account check through one shared instance, handing the user name and
 * password, as given, to JniCallback.nativeGameUserLogin.
 */
package cn.uc.gamesdk.jni;

import cn.uc.gamesdk.UCGameUserLogin;

/**
 * 游戏自己的账号验证：SDK登录界面输入的用户名和密码交给本地代码。
 */
public class GameUserLoginOperation implements UCGameUserLogin {
    private static final GameUserLoginOperation _instance = new GameUserLoginOperation();

    public static GameUserLoginOperation getInstance() {
        return _instance;
    }

    @Override
    public void check(String userName, String password) {
        JniCallback.nativeGameUserLogin(userName, password);
    }
}
