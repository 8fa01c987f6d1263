package com.norsarel.cocos.foundation.core;

import android.util.Log;

/**
 * Log output of the foundation classes, under one tag.
 */
public class CFLogUtil {
	
	private static final String TAG = "CFLog";
	
	public static void d(String p_strMessage) {
		// Callers pass exception messages, which may be null; Log refuses a null message.
		Log.d(TAG, String.valueOf(p_strMessage));
	}
	
	public static void e(String p_strMessage) {
		Log.e(TAG, String.valueOf(p_strMessage));
	}
}
