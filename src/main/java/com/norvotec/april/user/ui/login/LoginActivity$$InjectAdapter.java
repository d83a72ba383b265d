/*
 * Builds and fills LoginActivity instances for the Dagger 1 graph. attach looks up the
 * LoginController binding and ForUserBaseActivity's members binding, and getDependencies lists
 * both as member-injection dependencies. injectMembers sets loginController first and then hands
 * the same object to the parent injector for inherited fields. get does the same after calling the
 * no-argument constructor.
 */
package com.norvotec.april.user.ui.login;

import com.norvotec.april.user.ui.ForUserBaseActivity;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class LoginActivity$$InjectAdapter extends Binding<LoginActivity> implements Provider<LoginActivity>, MembersInjector<LoginActivity> {
  private Binding<LoginController> loginController;
  private Binding<ForUserBaseActivity> supertype;

  public LoginActivity$$InjectAdapter() {
    super("com.norvotec.april.user.ui.login.LoginActivity", "members/com.norvotec.april.user.ui.login.LoginActivity", false, LoginActivity.class);
  }

  @Override
  public void attach(Linker linker) {
    loginController = (Binding<LoginController>)linker.requestBinding("com.norvotec.april.user.ui.login.LoginController", LoginActivity.class, getClass().getClassLoader());
    // The trailing false and true request a members-only binding of the parent class, which may
    // have no injected fields of its own.
    supertype = (Binding<ForUserBaseActivity>)linker.requestBinding("members/com.norvotec.april.user.ui.ForUserBaseActivity", LoginActivity.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(loginController);
    injectMembersBindings.add(supertype);
  }

  @Override
  public LoginActivity get() {
    LoginActivity result = new LoginActivity();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(LoginActivity object) {
    object.loginController = loginController.get();
    supertype.injectMembers(object);
  }

}
