/*
 * Dagger 1 binding that creates ModifyClassesInfoController objects and injects their
 * ClassesManager field. attach must run first, because it asks the linker for the ClassesManager
 * binding and for the members binding of AprilInfantsController, and get and injectMembers then
 * read both. get builds the controller with its no-argument constructor and passes it to
 * injectMembers. injectMembers sets classesManager, then lets the supertype binding fill the
 * fields declared in the base controller.
 */
package com.norvotec.april.im.ui.infants.clazzInfo;

import com.norvotec.april.im.ui.infants.AprilInfantsController;
import com.norvotec.april.im.ui.infants.ClassesManager;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class ModifyClassesInfoController$$InjectAdapter extends Binding<ModifyClassesInfoController>
        implements Provider<ModifyClassesInfoController>, MembersInjector<ModifyClassesInfoController> {
    private Binding<ClassesManager> classesManager;
    private Binding<AprilInfantsController> supertype;

    public ModifyClassesInfoController$$InjectAdapter() {
        // The false flag marks the binding as not a singleton, so every get call returns a fresh
        // controller.
        super("com.norvotec.april.im.ui.infants.clazzInfo.ModifyClassesInfoController", "members/com.norvotec.april.im.ui.infants.clazzInfo.ModifyClassesInfoController", false, ModifyClassesInfoController.class);
    }
    @Override
    public void attach(Linker linker) {
        classesManager = (Binding<ClassesManager>)linker.requestBinding("com.norvotec.april.im.ui.infants.ClassesManager", ModifyClassesInfoController.class, getClass().getClassLoader());
        supertype = (Binding<AprilInfantsController>)linker.requestBinding("members/com.norvotec.april.im.ui.infants.AprilInfantsController", ModifyClassesInfoController.class, getClass().getClassLoader(), false, true);
    }
    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        injectMembersBindings.add(classesManager);
        injectMembersBindings.add(supertype);
    }
    @Override
    public ModifyClassesInfoController get() {
        ModifyClassesInfoController result = new ModifyClassesInfoController();
        injectMembers(result);
        return result;
    }
    @Override
    public void injectMembers(ModifyClassesInfoController object) {
        object.classesManager = classesManager.get();
        supertype.injectMembers(object);
    }
}
