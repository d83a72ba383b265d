/*
 * Manager with no state of its own, created by Dagger for the week plan controller.
 */
package com.norvotec.april.im.ui.infants.plan;

import com.norvotec.april.common.base.AprilManager;

import javax.inject.Inject;

public class WeekPlanManager extends AprilManager {

    @Inject
    public WeekPlanManager() {}
}
