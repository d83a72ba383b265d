package com.norvotec.april.user.ui.mine;

import com.norvotec.april.common.base.AprilFragment;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A {@code Binding<MineFragment>} implementation which satisfies
 * 
 * dependencies of {@link MineFragment} via Dagger 
 */
public final class MineFragment$$InjectAdapter extends Binding<MineFragment> implements Provider<MineFragment>, MembersInjector<MineFragment> {
  /**
   * Provider binding for the controller, looked up by its class key.
   */
  private Binding<MineController> mineController;
  private Binding<AprilFragment> supertype;

  public MineFragment$$InjectAdapter() {
    super("com.norvotec.april.user.ui.mine.MineFragment", "members/com.norvotec.april.user.ui.mine.MineFragment", false, MineFragment.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @SuppressWarnings("unchecked")
  @Override
  public void attach(Linker linker) {
    mineController = (Binding<MineController>) linker.requestBinding("com.norvotec.april.user.ui.mine.MineController", MineFragment.class, getClass().getClassLoader());
    // Superclass fields come through the members key of AprilFragment.
    supertype = (Binding<AprilFragment>) linker.requestBinding("members/com.norvotec.april.common.base.AprilFragment", MineFragment.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Used internally retrieve dependencies of non-linked bindings
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Both bindings are reported as members-injection dependencies of this fragment.
    injectMembersBindings.add(mineController);
    injectMembersBindings.add(supertype);
  }

  /**
   * Returns the fully-injected instance of our binding.
   */
  @Override
  public MineFragment get() {
    MineFragment result = new MineFragment();
    injectMembers(result);
    return result;
  }

  /**
   * Injects dependencies into the fields and methods of {@code object}.
   */
  @Override
  public void injectMembers(MineFragment object) {
    // The own field is set before the superclass members. Each call gets a new controller because
    // that binding is not a singleton.
    object.mineController = mineController.get();
    supertype.injectMembers(object);
  }

}
