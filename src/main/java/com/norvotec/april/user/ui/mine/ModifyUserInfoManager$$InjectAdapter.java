package com.norvotec.april.user.ui.mine;

import com.norvotec.april.common.base.AprilManager;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A {@code Binding<ModifyUserInfoManager>} implementation which satisfies
 * 
 * dependencies of {@link ModifyUserInfoManager} via Dagger 
 */
public final class ModifyUserInfoManager$$InjectAdapter extends Binding<ModifyUserInfoManager> implements Provider<ModifyUserInfoManager>, MembersInjector<ModifyUserInfoManager> {
  /**
   * Only superclass members are injected. The manager declares no injected fields.
   */
  private Binding<AprilManager> supertype;

  public ModifyUserInfoManager$$InjectAdapter() {
    // Not a singleton, so every controller injection builds its own manager.
    super("com.norvotec.april.user.ui.mine.ModifyUserInfoManager", "members/com.norvotec.april.user.ui.mine.ModifyUserInfoManager", false, ModifyUserInfoManager.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @SuppressWarnings("unchecked")
  @Override
  public void attach(Linker linker) {
    // AprilManager fields come from its members binding.
    supertype = (Binding<AprilManager>) linker.requestBinding("members/com.norvotec.april.common.base.AprilManager", ModifyUserInfoManager.class, getClass().getClassLoader(), false, true);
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
  public ModifyUserInfoManager get() {
    // Constructed with the empty injectable constructor, then given the superclass members.
    ModifyUserInfoManager result = new ModifyUserInfoManager();
    injectMembers(result);
    return result;
  }

  /**
   * Injects dependencies into the fields and methods of {@code object}.
   */
  @Override
  public void injectMembers(ModifyUserInfoManager object) {
    supertype.injectMembers(object);
  }

}
