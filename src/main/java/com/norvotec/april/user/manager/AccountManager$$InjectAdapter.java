/*
 * Dagger binding that creates AccountManager and fills its accountDAO field. attach requests the
 * full AccountDAO binding rather than a members-only one, so injection takes an instance from that
 * binding's get. get builds through the no-argument constructor and then calls injectMembers. The
 * true constructor flag marks the binding as a singleton.
 */
package com.norvotec.april.user.manager;

import com.norvotec.april.user.dao.AccountDAO;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class AccountManager$$InjectAdapter extends Binding<AccountManager> implements Provider<AccountManager>, MembersInjector<AccountManager> {
  private Binding<AccountDAO> accountDAO;

  public AccountManager$$InjectAdapter() {
    super("com.norvotec.april.user.manager.AccountManager", "members/com.norvotec.april.user.manager.AccountManager", true, AccountManager.class);
  }

  @Override public void attach(Linker linker) {
    accountDAO = (Binding<AccountDAO>) linker.requestBinding("com.norvotec.april.user.dao.AccountDAO", AccountManager.class, getClass().getClassLoader());
  }

  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(accountDAO);
  }

  @Override public AccountManager get() {
    AccountManager result = new AccountManager();
    injectMembers(result);
    return result;
  }

  @Override public void injectMembers(AccountManager object) {
    // A direct field write works only because this adapter is in AccountManager's package and the
    // field is package-private.
    object.accountDAO = accountDAO.get();
  }

}
