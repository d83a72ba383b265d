/*
 * Controller with no behaviour beyond AprilInfantsController, given an injectable constructor so
 * Dagger can create it.
 */
package com.norvotec.april.im.ui.infants.contact.teacher;

import com.norvotec.april.im.ui.infants.AprilInfantsController;

import javax.inject.Inject;

public class TeacherContactController extends AprilInfantsController {

    @Inject
    public TeacherContactController() {

    }
}
