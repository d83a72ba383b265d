/*
 * Builds and fills LoginController instances for the Dagger 1 graph. attach resolves the
 * LoginManager binding and AprilUserController's members binding, and getDependencies reports both
 * so the linker can check them. Each get creates a new instance from the no-argument constructor,
 * since the binding is not a singleton. injectMembers assigns loginManager and then lets the
 * parent injector fill inherited fields.
 */
package com.norvotec.april.user.ui.login;

import com.norvotec.april.user.base.AprilUserController;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class LoginController$$InjectAdapter extends Binding<LoginController> implements Provider<LoginController>, MembersInjector<LoginController> {
  private Binding<LoginManager> loginManager;
  private Binding<AprilUserController> supertype;

  public LoginController$$InjectAdapter() {
    super("com.norvotec.april.user.ui.login.LoginController", "members/com.norvotec.april.user.ui.login.LoginController", false, LoginController.class);
  }

  @Override
  public void attach(Linker linker) {
    loginManager = (Binding<LoginManager>)linker.requestBinding("com.norvotec.april.user.ui.login.LoginManager", LoginController.class, getClass().getClassLoader());
    // The members/ key asks for the parent's field injector, not for a way to construct the
    // parent.
    supertype = (Binding<AprilUserController>)linker.requestBinding("members/com.norvotec.april.user.base.AprilUserController", LoginController.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(loginManager);
    injectMembersBindings.add(supertype);
  }

  @Override
  public LoginController get() {
    LoginController result = new LoginController();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(LoginController object) {
    object.loginManager = loginManager.get();
    supertype.injectMembers(object);
  }

}
