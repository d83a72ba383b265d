package com.norvotec.april.im.ui.infants.plan;

import com.norvotec.april.common.base.AprilManager;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A {@code Binding<WeekPlanManager>} implementation which satisfies
 * Dagger's infrastructure requirements including:
 * <ul>
 * <li>Creating new instances via {@code WeekPlanManager()}
 * <li>Injecting WeekPlanManager's {@literal @}
 * {@link Inject @Inject}-annotated fields.
 * <li>Injecting WeekPlanManager's {@literal @}
 * {@link Inject @Inject}-annotated methods.
 * </ul>
 * <p>
 */
public final class WeekPlanManager$$InjectAdapter extends Binding<WeekPlanManager> implements Provider<WeekPlanManager>, MembersInjector<WeekPlanManager> {
  private Binding<AprilManager> supertype;

  public WeekPlanManager$$InjectAdapter() {
    super("com.norvotec.april.im.ui.infants.plan.WeekPlanManager", "members/com.norvotec.april.im.ui.infants.plan.WeekPlanManager", false, WeekPlanManager.class);
  }

  /**
   * Used internally to link bindings/provides together.
   */
  @Override
  public void attach(Linker linker) {
    // Only AprilManager members are requested. false tolerates none, and true marks a library
    // binding.
    supertype = (Binding<AprilManager>) linker.requestBinding("members/com.norvotec.april.common.base.AprilManager", WeekPlanManager.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Used internally to get dependencies.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Used only by injectMembers, so it goes in the members set.
    injectMembersBindings.add(supertype);
  }

  /**
   * Returns the fully provisioned instance satisfying the contract for
   * {@code Provider<WeekPlanManager>}.
   */
  @Override
  public WeekPlanManager get() {
    WeekPlanManager result = new WeekPlanManager();
    // Construct, then inject inherited members, before handing the instance out.
    injectMembers(result);
    return result;
  }

  /**
   * Injects any {@literal @}{@link Inject @Inject} annotated fields
   * and methods in the given instance, 
   * its superclasses, and their superclasses.
   */
  @Override
  public void injectMembers(WeekPlanManager object) {
    // WeekPlanManager declares no injected fields, so only superclass members are injected.
    supertype.injectMembers(object);
  }

}
