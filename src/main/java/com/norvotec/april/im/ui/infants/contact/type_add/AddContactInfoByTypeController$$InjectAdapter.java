/*
 * Dagger binding that constructs AddContactInfoByTypeController and injects it through
 * ClassContactController's members binding, which holds all of its injected state. The activity's
 * adapter requests this class by its plain key and receives instances from get.
 */
package com.norvotec.april.im.ui.infants.contact.type_add;

import com.norvotec.april.im.ui.infants.contact.ClassContactController;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * This class is responsible for injecting dependencies marked by @Inject
 * annotations, for AddContactInfoByTypeController objects.
 *
 */
public final class AddContactInfoByTypeController$$InjectAdapter extends Binding<AddContactInfoByTypeController> implements Provider<AddContactInfoByTypeController>, MembersInjector<AddContactInfoByTypeController> {
  /**
   * Set by attach; get and injectMembers rely on it.
   */
  private Binding<ClassContactController> supertype;

  public AddContactInfoByTypeController$$InjectAdapter() {
    super("com.norvotec.april.im.ui.infants.contact.type_add.AddContactInfoByTypeController", "members/com.norvotec.april.im.ui.infants.contact.type_add.AddContactInfoByTypeController", false, AddContactInfoByTypeController.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @SuppressWarnings("unchecked")
  @Override
  public void attach(Linker linker) {
    supertype = (Binding<ClassContactController>)linker.requestBinding("members/com.norvotec.april.im.ui.infants.contact.ClassContactController", AddContactInfoByTypeController.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(supertype);
  }

  @Override
  public AddContactInfoByTypeController get() {
    // Uses the @Inject no-argument constructor, and members are injected before the instance is
    // returned.
    AddContactInfoByTypeController result = new AddContactInfoByTypeController();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(AddContactInfoByTypeController object) {
    // The subclass declares no injected fields, so only the parent's members are set.
    supertype.injectMembers(object);
  }

}
