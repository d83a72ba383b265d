/*
 * Lets Dagger 1 build and fill a MineFriendController. attach looks up the ClassesManager binding
 * and the members binding of InfantsController. get creates a controller with its no-arg
 * constructor and injects it, and injectMembers sets classesManager before passing the object to
 * the InfantsController binding for its inherited fields. Both get and injectMembers rely on the
 * binding fields that attach sets, so attach has to come first.
 */
package com.norvotec.april.im.ui.friend;

import com.norvotec.april.im.ui.infants.ClassesManager;
import com.norvotec.april.im.ui.infants.InfantsController;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * This class is public API, so please don't change its name or package!
 *
 */
public final class MineFriendController$$InjectAdapter extends Binding<MineFriendController> implements Provider<MineFriendController>, MembersInjector<MineFriendController> {
  private Binding<ClassesManager> classesManager;
  private Binding<InfantsController> supertype;

  public MineFriendController$$InjectAdapter() {
    super("com.norvotec.april.im.ui.friend.MineFriendController", "members/com.norvotec.april.im.ui.friend.MineFriendController", false, MineFriendController.class);
  }

  @Override
  public void attach(Linker linker) {
    classesManager = (Binding<ClassesManager>) linker.requestBinding("com.norvotec.april.im.ui.infants.ClassesManager", MineFriendController.class, getClass().getClassLoader());
    supertype = (Binding<InfantsController>) linker.requestBinding("members/com.norvotec.april.im.ui.infants.InfantsController", MineFriendController.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Listing both bindings as members dependencies lets the graph link them before any injection
    // runs.
    injectMembersBindings.add(classesManager);
    injectMembersBindings.add(supertype);
  }

  @Override
  public MineFriendController get() {
    MineFriendController result = new MineFriendController();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(MineFriendController object) {
    object.classesManager = classesManager.get();
    supertype.injectMembers(object);
  }

}
