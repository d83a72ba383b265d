/*
 * Supplies Dagger's object graph with ImController instances. attach resolves bindings for
 * ImManager, IAccountManager and the AprilController members, and getDependencies reports all
 * three as member-injection dependencies. get builds a controller with the no-argument constructor
 * and then fills its fields through injectMembers. attach must run before get or injectMembers,
 * because the three binding fields are null until then.
 */
package com.norvotec.april.im;

import com.norvotec.april.common.base.AprilController;
import com.norvotec.april.common.imanager.IAccountManager;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * Code for {@link ImController}.
 */
public final class ImController$$InjectAdapter extends Binding<ImController> implements Provider<ImController>, MembersInjector<ImController> {
  private Binding<ImManager> imManager;
  private Binding<IAccountManager> iAccountManager;
  private Binding<AprilController> supertype;

  public ImController$$InjectAdapter() {
    // The provider key and the members key name the same class, and false marks the binding as not
    // a singleton, so each get returns a new controller.
    super("com.norvotec.april.im.ImController", "members/com.norvotec.april.im.ImController", false, ImController.class);
  }

  @Override
  public void attach(Linker linker) {
    imManager = (Binding<ImManager>) linker.requestBinding("com.norvotec.april.im.ImManager", ImController.class, getClass().getClassLoader());
    iAccountManager = (Binding<IAccountManager>) linker.requestBinding("com.norvotec.april.common.imanager.IAccountManager", ImController.class, getClass().getClassLoader());
    // Requests the superclass's members binding rather than a provider, so the superclass's
    // injected fields are filled on this same object instead of on a new AprilController.
    supertype = (Binding<AprilController>) linker.requestBinding("members/com.norvotec.april.common.base.AprilController", ImController.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(imManager);
    injectMembersBindings.add(iAccountManager);
    injectMembersBindings.add(supertype);
  }

  @Override
  public ImController get() {
    ImController result = new ImController();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(ImController object) {
    object.imManager = imManager.get();
    object.iAccountManager = iAccountManager.get();
    // Superclass fields are filled last, after this class's two fields have been set.
    supertype.injectMembers(object);
  }

}
