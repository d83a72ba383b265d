/*
 * Dagger 1 binding for SettingController. attach looks up the ConfigManager binding and the
 * AprilController members injector, and getDependencies lists both as member-injection
 * dependencies. get builds a controller with its no-arg constructor, then injectMembers fills
 * configManager before the superclass members.
 */
package com.norvotec.april.user.ui.setting;

import com.norvotec.april.common.base.AprilController;
import com.oblatia.framework.biz.config.ConfigManager;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class SettingController$$InjectAdapter extends Binding<SettingController> implements Provider<SettingController>, MembersInjector<SettingController> {
  private Binding<ConfigManager> configManager;
  private Binding<AprilController> supertype;

  public SettingController$$InjectAdapter() {
    // The false flag marks the binding as not a singleton, so each get call builds a fresh
    // controller.
    super("com.norvotec.april.user.ui.setting.SettingController", "members/com.norvotec.april.user.ui.setting.SettingController", false, SettingController.class);
  }

  @Override
  public void attach(Linker linker) {
    configManager = (Binding<ConfigManager>) linker.requestBinding("com.oblatia.framework.biz.config.ConfigManager", SettingController.class, getClass().getClassLoader());
    supertype = (Binding<AprilController>) linker.requestBinding("members/com.norvotec.april.common.base.AprilController", SettingController.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(configManager);
    injectMembersBindings.add(supertype);
  }

  @Override
  public SettingController get() {
    SettingController result = new SettingController();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(SettingController object) {
    // The controller's own field is set first and the superclass members second; both bindings
    // come from attach, so this throws if attach has not run.
    object.configManager = configManager.get();
    supertype.injectMembers(object);
  }
}
