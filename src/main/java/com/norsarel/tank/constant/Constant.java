/*
 * Extends BaseConstant without adding members of its own.
 */
package com.norsarel.tank.constant;

import com.norsarel.common.constant.BaseConstant;

public class Constant extends BaseConstant {

}
