/*
 * Controller whose manager field Dagger fills after construction, before injecting the base class
 * members.
 */
package com.norvotec.april.im.ui.infants.plan;

import com.norvotec.april.common.base.AprilController;

import javax.inject.Inject;

public class WeekPlanController extends AprilController {
    @Inject
    WeekPlanManager weekPlanManager;

    @Inject
    public WeekPlanController() {}
}
