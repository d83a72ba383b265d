/*
 * Controller with no members of its own, built by Dagger through its no-argument constructor.
 */
package com.norvotec.april.im.ui.infants.plan;

import com.norvotec.april.common.base.AprilController;

import javax.inject.Inject;

public class RecipesController extends AprilController {

    @Inject
    public RecipesController() {}
}
