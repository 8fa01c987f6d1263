/*
 * Static entry points called with analytics events such as payments, purchases, player details and
 * level progress. The only state is the Context kept by init; onResume, onPause and onEvent check
 * it and log an error when init has not run first. Text arrives as UTF-8 byte arrays, and b2String
 * turns those into Java strings.
 */
package com.norsarel.common.jni.call;

import android.content.Context;
import android.util.Log;

import javax.microedition.khronos.opengles.GL10;

public class BaseMobHelper 
{
	/**
	 * Stays null until init runs; the null checks below only log and then return normally.
	 */
	private static Context s_Context = null;

	// 启动调试服务
    public static void setDebugMode(boolean p_bEnable) 
    {
    	
    }

    // 初始化
    public static void init( Context p_cContext) 
    {
    	s_Context = p_cContext;
    }

    //! 进入游戏 - 开始记录
	public static void onResume() 
	{
		if( s_Context == null )
		{
			Log.e( "BaseMobHelper.onResume" , "s_Context is null" );
		}
	}
	
	//! 退出游戏 - 结束记录
	public static void onPause() 
	{
		if( s_Context == null )
		{
			Log.e( "BaseMobHelper.onPause" , "s_Context is null" );
		}
	}
	
	//! 支付
	public static void pay(double p_nMoney , double p_nCoin , int p_nSource) 
	{
		
	}

	//! 购买虚拟物品
	public static void buy( byte[] p_szItemCode , int p_nCount ,double p_nPrice) 
	{
		
	}

	//! 账户注册/登陆/逻辑开始
	public static void setPlayerInfo(byte[] player_id, int registerType,int loginType, byte[] entrance ) 
	{
		
	}

	//! 设置账户级别
	public static void setPlayerLevel(byte[] level) 
	{
		
	}

	//! 开始关卡
	public static void startLevel( byte[] p_chLevelID ) 
	{
		
	}

	//! 失败关卡
	public static void failLevel( byte[] p_chLevelID ) 
	{
		
	}

	//! 完成关卡
	public static void finishLevel( byte[] p_chLevelID ) 
	{
		
	}

	public static void onKillProcess( Context p_cContext ) 
	{
		
	}

	// 位置
	public static void setAutoLocation( boolean enable)
	{
		
	}

	public static void setSessionContinueMillis(long interval) 
	{
		
	}

	public static void openActivityDurationTrack(boolean enable) 
	{
		
	}

	public static void setOpenGLContext( GL10 p_cGL ) 
	{
		
	}

	// 追踪异常的
	public static void reportError(Context con, String error)
	{
		
	}

	//! bytes转String
	public static String b2String( byte[] p_byte )
	{
		// Returns "" for a null array or when decoding throws, so the result is never null; for
		// example the bytes 0x68 0x69 give "hi".
		String strRet = "";
		if( p_byte != null )
		{
			try
			{
				strRet = new String( p_byte , "UTF-8" );
			}
			catch( Exception e )
			{
			}
		}
		return strRet;
	}
	
	// 事件
    public static void onEvent(byte[] p_szEventID, byte[] p_szLabel)
    {
    	if( s_Context == null )
		{
			Log.e( "BaseMobHelper.onEvent" , "s_Context is null" );
		}
    }
}
