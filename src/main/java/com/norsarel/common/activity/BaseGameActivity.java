/*
 * Serves as the abstract base for the game's cocos2d-x activity. _initialize is protected and not
 * called in this class, so a subclass invokes it to copy device, path, version and channel values
 * into static fields of BaseNativeBridge and to set up statistics and preferences. init attaches
 * the edit-box and web-view helpers to the cocos2d-x views. Lifecycle callbacks forward to static
 * hooks that are empty here. showExitDialog offers hide, cancel or quit, and quitting is left to
 * BaseMobHelper.onKillProcess.
 */
package com.norsarel.common.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Environment;

import com.norsarel.cocos.foundation.core.CFApplication;
import com.norsarel.cocos.foundation.jni.call.CFEditBox;
import com.norsarel.cocos.foundation.jni.call.CFWebView;
import com.norsarel.common.R;
import com.norsarel.common.jni.call.BaseMobHelper;
import com.norsarel.common.jni.call.BaseNativeBridge;
import com.norsarel.common.jni.call.BaseOSInterface;

import org.cocos2dx.lib.Cocos2dxActivity;

public abstract class BaseGameActivity extends Cocos2dxActivity
{
    /*****************************************************************************
     Constant Declaration.
     *****************************************************************************/
    protected static final String TAG = BaseGameActivity.class.getSimpleName();

    /*****************************************************************************
     Member Definition.
     *****************************************************************************/
    protected SharedPreferences m_cPreferences = null;

    /*****************************************************************************
     override Methods.
     *****************************************************************************/
    /**
     * 程序以及整个进程结束的回调
     */
    public static void exit()
    {
    }

    /**
     * 整个进程级停止的回调（不叫destroy：那会与Context.destroy()冲突）
     */
    public static void destroyProcess()
    {
    }

    /**
     * 挂起的回调
     */
    public static void pause()
    {
    }

    /**
     * 恢复的回调
     */
    public static void resume()
    {
    }

    /*****************************************************************************
     Member Methods.
     *****************************************************************************/
    /**
     * 弹出Dialog确认是否退出游戏。
     */
    public void showExitDialog()
    {
        AlertDialog.Builder cBuilder = new AlertDialog.Builder(this);
        // 自定义消息内容
        String strContent = String.format(getResources().getString(R.string.Exit_tip_msg), getResources().getString(R.string.app_disp_name));
        cBuilder.setTitle(R.string.Exit_tip_title);
        // The message is built by String.format with the app display name as its only argument, so
        // Exit_tip_msg should hold one placeholder for it; without one the name is simply dropped.
        cBuilder.setMessage(strContent);
        cBuilder.setIcon(R.drawable.ic_launcher);
        // 隐藏到后台按钮。
        cBuilder.setNeutralButton(R.string.hide, new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(DialogInterface dialog, int which)
            {
                // With false, moveTaskToBack only acts when this activity is the root of its task;
                // otherwise the game stays in front.
                moveTaskToBack(false);
            }
        });
        // 取消按钮。
        cBuilder.setNegativeButton(R.string.cancel, null);
        // 退出按钮。
        cBuilder.setPositiveButton(R.string.quit, new DialogInterface.OnClickListener()
        {
            // The quit button does not call finish itself; all shutdown goes through
            // BaseMobHelper.onKillProcess with this activity.
            @Override
            public void onClick(DialogInterface dialog, int which)
            {
                // 清空现场
                BaseMobHelper.onKillProcess(BaseGameActivity.this);
            }
        });

        // 显示对话框
        AlertDialog cDialog = cBuilder.create();
        // show runs on the caller's thread, so showExitDialog has to be called on the UI thread,
        // not from the GL or native thread.
        cDialog.show();
    }

    /*****************************************************************************
     Cocos2dxActivity overrides Methods.
     *****************************************************************************/
    /**
     * 重写Cocos2dx框架Cocos2dxActivity中的采集init()方法集中初始化。
     */
    @Override
    public void init()
    {
        // super.init runs first so that mFrameLayout and mGLSurfaceView are set up before they are
        // handed to CFEditBox and CFWebView.
        super.init();
        // EditBox初始化.
        CFEditBox.init(m_cActivity, mFrameLayout, mGLSurfaceView);
        // WebView初始化.
        CFWebView.init(m_cActivity, mFrameLayout);
    }

    /*****************************************************************************
     Activity overrides Methods.
     *****************************************************************************/
    @Override
    protected void onCreate(Bundle p_cSavedInstanceState)
    {
        // Only defers to Cocos2dxActivity; _initialize is not called from here.
        super.onCreate(p_cSavedInstanceState);
    }

    @Override
    protected void onDestroy()
    {
        // destroyProcess, pause and resume are static, so a subclass method of the same name hides
        // them rather than overriding. These calls always reach the empty versions in this class.
        destroyProcess();

        super.onDestroy();
    }

    @Override
    protected void onPause()
    {
        super.onPause();
        // The pause hook runs after the framework has paused the activity, and the resume hook
        // below runs after the framework resume; both hooks are empty here.
        pause();
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        resume();
    }

    /*****************************************************************************
     Coding Methods.
     *****************************************************************************/
    /**
     * 各平台初始化函数，省去各Activity中重复代码短连.
     * @param p_cActivity 当前的Activity实例.
     */
    protected void _initialize(Activity p_cActivity)
    {
        // Set part activity property.
        _setActivity(p_cActivity);
        // _setActivity comes first because this step and every later one read m_cActivity.
        BaseNativeBridge.s_cActivity = m_cActivity;

        // Set device code.
        BaseNativeBridge.s_strDeviceCode = CFApplication.getInstance().getDeviceID(m_cActivity);
        // Set the game resource path on sdcard.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED))
        {
            // Set only when external storage is mounted; otherwise s_strSDCardPath keeps whatever
            // value it already held.
            BaseNativeBridge.s_strSDCardPath = CFApplication.getInstance().getSDCardResPath();
        }
        // Set APK path.
        BaseNativeBridge.s_strApkPath = getApplicationInfo().sourceDir;
        // Set version name.
        BaseNativeBridge.s_strVersionName = CFApplication.getInstance().getVersionName(m_cActivity);
        // Set version code.
        BaseNativeBridge.s_nVersionCode = CFApplication.getInstance().getVersionCode(m_cActivity);
        // Set main channel
        BaseNativeBridge.s_nMainChannelID = CFApplication.getInstance().getMainChannelID(m_cActivity);
        // Set sub channel
        BaseNativeBridge.s_nSubChannelID = CFApplication.getInstance().getSubChannelID(m_cActivity);
        // 统计初始化.
        BaseMobHelper.init(m_cActivity);
        // 配置文件读取初始化.
        m_cPreferences = m_cActivity.getSharedPreferences(getApplicationInfo().packageName, MODE_PRIVATE);
        // BaseOSInterface.init receives the private preferences file named after the package, so
        // it must follow the line above that opens it.
        BaseOSInterface.init(m_cActivity, m_cPreferences);
    }
}
