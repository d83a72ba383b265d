/*
 * Singleton entry point that forwards the school-information request to an injected
 * InfantsController, which the injection adapter sets after construction.
 */
package com.norvotec.april.compant;

import com.norvotec.april.im.ui.infants.InfantsController;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class InfantsCompantInit {
    @Inject
    InfantsController infantsController;

    @Inject
    public InfantsCompantInit() {
    }

    /**
     * 请求园区信息
     */
    public void requestSchoolInfo() {
        infantsController.requestSchoolInfo();
    }
}
