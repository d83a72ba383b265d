package com.norvotec.april.user.ui.mine;

import com.norvotec.april.user.base.AprilUserController;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A {@code Binding<ModifyUserInfoController>} implementation which satisfies
 * 
 * dependencies of {@link ModifyUserInfoController} via Dagger 
 */
public final class ModifyUserInfoController$$InjectAdapter extends Binding<ModifyUserInfoController> implements Provider<ModifyUserInfoController>, MembersInjector<ModifyUserInfoController> {
  /**
   * Provider binding for the manager injected into the controller.
   */
  private Binding<ModifyUserInfoManager> modifyUserInfoManager;
  private Binding<AprilUserController> supertype;

  public ModifyUserInfoController$$InjectAdapter() {
    // Not a singleton, so each get() returns a new controller with its own manager.
    super("com.norvotec.april.user.ui.mine.ModifyUserInfoController", "members/com.norvotec.april.user.ui.mine.ModifyUserInfoController", false, ModifyUserInfoController.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @SuppressWarnings("unchecked")
  @Override
  public void attach(Linker linker) {
    // The manager is requested under its plain class key.
    modifyUserInfoManager = (Binding<ModifyUserInfoManager>) linker.requestBinding("com.norvotec.april.user.ui.mine.ModifyUserInfoManager", ModifyUserInfoController.class, getClass().getClassLoader());
    // AprilUserController members are injected through the superclass binding.
    supertype = (Binding<AprilUserController>) linker.requestBinding("members/com.norvotec.april.user.base.AprilUserController", ModifyUserInfoController.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Used internally retrieve dependencies of non-linked bindings
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Both bindings are reported as members-injection dependencies of the controller.
    injectMembersBindings.add(modifyUserInfoManager);
    injectMembersBindings.add(supertype);
  }

  /**
   * Returns the fully-injected instance of our binding.
   */
  @Override
  public ModifyUserInfoController get() {
    ModifyUserInfoController result = new ModifyUserInfoController();
    injectMembers(result);
    return result;
  }

  /**
   * Injects dependencies into the fields and methods of {@code object}.
   */
  @Override
  public void injectMembers(ModifyUserInfoController object) {
    // The manager is set before superclass injection. Its binding also builds a new instance per
    // call.
    object.modifyUserInfoManager = modifyUserInfoManager.get();
    supertype.injectMembers(object);
  }

}
