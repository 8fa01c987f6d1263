/*
 * Replaces JniCallback's native methods under Robolectric with static methods that add one text
 * entry per call to a shared list. Tests compare the whole list through its toString; for example,
 * exit code -702 with empty data reads "[nativeExitCallback(-702, )]".
 */
package com.norsarel.tank;

import cn.uc.gamesdk.jni.JniCallback;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Plays the game's native side of JniCallback: records each call as "name(arguments)"; Phone.setUp
 * clears the record.
 */
@Implements(JniCallback.class)
public class ShadowJniCallback
{
    /**
     * Static and shared by every test. Entries stay in call order until Phone.setUp or a test
     * clears the list.
     */
    public static final List<String> s_lstCalls = new ArrayList<String>();

    private static void record(String p_strName, Object p_cFirst, String p_strSecond)
    {
        // String concatenation prints null arguments as "null" and empty data as nothing, which
        // gives "name(code, )".
        s_lstCalls.add(p_strName + "(" + p_cFirst + ", " + p_strSecond + ")");
    }

    @Implementation
    protected static void nativeInitResult(int code, String data) { record("nativeInitResult", code, data); }

    @Implementation
    protected static void nativeLoginResult(int code, String data) { record("nativeLoginResult", code, data); }

    @Implementation
    protected static void nativeGameUserLogin(String userName, String password) { record("nativeGameUserLogin", userName, password); }

    @Implementation
    protected static void nativeLogout(int code, String data) { record("nativeLogout", code, data); }

    @Implementation
    protected static void nativeFloatMenu(int code, String data) { record("nativeFloatMenu", code, data); }

    @Implementation
    protected static void nativePayResult(int code, String data) { record("nativePayResult", code, data); }

    @Implementation
    protected static void nativeUPointChargeResult(int code, String data) { record("nativeUPointChargeResult", code, data); }

    @Implementation
    protected static void nativeUserCenterResult(int code, String data) { record("nativeUserCenterResult", code, data); }

    @Implementation
    protected static void nativeEnterUIResult(int code, String data) { record("nativeEnterUIResult", code, data); }

    @Implementation
    protected static void nativeExitCallback(int code, String data) { record("nativeExitCallback", code, data); }
}
