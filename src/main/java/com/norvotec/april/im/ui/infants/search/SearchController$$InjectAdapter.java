/*
 * Dagger binding for SearchController. It builds the controller with its no-argument constructor,
 * sets searchGroupManager from the linked binding, then lets the AprilInfantsController members
 * binding inject the inherited fields.
 */
package com.norvotec.april.im.ui.infants.search;

import com.norvotec.april.im.ui.infants.AprilInfantsController;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class SearchController$$InjectAdapter extends Binding<SearchController> implements Provider<SearchController>, MembersInjector<SearchController> {
  private Binding<SearchGroupManager> searchGroupManager;
  private Binding<AprilInfantsController> supertype;

  public SearchController$$InjectAdapter() {
    super("com.norvotec.april.im.ui.infants.search.SearchController", "members/com.norvotec.april.im.ui.infants.search.SearchController", false, SearchController.class);
  }

  @Override
  public void attach(Linker linker) {
    // attach must run before get or injectMembers, because both bindings stay null until the
    // linker fills them here.
    searchGroupManager = (Binding<SearchGroupManager>) linker.requestBinding("com.norvotec.april.im.ui.infants.search.SearchGroupManager", SearchController.class, getClass().getClassLoader());
    // The "members/" prefix requests only the field injection of the superclass, not a way to
    // construct it.
    supertype = (Binding<AprilInfantsController>) linker.requestBinding("members/com.norvotec.april.im.ui.infants.AprilInfantsController", SearchController.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(searchGroupManager);
    injectMembersBindings.add(supertype);
  }

  @Override
  public SearchController get() {
    SearchController result = new SearchController();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(SearchController object) {
    object.searchGroupManager = searchGroupManager.get();
    // The controller's own field is set first and the superclass fields after, so inherited fields
    // are filled too.
    supertype.injectMembers(object);
  }

}
