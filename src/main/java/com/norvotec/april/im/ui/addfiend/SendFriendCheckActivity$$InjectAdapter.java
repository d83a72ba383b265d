/*
 * Dagger binding for SendFriendCheckActivity. attach asks the Linker for the AddFriendController
 * binding and for the members binding of ImBaseActvity. get creates the activity with its no-arg
 * constructor and injects it. injectMembers sets addFriendController and then lets the supertype
 * binding fill the inherited fields.
 */
package com.norvotec.april.im.ui.addfiend;

import com.norvotec.april.im.ImBaseActvity;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class SendFriendCheckActivity$$InjectAdapter extends Binding<SendFriendCheckActivity> implements Provider<SendFriendCheckActivity>, MembersInjector<SendFriendCheckActivity> {
  private Binding<AddFriendController> addFriendController;
  private Binding<ImBaseActvity> supertype;

  public SendFriendCheckActivity$$InjectAdapter() {
    super("com.norvotec.april.im.ui.addfiend.SendFriendCheckActivity", "members/com.norvotec.april.im.ui.addfiend.SendFriendCheckActivity", false, SendFriendCheckActivity.class);
  }

  @Override
  public void attach(Linker linker) {
    addFriendController = (Binding<AddFriendController>) linker.requestBinding("com.norvotec.april.im.ui.addfiend.AddFriendController", SendFriendCheckActivity.class, getClass().getClassLoader());
    // The members/ key requests field injection of the superclass only. The trailing false and
    // true are Dagger's mustHaveInjections and library flags, so ImBaseActvity need not declare
    // injected fields itself.
    supertype = (Binding<ImBaseActvity>) linker.requestBinding("members/com.norvotec.april.im.ImBaseActvity", SendFriendCheckActivity.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(addFriendController);
    injectMembersBindings.add(supertype);
  }

  @Override
  public SendFriendCheckActivity get() {
    SendFriendCheckActivity result = new SendFriendCheckActivity();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(SendFriendCheckActivity object) {
    // The activity's own field is set before the superclass fields are injected.
    object.addFriendController = addFriendController.get();
    supertype.injectMembers(object);
  }

}
