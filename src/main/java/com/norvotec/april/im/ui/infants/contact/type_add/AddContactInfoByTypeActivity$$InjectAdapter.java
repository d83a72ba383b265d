/*
 * Dagger binding that creates AddContactInfoByTypeActivity, fills its injected
 * classContactController field, and then runs AprilActivity's own member injection. attach
 * resolves both bindings from the linker. getDependencies reports both as members-injection needs,
 * so the graph links them before they are used.
 */
package com.norvotec.april.im.ui.infants.contact.type_add;

import com.norvotec.april.common.base.AprilActivity;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * This class is responsible for injecting dependencies marked by @Inject
 * annotations, for AddContactInfoByTypeActivity objects.
 *
 */
public final class AddContactInfoByTypeActivity$$InjectAdapter extends Binding<AddContactInfoByTypeActivity> implements Provider<AddContactInfoByTypeActivity>, MembersInjector<AddContactInfoByTypeActivity> {
  /**
   * Null until attach runs, so injectMembers depends on attach having been called first.
   */
  private Binding<AddContactInfoByTypeController> classContactController;
  private Binding<AprilActivity> supertype;

  public AddContactInfoByTypeActivity$$InjectAdapter() {
    super("com.norvotec.april.im.ui.infants.contact.type_add.AddContactInfoByTypeActivity", "members/com.norvotec.april.im.ui.infants.contact.type_add.AddContactInfoByTypeActivity", false, AddContactInfoByTypeActivity.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @SuppressWarnings("unchecked")
  @Override
  public void attach(Linker linker) {
    // This key has no "members/" prefix, so the linker returns a full provider whose get yields a
    // constructed controller.
    classContactController = (Binding<AddContactInfoByTypeController>)linker.requestBinding("com.norvotec.april.im.ui.infants.contact.type_add.AddContactInfoByTypeController", AddContactInfoByTypeActivity.class, getClass().getClassLoader());
    supertype = (Binding<AprilActivity>)linker.requestBinding("members/com.norvotec.april.common.base.AprilActivity", AddContactInfoByTypeActivity.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(classContactController);
    injectMembersBindings.add(supertype);
  }

  @Override
  public AddContactInfoByTypeActivity get() {
    AddContactInfoByTypeActivity result = new AddContactInfoByTypeActivity();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(AddContactInfoByTypeActivity object) {
    // get is called once per injection, and the subclass field is set before the supertype's
    // members are injected.
    object.classContactController = classContactController.get();
    supertype.injectMembers(object);
  }

}
