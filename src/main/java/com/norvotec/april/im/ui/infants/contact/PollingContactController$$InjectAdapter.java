package com.norvotec.april.im.ui.infants.contact;

import com.norvotec.april.im.ui.infants.AprilInfantsController;
import com.norvotec.april.im.ui.infants.ClassesManager;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A {@code Binding<PollingContactController>} implementation which satisfies
 * Dagger's infrastructure requirements including:
 * <ul>
 * <li>Injecting the dependencies of {@code PollingContactController}
 * <li>Providing instances of {@code PollingContactController}
 * <li>Injecting members of {@code PollingContactController}
 * <li>Providing instances of framework classes, such as {@code Provider<T>}
 * </ul>
 */
public final class PollingContactController$$InjectAdapter extends Binding<PollingContactController> implements Provider<PollingContactController>, MembersInjector<PollingContactController> { 
  private Binding<ClassesManager> classesManager;
  private Binding<PollingContactManager> pollingContactManager;
  private Binding<AprilInfantsController> supertype;

  public PollingContactController$$InjectAdapter() {
    // The false flag means not singleton, so every get() builds a new controller.
    super("com.norvotec.april.im.ui.infants.contact.PollingContactController", "members/com.norvotec.april.im.ui.infants.contact.PollingContactController", false, PollingContactController.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @SuppressWarnings("unchecked")
  @Override public void attach(Linker linker) {
    classesManager = (Binding<ClassesManager>) linker.requestBinding("com.norvotec.april.im.ui.infants.ClassesManager", PollingContactController.class, getClass().getClassLoader());
    pollingContactManager = (Binding<PollingContactManager>) linker.requestBinding("com.norvotec.april.im.ui.infants.contact.PollingContactManager", PollingContactController.class, getClass().getClassLoader());
    // The trailing false, true asks for a members-only binding of the parent, which may have no
    // injectable fields of its own.
    supertype = (Binding<AprilInfantsController>) linker.requestBinding("members/com.norvotec.april.im.ui.infants.AprilInfantsController", PollingContactController.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Used internally to obtain dependency information, such as for cyclical
   * graph detection.
   */
  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // All three are member injections; the no-arg constructor needs nothing, so getBindings stays
    // empty.
    injectMembersBindings.add(classesManager);
    injectMembersBindings.add(pollingContactManager);
    injectMembersBindings.add(supertype);
  }

  /**
   * Returns a fully-injected instance of {@code PollingContactController}.
   */
  @Override public PollingContactController get() {
    // The constructor runs before injection, so injected fields are still null inside it.
    PollingContactController result = new PollingContactController();
    injectMembers(result);
    return result;
  }

  /**
   * Injects any {@code @Inject} annotated fields in the given instance,
   * satisfying the dependencies of {@code PollingContactController}.
   */
  @Override public void injectMembers(PollingContactController object) {
    // This class's fields are filled first, then the parent's fields through supertype.
    object.classesManager = classesManager.get();
    object.pollingContactManager = pollingContactManager.get();
    supertype.injectMembers(object);
  }

}
