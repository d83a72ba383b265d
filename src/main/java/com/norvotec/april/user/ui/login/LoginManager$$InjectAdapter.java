/*
 * Builds and fills LoginManager instances for the Dagger 1 graph. attach looks up the AccountDAO
 * binding and the members binding of AprilManager, and getDependencies reports both as
 * member-injection dependencies. get constructs a new, non-singleton LoginManager and runs
 * injectMembers. That method sets accountDAO and then passes the object to the parent injector so
 * inherited fields are filled too.
 */
package com.norvotec.april.user.ui.login;

import com.norvotec.april.common.base.AprilManager;
import com.norvotec.april.user.dao.AccountDAO;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class LoginManager$$InjectAdapter extends Binding<LoginManager> implements Provider<LoginManager>, MembersInjector<LoginManager> {
  private Binding<AccountDAO> accountDAO;
  private Binding<AprilManager> supertype;

  public LoginManager$$InjectAdapter() {
    super("com.norvotec.april.user.ui.login.LoginManager", "members/com.norvotec.april.user.ui.login.LoginManager", false, LoginManager.class);
  }

  @Override
  public void attach(Linker linker) {
    accountDAO = (Binding<AccountDAO>)linker.requestBinding("com.norvotec.april.user.dao.AccountDAO", LoginManager.class, getClass().getClassLoader());
    // Requested with mustHaveInjections false and library true, so the parent class may declare no
    // injected fields.
    supertype = (Binding<AprilManager>)linker.requestBinding("members/com.norvotec.april.common.base.AprilManager", LoginManager.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(accountDAO);
    injectMembersBindings.add(supertype);
  }

  @Override
  public LoginManager get() {
    LoginManager result = new LoginManager();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(LoginManager object) {
    object.accountDAO = accountDAO.get();
    supertype.injectMembers(object);
  }

}
