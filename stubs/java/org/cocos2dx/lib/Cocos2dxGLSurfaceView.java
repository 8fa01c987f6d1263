package org.cocos2dx.lib;

import android.content.Context;
import android.opengl.GLSurfaceView;

/**
 * Stand-in for the cocos2d-x engine's GL surface: a GLSurfaceView with no renderer, since the
 * renderer is the engine's native code.
 */
public class Cocos2dxGLSurfaceView extends GLSurfaceView {
    public Cocos2dxGLSurfaceView(Context p_cContext) {
        super(p_cContext);
        // Takes focus back from the edit boxes, as the engine's view does.
        setFocusableInTouchMode(true);
    }
}
