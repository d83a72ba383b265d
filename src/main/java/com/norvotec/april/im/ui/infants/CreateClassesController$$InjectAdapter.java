package com.norvotec.april.im.ui.infants;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A {@code Binding<CreateClassesController>} implementation which satisfies
 * Dagger's infrastructure requirements.
 */
public final class CreateClassesController$$InjectAdapter extends Binding<CreateClassesController> implements Provider<CreateClassesController>, MembersInjector<CreateClassesController> {
  private Binding<ClassesManager> classesManager;
  private Binding<AprilInfantsController> supertype;

  public CreateClassesController$$InjectAdapter() {
    // The false third argument marks this binding as not a singleton. Each get() builds and
    // injects a new controller.
    super("com.norvotec.april.im.ui.infants.CreateClassesController", "members/com.norvotec.april.im.ui.infants.CreateClassesController", false, CreateClassesController.class);
  }

  /**
   * Used internally b the framework.
   */
  @Override public void attach(Linker linker) {
    classesManager = (Binding<ClassesManager>)linker.requestBinding("com.norvotec.april.im.ui.infants.ClassesManager", CreateClassesController.class, getClass().getClassLoader());
    // The "members/" key asks only for the superclass's field injection. The trailing false means
    // AprilInfantsController need not declare injected fields of its own.
    supertype = (Binding<AprilInfantsController>)linker.requestBinding("members/com.norvotec.april.im.ui.infants.AprilInfantsController", CreateClassesController.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Used internally b the framework.
   */
  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(classesManager);
    injectMembersBindings.add(supertype);
  }

  @Override public CreateClassesController get() {
    CreateClassesController result = new CreateClassesController();
    injectMembers(result);
    return result;
  }

  @Override public void injectMembers(CreateClassesController object) {
    // The subclass field is set before the superclass members are injected. Since get() injects
    // right after construction, classesManager is null only between those two steps.
    object.classesManager = classesManager.get();
    supertype.injectMembers(object);
  }

}
