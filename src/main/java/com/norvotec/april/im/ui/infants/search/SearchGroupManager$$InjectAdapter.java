/*
 * Dagger binding for SearchGroupManager, which declares no injected fields of its own, so its only
 * dependency is the AprilManager members binding.
 */
package com.norvotec.april.im.ui.infants.search;

import com.norvotec.april.common.base.AprilManager;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class SearchGroupManager$$InjectAdapter extends Binding<SearchGroupManager> implements Provider<SearchGroupManager>, MembersInjector<SearchGroupManager> {
  private Binding<AprilManager> supertype;

  public SearchGroupManager$$InjectAdapter() {
    super("com.norvotec.april.im.ui.infants.search.SearchGroupManager", "members/com.norvotec.april.im.ui.infants.search.SearchGroupManager", false, SearchGroupManager.class);
  }

  @Override
  public void attach(Linker linker) {
    supertype = (Binding<AprilManager>) linker.requestBinding("members/com.norvotec.april.common.base.AprilManager", SearchGroupManager.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(supertype);
  }

  @Override
  public SearchGroupManager get() {
    // A fresh manager is built on each call, since the binding was created with its singleton flag
    // set to false.
    SearchGroupManager result = new SearchGroupManager();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(SearchGroupManager object) {
    // All injection is delegated upward because this class adds no injected fields.
    supertype.injectMembers(object);
  }

}
