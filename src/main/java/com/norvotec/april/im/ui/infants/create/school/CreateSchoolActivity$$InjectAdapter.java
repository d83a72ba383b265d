/*
 * Dagger 1 binding for CreateSchoolActivity that sets its createSchoolController field and then
 * delegates to AprilActivity's members binding. The linker must call attach before get or
 * injectMembers, since both bindings are null until then.
 */
package com.norvotec.april.im.ui.infants.create.school;

import com.norvotec.april.common.base.AprilActivity;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class CreateSchoolActivity$$InjectAdapter extends Binding<CreateSchoolActivity> implements Provider<CreateSchoolActivity>, MembersInjector<CreateSchoolActivity> {
  private Binding<CreateSchoolController> createSchoolController;
  private Binding<AprilActivity> supertype;

  public CreateSchoolActivity$$InjectAdapter() {
    // The false argument marks the binding as not a singleton; get() creates a new activity object
    // on every call.
    super("com.norvotec.april.im.ui.infants.create.school.CreateSchoolActivity", "members/com.norvotec.april.im.ui.infants.create.school.CreateSchoolActivity", false, CreateSchoolActivity.class);
  }

  @Override
  public void attach(Linker linker) {
    createSchoolController = (Binding<CreateSchoolController>) linker.requestBinding("com.norvotec.april.im.ui.infants.create.school.CreateSchoolController", CreateSchoolActivity.class, getClass().getClassLoader());
    // Fetched by the "members/" key, so the base class is only field-injected, never constructed.
    supertype = (Binding<AprilActivity>) linker.requestBinding("members/com.norvotec.april.common.base.AprilActivity", CreateSchoolActivity.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(createSchoolController);
    injectMembersBindings.add(supertype);
  }

  @Override
  public CreateSchoolActivity get() {
    CreateSchoolActivity result = new CreateSchoolActivity();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(CreateSchoolActivity object) {
    // The controller is set before the inherited AprilActivity fields are injected.
    object.createSchoolController = createSchoolController.get();
    supertype.injectMembers(object);
  }

}
