package com.norvotec.april.im.ui.infants.contact.apply;

import com.norvotec.april.common.base.AprilActivity;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A {@code Binding<GroupApplyListActivity>} implementation which satisfies
 * Dagger's infrastructure requirements including:
 * <ul>
 * <li>Injecting the dependencies of {@code GroupApplyListActivity}
 * <li>Providing instances of {@code GroupApplyListActivity}
 * <li>Injecting members of {@code GroupApplyListActivity}
 * <li>Providing instances of framework classes, such as {@code Provider<T>}
 * </ul>
 */
public final class GroupApplyListActivity$$InjectAdapter extends Binding<GroupApplyListActivity> implements Provider<GroupApplyListActivity>, MembersInjector<GroupApplyListActivity> { 
  /**
   * Must stay visible to this package, since the adapter sets applyController directly.
   */
  private Binding<GroupApplyController> applyController;
  private Binding<AprilActivity> supertype;

  public GroupApplyListActivity$$InjectAdapter() {
    // The false flag means not singleton; each get() creates a new activity object.
    super("com.norvotec.april.im.ui.infants.contact.apply.GroupApplyListActivity", "members/com.norvotec.april.im.ui.infants.contact.apply.GroupApplyListActivity", false, GroupApplyListActivity.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @SuppressWarnings("unchecked")
  @Override public void attach(Linker linker) {
    applyController = (Binding<GroupApplyController>) linker.requestBinding("com.norvotec.april.im.ui.infants.contact.apply.GroupApplyController", GroupApplyListActivity.class, getClass().getClassLoader());
    // The parent's members binding lets its @Inject fields be filled; the trailing false, true
    // makes it members-only.
    supertype = (Binding<AprilActivity>) linker.requestBinding("members/com.norvotec.april.common.base.AprilActivity", GroupApplyListActivity.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Used internally to obtain dependency information, such as for cyclical
   * graph detection.
   */
  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Activities are built without constructor dependencies, so everything goes in
    // injectMembersBindings.
    injectMembersBindings.add(applyController);
    injectMembersBindings.add(supertype);
  }

  /**
   * Returns a fully-injected instance of {@code GroupApplyListActivity}.
   */
  @Override public GroupApplyListActivity get() {
    // Injection happens after construction and before any lifecycle callback that reads
    // applyController.
    GroupApplyListActivity result = new GroupApplyListActivity();
    injectMembers(result);
    return result;
  }

  /**
   * Injects any {@code @Inject} annotated fields in the given instance,
   * satisfying the dependencies of {@code GroupApplyListActivity}.
   */
  @Override public void injectMembers(GroupApplyListActivity object) {
    // Own field first, then the parent's.
    object.applyController = applyController.get();
    supertype.injectMembers(object);
  }

}
