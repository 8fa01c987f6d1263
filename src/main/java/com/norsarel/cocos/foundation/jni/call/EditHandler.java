package com.norsarel.cocos.foundation.jni.call;

import android.os.Handler;
import android.os.Message;

import java.util.HashMap;

/**
 * Runs edit-box requests on this handler's Looper thread. msg.what selects the CFEditBox call.
 * msg.obj must be a HashMap with String values for codes 1, 6 and 7 and Integer values for the
 * others. Because of erasure, a wrong value type fails inside CFEditBox, not at these casts.
 */
class EditHandler extends Handler{
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1: {
			@SuppressWarnings("unchecked")
			HashMap<String, String> mapRect = (HashMap<String, String>) msg.obj;
			CFEditBox.addEditTextByHandle(mapRect);
			break;
		}
		case 2: {
			@SuppressWarnings("unchecked")
			HashMap<String, Integer> value = (HashMap<String, Integer>) msg.obj;
			CFEditBox.setEditVisibleByHandle(value);
			break;
		}
		case 3: {
			@SuppressWarnings("unchecked")
			HashMap<String, Integer> value = (HashMap<String, Integer>) msg.obj;
			CFEditBox.setEditEnableByHandle(value);
			break;
		}
		case 4: {
			@SuppressWarnings("unchecked")
			HashMap<String, Integer> value = (HashMap<String, Integer>) msg.obj;
			CFEditBox.setEditSecureByHandle(value);
			break;
		}
		case 5: {
			@SuppressWarnings("unchecked")
			HashMap<String, Integer> value = (HashMap<String, Integer>) msg.obj;
			CFEditBox.setEditTextColorByHandle(value);
			break;
		}
		case 6: {
			@SuppressWarnings("unchecked")
			HashMap<String, String> value = (HashMap<String, String>) msg.obj;
			CFEditBox.setEditContentByHandle(value);
			break;
		}
		case 7: {
			@SuppressWarnings("unchecked")
			HashMap<String, String> value = (HashMap<String, String>) msg.obj;
			CFEditBox.setEditFontByHandle(value);
			break;
		}
		case 8: {
			@SuppressWarnings("unchecked")
			HashMap<String, Integer> value = (HashMap<String, Integer>) msg.obj;
			CFEditBox.setEditTextAlignByHandle(value);
			break;
		}
		case 9: {
			@SuppressWarnings("unchecked")
			HashMap<String, Integer> value = (HashMap<String, Integer>) msg.obj;
			CFEditBox.setEditMaxLengthByHandle(value);
			break;
		}
		case 10: {
			@SuppressWarnings("unchecked")
			HashMap<String, Integer> value = (HashMap<String, Integer>) msg.obj;
			CFEditBox.removeEditTextByHandle(value);
			break;
		}
		// Unknown codes are dropped.
		default:
			break;
		}
	}
}
