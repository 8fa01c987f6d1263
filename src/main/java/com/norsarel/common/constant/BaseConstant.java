/*
 * Shared constants: the Bundle key for passing a screen id, the integer id of each screen that
 * ActivityManager maps to a concrete class, and the names of native libraries, one of which
 * GameActivity loads.
 */
package com.norsarel.common.constant;

public class BaseConstant 
{
	//! Bundle参数时的键
	public static final String BUNDLE_KEY_ACTIVITY = "bundle_activity";
	
	// Activity
	public static final int ACTIVITY_NONE       = 0;
	public static final int ACTIVITY_RELAY      = 1;		//! 中间跳转页面
	public static final int ACTIVITY_RESOURCE   = 2;		//! 资源检测
	public static final int ACTIVITY_GAME       = 3;		//! 游戏画面的Opengles
	public static final int ACTIVITY_UPDATE     = 4;		//! 更新跳转Activity
	public static final int ACTIVITY_CHARGE     = 5;		//! 充值跳转Activity

	// 库
	public static final String LIB_COCOS = "Cocos";
	public static final String LIB_X_FOUNDATION = "X_Foundation";
	public static final String LIB_X_NETWORK = "X_Network";
	public static final String LIB_X_RESOURCE = "X_Resource";
}
