/*
 * A Dagger binding that builds UserInfoActivity objects and fills in their injected members.
 * attach() resolves the AddFriendController binding and the members-only binding of ImBaseActvity
 * by their string keys. getDependencies() reports both as members-injection dependencies. get()
 * constructs the activity and passes it to injectMembers(). attach() must run first, because both
 * binding fields are null until then.
 */
package com.norvotec.april.im.ui.addfiend;

import com.norvotec.april.im.ImBaseActvity;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A per-type {@link Binding} for {@link UserInfoActivity UserInfoActivity}.
 */
public final class UserInfoActivity$$InjectAdapter extends Binding<UserInfoActivity> implements Provider<UserInfoActivity>, MembersInjector<UserInfoActivity> {
  private Binding<AddFriendController> addFriendController;
  private Binding<ImBaseActvity> supertype;

  public UserInfoActivity$$InjectAdapter() {
    // The first key lets the object be provided and the second, "members/"-prefixed key injects
    // fields into an existing instance; false marks the binding as not a singleton.
    super("com.norvotec.april.im.ui.addfiend.UserInfoActivity", "members/com.norvotec.april.im.ui.addfiend.UserInfoActivity", false, UserInfoActivity.class);
  }

  @Override
  public void attach(Linker linker) {
    addFriendController = (Binding<AddFriendController>) linker.requestBinding("com.norvotec.april.im.ui.addfiend.AddFriendController", UserInfoActivity.class, getClass().getClassLoader());
    // The members-only key has the superclass fields injected without building an ImBaseActvity;
    // false and true are passed as requestBinding's mustHaveInjections and library flags.
    supertype = (Binding<ImBaseActvity>) linker.requestBinding("members/com.norvotec.april.im.ImBaseActvity", UserInfoActivity.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(addFriendController);
    injectMembersBindings.add(supertype);
  }

  @Override
  public UserInfoActivity get() {
    UserInfoActivity result = new UserInfoActivity();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(UserInfoActivity object) {
    object.addFriendController = addFriendController.get();
    // The subclass field is set first, then the inherited injected fields are filled by the
    // ImBaseActvity members binding.
    supertype.injectMembers(object);
  }

}
