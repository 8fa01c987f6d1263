/*
 * Extends BaseMobHelper without adding any members of its own.
 */
package com.norsarel.tank.jni.call;

import com.norsarel.common.jni.call.BaseMobHelper;

public class MobHelper extends BaseMobHelper {

}
