package com.norvotec.april.im.ui.infants.contact.apply;

import com.norvotec.april.im.ui.infants.AprilInfantsController;
import com.norvotec.april.im.ui.infants.ClassesManager;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A {@code Binding<GroupApplyController>} implementation which satisfies
 * Dagger's infrastructure requirements including:
 * <ul>
 * <li>Injecting the dependencies of {@code GroupApplyController}
 * <li>Providing instances of {@code GroupApplyController}
 * <li>Injecting members of {@code GroupApplyController}
 * <li>Providing instances of framework classes, such as {@code Provider<T>}
 * </ul>
 */
public final class GroupApplyController$$InjectAdapter extends Binding<GroupApplyController> implements Provider<GroupApplyController>, MembersInjector<GroupApplyController> { 
  /**
   * Package-visible fields on the controller are required because injectMembers assigns them
   * directly.
   */
  private Binding<ClassesManager> classesManager;
  private Binding<AprilInfantsController> supertype;

  public GroupApplyController$$InjectAdapter() {
    // The false flag means not singleton: each get() makes a fresh controller.
    super("com.norvotec.april.im.ui.infants.contact.apply.GroupApplyController", "members/com.norvotec.april.im.ui.infants.contact.apply.GroupApplyController", false, GroupApplyController.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @SuppressWarnings("unchecked")
  @Override public void attach(Linker linker) {
    classesManager = (Binding<ClassesManager>) linker.requestBinding("com.norvotec.april.im.ui.infants.ClassesManager", GroupApplyController.class, getClass().getClassLoader());
    // The trailing false, true requests the parent's members binding without requiring injectable
    // fields there.
    supertype = (Binding<AprilInfantsController>) linker.requestBinding("members/com.norvotec.april.im.ui.infants.AprilInfantsController", GroupApplyController.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Used internally to obtain dependency information, such as for cyclical
   * graph detection.
   */
  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // No constructor dependencies exist, so getBindings is left empty.
    injectMembersBindings.add(classesManager);
    injectMembersBindings.add(supertype);
  }

  /**
   * Returns a fully-injected instance of {@code GroupApplyController}.
   */
  @Override public GroupApplyController get() {
    // Fields are assigned only after construction finishes.
    GroupApplyController result = new GroupApplyController();
    injectMembers(result);
    return result;
  }

  /**
   * Injects any {@code @Inject} annotated fields in the given instance,
   * satisfying the dependencies of {@code GroupApplyController}.
   */
  @Override public void injectMembers(GroupApplyController object) {
    // Own field first, then the parent's members through supertype.
    object.classesManager = classesManager.get();
    supertype.injectMembers(object);
  }

}
