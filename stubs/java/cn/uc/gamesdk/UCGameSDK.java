package cn.uc.gamesdk;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import cn.uc.gamesdk.info.GameParamInfo;
import cn.uc.gamesdk.info.PaymentInfo;

import org.json.JSONObject;

/**
 * Stand-in for the UC game SDK, a sign-in and billing service that is not part of this project.
 * It logs each call with the game's values under the tag "UCGameSDK" and answers at once: init
 * succeeds, no one is ever logged in, nothing is paid, no user center or UI is available here,
 * and exit is confirmed.
 */
public class UCGameSDK {
    private static final String TAG = "UCGameSDK";

    /** Stand-in status codes; EXIT (-702) is the one the game acts on. */
    public static final int SUCCESS = 0;
    public static final int NO_LOGIN = -10;
    public static final int NOT_PAID = -500;
    public static final int NOT_AVAILABLE = -600;
    public static final int EXIT = -702;

    private static UCGameSDK s_cInstance = null;

    private UCCallbackListener<String> m_cLogoutListener = null;

    public static UCGameSDK defaultSDK() {
        if (s_cInstance == null) {
            s_cInstance = new UCGameSDK();
        }
        return s_cInstance;
    }

    public void setLogLevel(UCLogLevel level) {
        Log.d(TAG, "setLogLevel " + level);
    }

    public void setOrientation(UCOrientation orientation) {
        Log.d(TAG, "setOrientation " + orientation);
    }

    public void setLoginUISwitch(UCLoginFaceType type) {
        Log.d(TAG, "setLoginUISwitch " + type);
    }

    public void setLogoutNotifyListener(UCCallbackListener<String> listener) {
        m_cLogoutListener = listener;
    }

    public void initSDK(Context context, UCLogLevel level, boolean debugMode, GameParamInfo params,
            UCCallbackListener<String> listener) throws UCCallbackListenerNullException {
        if (listener == null) {
            throw new UCCallbackListenerNullException("init listener is null");
        }
        Log.d(TAG, "initSDK " + level + ", debugMode=" + debugMode + ", " + params);
        // The init listener gets SUCCESS at once, on the caller's thread and before initSDK
        // returns, while the real SDK reports to this listener only after its own start-up work.
        listener.callback(SUCCESS, "");
    }

    public void login(Activity activity, UCCallbackListener<String> listener) {
        Log.d(TAG, "login");
        listener.callback(NO_LOGIN, "");
    }

    public void login(Activity activity, UCCallbackListener<String> listener, UCGameUserLogin gameUserLogin,
            String gameAccountTitle) {
        Log.d(TAG, "login with game account " + gameAccountTitle);
        listener.callback(NO_LOGIN, "");
    }

    public String getSid() {
        return "";
    }

    public void logout() {
        Log.d(TAG, "logout");
        if (m_cLogoutListener != null) {
            m_cLogoutListener.callback(SUCCESS, "");
        }
    }

    public void createFloatButton(Activity activity, UCCallbackListener<String> listener)
            throws UCCallbackListenerNullException, UCFloatButtonCreateException {
        if (listener == null) {
            throw new UCCallbackListenerNullException("float button listener is null");
        }
        // Only the null check and a log happen here. No button is added and the listener is never
        // called, unlike the real SDK, which puts a floating button over the activity.
        Log.d(TAG, "createFloatButton");
    }

    public void showFloatButton(Activity activity, float x, float y, boolean visible)
            throws UCCallbackListenerNullException {
        Log.d(TAG, "showFloatButton " + x + ", " + y + ", " + visible);
    }

    public void destoryFloatButton(Activity activity) {
        Log.d(TAG, "destoryFloatButton");
    }

    public void notifyZone(String zoneName, String roleId, String roleName) {
        Log.d(TAG, "notifyZone " + zoneName + ", " + roleId + ", " + roleName);
    }

    public void pay(Context context, PaymentInfo payInfo, UCCallbackListener<String> listener) {
        Log.d(TAG, "pay " + payInfo);
        listener.callback(NOT_PAID, "");
    }

    public void uPointCharge(Activity activity, int serverId, UCCallbackListener<String> listener)
            throws UCCallbackListenerNullException {
        Log.d(TAG, "uPointCharge " + serverId);
        listener.callback(NOT_PAID, "");
    }

    public void enterUserCenter(Context context, UCCallbackListener<String> listener) {
        Log.d(TAG, "enterUserCenter");
        listener.callback(NOT_AVAILABLE, "");
    }

    public void enterUI(Context context, String business, UCCallbackListener<String> listener) {
        Log.d(TAG, "enterUI " + business);
        listener.callback(NOT_AVAILABLE, "");
    }

    public void submitExtendData(String dataType, JSONObject data) {
        Log.d(TAG, "submitExtendData " + dataType + " " + data);
    }

    public void exitSDK(Activity activity, UCCallbackListener<String> listener) {
        Log.d(TAG, "exitSDK");
        listener.callback(EXIT, "");
    }
}
