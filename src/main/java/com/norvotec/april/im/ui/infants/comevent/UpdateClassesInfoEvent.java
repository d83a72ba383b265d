package com.norvotec.april.im.ui.infants.comevent;

import com.norvotec.april.common.event.BaseEvent;

/**
 * 更新班级信息
 */
public class UpdateClassesInfoEvent extends BaseEvent {


}
