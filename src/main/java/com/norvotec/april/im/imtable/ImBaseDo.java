/*
 * Empty subclass that gives IM tables a common base over AprilBaseDO.
 */
package com.norvotec.april.im.imtable;

import com.norvotec.april.common.base.dataobject.AprilBaseDO;

public class ImBaseDo extends AprilBaseDO {
}
