/*
 * Entry screen that sets the app locale to Simplified Chinese, fills ActivityManager with the
 * concrete class for each screen id in BaseConstant, and then hands over to the base relay logic.
 * The registry is filled before super.onCreate runs.
 */
package com.norsarel.tank.activity;

import android.os.Bundle;

import com.norsarel.common.activity.ActivityManager;
import com.norsarel.common.activity.BaseRelayActivity;
import com.norsarel.common.constant.BaseConstant;

import java.util.Locale;

public class RelayActivity extends BaseRelayActivity 
{
	protected static boolean s_bRegistered = false;
	
	/********************************************************************/
	
	@Override
	public void onCreate( Bundle p_cSavedInstanceState )
	{
		_initializeApplication( Locale.SIMPLIFIED_CHINESE );
		_registerAllActivities();
		
		_setActivity( this );

		super.onCreate( p_cSavedInstanceState );
	}
	
	protected void _registerAllActivities()
	{
		// The static flag limits the five registrations to once per process, even when the relay
		// screen is created again.
		if( !s_bRegistered )
		{
			ActivityManager cActivityManager = ActivityManager.getInstance();
			cActivityManager.registerActivity( BaseConstant.ACTIVITY_RELAY    , RelayActivity.class );
			cActivityManager.registerActivity( BaseConstant.ACTIVITY_RESOURCE , ResourceActivity.class );
			cActivityManager.registerActivity( BaseConstant.ACTIVITY_GAME     , GameActivity.class );
			cActivityManager.registerActivity( BaseConstant.ACTIVITY_UPDATE   , UpdateActivity.class );
			cActivityManager.registerActivity( BaseConstant.ACTIVITY_CHARGE   , ChargeActivity.class );

			s_bRegistered = true;
		}
	}
}
