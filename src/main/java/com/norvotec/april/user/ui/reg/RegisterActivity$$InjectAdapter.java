/*
 * Supplies and fills RegisterActivity instances for the Dagger object graph. attach resolves a
 * binding for RegisterController and a members-only binding for ForUserBaseActivity. get builds
 * the activity with its no-argument constructor and then injects it. injectMembers sets
 * mRegisterController first and then hands the object to the supertype binding, so inherited
 * fields are filled as well. attach must run before get or injectMembers, because both binding
 * fields start out null.
 */
package com.norvotec.april.user.ui.reg;

import com.norvotec.april.user.ui.ForUserBaseActivity;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class RegisterActivity$$InjectAdapter extends Binding<RegisterActivity> implements Provider<RegisterActivity>, MembersInjector<RegisterActivity> {
  private Binding<RegisterController> mRegisterController;
  private Binding<ForUserBaseActivity> supertype;

  public RegisterActivity$$InjectAdapter() {
    super("com.norvotec.april.user.ui.reg.RegisterActivity", "members/com.norvotec.april.user.ui.reg.RegisterActivity", false, RegisterActivity.class);
  }

  @Override
  public void attach(Linker linker) {
    mRegisterController = (Binding<RegisterController>) linker.requestBinding("com.norvotec.april.user.ui.reg.RegisterController", RegisterActivity.class, getClass().getClassLoader());
    // The members/ key asks only for the base class's field injection, not for a way to construct
    // that class.
    supertype = (Binding<ForUserBaseActivity>) linker.requestBinding("members/com.norvotec.april.user.ui.ForUserBaseActivity", RegisterActivity.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(mRegisterController);
    injectMembersBindings.add(supertype);
  }

  @Override
  public RegisterActivity get() {
    RegisterActivity result = new RegisterActivity();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(RegisterActivity object) {
    object.mRegisterController = mRegisterController.get();
    supertype.injectMembers(object);
  }

}
