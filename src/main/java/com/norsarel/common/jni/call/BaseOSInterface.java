/*
 * Static key-value storage and a network check for native callers, backed by the SharedPreferences
 * and Activity given to init, which must run first. Keys and values cross as UTF-8 byte arrays:
 * savePreferences stores a string under a key, getPreferences reads it back as bytes, and
 * getNetWorkState asks NetUtils about connectivity for the stored activity.
 */
package com.norsarel.common.jni.call;

import android.app.Activity;
import android.content.SharedPreferences;

import com.norsarel.cocos.foundation.network.NetUtils;

import java.io.UnsupportedEncodingException;

/*
 * 本地回调Java的接口
 * 
 */

public class BaseOSInterface 
{
	private static Activity 			s_cOpenglActivity    = null;	//! OpenGLEs Activity
	private static SharedPreferences	s_cPreferences       = null;	//! 配置
	
    public static void init( Activity p_cActivity , SharedPreferences p_cPreferences )
    {
    	s_cOpenglActivity    = p_cActivity;
    	s_cPreferences       = p_cPreferences;
    }

    public static boolean savePreferences( byte[] p_szKey , byte[] p_szValue )
    {
    	if( s_cPreferences == null || p_szKey == null )
    	{
    		return false;
    	}
    	else
    	{
        	String strKey;
        	String strValue;
        	try
        	{
    			strKey = new String( p_szKey , "UTF-8" );

    			// A null value is stored as "", which getPreferences cannot tell apart from a key
    			// that was never saved.
    			if( p_szValue == null )
    			{
    				strValue = "";
    			}
    			else
    			{
    				strValue = new String( p_szValue , "UTF-8" );
    			}
    		}
    		catch( UnsupportedEncodingException e )
    		{
    			e.printStackTrace();
    			return false;
    		}

    		SharedPreferences.Editor cEditor = s_cPreferences.edit();
    		cEditor.putString( strKey , strValue );
    		// commit writes to storage before it returns, on the calling thread.
    		cEditor.commit();
    		return true;
    	}
    }

    public static byte[] getPreferences(byte[] p_szKey)
    {
    	if( s_cPreferences == null || p_szKey == null )
    	{
    		return null;
    	}
    	else
    	{
    		String strKey;
    		try
    		{
				strKey = new String( p_szKey , "UTF-8" );
    		}
    		catch( UnsupportedEncodingException e )
    		{
    			e.printStackTrace();
    			return null;
    		}

    		// A missing key gives "" and so an empty array, not null; null comes only from an
    		// unset store, a null key or an encoding failure.
    		String strPreference = s_cPreferences.getString( strKey , "" );

    		byte[] szValue = null;
			try
			{
				szValue = strPreference.getBytes( "UTF-8" );
			}
			catch( UnsupportedEncodingException e )
			{
				e.printStackTrace();
			}
    		return szValue;
    	}
    }

    //! 获取网络状态
    public static boolean getNetWorkState()
    {
    	if( s_cOpenglActivity == null )
    	{
    		return false;
    	}
    	else
    	{
    		return NetUtils.isNetworkAvailable( s_cOpenglActivity );
    	}
    }
}
