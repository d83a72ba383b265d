/*
 * Adds nothing to AprilUserController except an @Inject constructor for Dagger creation.
 */
package com.norvotec.april.user.ui.mine;

import com.norvotec.april.user.base.AprilUserController;

import javax.inject.Inject;

public class MineController extends AprilUserController {
    @Inject
    public MineController() {
    }
}
