/*
 * Declares the native entry points that the listener singletons in this package call, one per SDK
 * event. Each takes a status code and a data string, except nativeGameUserLogin, which takes a
 * user name and password. The native library must be loaded before any of them runs; otherwise the
 * JVM throws UnsatisfiedLinkError at the first call.
 */
package cn.uc.gamesdk.jni;

/**
 * 把SDK的回调结果交给游戏的本地代码（libCocos）。
 */
public class JniCallback {
    public static native void nativeInitResult(int code, String data);

    public static native void nativeLoginResult(int code, String data);

    public static native void nativeGameUserLogin(String userName, String password);

    public static native void nativeLogout(int code, String data);

    public static native void nativeFloatMenu(int code, String data);

    public static native void nativePayResult(int code, String data);

    public static native void nativeUPointChargeResult(int code, String data);

    public static native void nativeUserCenterResult(int code, String data);

    public static native void nativeEnterUIResult(int code, String data);

    public static native void nativeExitCallback(int code, String data);
}
