/*
 * Dagger binding that creates ClassesInfoController and injects its fields. attach fetches the
 * bindings from the Linker, and getDependencies lists them as field-injection needs, leaving
 * getBindings empty because construction takes no arguments. get and injectMembers then use those
 * bindings, so they depend on attach having run first.
 */
package com.norvotec.april.im.ui.infants.clazzInfo;

import com.norvotec.april.im.ui.infants.AprilInfantsController;
import com.norvotec.april.im.ui.infants.ClassesManager;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * Binding for ClassesInfoController. It injects the ClassesManager held in the field
 * classesManager, then the AprilInfantsController fields.
 */
public final class ClassesInfoController$$InjectAdapter extends Binding<ClassesInfoController> implements Provider<ClassesInfoController>, MembersInjector<ClassesInfoController> {
  private Binding<ClassesManager> classesManager;
  private Binding<AprilInfantsController> supertype;

  public ClassesInfoController$$InjectAdapter() {
    // The first key serves providers of the controller and the members/ key serves field injection
    // alone; false says the binding is not a singleton.
    super("com.norvotec.april.im.ui.infants.clazzInfo.ClassesInfoController", "members/com.norvotec.april.im.ui.infants.clazzInfo.ClassesInfoController", false, ClassesInfoController.class);
  }

  @Override
  public void attach(Linker linker) {
    // The binding is looked up by the ClassesManager class name.
    classesManager = (Binding<ClassesManager>)linker.requestBinding("com.norvotec.april.im.ui.infants.ClassesManager", ClassesInfoController.class, getClass().getClassLoader());
    // The members/ form requests injection of AprilInfantsController's fields into this object,
    // not an instance of it.
    supertype = (Binding<AprilInfantsController>)linker.requestBinding("members/com.norvotec.april.im.ui.infants.AprilInfantsController", ClassesInfoController.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(classesManager);
    injectMembersBindings.add(supertype);
  }

  @Override
  public ClassesInfoController get() {
    ClassesInfoController result = new ClassesInfoController();
    // A fresh controller gets the same field injection as one passed straight to injectMembers.
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(ClassesInfoController object) {
    object.classesManager = classesManager.get();
    supertype.injectMembers(object);
  }

}
