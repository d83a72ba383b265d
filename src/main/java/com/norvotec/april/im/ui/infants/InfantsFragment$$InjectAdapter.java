/*
 * Dagger binding for InfantsFragment. attach looks up the InfantsController binding and the
 * members binding of AprilFragment. injectMembers sets the controller field, then lets the
 * superclass binding fill its own fields. get builds a fragment through the graph, while a
 * fragment created elsewhere only needs injectMembers.
 */
package com.norvotec.april.im.ui.infants;

import com.norvotec.april.common.base.AprilFragment;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A {@code Binding<InfantsFragment>} implementation which satisfies
 * Dagger's infrastructure requirements.
 */
public final class InfantsFragment$$InjectAdapter extends Binding<InfantsFragment> implements Provider<InfantsFragment>, MembersInjector<InfantsFragment> {
  private Binding<InfantsController> infantsController;
  private Binding<AprilFragment> supertype;

  public InfantsFragment$$InjectAdapter() {
    // The false flag means no single instance is kept, so each get builds a new fragment.
    super("com.norvotec.april.im.ui.infants.InfantsFragment", "members/com.norvotec.april.im.ui.infants.InfantsFragment", false, InfantsFragment.class);
  }

  /**
   * Used internally b the framework.
   */
  @Override public void attach(Linker linker) {
    infantsController = (Binding<InfantsController>)linker.requestBinding("com.norvotec.april.im.ui.infants.InfantsController", InfantsFragment.class, getClass().getClassLoader());
    supertype = (Binding<AprilFragment>)linker.requestBinding("members/com.norvotec.april.common.base.AprilFragment", InfantsFragment.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Used internally b the framework.
   */
  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(infantsController);
    injectMembersBindings.add(supertype);
  }

  @Override public InfantsFragment get() {
    InfantsFragment result = new InfantsFragment();
    injectMembers(result);
    return result;
  }

  @Override public void injectMembers(InfantsFragment object) {
    // The controller binding is a singleton, so every fragment receives the same
    // InfantsController.
    object.infantsController = infantsController.get();
    supertype.injectMembers(object);
  }

}
