/*
 * Game screen that loads the native Cocos library when the class loads, ties the game SDK to this
 * activity, and replaces the base exit dialog with the SDK's exit flow. _initialize runs before
 * the base onCreate, and the SDK is shut down before the base onDestroy.
 */
package com.norsarel.tank.activity;

import android.os.Bundle;

import cn.uc.gamesdk.UCCallbackListener;
import cn.uc.gamesdk.UCGameSDK;
import cn.uc.gamesdk.jni.JniCallback;
import cn.uc.gamesdk.jni.UCGameSdk;

import com.norsarel.common.activity.BaseGameActivity;
import com.norsarel.common.constant.BaseConstant;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;

public class GameActivity extends BaseGameActivity 
{
	static 
    {
        System.loadLibrary( BaseConstant.LIB_COCOS );
    }

	/********************************************************************/
	
	@Override
	public void onCreate( Bundle p_cSavedInstanceState ) 
	{
		_initialize( this );

		super.onCreate( p_cSavedInstanceState );

		// UC框相关配置
		UCGameSdk.setCurrentActivity( this );

		onCreateView();
	}

	@Override
	public Cocos2dxGLSurfaceView onCreateView() 
	{
		Cocos2dxGLSurfaceView cGLSurfaceView = new Cocos2dxGLSurfaceView( this );

		// Red, green, blue, alpha, depth and stencil bits: a 565 colour surface without alpha, a
		// 16-bit depth buffer and an 8-bit stencil buffer.
		cGLSurfaceView.setEGLConfigChooser( 5 , 6 , 5 , 0 , 16 , 8 );

		return cGLSurfaceView;
	}

	@Override
	protected void onDestroy() 
	{
		// 在主Activity退出的时候destroy浮动按钮
		UCGameSdk.destroyFloatButton();
		UCGameSdk.exitSDK();
		super.onDestroy();
	}

	// 退出的界面
	@Override
	public void showExitDialog()
	{
		UCGameSDK.defaultSDK().exitSDK( this , new UCCallbackListener<String>() 
		{
			@Override
			public void callback( int p_nStatuscode , String p_strData )
			{
				// Status -703 is ignored, -702 is passed to native code, and any other status does
				// nothing.
				if( -703 == p_nStatuscode )
		        {
		            // 不执行任何事件
		        }  
		        else if( -702 == p_nStatuscode )
		        {
		            JniCallback.nativeExitCallback( p_nStatuscode , p_strData );
		        }
			}
		} );
	}
}
