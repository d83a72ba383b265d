/*
 * Dagger 1 binding that constructs CreateSchoolController, injects its SchoolManager, and then
 * hands the object to AprilInfantsController's members binding. attach resolves both bindings, and
 * getDependencies lists them so the graph can check them before use.
 */
package com.norvotec.april.im.ui.infants.create.school;

import com.norvotec.april.im.ui.infants.AprilInfantsController;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class CreateSchoolController$$InjectAdapter extends Binding<CreateSchoolController> implements Provider<CreateSchoolController>, MembersInjector<CreateSchoolController> {
  private Binding<SchoolManager> schoolManager;
  private Binding<AprilInfantsController> supertype;

  public CreateSchoolController$$InjectAdapter() {
    // Provide key and members key for the controller; the false flag keeps it from being a
    // singleton here.
    super("com.norvotec.april.im.ui.infants.create.school.CreateSchoolController", "members/com.norvotec.april.im.ui.infants.create.school.CreateSchoolController", false, CreateSchoolController.class);
  }

  @Override
  public void attach(Linker linker) {
    // SchoolManager is looked up by its full class name in the same package as the controller.
    schoolManager = (Binding<SchoolManager>) linker.requestBinding("com.norvotec.april.im.ui.infants.create.school.SchoolManager", CreateSchoolController.class, getClass().getClassLoader());
    supertype = (Binding<AprilInfantsController>) linker.requestBinding("members/com.norvotec.april.im.ui.infants.AprilInfantsController", CreateSchoolController.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Both entries are members-only dependencies because the constructor takes nothing.
    injectMembersBindings.add(schoolManager);
    injectMembersBindings.add(supertype);
  }

  @Override
  public CreateSchoolController get() {
    CreateSchoolController result = new CreateSchoolController();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(CreateSchoolController object) {
    object.schoolManager = schoolManager.get();
    supertype.injectMembers(object);
  }

}
