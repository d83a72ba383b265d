/*
 * Builds and fills FindPSWController instances for the Dagger 1 object graph. attach resolves the
 * ModifyPSWManager binding and the RegisterController members binding, and the linker must do this
 * before get or injectMembers runs. getDependencies reports both as member-injection dependencies.
 * get calls the no-argument constructor and then injectMembers, which sets the manager field and
 * then lets the parent's injector fill inherited fields.
 */
package com.norvotec.april.user.ui.findpsw;

import com.norvotec.april.user.ui.reg.RegisterController;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class FindPSWController$$InjectAdapter extends Binding<FindPSWController> implements Provider<FindPSWController>, MembersInjector<FindPSWController> {
  private Binding<ModifyPSWManager> modifyPSWManager;
  private Binding<RegisterController> supertype;

  public FindPSWController$$InjectAdapter() {
    // The binding is registered under the class name as its provide key and under a members/ key.
    // The false argument means each get builds a new instance rather than returning a singleton.
    super("com.norvotec.april.user.ui.findpsw.FindPSWController", "members/com.norvotec.april.user.ui.findpsw.FindPSWController", false, FindPSWController.class);
  }

  @Override
  public void attach(Linker linker) {
    modifyPSWManager = (Binding<ModifyPSWManager>)linker.requestBinding("com.norvotec.april.user.ui.findpsw.ModifyPSWManager", FindPSWController.class, getClass().getClassLoader());
    supertype = (Binding<RegisterController>)linker.requestBinding("members/com.norvotec.april.user.ui.reg.RegisterController", FindPSWController.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(modifyPSWManager);
    injectMembersBindings.add(supertype);
  }

  @Override
  public FindPSWController get() {
    FindPSWController result = new FindPSWController();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(FindPSWController object) {
    object.modifyPSWManager = modifyPSWManager.get();
    supertype.injectMembers(object);
  }

}
