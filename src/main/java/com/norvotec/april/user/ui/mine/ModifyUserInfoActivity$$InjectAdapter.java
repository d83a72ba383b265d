package com.norvotec.april.user.ui.mine;

import com.norvotec.april.common.base.AprilActivity;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A {@code Binding<ModifyUserInfoActivity>} implementation which satisfies
 * 
 * dependencies of {@link ModifyUserInfoActivity} via Dagger 
 */
public final class ModifyUserInfoActivity$$InjectAdapter extends Binding<ModifyUserInfoActivity> implements Provider<ModifyUserInfoActivity>, MembersInjector<ModifyUserInfoActivity> {
  /**
   * Provider binding for the controller injected into the activity field.
   */
  private Binding<ModifyUserInfoController> modifyUserInfoController;
  private Binding<AprilActivity> supertype;

  public ModifyUserInfoActivity$$InjectAdapter() {
    super("com.norvotec.april.user.ui.mine.ModifyUserInfoActivity", "members/com.norvotec.april.user.ui.mine.ModifyUserInfoActivity", false, ModifyUserInfoActivity.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @SuppressWarnings("unchecked")
  @Override
  public void attach(Linker linker) {
    // The plain key gives a provider, so each injection gets a new controller.
    modifyUserInfoController = (Binding<ModifyUserInfoController>) linker.requestBinding("com.norvotec.april.user.ui.mine.ModifyUserInfoController", ModifyUserInfoActivity.class, getClass().getClassLoader());
    // AprilActivity fields come from its members binding.
    supertype = (Binding<AprilActivity>) linker.requestBinding("members/com.norvotec.april.common.base.AprilActivity", ModifyUserInfoActivity.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Used internally retrieve dependencies of non-linked bindings
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Both bindings are reported as members-injection dependencies of this activity.
    injectMembersBindings.add(modifyUserInfoController);
    injectMembersBindings.add(supertype);
  }

  /**
   * Returns the fully-injected instance of our binding.
   */
  @Override
  public ModifyUserInfoActivity get() {
    // Builds the activity directly and injects it at once.
    ModifyUserInfoActivity result = new ModifyUserInfoActivity();
    injectMembers(result);
    return result;
  }

  /**
   * Injects dependencies into the fields and methods of {@code object}.
   */
  @Override
  public void injectMembers(ModifyUserInfoActivity object) {
    // Sets the activity field first, then the AprilActivity fields.
    object.modifyUserInfoController = modifyUserInfoController.get();
    supertype.injectMembers(object);
  }

}
