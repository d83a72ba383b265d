/*
 * Dagger binding for ClassesInfoActivity. attach obtains the ClassesInfoController binding and
 * AprilActivity's members binding, and getDependencies lists both for field injection.
 * injectMembers sets the controller field, then lets the superclass binding fill the inherited
 * fields. get and injectMembers rely on attach having stored those bindings.
 */
package com.norvotec.april.im.ui.infants.clazzInfo;

import com.norvotec.april.common.base.AprilActivity;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class ClassesInfoActivity$$InjectAdapter extends Binding<ClassesInfoActivity> implements Provider<ClassesInfoActivity>, MembersInjector<ClassesInfoActivity> {
  private Binding<ClassesInfoController> classesInfoController;
  private Binding<AprilActivity> supertype;

  public ClassesInfoActivity$$InjectAdapter() {
    super("com.norvotec.april.im.ui.infants.clazzInfo.ClassesInfoActivity", "members/com.norvotec.april.im.ui.infants.clazzInfo.ClassesInfoActivity", false, ClassesInfoActivity.class);
  }

  @Override
  public void attach(Linker linker) {
    classesInfoController = (Binding<ClassesInfoController>)linker.requestBinding("com.norvotec.april.im.ui.infants.clazzInfo.ClassesInfoController", ClassesInfoActivity.class, getClass().getClassLoader());
    // Requested with a members/ key, this supplies field injection for the AprilActivity part of
    // the object rather than a new AprilActivity.
    supertype = (Binding<AprilActivity>)linker.requestBinding("members/com.norvotec.april.common.base.AprilActivity", ClassesInfoActivity.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(classesInfoController);
    injectMembersBindings.add(supertype);
  }

  @Override
  public ClassesInfoActivity get() {
    // Uses the no-argument constructor, giving a new activity on each call because the constructor
    // passes false for singleton.
    ClassesInfoActivity result = new ClassesInfoActivity();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(ClassesInfoActivity object) {
    object.classesInfoController = classesInfoController.get();
    supertype.injectMembers(object);
  }

}
