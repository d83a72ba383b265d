package com.norvotec.april.compant;

import com.norvotec.april.im.ui.infants.InfantsController;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A {@code Binder} from compile-time annotations.  This is necessary because Android does not
 * have the {@code java.beans} package.
 */
public final class InfantsCompantInit$$InjectAdapter
    extends Binding<InfantsCompantInit>
    implements Provider<InfantsCompantInit>, MembersInjector<InfantsCompantInit> {
  private Binding<InfantsController> infantsController;

  public InfantsCompantInit$$InjectAdapter() {
    // The arguments are the provide key, the members key, a singleton flag of true to match
    // @Singleton, and the class the binding is required by.
    super("com.norvotec.april.compant.InfantsCompantInit", "members/com.norvotec.april.compant.InfantsCompantInit", true, InfantsCompantInit.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @Override public void attach(Linker linker) {
    // The key string must equal the fully qualified name of InfantsController, or linking fails.
    infantsController = (Binding<InfantsController>) linker.requestBinding("com.norvotec.april.im.ui.infants.InfantsController", InfantsCompantInit.class, getClass().getClassLoader());
  }

  /**
   * Used internally to retrieve injection dependencies.
   */
  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Listed as a members binding because the controller goes into a field rather than the
    // constructor.
    injectMembersBindings.add(infantsController);
  }

  /**
   * Returns a new, injected instance.
   */
  @Override public InfantsCompantInit get() {
    // The constructor takes no arguments, so the field is only filled by injectMembers right after
    // construction.
    InfantsCompantInit result = new InfantsCompantInit();
    injectMembers(result);
    return result;
  }

  /**
   * Injects any {@code @Inject} annotated fields in the given instance.
   */
  @Override public void injectMembers(InfantsCompantInit object) {
    // Each call asks the binding for an instance; scoping is decided by the InfantsController
    // binding.
    object.infantsController = infantsController.get();
  }
}
