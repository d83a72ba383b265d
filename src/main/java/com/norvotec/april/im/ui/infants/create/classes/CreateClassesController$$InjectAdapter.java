/*
 * Dagger 1 binding that creates CreateClassesController, injects its ClassesManager field, and
 * then runs AprilInfantsController's own members injection for the inherited fields. attach must
 * resolve both bindings before get or injectMembers is called.
 */
package com.norvotec.april.im.ui.infants.create.classes;

import com.norvotec.april.im.ui.infants.AprilInfantsController;
import com.norvotec.april.im.ui.infants.ClassesManager;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class CreateClassesController$$InjectAdapter extends Binding<CreateClassesController> implements Provider<CreateClassesController>, MembersInjector<CreateClassesController> {
  private Binding<ClassesManager> classesManager;
  private Binding<AprilInfantsController> supertype;

  public CreateClassesController$$InjectAdapter() {
    // Not a singleton at this level: each get() builds a new controller through the no-argument
    // constructor.
    super("com.norvotec.april.im.ui.infants.create.classes.CreateClassesController", "members/com.norvotec.april.im.ui.infants.create.classes.CreateClassesController", false, CreateClassesController.class);
  }

  @Override
  public void attach(Linker linker) {
    classesManager = (Binding<ClassesManager>) linker.requestBinding("com.norvotec.april.im.ui.infants.ClassesManager", CreateClassesController.class, getClass().getClassLoader());
    // The "members/" key makes the base type contribute field injection only.
    supertype = (Binding<AprilInfantsController>) linker.requestBinding("members/com.norvotec.april.im.ui.infants.AprilInfantsController", CreateClassesController.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Both bindings are members-only dependencies; getBindings stays empty because the constructor
    // takes no arguments.
    injectMembersBindings.add(classesManager);
    injectMembersBindings.add(supertype);
  }

  @Override
  public CreateClassesController get() {
    // classesManager is null until injectMembers runs.
    CreateClassesController result = new CreateClassesController();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(CreateClassesController object) {
    // classesManager.get() is called on each injection, so which manager instance is shared
    // depends on that binding's own scope.
    object.classesManager = classesManager.get();
    supertype.injectMembers(object);
  }

}
