package com.norsarel.cocos.foundation.jni.call;

import android.os.Handler;
import android.os.Message;

import java.util.HashMap;

/**
 * Runs edit-box requests on this handler's Looper thread. msg.what selects the CFEditBox call.
 * msg.obj must be a HashMap with String values for the create, text and font messages and Integer
 * values for the others. Because of erasure, a wrong value type fails inside CFEditBox, not at
 * these casts.
 */
class EditHandler extends Handler{
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case CFEditBox.EDIT_MESSAGE_CREATE: {
			@SuppressWarnings("unchecked")
			HashMap<String, String> value = (HashMap<String, String>) msg.obj;
			CFEditBox.addEditTextByHandle(value);
			break;
		}
		case CFEditBox.EDIT_MESSAGE_SET_VISIBLE: {
			@SuppressWarnings("unchecked")
			HashMap<String, Integer> value = (HashMap<String, Integer>) msg.obj;
			CFEditBox.setEditVisibleByHandle(value);
			break;
		}
		case CFEditBox.EDIT_MESSAGE_SET_ENABLE: {
			@SuppressWarnings("unchecked")
			HashMap<String, Integer> value = (HashMap<String, Integer>) msg.obj;
			CFEditBox.setEditEnableByHandle(value);
			break;
		}
		case CFEditBox.EDIT_MESSAGE_SET_SECURE: {
			@SuppressWarnings("unchecked")
			HashMap<String, Integer> value = (HashMap<String, Integer>) msg.obj;
			CFEditBox.setEditSecureByHandle(value);
			break;
		}
		case CFEditBox.EDIT_MESSAGE_SET_COLOR: {
			@SuppressWarnings("unchecked")
			HashMap<String, Integer> value = (HashMap<String, Integer>) msg.obj;
			CFEditBox.setEditTextColorByHandle(value);
			break;
		}
		case CFEditBox.EDIT_MESSAGE_SET_TEXT: {
			@SuppressWarnings("unchecked")
			HashMap<String, String> value = (HashMap<String, String>) msg.obj;
			CFEditBox.setEditContentByHandle(value);
			break;
		}
		case CFEditBox.EDIT_MESSAGE_SET_FONT: {
			@SuppressWarnings("unchecked")
			HashMap<String, String> value = (HashMap<String, String>) msg.obj;
			CFEditBox.setEditFontByHandle(value);
			break;
		}
		case CFEditBox.EDIT_MESSAGE_SET_TEXT_ALIGN: {
			@SuppressWarnings("unchecked")
			HashMap<String, Integer> value = (HashMap<String, Integer>) msg.obj;
			CFEditBox.setEditTextAlignByHandle(value);
			break;
		}
		case CFEditBox.EDIT_MESSAGE_SET_MAX_LENGTH: {
			@SuppressWarnings("unchecked")
			HashMap<String, Integer> value = (HashMap<String, Integer>) msg.obj;
			CFEditBox.setEditMaxLengthByHandle(value);
			break;
		}
		case CFEditBox.EDIT_MESSAGE_REMOVE: {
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
