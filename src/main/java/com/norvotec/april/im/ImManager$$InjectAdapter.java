package com.norvotec.april.im;

import com.norvotec.april.common.base.AprilManager;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * Dagger binding for ImManager. It builds instances with the no-arg constructor, then fills
 * inherited fields through the AprilManager members binding.
 */
public final class ImManager$$InjectAdapter extends Binding<ImManager> implements Provider<ImManager>, MembersInjector<ImManager> {
  private Binding<AprilManager> supertype;

  public ImManager$$InjectAdapter() {
    super("com.norvotec.april.im.ImManager", "members/com.norvotec.april.im.ImManager", false, ImManager.class);
  }

  @Override public void attach(Linker linker) {
    supertype = (Binding<AprilManager>) linker.requestBinding("members/com.norvotec.april.common.base.AprilManager", ImManager.class, getClass().getClassLoader(), false, true);
  }

  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(supertype);
  }

  @Override public ImManager get() {
    ImManager result = new ImManager();
    // Members are injected right after construction, so superclass fields are set before get
    // returns.
    injectMembers(result);
    return result;
  }

  @Override public void injectMembers(ImManager object) {
    supertype.injectMembers(object);
  }
}
