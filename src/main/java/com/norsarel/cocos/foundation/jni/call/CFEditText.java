/*
 * An EditText that, when the back key arrives before the input method sees it, moves focus to the
 * GLSurfaceView it was given and then lets normal handling continue.
 */
package com.norsarel.cocos.foundation.jni.call;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.EditText;

class CFEditText extends EditText {
	
	private GLSurfaceView m_cGLSurfaceView = null;
	
	public CFEditText(Context context) {
		super(context);
	}

	public CFEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CFEditText(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	public void setGLSurfaceView(GLSurfaceView p_cGLSurfaceView)
	{
		m_cGLSurfaceView = p_cGLSurfaceView;
	}
	
	@Override
	public boolean dispatchKeyEventPreIme (KeyEvent p_cEvent) 
	{
		// setGLSurfaceView must be called before any back key arrives, or m_cGLSurfaceView is null
		// here; addEditTextByHandle sets it right after construction.
		if(p_cEvent.getKeyCode() == KeyEvent.KEYCODE_BACK)
		{
			m_cGLSurfaceView.requestFocus();
		}
		
		return super.dispatchKeyEventPreIme(p_cEvent); 
	}
}
