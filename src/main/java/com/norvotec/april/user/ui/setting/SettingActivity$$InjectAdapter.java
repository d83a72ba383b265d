/*
 * Dagger 1 binding that creates and fills a SettingActivity. The linker first calls attach, which
 * looks up bindings for SettingController, ConfigHelper and the AprilActivity members injector.
 * getDependencies then reports all three as member-injection dependencies and none as constructor
 * dependencies. get builds the activity with its no-arg constructor and passes it to
 * injectMembers, which sets the two fields and then lets the supertype binding fill
 * AprilActivity's members.
 */
package com.norvotec.april.user.ui.setting;

import com.norvotec.april.common.ConfigHelper;
import com.norvotec.april.common.base.AprilActivity;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class SettingActivity$$InjectAdapter extends Binding<SettingActivity> implements Provider<SettingActivity>, MembersInjector<SettingActivity> {
  private Binding<SettingController> settingController;
  private Binding<ConfigHelper> configHelper;
  private Binding<AprilActivity> supertype;

  /**
   * Registers under both the provide key and the members key; false marks the binding as not a
   * singleton, so each get returns a new activity.
   */
  public SettingActivity$$InjectAdapter() {
    super("com.norvotec.april.user.ui.setting.SettingActivity", "members/com.norvotec.april.user.ui.setting.SettingActivity", false, SettingActivity.class);
  }

  @Override
  public void attach(Linker linker) {
    settingController = (Binding<SettingController>) linker.requestBinding("com.norvotec.april.user.ui.setting.SettingController", SettingActivity.class, getClass().getClassLoader());
    configHelper = (Binding<ConfigHelper>) linker.requestBinding("com.norvotec.april.common.ConfigHelper", SettingActivity.class, getClass().getClassLoader());
    supertype = (Binding<AprilActivity>) linker.requestBinding("members/com.norvotec.april.common.base.AprilActivity", SettingActivity.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(settingController);
    injectMembersBindings.add(configHelper);
    injectMembersBindings.add(supertype);
  }

  @Override
  public SettingActivity get() {
    SettingActivity result = new SettingActivity();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(SettingActivity object) {
    // The bindings are only set by attach, so calling this before attach throws a
    // NullPointerException.
    object.settingController = settingController.get();
    object.configHelper = configHelper.get();
    supertype.injectMembers(object);
  }
}
