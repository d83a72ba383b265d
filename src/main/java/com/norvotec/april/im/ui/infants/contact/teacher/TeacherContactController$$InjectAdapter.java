/*
 * Dagger binding that builds TeacherContactController through its no-argument constructor and then
 * runs the member injection declared by AprilInfantsController. attach must run before get or
 * injectMembers, because it fills the supertype binding that both of them delegate to.
 */
package com.norvotec.april.im.ui.infants.contact.teacher;

import com.norvotec.april.im.ui.infants.AprilInfantsController;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * This class is responsible for injecting dependencies marked by @Inject
 * annotations, for TeacherContactController objects.
 *
 */
public final class TeacherContactController$$InjectAdapter extends Binding<TeacherContactController> implements Provider<TeacherContactController>, MembersInjector<TeacherContactController> {
  private Binding<AprilInfantsController> supertype;

  public TeacherContactController$$InjectAdapter() {
    super("com.norvotec.april.im.ui.infants.contact.teacher.TeacherContactController", "members/com.norvotec.april.im.ui.infants.contact.teacher.TeacherContactController", false, TeacherContactController.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @SuppressWarnings("unchecked")
  @Override
  public void attach(Linker linker) {
    // The "members/" key asks only for AprilInfantsController's field injection, not for a
    // provider of that class.
    supertype = (Binding<AprilInfantsController>)linker.requestBinding("members/com.norvotec.april.im.ui.infants.AprilInfantsController", TeacherContactController.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(supertype);
  }

  @Override
  public TeacherContactController get() {
    TeacherContactController result = new TeacherContactController();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(TeacherContactController object) {
    // The class adds no injected fields of its own, so all injection comes from the parent.
    supertype.injectMembers(object);
  }

}
