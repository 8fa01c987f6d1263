package org.cocos2dx.lib;

import android.os.Bundle;
import android.widget.FrameLayout;

/**
 * Stand-in for the cocos2d-x engine's activity (the engine is not part of this project): it only
 * builds the frame with the GL surface that the game's native renderer would draw on.
 */
public class Cocos2dxActivity extends Cocos2dxBaseActivity {
    protected FrameLayout mFrameLayout = null;
    protected Cocos2dxGLSurfaceView mGLSurfaceView = null;

    @Override
    protected void onCreate(Bundle p_cSavedInstanceState) {
        super.onCreate(p_cSavedInstanceState);
        init();
    }

    public void init() {
        mFrameLayout = new FrameLayout(this);
        mGLSurfaceView = onCreateView();
        mFrameLayout.addView(mGLSurfaceView);
        setContentView(mFrameLayout);
    }

    public Cocos2dxGLSurfaceView onCreateView() {
        return new Cocos2dxGLSurfaceView(this);
    }
}
