/*
 * Exposes the game SDK to native code through static methods that take plain ints, floats,
 * booleans and strings, turn them into the SDK's enums or info objects, and forward them to the
 * shared instance from UCGameSDK.defaultSDK(). setCurrentActivity must run first, because the
 * init, login, float button, payment, charge, user center, UI and exit calls all read the stored
 * activity. Calls that initialize or show UI are posted to the main thread through a main-looper
 * Handler or runOnUiThread. They return before the SDK work runs, and their outcomes arrive only
 * through the listener singletons. Most exceptions are logged and swallowed rather than passed
 * back to the caller.
 */
package cn.uc.gamesdk.jni;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import cn.uc.gamesdk.UCCallbackListenerNullException;
import cn.uc.gamesdk.UCFloatButtonCreateException;
import cn.uc.gamesdk.UCGameSDK;
import cn.uc.gamesdk.UCLogLevel;
import cn.uc.gamesdk.UCLoginFaceType;
import cn.uc.gamesdk.UCOrientation;
import cn.uc.gamesdk.info.ExInfo;
import cn.uc.gamesdk.info.FeatureSwitch;
import cn.uc.gamesdk.info.GameParamInfo;
import cn.uc.gamesdk.info.PaymentInfo;

import org.json.JSONObject;

/**
 * 提供JNI调用的UCGameSDK封装类，部分SDK方法调用会转到主线程完成。
 */
public class UCGameSdk {
    private static final String TAG = "JNI_UCGameSdk";

    /**横屏**/
    public static final int ORIENTATION_LANDSCAPE = 1;

    /**竖屏**/
    public static final int ORIENTATION_PORTRAIT = 0;

    /**
     * Integer log levels used by setLogLevel and initSDK; any value other than 0 or 1 maps to
     * DEBUG, not only 2.
     */
    public static final int LOGLEVEL_ERROR = 0;

    /**显示警告* */
    public static final int LOGLEVEL_WARN = 1;

    /**全开*/
    public static final int LOGLEVEL_DEBUG = 2;

    /**使用自定义登录界面**/
    public static final int LOGINFACETYPE_USE_WIDGET= 0;

    /**使用SDK标准登录界面**/
    public static final int LOGINFACETYPE_USE_STANDARD = 1;

    /**
     * Activity shared by every UI-bound call, null until setCurrentActivity runs; login,
     * createFloatButton, showFloatButton, uPointCharge and exitSDK call runOnUiThread on it
     * outside any try block, so a null here throws to the native caller.
     */
    private static Activity _gameActivity = null;

    /**
     * Runnables already queued read this field when they run, not when they were posted, so they
     * see the latest activity set here.
     */
    public static void setCurrentActivity(Activity gameActivity) {
        Log.d(TAG, "setCurrentActivity calling...");
        _gameActivity = gameActivity;
    }

    public static void setLogLevel(int loglevel) {
        Log.d(TAG, "setLogLevel calling...");
        // Defaults to DEBUG, so any value besides LOGLEVEL_ERROR and LOGLEVEL_WARN, for example 2
        // or 7, selects full logging.
        UCLogLevel ucloglevel = UCLogLevel.DEBUG;
        if(loglevel == LOGLEVEL_ERROR) {
            ucloglevel  = UCLogLevel.ERROR;
        } else if(loglevel == LOGLEVEL_WARN ) {
            ucloglevel  = UCLogLevel.WARN;
        }

        UCGameSDK.defaultSDK().setLogLevel(ucloglevel);
    }

    public static void setOrientation(int orientation) {
        Log.d(TAG, "setOrientation calling...");
        // Only ORIENTATION_LANDSCAPE (1) selects landscape; 0 and every other value, for example
        // -1, fall back to portrait.
        UCOrientation ucOrientation = UCOrientation.PORTRAIT;
        if(orientation == ORIENTATION_LANDSCAPE) {
            ucOrientation = UCOrientation.LANDSCAPE;
        }

        UCGameSDK.defaultSDK().setOrientation(ucOrientation);
    }

    public static void setLoginUISwitch(int loginFaceType) {
        Log.d(TAG, "setLoginUISwitch calling...");
        // Only 1 selects the standard login UI; 0 or any other value keeps the widget type.
        UCLoginFaceType ucloginFaceType = UCLoginFaceType.USE_WIDGET;
        if(loginFaceType == LOGINFACETYPE_USE_STANDARD) {
            ucloginFaceType = UCLoginFaceType.USE_STANDARD;
        }

        UCGameSDK.defaultSDK().setLoginUISwitch(ucloginFaceType);
    }

