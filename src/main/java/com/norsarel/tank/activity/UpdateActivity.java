/*
 * Update screen; it passes itself to _setActivity and then lets the base class build the WebView
 * page.
 */
package com.norsarel.tank.activity;

import android.os.Bundle;

import com.norsarel.common.activity.BaseUpdateActivity;

public class UpdateActivity extends BaseUpdateActivity 
{
    @Override
    public void onCreate( Bundle p_cSavedInstanceState ) 
    {
    	_setActivity( this );
    	super.onCreate( p_cSavedInstanceState );
    }
}
