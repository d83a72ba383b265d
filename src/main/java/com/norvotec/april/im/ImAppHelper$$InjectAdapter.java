/*
 * Dagger binding for ImAppHelper. attach resolves the IAccountManager binding through the linker,
 * and getDependencies lists it as a member-injection dependency. get constructs an ImAppHelper and
 * sets its iAccountManager field.
 */
package com.norvotec.april.im;

import com.norvotec.april.common.imanager.IAccountManager;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class ImAppHelper$$InjectAdapter extends Binding<ImAppHelper> implements Provider<ImAppHelper>, MembersInjector<ImAppHelper> {
  private Binding<IAccountManager> iAccountManager;

  public ImAppHelper$$InjectAdapter() {
    // The true flag marks this binding as a singleton, which matches ImAppHelper's @Singleton.
    super("com.norvotec.april.im.ImAppHelper", "members/com.norvotec.april.im.ImAppHelper", true, ImAppHelper.class);
  }

  @Override
  public void attach(Linker linker) {
    iAccountManager = (Binding<IAccountManager>) linker.requestBinding("com.norvotec.april.common.imanager.IAccountManager", ImAppHelper.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(iAccountManager);
  }

  @Override
  public ImAppHelper get() {
    ImAppHelper result = new ImAppHelper();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(ImAppHelper object) {
    object.iAccountManager = iAccountManager.get();
  }

}
