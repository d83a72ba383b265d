/*
 * Dagger binding for ApplyClassesActivity. attach asks the Linker for the ApplyClassesController
 * binding and for AprilActivity's members binding, and getDependencies reports both as
 * field-injection needs. injectMembers fills the controller field, then hands the same object to
 * the superclass binding. get and injectMembers both read the bindings that attach stores, so
 * attach must run before either of them.
 */
package com.norvotec.april.im.ui.infants.addclazz;

import com.norvotec.april.common.base.AprilActivity;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class ApplyClassesActivity$$InjectAdapter extends Binding<ApplyClassesActivity> implements Provider<ApplyClassesActivity>, MembersInjector<ApplyClassesActivity> {
  private Binding<ApplyClassesController> addClassesController;
  private Binding<AprilActivity> supertype;

  /**
   * The false argument marks the binding as not a singleton, so each get call builds a fresh
   * activity.
   */
  public ApplyClassesActivity$$InjectAdapter() {
    super("com.norvotec.april.im.ui.infants.addclazz.ApplyClassesActivity", "members/com.norvotec.april.im.ui.infants.addclazz.ApplyClassesActivity", false, ApplyClassesActivity.class);
  }

  @Override
  public void attach(Linker linker) {
    addClassesController = (Binding<ApplyClassesController>)linker.requestBinding("com.norvotec.april.im.ui.infants.addclazz.ApplyClassesController", ApplyClassesActivity.class, getClass().getClassLoader());
    // The members/ key asks only for field injection of the AprilActivity part of an existing
    // object, not for a way to construct one.
    supertype = (Binding<AprilActivity>)linker.requestBinding("members/com.norvotec.april.common.base.AprilActivity", ApplyClassesActivity.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(addClassesController);
    injectMembersBindings.add(supertype);
  }

  @Override
  public ApplyClassesActivity get() {
    ApplyClassesActivity result = new ApplyClassesActivity();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(ApplyClassesActivity object) {
    object.addClassesController = addClassesController.get();
    supertype.injectMembers(object);
  }

}
