/*
 * Lets Dagger 1 build and fill a MineFriendActivity. attach resolves a binding for
 * MineFriendController and the members binding of AprilActivity. get makes a new activity and
 * injects it, and injectMembers writes the controller field and then hands the object to the
 * AprilActivity binding so inherited fields are filled too. attach must run before get or
 * injectMembers, since both read the binding fields it sets.
 */
package com.norvotec.april.im.ui.friend;

import com.norvotec.april.common.base.AprilActivity;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * This class is public API, so please don't change its name or package!
 *
 */
public final class MineFriendActivity$$InjectAdapter extends Binding<MineFriendActivity> implements Provider<MineFriendActivity>, MembersInjector<MineFriendActivity> {
  private Binding<MineFriendController> mineFriendController;
  private Binding<AprilActivity> supertype;

  public MineFriendActivity$$InjectAdapter() {
    // The false marks the binding as not a singleton, so each get returns a new activity.
    super("com.norvotec.april.im.ui.friend.MineFriendActivity", "members/com.norvotec.april.im.ui.friend.MineFriendActivity", false, MineFriendActivity.class);
  }

  @Override
  public void attach(Linker linker) {
    mineFriendController = (Binding<MineFriendController>) linker.requestBinding("com.norvotec.april.im.ui.friend.MineFriendController", MineFriendActivity.class, getClass().getClassLoader());
    supertype = (Binding<AprilActivity>) linker.requestBinding("members/com.norvotec.april.common.base.AprilActivity", MineFriendActivity.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(mineFriendController);
    injectMembersBindings.add(supertype);
  }

  @Override
  public MineFriendActivity get() {
    MineFriendActivity result = new MineFriendActivity();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(MineFriendActivity object) {
    object.mineFriendController = mineFriendController.get();
    supertype.injectMembers(object);
  }

}
