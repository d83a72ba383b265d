/*
 * Dagger binding that builds AccountDAO and injects its members. attach asks the linker for the
 * members-only binding of BaseAccountDAO, and getDependencies reports it as a member dependency.
 * get creates an instance through the no-argument constructor and passes it to injectMembers,
 * which delegates entirely to that superclass binding because AccountDAO declares no injected
 * fields of its own.
 */
package com.norvotec.april.user.dao;

import com.norvotec.april.common.base.dao.BaseAccountDAO;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class AccountDAO$$InjectAdapter extends Binding<AccountDAO> implements Provider<AccountDAO>, MembersInjector<AccountDAO> {
  private Binding<BaseAccountDAO> supertype;

  public AccountDAO$$InjectAdapter() {
    // The true flag marks this as a singleton binding, matching @Singleton on AccountDAO.
    super("com.norvotec.april.user.dao.AccountDAO", "members/com.norvotec.april.user.dao.AccountDAO", true, AccountDAO.class);
  }

  @Override public void attach(Linker linker) {
    supertype = (Binding<BaseAccountDAO>) linker.requestBinding("members/com.norvotec.april.common.base.dao.BaseAccountDAO", AccountDAO.class, getClass().getClassLoader(), false, true);
  }

  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(supertype);
  }

  @Override public AccountDAO get() {
    AccountDAO result = new AccountDAO();
    injectMembers(result);
    return result;
  }

  @Override public void injectMembers(AccountDAO object) {
    supertype.injectMembers(object);
  }

}
