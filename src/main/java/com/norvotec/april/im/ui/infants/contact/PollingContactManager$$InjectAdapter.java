package com.norvotec.april.im.ui.infants.contact;

import com.norvotec.april.common.base.AprilManager;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A {@code Binding<PollingContactManager>} implementation which satisfies
 * Dagger's infrastructure requirements including:
 * <ul>
 * <li>Injecting the dependencies of {@code PollingContactManager}
 * <li>Providing instances of {@code PollingContactManager}
 * <li>Injecting members of {@code PollingContactManager}
 * <li>Providing instances of framework classes, such as {@code Provider<T>}
 * </ul>
 */
public final class PollingContactManager$$InjectAdapter extends Binding<PollingContactManager> implements Provider<PollingContactManager>, MembersInjector<PollingContactManager> { 
  private Binding<AprilManager> supertype;

  public PollingContactManager$$InjectAdapter() {
    // Not singleton: every get() returns a new manager, which holds no state between calls.
    super("com.norvotec.april.im.ui.infants.contact.PollingContactManager", "members/com.norvotec.april.im.ui.infants.contact.PollingContactManager", false, PollingContactManager.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @SuppressWarnings("unchecked")
  @Override public void attach(Linker linker) {
    // Members-only request for the parent, so any @Inject fields it declares are filled in.
    supertype = (Binding<AprilManager>) linker.requestBinding("members/com.norvotec.april.common.base.AprilManager", PollingContactManager.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Used internally to obtain dependency information, such as for cyclical
   * graph detection.
   */
  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Only member injection is needed; the no-arg constructor has no dependencies, so getBindings
    // stays empty.
    injectMembersBindings.add(supertype);
  }

  /**
   * Returns a fully-injected instance of {@code PollingContactManager}.
   */
  @Override public PollingContactManager get() {
    // Built with the plain constructor, then injected; nothing is injected while the constructor
    // runs.
    PollingContactManager result = new PollingContactManager();
    injectMembers(result);
    return result;
  }

  /**
   * Injects any {@code @Inject} annotated fields in the given instance,
   * satisfying the dependencies of {@code PollingContactManager}.
   */
  @Override public void injectMembers(PollingContactManager object) {
    // All injected fields live in the parent, so delegating is the whole job.
    supertype.injectMembers(object);
  }

}
