package com.norvotec.april.im.ui.board.sendboardmsg;

import com.norvotec.april.im.ImBaseActvity;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A binding that constructs the type and injects its members.
 */
public final class ClassTeamAddressActivty$$InjectAdapter extends Binding<ClassTeamAddressActivty> implements Provider<ClassTeamAddressActivty>, MembersInjector<ClassTeamAddressActivty> {
  private Binding<ClassTeamAddController> classTeamAddController;
  private Binding<ImBaseActvity> supertype;

  public ClassTeamAddressActivty$$InjectAdapter() {
    // The false flag means not a singleton: each get() creates a new activity object.
    super("com.norvotec.april.im.ui.board.sendboardmsg.ClassTeamAddressActivty", "members/com.norvotec.april.im.ui.board.sendboardmsg.ClassTeamAddressActivty", false, ClassTeamAddressActivty.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    classTeamAddController = (Binding<ClassTeamAddController>)linker.requestBinding("com.norvotec.april.im.ui.board.sendboardmsg.ClassTeamAddController", ClassTeamAddressActivty.class, getClass().getClassLoader());
    // Requests only ImBaseActvity's field injection through the "members/" key; the false flag
    // tolerates a superclass with no injectable fields.
    supertype = (Binding<ImBaseActvity>)linker.requestBinding("members/com.norvotec.april.im.ImBaseActvity", ClassTeamAddressActivty.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Used internally retrieves all of the nested dependencies of this class.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Both are member dependencies; the no-argument constructor used by get() needs none, so
    // getBindings stays empty.
    injectMembersBindings.add(classTeamAddController);
    injectMembersBindings.add(supertype);
  }

  /**
   * Used internally to provide a constructed instance of this object.
   */
  @Override
  public ClassTeamAddressActivty get() {
    ClassTeamAddressActivty result = new ClassTeamAddressActivty();
    injectMembers(result);
    return result;
  }

  /**
   * Used internally to inject the dependencies of the target object.
   */
  @Override
  public void injectMembers(ClassTeamAddressActivty object) {
    // The controller field is set before the superclass fields are injected.
    object.classTeamAddController = classTeamAddController.get();
    supertype.injectMembers(object);
  }
}
