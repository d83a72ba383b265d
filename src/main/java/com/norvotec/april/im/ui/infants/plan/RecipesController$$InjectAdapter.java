package com.norvotec.april.im.ui.infants.plan;

import com.norvotec.april.common.base.AprilController;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A {@code Binding<RecipesController>} implementation which satisfies
 * Dagger's infrastructure requirements including:
 * <ul>
 * <li>Creating new instances via {@code RecipesController()}
 * <li>Injecting RecipesController's {@literal @}
 * {@link Inject @Inject}-annotated fields.
 * <li>Injecting RecipesController's {@literal @}
 * {@link Inject @Inject}-annotated methods.
 * </ul>
 * <p>
 */
public final class RecipesController$$InjectAdapter extends Binding<RecipesController> implements Provider<RecipesController>, MembersInjector<RecipesController> {
  private Binding<AprilController> supertype;

  public RecipesController$$InjectAdapter() {
    // The provide key is the class name and the members key adds the "members/" prefix. false
    // marks the binding as not a singleton.
    super("com.norvotec.april.im.ui.infants.plan.RecipesController", "members/com.norvotec.april.im.ui.infants.plan.RecipesController", false, RecipesController.class);
  }

  /**
   * Used internally to link bindings/provides together.
   */
  @Override
  public void attach(Linker linker) {
    // Only the superclass members are requested. false allows AprilController to have no injected
    // members, and true marks it as a library binding.
    supertype = (Binding<AprilController>) linker.requestBinding("members/com.norvotec.april.common.base.AprilController", RecipesController.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Used internally to get dependencies.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // The supertype goes in the members set, not the get set, because it only injects an existing
    // instance.
    injectMembersBindings.add(supertype);
  }

  /**
   * Returns the fully provisioned instance satisfying the contract for
   * {@code Provider<RecipesController>}.
   */
  @Override
  public RecipesController get() {
    RecipesController result = new RecipesController();
    // Construct first, then inject, so get() always returns a fully injected object.
    injectMembers(result);
    return result;
  }

  /**
   * Injects any {@literal @}{@link Inject @Inject} annotated fields
   * and methods in the given instance, 
   * its superclasses, and their superclasses.
   */
  @Override
  public void injectMembers(RecipesController object) {
    // RecipesController declares no injected fields, so only inherited members are filled.
    supertype.injectMembers(object);
  }

}
