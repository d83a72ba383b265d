/*
 * Dagger binding for ApplyClassesController. It builds the controller with its no-argument
 * constructor, then fills its ClassesManager and ImController fields plus the fields
 * AprilInfantsController declares. attach resolves the three bindings from the Linker,
 * getDependencies reports them so the Linker can link them as well, and get and injectMembers read
 * them afterwards, so attach must come first.
 */
package com.norvotec.april.im.ui.infants.addclazz;

import com.norvotec.april.im.ImController;
import com.norvotec.april.im.ui.infants.AprilInfantsController;
import com.norvotec.april.im.ui.infants.ClassesManager;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class ApplyClassesController$$InjectAdapter extends Binding<ApplyClassesController> implements Provider<ApplyClassesController>, MembersInjector<ApplyClassesController> {
  private Binding<ClassesManager> classesManager;
  private Binding<ImController> imController;
  private Binding<AprilInfantsController> supertype;

  public ApplyClassesController$$InjectAdapter() {
    // Passing false as the singleton flag means this binding hands out a new controller on every
    // get.
    super("com.norvotec.april.im.ui.infants.addclazz.ApplyClassesController", "members/com.norvotec.april.im.ui.infants.addclazz.ApplyClassesController", false, ApplyClassesController.class);
  }

  @Override
  public void attach(Linker linker) {
    classesManager = (Binding<ClassesManager>)linker.requestBinding("com.norvotec.april.im.ui.infants.ClassesManager", ApplyClassesController.class, getClass().getClassLoader());
    imController = (Binding<ImController>)linker.requestBinding("com.norvotec.april.im.ImController", ApplyClassesController.class, getClass().getClassLoader());
    // The members/ key asks only for injection of AprilInfantsController's fields into an existing
    // object, not for a way to construct one.
    supertype = (Binding<AprilInfantsController>)linker.requestBinding("members/com.norvotec.april.im.ui.infants.AprilInfantsController", ApplyClassesController.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // All bindings are members-injection dependencies. The no-arg constructor needs nothing, so
    // getBindings is left untouched.
    injectMembersBindings.add(classesManager);
    injectMembersBindings.add(imController);
    injectMembersBindings.add(supertype);
  }

  @Override
  public ApplyClassesController get() {
    ApplyClassesController result = new ApplyClassesController();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(ApplyClassesController object) {
    // Same order as the activity: this class's fields first, then the inherited ones.
    object.classesManager = classesManager.get();
    object.imController = imController.get();
    // Given a controller built elsewhere, this still fills every injected field, so it also works
    // for objects Dagger did not create.
    supertype.injectMembers(object);
  }

}
