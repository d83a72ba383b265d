/*
 * Supplies and fills RegisterController instances for the Dagger object graph. attach resolves a
 * binding for RegisterManager and a members-only binding for AprilUserController. get constructs
 * the controller and then injects it. injectMembers sets registerManager first and then passes the
 * object to the supertype binding so inherited fields are filled. attach has to run before get or
 * injectMembers, since both binding fields start out null.
 */
package com.norvotec.april.user.ui.reg;

import com.norvotec.april.user.base.AprilUserController;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class RegisterController$$InjectAdapter extends Binding<RegisterController> implements Provider<RegisterController>, MembersInjector<RegisterController> {
  private Binding<RegisterManager> registerManager;
  private Binding<AprilUserController> supertype;

  public RegisterController$$InjectAdapter() {
    super("com.norvotec.april.user.ui.reg.RegisterController", "members/com.norvotec.april.user.ui.reg.RegisterController", false, RegisterController.class);
  }

  @Override
  public void attach(Linker linker) {
    registerManager = (Binding<RegisterManager>) linker.requestBinding("com.norvotec.april.user.ui.reg.RegisterManager", RegisterController.class, getClass().getClassLoader());
    // The members/ key requests only the base class's field injection, not construction of
    // AprilUserController.
    supertype = (Binding<AprilUserController>) linker.requestBinding("members/com.norvotec.april.user.base.AprilUserController", RegisterController.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(registerManager);
    injectMembersBindings.add(supertype);
  }

  @Override
  public RegisterController get() {
    RegisterController result = new RegisterController();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(RegisterController object) {
    object.registerManager = registerManager.get();
    supertype.injectMembers(object);
  }

}