    public static void initSDK(final boolean debugMode, final int logLevel, final int cpId, final int gameId, int serverId, String serverName, boolean enablePayHistory, boolean enableLogout) {
        Log.d(TAG, "initSDK calling...");
        try {
            Log.d(TAG, "initSDK parameters: debugMode="+debugMode+", loglevel="+logLevel+", gameId="+gameId+", cpId="+cpId+", serverId="+serverId
                + ", serverName="+serverName+", enablePayHistory="+enablePayHistory+", enableLogout="+enableLogout);

            // Final so the posted Runnable can capture it; it is fully filled in before posting,
            // so the main thread receives the finished object.
            final GameParamInfo gp = new GameParamInfo();

            FeatureSwitch fs = new FeatureSwitch(enablePayHistory, enableLogout);
            gp.setFeatureSwitch(fs);

            gp.setGameId(gameId);
            gp.setCpId(cpId);
            gp.setServerId(serverId);
            gp.setServerName(serverName);

            Log.d(TAG, "after gp values set");

            // ExInfo
            ExInfo ex = new ExInfo();
            gp.setExInfo(ex);
            Log.d(TAG, "after ex set into gp");

            // Same int-to-enum mapping as setLogLevel; the result is copied into a final local
            // below so the Runnable can capture it.
            UCLogLevel loglevel = UCLogLevel.DEBUG;
            if(logLevel == LOGLEVEL_ERROR) {
                loglevel  = UCLogLevel.ERROR;
            } else if(logLevel == LOGLEVEL_WARN ) {
                loglevel  = UCLogLevel.WARN;
            }

            final UCLogLevel ucloglevel = loglevel;

            Log.d(TAG, "setLogoutNotifyListener...");
            // 设置登出通知
            UCGameSDK.defaultSDK().setLogoutNotifyListener(LogoutListener.getInstance());

            Log.d(TAG, "will init SDK...");

            // Initialize the SDK on the main thread.
            Handler mainHandler = new Handler(Looper.getMainLooper());
            // Posting makes this method return at once, and the init result arrives only through
            // InitResultListener. A UCCallbackListenerNullException inside run() is only printed,
            // and the outer catch never sees it because it is thrown later on the main thread.
            mainHandler.post(new Runnable() {
                public void run() {
                    try {
                        UCGameSDK.defaultSDK().initSDK(_gameActivity, ucloglevel, debugMode, gp, InitResultListener.getInstance());
                    } catch (UCCallbackListenerNullException e) {
                        e.printStackTrace();
                    }
                }
            });

            // Logged once the task is queued, not once initialization has finished.
            Log.d(TAG, "after init SDK invoked");
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG, e.getMessage(), e);
        }
    }

    // SDK Login
    public static void login(final boolean enableGameAccount, final String gameAccountTitle) {
        Log.d(TAG, "login calling...");

        // runOnUiThread is called outside the try, so a null activity throws here to the caller
        // instead of being logged.
        _gameActivity.runOnUiThread(new Runnable() {
            public void run() {
                try {
                    // With the game account system on, GameUserLoginOperation and the title are
                    // passed as well; otherwise only the login result listener is given.
                    if (enableGameAccount) { //true: 使用游戏账号系统, false:不使用
                        UCGameSDK.defaultSDK().login(_gameActivity, LoginResultListener.getInstance(), GameUserLoginOperation.getInstance(), gameAccountTitle);
                    } else {
                        UCGameSDK.defaultSDK().login(_gameActivity, LoginResultListener.getInstance());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.e(TAG, e.getMessage(), e);
                }
            }
        });
    }

    /**
     * Runs on the caller's thread with no try block, so any unchecked exception from the SDK
     * reaches the native caller.
     */
    public static String getSid() {
        Log.d(TAG, "getSid calling...");
        return UCGameSDK.defaultSDK().getSid();
    }

    /**
     * Runs on the caller's thread, unlike the UI calls that are posted to the main thread.
     */
    public static void logout() {
        Log.d(TAG, "logout calling...");
        try {
            UCGameSDK.defaultSDK().logout();
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG, e.getMessage(), e);
        }
    }

    // SDK float menu
    public static void createFloatButton() {
        Log.d(TAG, "createFloatButton calling...");

        _gameActivity.runOnUiThread(new Runnable() {
            public void run() {
                try {
                    // Listener-null and creation failures are only logged, so the caller gets no
                    // sign that the button was not created.
                    UCGameSDK.defaultSDK().createFloatButton(_gameActivity, FloatMenuListener.getInstance());
                } catch (UCCallbackListenerNullException e) {
                    Log.e(TAG, e.getMessage(), e);
                } catch (UCFloatButtonCreateException e) {
                    Log.e(TAG, e.getMessage(), e);
                }
            }
        });
    }

    /**
     * x and y are final so the Runnable can capture them; they are passed to the SDK unchanged.
     */
    public static void showFloatButton(final float x, final float y, final boolean visible) {
        Log.d(TAG, "showFloatButton calling...");

        _gameActivity.runOnUiThread(new Runnable() {
            public void run() {
                try {
                    UCGameSDK.defaultSDK().showFloatButton(_gameActivity, x, y, visible);
                } catch (UCCallbackListenerNullException e) {
                    e.printStackTrace();
                    Log.e(TAG, e.getMessage(), e);
                }
            }
        });
    }

    public static void destroyFloatButton() {
        Log.d(TAG, "destroyFloatButton calling...");

        try {
            // Unlike the other UI calls, this try wraps runOnUiThread, so a null activity is
            // logged instead of thrown; exceptions raised later inside run() on the main thread
            // are not caught here.
            _gameActivity.runOnUiThread(new Runnable() {
                public void run() {
                    UCGameSDK.defaultSDK().destoryFloatButton(_gameActivity);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG, e.getMessage(), e);
        }
    }

    public static void notifyZone(String zoneName, String roleId, String roleName) {
        Log.d(TAG, "notifyZone calling...");
        try {
            UCGameSDK.defaultSDK().notifyZone(zoneName, roleId, roleName);
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG, e.getMessage(), e);
        }
    }

    public static void pay(boolean allowContinuousPay, float amount, int serverId, String roleId, String roleName, String grade, String customInfo, String notifyUrl, String transactionNum) {
        Log.d(TAG, "pay calling...");
        try {
            // Every argument is copied into the PaymentInfo; transactionNum becomes the CP
            // transaction number.
            PaymentInfo payInfo = new PaymentInfo();
            payInfo.setAllowContinuousPay(allowContinuousPay);
            payInfo.setAmount(amount);
            payInfo.setServerId(serverId);
            payInfo.setRoleId(roleId);
            payInfo.setRoleName(roleName);
            payInfo.setGrade(grade);
            payInfo.setCustomInfo(customInfo);
            payInfo.setNotifyUrl(notifyUrl);
            payInfo.setTransactionNumCP(transactionNum);

            try {
                // Runs on the calling thread with the application context rather than the
                // activity, and the result comes back through PayListener. This inner catch
                // handles SDK failures and a null activity, so the outer catch only sees errors
                // raised while building payInfo.
                UCGameSDK.defaultSDK().pay(_gameActivity.getApplicationContext(), payInfo, PayListener.getInstance());
            } catch (Exception e) {
                e.printStackTrace();
                Log.e(TAG, e.getMessage(), e);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG, e.getMessage(), e);
        }
    }

    public static void uPointCharge() {
        Log.d(TAG, "uPointCharge calling...");

        _gameActivity.runOnUiThread(new Runnable() {
            public void run() {
                try {
                    // Posted to the main thread with a fixed second argument of 0; the outcome
                    // goes to UPointChargeListener.
                    UCGameSDK.defaultSDK().uPointCharge(_gameActivity, 0, UPointChargeListener.getInstance());
                } catch (UCCallbackListenerNullException e) {
                    e.printStackTrace();
                    Log.e(TAG, e.getMessage(), e);
                }
            }
        });
    }

    public static void enterUserCenter() {
        Log.d(TAG, "enterUserCenter calling...");
        try {
            // Uses the application context on the caller's thread; a null activity is caught and
            // logged.
            UCGameSDK.defaultSDK().enterUserCenter(_gameActivity.getApplicationContext(), UserCenterListener.getInstance());
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG, e.getMessage(), e);
        }
    }

    public static void enterUI(String business) {
        Log.d(TAG, "enterUserCenter calling...");
        try {
            // The business string is passed through unchanged; results go to EnterUIListener.
            UCGameSDK.defaultSDK().enterUI(_gameActivity.getApplicationContext(), business, EnterUIListener.getInstance());
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG, e.getMessage(), e);
        }
    }

    /**
     * 提交扩展信息
     *
     * @param dataType 上报类型
     * @param dataStr  上报的数据（JSON字符串）
     */
    public static void submitExtendData(final String dataType, final String dataStr) {
        Log.d(TAG, "submitExtendData calling...");
        Log.d(TAG, dataStr);
        try {
            // dataStr must hold a JSON object. If it does not parse, a JSONException is logged and
            // nothing is submitted.
            JSONObject data = new JSONObject(dataStr);
            UCGameSDK.defaultSDK().submitExtendData(dataType, data);
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG, e.getMessage(), e);
        }
    }

    public static void exitSDK() {
        Log.d(TAG, "exitSDK calling...");

        // Exit is posted to the main thread; the outcome reaches the game only through
        // ExitListener.
        _gameActivity.runOnUiThread(new Runnable() {
            public void run() {
                try {
                    UCGameSDK.defaultSDK().exitSDK(_gameActivity, ExitListener.getInstance());
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.e(TAG, e.getMessage(), e);
                }
            }
        });
    }
}
