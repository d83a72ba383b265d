package com.norvotec.april.common.base;

import com.norvotec.april.common.imanager.IAccountManager;
import com.oblatia.framework.biz.control.LinganController;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A {@code Binding<AprilController>} implementation which satisfies Dagger's
 * infrastructure requirements including:
 *
 * <ul>
 * <li>Creating new instances via {@code AprilController()}
 * <li>Injecting fields annotated with {@code Inject}.
 * </ul>
 */
public final class AprilController$$InjectAdapter extends Binding<AprilController> implements Provider<AprilController>, MembersInjector<AprilController> {
  private Binding<IAccountManager> mIAccountManager;
  private Binding<LinganController> supertype;

  public AprilController$$InjectAdapter() {
    super("com.norvotec.april.common.base.AprilController", "members/com.norvotec.april.common.base.AprilController", false, AprilController.class);
  }

  /**
   * Used internally by Dagger to request the bindings in this adapter's
   * dependencies.
   */
  @Override
  public void attach(Linker linker) {
    mIAccountManager = (Binding<IAccountManager>) linker.requestBinding("com.norvotec.april.common.imanager.IAccountManager", AprilController.class, getClass().getClassLoader());
    // Requested as members only, so LinganController's own injected fields are filled as well.
    supertype = (Binding<LinganController>) linker.requestBinding("members/com.oblatia.framework.biz.control.LinganController", AprilController.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Used internally by Dagger to gather the bindings in this adapter's
   * dependencies.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Both are members dependencies; the constructor takes no arguments, so nothing is added to
    // getBindings.
    injectMembersBindings.add(mIAccountManager);
    injectMembersBindings.add(supertype);
  }

  /**
   * Every call builds and injects a new controller; nothing is cached here.
   */
  @Override public AprilController get() {
    AprilController result = new AprilController();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(AprilController object) {
    // The subclass field is set first, then the supertype's. Both happen after the constructor, so
    // the constructor cannot use mIAccountManager.
    object.mIAccountManager = mIAccountManager.get();
    supertype.injectMembers(object);
  }

}
