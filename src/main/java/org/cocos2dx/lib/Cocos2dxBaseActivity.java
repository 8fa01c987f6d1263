/*
 * Keeps the screen on while the activity is in the foreground by holding a screen-bright wake
 * lock. _setupWakeLock builds the lock lazily from the activity stored by _setActivity. onCreate
 * and onResume take the lock, and onPause and onDestroy let it go. _acquireWakeLock and
 * _releaseWakeLock both try setup first when the lock is null, and both check isHeld before
 * acting. If no activity is set or the lock cannot be built, the lock stays null and acquiring or
 * releasing does nothing.
 */
package org.cocos2dx.lib;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.PowerManager;
import android.util.Log;

public class Cocos2dxBaseActivity extends Activity {
    /**--------------------------------------------------------------------------------*\
       |                               P R I V A T E D A T A                            |
    \*--------------------------------------------------------------------------------*/
    /**-----------------------------------------------     <-----V
       | TAG
       \-----------------------------------------------*/
    private static final String TAG = Cocos2dxBaseActivity.class.getSimpleName();

    /**-----------------------------------------------     <-----V
       | Instance
       \-----------------------------------------------*/
    protected Activity m_cActivity = null;

    /**-----------------------------------------------     <-----V
       | 自动唤醒
       \-----------------------------------------------*/
    protected PowerManager.WakeLock m_cWakeLock = null;

    @Override
    protected void onCreate(Bundle p_cSavedInstanceState) {
        // Requires _setActivity to run first. If no activity is set, the wake lock is skipped.
        if (_checkActivity()) {
            // 设置屏幕常亮
            _acquireWakeLock();
        }
        super.onCreate(p_cSavedInstanceState);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // 恢复屏幕自动待机
        _releaseWakeLock();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 设置屏幕常亮
        _acquireWakeLock();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 恢复屏幕自动待机
        _releaseWakeLock();
    }


	/*--------------------------------------------------------------------------------*\
       |                          P R O T E C T E D M E T H O D S                       |
	\*--------------------------------------------------------------------------------*/

    /*--------------------------------------------------------------------------------*\
       |                               S E T T E R S                                    |
	\*--------------------------------------------------------------------------------*/

    protected void _setActivity(Activity p_cActivity) {
        // If this runs after onCreate, the lock is first built by a later acquire or release call,
        // such as the one in onResume.
        m_cActivity = p_cActivity;
    }

    protected void _setupWakeLock() {
        // Builds the lock at most once, so later calls acquire and release the same instance.
        if (m_cWakeLock == null && _checkActivity()) {
            // 取得 PowerManager 管理物件 (管理设备电源状态之管理类)
            PowerManager cPowerManager = (PowerManager) m_cActivity.getSystemService(Context.POWER_SERVICE);
            // getSystemService can return null, and in that case the lock stays null.
            if (cPowerManager != null) {
                try {
                    // 建立 WakeLock 物件 (取得 WakeLock 于被释放之前一直保持唤醒状态，屏幕及键盘背光会保持开启状态)
                    m_cWakeLock = cPowerManager.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK,
                            m_cActivity.getApplicationInfo().packageName);
                } catch (Exception p_cException) {
                    // Leaving the lock null lets a later acquire or release call retry setup.
                    m_cWakeLock = null;
                    Log.e(TAG, p_cException.getMessage());
                    p_cException.printStackTrace();
                }
            }
        }
    }

    protected void _acquireWakeLock() {
        if (m_cWakeLock == null) {
            _setupWakeLock();
        }
        // The isHeld check stops a second acquire from stacking. For example, onCreate then
        // onResume each call this method, but the lock is acquired once, so one release in onPause
        // frees it.
        if (m_cWakeLock != null && !m_cWakeLock.isHeld()) {
            m_cWakeLock.acquire();
        }
    }

    protected void _releaseWakeLock() {
        if (m_cWakeLock == null) {
            // Setup here can build a lock that is not yet held, and then nothing is released.
            _setupWakeLock();
        }
        if (m_cWakeLock != null && m_cWakeLock.isHeld()) {
            m_cWakeLock.release();
        }
    }

    /**
     * Returns false and logs an error while no activity has been stored, so callers skip setup.
     */
    protected boolean _checkActivity() {
    	boolean bReturn = true;
    	if (m_cActivity == null) {
    		Log.e(TAG, "Activity Not Initialize Yet!");
    		bReturn = false;
    	}
    	return bReturn;
    }
}
