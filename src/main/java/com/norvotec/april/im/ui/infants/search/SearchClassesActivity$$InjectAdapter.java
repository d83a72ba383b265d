/*
 * Dagger binding that creates a SearchClassesActivity or fills an existing one. attach resolves
 * two bindings from the linker, and getDependencies reports them. injectMembers sets the
 * searchController field, then hands the object to the AprilActivity members binding so that
 * fields declared higher up are filled as well.
 */
package com.norvotec.april.im.ui.infants.search;

import com.norvotec.april.common.base.AprilActivity;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class SearchClassesActivity$$InjectAdapter extends Binding<SearchClassesActivity> implements Provider<SearchClassesActivity>, MembersInjector<SearchClassesActivity> {
  private Binding<SearchController> searchController;
  private Binding<AprilActivity> supertype;

  public SearchClassesActivity$$InjectAdapter() {
    super("com.norvotec.april.im.ui.infants.search.SearchClassesActivity", "members/com.norvotec.april.im.ui.infants.search.SearchClassesActivity", false, SearchClassesActivity.class);
  }

  @Override
  public void attach(Linker linker) {
    searchController = (Binding<SearchController>) linker.requestBinding("com.norvotec.april.im.ui.infants.search.SearchController", SearchClassesActivity.class, getClass().getClassLoader());
    // The "members/" key asks for the superclass's members injector rather than a provider,
    // because only its injectable fields are wanted here.
    supertype = (Binding<AprilActivity>) linker.requestBinding("members/com.norvotec.april.common.base.AprilActivity", SearchClassesActivity.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Both go into the members set because they feed fields, not constructor arguments; the
    // no-argument constructor leaves getBindings empty.
    injectMembersBindings.add(searchController);
    injectMembersBindings.add(supertype);
  }

  @Override
  public SearchClassesActivity get() {
    SearchClassesActivity result = new SearchClassesActivity();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(SearchClassesActivity object) {
    object.searchController = searchController.get();
    supertype.injectMembers(object);
  }

}
