/*
 * Provides and injects a ClassContactActivity through a binding lookup. attach resolves two
 * bindings by key: one for the ClassContactController field and one for the members of the
 * AprilActivity supertype. injectMembers uses both of them, so attach has to run first.
 */
package com.norvotec.april.im.ui.infants.contact;

import com.norvotec.april.common.base.AprilActivity;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

 public final class ClassContactActivity$$InjectAdapter extends Binding<ClassContactActivity> implements Provider<ClassContactActivity>, MembersInjector<ClassContactActivity> {
  private Binding<ClassContactController> classContactController;
  private Binding<AprilActivity> supertype;

  public ClassContactActivity$$InjectAdapter() {
    // Registers the class under its provision key and its members-injection key, and marks it as
    // not a singleton, so each get() builds a new activity.
    super("com.norvotec.april.im.ui.infants.contact.ClassContactActivity", "members/com.norvotec.april.im.ui.infants.contact.ClassContactActivity", false, ClassContactActivity.class);
  }

  @Override
  public void attach(Linker linker) {
    classContactController = (Binding<ClassContactController>) linker.requestBinding("com.norvotec.april.im.ui.infants.contact.ClassContactController", ClassContactActivity.class, getClass().getClassLoader());
    // This requests the members binding of AprilActivity, not a provision binding, so the parent
    // class's own injected fields are filled in afterwards.
    supertype = (Binding<AprilActivity>) linker.requestBinding("members/com.norvotec.april.common.base.AprilActivity", ClassContactActivity.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Both bindings are needed only to inject members, so they go into injectMembersBindings and
    // getBindings stays empty.
    injectMembersBindings.add(classContactController);
    injectMembersBindings.add(supertype);
  }

  @Override
  public ClassContactActivity get() {
    ClassContactActivity result = new ClassContactActivity();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(ClassContactActivity object) {
    object.classContactController = classContactController.get();
    // The subclass field is set first and then the supertype binding fills AprilActivity's fields;
    // after this the object is fully injected.
    supertype.injectMembers(object);
  }

}
