/*
 * Dagger binding for InfantsController. attach resolves bindings for ClassesManager, SchoolManager
 * and the members of AprilInfantsController, and getDependencies reports them as member
 * dependencies. get builds the controller with its no-argument constructor and then fills its
 * fields. attach must run before get or injectMembers, because both read the bindings it sets.
 */
package com.norvotec.april.im.ui.infants;

import com.norvotec.april.im.ui.infants.create.school.SchoolManager;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A {@code Binding<InfantsController>} implementation which satisfies
 * Dagger's infrastructure requirements.
 */
public final class InfantsController$$InjectAdapter extends Binding<InfantsController> implements Provider<InfantsController>, MembersInjector<InfantsController> {
  private Binding<ClassesManager> classesManager;
  private Binding<SchoolManager> schoolManager;
  private Binding<AprilInfantsController> supertype;

  public InfantsController$$InjectAdapter() {
    // The true flag marks this binding as a singleton, matching the @Singleton on
    // InfantsController, so the framework keeps one instance.
    super("com.norvotec.april.im.ui.infants.InfantsController", "members/com.norvotec.april.im.ui.infants.InfantsController", true, InfantsController.class);
  }

  /**
   * Used internally b the framework.
   */
  @Override public void attach(Linker linker) {
    classesManager = (Binding<ClassesManager>)linker.requestBinding("com.norvotec.april.im.ui.infants.ClassesManager", InfantsController.class, getClass().getClassLoader());
    schoolManager = (Binding<SchoolManager>)linker.requestBinding("com.norvotec.april.im.ui.infants.create.school.SchoolManager", InfantsController.class, getClass().getClassLoader());
    // The members/ key requests only field injection for the superclass, not construction of a
    // separate superclass instance.
    supertype = (Binding<AprilInfantsController>)linker.requestBinding("members/com.norvotec.april.im.ui.infants.AprilInfantsController", InfantsController.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Used internally b the framework.
   */
  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(classesManager);
    injectMembersBindings.add(schoolManager);
    injectMembersBindings.add(supertype);
  }

  @Override public InfantsController get() {
    InfantsController result = new InfantsController();
    injectMembers(result);
    return result;
  }

  @Override public void injectMembers(InfantsController object) {
    // Own fields are set first, then the superclass members, so both managers are in place before
    // AprilInfantsController's fields are filled.
    object.classesManager = classesManager.get();
    object.schoolManager = schoolManager.get();
    supertype.injectMembers(object);
  }

}
