/*
 * Static entry points for native code to act on the Android side through the Activity held in
 * s_cActivity. requestUpdate opens a URL with a view intent, requestRecharge stores a URL for the
 * charge screen and starts the class registered for ACTIVITY_CHARGE, and requestExit asks the game
 * activity to show its exit dialog on the UI thread. Each returns false, or does nothing, while
 * s_cActivity is unset. The other static fields hold device, storage path, version and channel
 * values.
 */
package com.norsarel.common.jni.call;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import com.norsarel.common.activity.ActivityManager;
import com.norsarel.common.activity.BaseChargeActivity;
import com.norsarel.common.activity.BaseGameActivity;
import com.norsarel.common.constant.BaseConstant;

/*
 * 本地回调Java的接口
 * 
 */

public class BaseNativeBridge 
{
	public static Activity s_cActivity = null;
	public static String s_strDeviceCode     = ""; 	//! 设备编号
	public static String s_strSDCardPath     = "";	//! SD卡位置
	public static String s_strApkPath        = "";
	public static String s_strVersionName    = "";
	public static int s_nVersionCode         = 0;
	public static int s_nMainChannelID       = 0;
	public static int s_nSubChannelID        = 0;

    /********************************************************************/

	//! 弹出更新URL
    public static boolean requestUpdate(byte[] p_szUrl) 
    {
        // Null URL bytes become "" rather than failing. A decoding error, or a URL that no app
        // opens, returns false.
        String strUrl;
    	try
    	{
    		if( p_szUrl == null )
    		{
    			strUrl = "";
    		}
    		else
    		{
				strUrl = new String( p_szUrl , "UTF-8" );
    		}
    	}
    	catch( Exception e )
    	{
    		return false;
    	}

    	if( s_cActivity != null )
    	{
    		Uri cUri = Uri.parse( strUrl );
    		try
    		{
    			s_cActivity.startActivity( new Intent(Intent.ACTION_VIEW , cUri ) );
    		}
    		catch( ActivityNotFoundException e )
    		{
    			return false;
    		}
    		return true;
    	}
    	else
    	{
    		return false;
    	}
    }

    //! 弹出充值Activity
	public static boolean requestRecharge(byte[] p_szUrl) 
    {
        String strUrl;
    	try
    	{
    		if( p_szUrl == null )
    		{
    			strUrl = "";
    		}
    		else
    		{
				strUrl = new String( p_szUrl , "UTF-8" );
    		}
    	}
    	catch( Exception e )
    	{
    		return false;
    	}

    	// The URL is stored even when no screen can be started, so the charge screen sees whatever
    	// was requested last.
    	BaseChargeActivity.s_strChargeUrl = strUrl;
    	if( s_cActivity != null )
		{
			// The class comes from the ActivityManager registry; when it has none for
			// ACTIVITY_CHARGE, the method falls through and returns false.
			Class<?> cTargetActivityClass = ActivityManager.getInstance().getActivityClass( BaseConstant.ACTIVITY_CHARGE );
			if( cTargetActivityClass != null )
			{
				s_cActivity.startActivity( new Intent( s_cActivity , cTargetActivityClass ) );
				return true;
			}
		}
		return false;
    }

    //! 退出：在UI线程弹出游戏Activity的退出界面
    public static void requestExit() 
    {
    	if( s_cActivity instanceof BaseGameActivity )
    	{
    		final BaseGameActivity cGameActivity = (BaseGameActivity)s_cActivity;
    		// Called off the UI thread, runOnUiThread queues the dialog call, and this method
    		// returns before the dialog is shown.
    		cGameActivity.runOnUiThread( new Runnable()
    		{
    			@Override
    			public void run()
    			{
    				cGameActivity.showExitDialog();
    			}
    		} );
    	}
    }
}
