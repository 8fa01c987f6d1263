/*
 * Extends BaseNativeBridge without adding any members of its own.
 */
package com.norsarel.tank.jni.call;

import com.norsarel.common.jni.call.BaseNativeBridge;

public class NativeBridge extends BaseNativeBridge {

}
