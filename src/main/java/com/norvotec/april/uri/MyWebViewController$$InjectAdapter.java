/*
 * Builds and fills MyWebViewController instances for the Dagger 1 object graph. attach resolves
 * the UploadManager binding and the member-injection binding of the AprilController superclass. It
 * must run before get or injectMembers, because both read those fields. get makes a fresh
 * controller on each call and then injects it, and injectMembers sets the controller's own field
 * before handing the object to the superclass binding.
 */
package com.norvotec.april.uri;

import com.norvotec.april.common.base.AprilController;
import com.norvotec.april.im.ui.infants.manager.UploadManager;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class MyWebViewController$$InjectAdapter extends Binding<MyWebViewController> implements Provider<MyWebViewController>, MembersInjector<MyWebViewController> {
  private Binding<UploadManager> uploadManager;
  private Binding<AprilController> supertype;

  public MyWebViewController$$InjectAdapter() {
    // Registered under both the plain type key and the members key; the constructor takes no
    // arguments, so construction needs no bindings.
    super("com.norvotec.april.uri.MyWebViewController", "members/com.norvotec.april.uri.MyWebViewController", false, MyWebViewController.class);
  }

  @Override
  public void attach(Linker linker) {
    uploadManager = (Binding<UploadManager>) linker.requestBinding("com.norvotec.april.im.ui.infants.manager.UploadManager", MyWebViewController.class, getClass().getClassLoader());
    supertype = (Binding<AprilController>) linker.requestBinding("members/com.norvotec.april.common.base.AprilController", MyWebViewController.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Both are member-injection dependencies only, since the no-argument constructor needs nothing
    // from getBindings.
    injectMembersBindings.add(uploadManager);
    injectMembersBindings.add(supertype);
  }

  @Override
  public MyWebViewController get() {
    MyWebViewController result = new MyWebViewController();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(MyWebViewController object) {
    object.uploadManager = uploadManager.get();
    // The controller's own field is set first, then the superclass binding fills the fields
    // AprilController declares.
    supertype.injectMembers(object);
  }
}
