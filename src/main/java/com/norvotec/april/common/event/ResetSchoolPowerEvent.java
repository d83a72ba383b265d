/*
 * Marker event with no data, posted by PowerUtil.resetPower once the permission map is rebuilt.
 */
package com.norvotec.april.common.event;

public class ResetSchoolPowerEvent extends BaseEvent {
}
