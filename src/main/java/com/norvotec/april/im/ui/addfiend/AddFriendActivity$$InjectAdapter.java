/*
 * Dagger binding for AddFriendActivity. attach asks the Linker for the AddFriendController binding
 * and for the members binding of ImBaseActvity. get creates the activity with its no-arg
 * constructor and injects it. injectMembers fills addFriendController and then lets the supertype
 * binding fill the inherited fields.
 */
package com.norvotec.april.im.ui.addfiend;

import com.norvotec.april.im.ImBaseActvity;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class AddFriendActivity$$InjectAdapter extends Binding<AddFriendActivity> implements Provider<AddFriendActivity>, MembersInjector<AddFriendActivity> {
  private Binding<AddFriendController> addFriendController;
  private Binding<ImBaseActvity> supertype;

  public AddFriendActivity$$InjectAdapter() {
    super("com.norvotec.april.im.ui.addfiend.AddFriendActivity", "members/com.norvotec.april.im.ui.addfiend.AddFriendActivity", false, AddFriendActivity.class);
  }

  @Override
  public void attach(Linker linker) {
    addFriendController = (Binding<AddFriendController>) linker.requestBinding("com.norvotec.april.im.ui.addfiend.AddFriendController", AddFriendActivity.class, getClass().getClassLoader());
    // The members/ key requests field injection of the superclass only. The trailing false and
    // true are Dagger's mustHaveInjections and library flags, so the superclass need not declare
    // injected fields.
    supertype = (Binding<ImBaseActvity>) linker.requestBinding("members/com.norvotec.april.im.ImBaseActvity", AddFriendActivity.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(addFriendController);
    injectMembersBindings.add(supertype);
  }

  @Override
  public AddFriendActivity get() {
    AddFriendActivity result = new AddFriendActivity();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(AddFriendActivity object) {
    // The activity's own field is set before the superclass fields are injected.
    object.addFriendController = addFriendController.get();
    supertype.injectMembers(object);
  }

}
