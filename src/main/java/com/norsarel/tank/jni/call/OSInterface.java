/*
 * Extends BaseOSInterface without adding any members of its own.
 */
package com.norsarel.tank.jni.call;

import com.norsarel.common.jni.call.BaseOSInterface;

public class OSInterface extends BaseOSInterface {

}
