/*
 * Dagger binding for AddFriendController. attach asks the Linker for the AddFriendManager binding
 * and for the members binding of ImController. get creates the controller with its no-arg
 * constructor and injects it. injectMembers sets addFriendManager and then lets the supertype
 * binding fill the inherited fields.
 */
package com.norvotec.april.im.ui.addfiend;

import com.norvotec.april.im.ImController;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class AddFriendController$$InjectAdapter extends Binding<AddFriendController> implements Provider<AddFriendController>, MembersInjector<AddFriendController> {
  private Binding<AddFriendManager> addFriendManager;
  private Binding<ImController> supertype;

  public AddFriendController$$InjectAdapter() {
    super("com.norvotec.april.im.ui.addfiend.AddFriendController", "members/com.norvotec.april.im.ui.addfiend.AddFriendController", false, AddFriendController.class);
  }

  @Override
  public void attach(Linker linker) {
    addFriendManager = (Binding<AddFriendManager>) linker.requestBinding("com.norvotec.april.im.ui.addfiend.AddFriendManager", AddFriendController.class, getClass().getClassLoader());
    // The members/ key requests field injection of the superclass only. The trailing false and
    // true are Dagger's mustHaveInjections and library flags, so ImController need not declare
    // injected fields.
    supertype = (Binding<ImController>) linker.requestBinding("members/com.norvotec.april.im.ImController", AddFriendController.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(addFriendManager);
    injectMembersBindings.add(supertype);
  }

  @Override
  public AddFriendController get() {
    AddFriendController result = new AddFriendController();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(AddFriendController object) {
    // The controller's own field is set before the superclass fields are injected.
    object.addFriendManager = addFriendManager.get();
    supertype.injectMembers(object);
  }

}
