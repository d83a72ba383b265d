/*
 * Dagger 1 binding that builds ModifyClassesInfoActivity objects and fills their injected
 * controller field. attach must run first, because it asks the linker for the controller binding
 * and for the AprilActivity members binding, and get and injectMembers then read both. get builds
 * the activity with its no-argument constructor and passes it to injectMembers. injectMembers sets
 * the activity's own field, then hands the object to the supertype binding so the fields of the
 * base activity are filled too.
 */
package com.norvotec.april.im.ui.infants.clazzInfo;

import com.norvotec.april.common.base.AprilActivity;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class ModifyClassesInfoActivity$$InjectAdapter extends Binding<ModifyClassesInfoActivity>
        implements Provider<ModifyClassesInfoActivity>, MembersInjector<ModifyClassesInfoActivity> {
    private Binding<ModifyClassesInfoController> modifyClassesInfoController;
    private Binding<AprilActivity> supertype;

    public ModifyClassesInfoActivity$$InjectAdapter() {
        // The false flag marks the binding as not a singleton, so each get call builds a new
        // activity instead of reusing one.
        super("com.norvotec.april.im.ui.infants.clazzInfo.ModifyClassesInfoActivity", "members/com.norvotec.april.im.ui.infants.clazzInfo.ModifyClassesInfoActivity", false, ModifyClassesInfoActivity.class);
    }
    @Override
    public void attach(Linker linker) {
        modifyClassesInfoController = (Binding<ModifyClassesInfoController>)linker.requestBinding("com.norvotec.april.im.ui.infants.clazzInfo.ModifyClassesInfoController", ModifyClassesInfoActivity.class, getClass().getClassLoader());
        supertype = (Binding<AprilActivity>)linker.requestBinding("members/com.norvotec.april.common.base.AprilActivity", ModifyClassesInfoActivity.class, getClass().getClassLoader(), false, true);
    }
    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        // Both bindings are listed only as members-injection dependencies, since construction
        // itself needs nothing injected.
        injectMembersBindings.add(modifyClassesInfoController);
        injectMembersBindings.add(supertype);
    }
    @Override
    public ModifyClassesInfoActivity get() {
        ModifyClassesInfoActivity result = new ModifyClassesInfoActivity();
        injectMembers(result);
        return result;
    }
    @Override
    public void injectMembers(ModifyClassesInfoActivity object) {
        object.modifyClassesInfoController = modifyClassesInfoController.get();
        supertype.injectMembers(object);
    }
}
