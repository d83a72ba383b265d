package com.norvotec.april.user.ui.mine;

import com.norvotec.april.user.base.AprilUserController;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A {@code Binding<MineController>} implementation which satisfies
 * 
 * dependencies of {@link MineController} via Dagger 
 */
public final class MineController$$InjectAdapter extends Binding<MineController> implements Provider<MineController>, MembersInjector<MineController> {
  /**
   * Members binding for the superclass. This class adds no injected fields of its own.
   */
  private Binding<AprilUserController> supertype;

  public MineController$$InjectAdapter() {
    // Not a singleton, so every get() builds a new controller.
    super("com.norvotec.april.user.ui.mine.MineController", "members/com.norvotec.april.user.ui.mine.MineController", false, MineController.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @SuppressWarnings("unchecked")
  @Override
  public void attach(Linker linker) {
    // Only the superclass members key is requested, so injection reaches just the inherited
    // fields.
    supertype = (Binding<AprilUserController>) linker.requestBinding("members/com.norvotec.april.user.base.AprilUserController", MineController.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Used internally retrieve dependencies of non-linked bindings
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(supertype);
  }

  /**
   * Returns the fully-injected instance of our binding.
   */
  @Override
  public MineController get() {
    MineController result = new MineController();
    // Members are injected right after construction, so get() hands out only injected controllers.
    injectMembers(result);
    return result;
  }

  /**
   * Injects dependencies into the fields and methods of {@code object}.
   */
  @Override
  public void injectMembers(MineController object) {
    supertype.injectMembers(object);
  }

}
