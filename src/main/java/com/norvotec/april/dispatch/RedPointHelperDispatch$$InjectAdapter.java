/*
 * Dagger binding that supplies RedPointHelperDispatch objects. attach looks up the ImController
 * and ImManager bindings through the linker by their key strings, and getDependencies reports both
 * as member-injection dependencies. get builds an object with the no-argument constructor and then
 * fills both fields through injectMembers. attach must run before get or injectMembers, because
 * those read the two binding fields it sets.
 */
package com.norvotec.april.dispatch;

import com.norvotec.april.im.ImController;
import com.norvotec.april.im.ImManager;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class RedPointHelperDispatch$$InjectAdapter extends Binding<RedPointHelperDispatch> implements Provider<RedPointHelperDispatch>, MembersInjector<RedPointHelperDispatch> {
  private Binding<ImController> imController;
  private Binding<ImManager> imManager;

  public RedPointHelperDispatch$$InjectAdapter() {
    // The false flag marks this binding as not a singleton, so each get call creates a new
    // RedPointHelperDispatch.
    super("com.norvotec.april.dispatch.RedPointHelperDispatch", "members/com.norvotec.april.dispatch.RedPointHelperDispatch", false, RedPointHelperDispatch.class);
  }

  @Override
  public void attach(Linker linker) {
    imController = (Binding<ImController>) linker.requestBinding("com.norvotec.april.im.ImController", RedPointHelperDispatch.class, getClass().getClassLoader());
    imManager = (Binding<ImManager>) linker.requestBinding("com.norvotec.april.im.ImManager", RedPointHelperDispatch.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(imController);
    injectMembersBindings.add(imManager);
  }

  @Override
  public RedPointHelperDispatch get() {
    RedPointHelperDispatch result = new RedPointHelperDispatch();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(RedPointHelperDispatch object) {
    object.imController = imController.get();
    object.imManager = imManager.get();
  }

}
