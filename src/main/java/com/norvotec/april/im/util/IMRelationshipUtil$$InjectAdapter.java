/*
 * Dagger binding for IMRelationshipUtil. It looks up the ImController and ClassesManager bindings
 * by key, builds an instance with the no-argument constructor and then sets the two
 * package-visible fields. attach must run before get or injectMembers, because until then both
 * binding fields are null.
 */
package com.norvotec.april.im.util;

import com.norvotec.april.im.ImController;
import com.norvotec.april.im.ui.infants.ClassesManager;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * Injection Adapter Generated from IMRelationshipUtil
 *
 */
public final class IMRelationshipUtil$$InjectAdapter extends Binding<IMRelationshipUtil> implements Provider<IMRelationshipUtil>, MembersInjector<IMRelationshipUtil> {
  /**
   * Set by attach and null before linking.
   */
  private Binding<ImController> controller;
  private Binding<ClassesManager> classesManager;

  public IMRelationshipUtil$$InjectAdapter() {
    // The false argument marks the binding as not a singleton, so each get() builds a new
    // instance.
    super("com.norvotec.april.im.util.IMRelationshipUtil", "members/com.norvotec.april.im.util.IMRelationshipUtil", false, IMRelationshipUtil.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @SuppressWarnings("unchecked")
  @Override
  public void attach(Linker linker) {
    controller = (Binding<ImController>) linker.requestBinding("com.norvotec.april.im.ImController", IMRelationshipUtil.class, getClass().getClassLoader());
    classesManager = (Binding<ClassesManager>) linker.requestBinding("com.norvotec.april.im.ui.infants.ClassesManager", IMRelationshipUtil.class, getClass().getClassLoader());
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Both dependencies are listed only as members-injection dependencies, because the constructor
    // itself takes none.
    injectMembersBindings.add(controller);
    injectMembersBindings.add(classesManager);
  }

  @Override
  public IMRelationshipUtil get() {
    IMRelationshipUtil result = new IMRelationshipUtil();
    // The IMRelationshipUtil constructor already calls InjectHelper.inject(this), so the fields
    // are set there and then set again here.
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(IMRelationshipUtil object) {
    object.controller = controller.get();
    object.classesManager = classesManager.get();
  }

}
