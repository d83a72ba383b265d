/*
 * Supplies and fills RegisterManager instances for the Dagger object graph. RegisterManager has no
 * injected fields of its own, so injectMembers only delegates to the members-only binding for
 * AprilManager. get constructs the manager and then injects it. attach must run before get or
 * injectMembers.
 */
package com.norvotec.april.user.ui.reg;

import com.norvotec.april.common.base.AprilManager;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class RegisterManager$$InjectAdapter extends Binding<RegisterManager> implements Provider<RegisterManager>, MembersInjector<RegisterManager> {
  private Binding<AprilManager> supertype;

  public RegisterManager$$InjectAdapter() {
    super("com.norvotec.april.user.ui.reg.RegisterManager", "members/com.norvotec.april.user.ui.reg.RegisterManager", false, RegisterManager.class);
  }

  @Override
  public void attach(Linker linker) {
    // The members/ key reuses AprilManager's field injection without constructing that class.
    supertype = (Binding<AprilManager>) linker.requestBinding("members/com.norvotec.april.common.base.AprilManager", RegisterManager.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(supertype);
  }

  @Override
  public RegisterManager get() {
    RegisterManager result = new RegisterManager();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(RegisterManager object) {
    supertype.injectMembers(object);
  }

}
