/*
 * Dagger binding for FindPSWActivity. attach requests the FindPSWController binding and the
 * members-only binding of ForUserBaseActivity. injectMembers assigns findPSWController from its
 * binding and then lets the superclass binding inject the inherited fields. get builds an activity
 * through the no-argument constructor before injecting it. The false constructor flag means the
 * binding is not a singleton, so each get yields a new instance.
 */
package com.norvotec.april.user.ui.findpsw;

import com.norvotec.april.user.ui.ForUserBaseActivity;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class FindPSWActivity$$InjectAdapter extends Binding<FindPSWActivity> implements Provider<FindPSWActivity>, MembersInjector<FindPSWActivity> {
  private Binding<FindPSWController> findPSWController;
  private Binding<ForUserBaseActivity> supertype;

  public FindPSWActivity$$InjectAdapter() {
    super("com.norvotec.april.user.ui.findpsw.FindPSWActivity", "members/com.norvotec.april.user.ui.findpsw.FindPSWActivity", false, FindPSWActivity.class);
  }

  @Override public void attach(Linker linker) {
    findPSWController = (Binding<FindPSWController>) linker.requestBinding("com.norvotec.april.user.ui.findpsw.FindPSWController", FindPSWActivity.class, getClass().getClassLoader());
    supertype = (Binding<ForUserBaseActivity>) linker.requestBinding("members/com.norvotec.april.user.ui.ForUserBaseActivity", FindPSWActivity.class, getClass().getClassLoader(), false, true);
  }

  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(findPSWController);
    injectMembersBindings.add(supertype);
  }

  @Override public FindPSWActivity get() {
    FindPSWActivity result = new FindPSWActivity();
    injectMembers(result);
    return result;
  }

  @Override public void injectMembers(FindPSWActivity object) {
    // This package-private field write is possible only because the adapter is in
    // FindPSWActivity's package.
    object.findPSWController = findPSWController.get();
    supertype.injectMembers(object);
  }

}
