/*
 * Dagger 1 binding that builds CreateClassesActivity and fills its injected field. attach resolves
 * the two bindings it needs and getDependencies reports them to the graph. get or injectMembers
 * then sets createClassesController and passes the object to AprilActivity's members binding for
 * the inherited fields.
 */
package com.norvotec.april.im.ui.infants.create.classes;

import com.norvotec.april.common.base.AprilActivity;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class CreateClassesActivity$$InjectAdapter extends Binding<CreateClassesActivity> implements Provider<CreateClassesActivity>, MembersInjector<CreateClassesActivity> {
  private Binding<CreateClassesController> createClassesController;
  private Binding<AprilActivity> supertype;

  public CreateClassesActivity$$InjectAdapter() {
    // Registers both the provide key and the "members/" key for the activity; the false flag marks
    // the binding as not a singleton, and get() calls new on each use.
    super("com.norvotec.april.im.ui.infants.create.classes.CreateClassesActivity", "members/com.norvotec.april.im.ui.infants.create.classes.CreateClassesActivity", false, CreateClassesActivity.class);
  }

  @Override
  public void attach(Linker linker) {
    createClassesController = (Binding<CreateClassesController>) linker.requestBinding("com.norvotec.april.im.ui.infants.create.classes.CreateClassesController", CreateClassesActivity.class, getClass().getClassLoader());
    // Requested under the "members/" key so that only AprilActivity's field injection is reused,
    // never a construction of the base type.
    supertype = (Binding<AprilActivity>) linker.requestBinding("members/com.norvotec.april.common.base.AprilActivity", CreateClassesActivity.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(createClassesController);
    injectMembersBindings.add(supertype);
  }

  @Override
  public CreateClassesActivity get() {
    CreateClassesActivity result = new CreateClassesActivity();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(CreateClassesActivity object) {
    // Both bindings must be resolved by attach before this runs; this class's field is set first,
    // then the base class's fields.
    object.createClassesController = createClassesController.get();
    supertype.injectMembers(object);
  }

}
