package com.norvotec.april.im.ui.board.msgconfirm;

import com.norvotec.april.im.ImController;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A binding representing a type that uses members injection.
 */
public final class ConfirmController$$InjectAdapter extends Binding<ConfirmController> implements Provider<ConfirmController>, MembersInjector<ConfirmController> {
  private Binding<ConfirmManager> confirmManager;
  private Binding<ImController> supertype;

  public ConfirmController$$InjectAdapter() {
    // The false flag marks this binding as not a singleton, so every get() builds a fresh
    // ConfirmController.
    super("com.norvotec.april.im.ui.board.msgconfirm.ConfirmController", "members/com.norvotec.april.im.ui.board.msgconfirm.ConfirmController", false, ConfirmController.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    confirmManager = (Binding<ConfirmManager>)linker.requestBinding("com.norvotec.april.im.ui.board.msgconfirm.ConfirmManager", ConfirmController.class, getClass().getClassLoader());
    // The "members/" key asks only for ImController's field injection, not for constructing it;
    // the false flag lets ImController have no injectable fields without failing the link.
    supertype = (Binding<ImController>)linker.requestBinding("members/com.norvotec.april.im.ImController", ConfirmController.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Used internally retrieves all of the nested dependencies of this class.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Both bindings go into the members set because they are used only by injectMembers; get()
    // calls a no-argument constructor, so getBindings stays empty.
    injectMembersBindings.add(confirmManager);
    injectMembersBindings.add(supertype);
  }

  /**
   * Used internally to provide a constructed instance of this object.
   */
  @Override
  public ConfirmController get() {
    ConfirmController result = new ConfirmController();
    injectMembers(result);
    return result;
  }

  /**
   * Used internally to inject the dependencies of the target object.
   */
  @Override
  public void injectMembers(ConfirmController object) {
    // This class's own field is set before the superclass fields are injected.
    object.confirmManager = confirmManager.get();
    supertype.injectMembers(object);
  }
}
