package com.norvotec.april.im.ui.infants.plan;

import com.norvotec.april.common.base.AprilController;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A {@code Binding<WeekPlanController>} implementation which satisfies
 * Dagger's infrastructure requirements including:
 * <ul>
 * <li>Creating new instances via {@code WeekPlanController()}
 * <li>Injecting WeekPlanController's {@literal @}
 * {@link Inject @Inject}-annotated fields.
 * <li>Injecting WeekPlanController's {@literal @}
 * {@link Inject @Inject}-annotated methods.
 * </ul>
 * <p>
 */
public final class WeekPlanController$$InjectAdapter extends Binding<WeekPlanController> implements Provider<WeekPlanController>, MembersInjector<WeekPlanController> {
  private Binding<WeekPlanManager> weekPlanManager;
  private Binding<AprilController> supertype;

  public WeekPlanController$$InjectAdapter() {
    super("com.norvotec.april.im.ui.infants.plan.WeekPlanController", "members/com.norvotec.april.im.ui.infants.plan.WeekPlanController", false, WeekPlanController.class);
  }

  /**
   * Used internally to link bindings/provides together.
   */
  @Override
  public void attach(Linker linker) {
    // This request has no members prefix, so the manager must be providable as a complete
    // instance.
    weekPlanManager = (Binding<WeekPlanManager>) linker.requestBinding("com.norvotec.april.im.ui.infants.plan.WeekPlanManager", WeekPlanController.class, getClass().getClassLoader());
    supertype = (Binding<AprilController>) linker.requestBinding("members/com.norvotec.april.common.base.AprilController", WeekPlanController.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Used internally to get dependencies.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Both bindings are used only inside injectMembers, so both belong in the members set.
    injectMembersBindings.add(weekPlanManager);
    injectMembersBindings.add(supertype);
  }

  /**
   * Returns the fully provisioned instance satisfying the contract for
   * {@code Provider<WeekPlanController>}.
   */
  @Override
  public WeekPlanController get() {
    // The instance is created first and then injected, so weekPlanManager is null inside the
    // constructor.
    WeekPlanController result = new WeekPlanController();
    injectMembers(result);
    return result;
  }

  /**
   * Injects any {@literal @}{@link Inject @Inject} annotated fields
   * and methods in the given instance, 
   * its superclasses, and their superclasses.
   */
  @Override
  public void injectMembers(WeekPlanController object) {
    // The class's own field is set before inherited members are injected. Each call asks the
    // binding for a manager again.
    object.weekPlanManager = weekPlanManager.get();
    supertype.injectMembers(object);
  }

}
