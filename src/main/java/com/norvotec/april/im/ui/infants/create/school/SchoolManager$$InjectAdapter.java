/*
 * Builds SchoolManager instances for the Dagger object graph and injects their members.
 * SchoolManager has no injected fields of its own, so all member injection goes to the
 * AprilManager members binding. The linker must call attach first to resolve that binding.
 * getDependencies then reports it, and only after that can get or injectMembers run, because both
 * read the supertype field that attach sets.
 */
package com.norvotec.april.im.ui.infants.create.school;

import com.norvotec.april.common.base.AprilManager;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class SchoolManager$$InjectAdapter extends Binding<SchoolManager> implements Provider<SchoolManager>, MembersInjector<SchoolManager> {

    // 父类 AprilManager 的成员注入绑定
    private Binding<AprilManager> supertype;

    public SchoolManager$$InjectAdapter() {
        // The first key serves provide requests and the second, with the "members/" prefix, serves
        // member-injection requests; false marks the binding as not a singleton, so every get call
        // builds a new instance.
        super("com.norvotec.april.im.ui.infants.create.school.SchoolManager",
                "members/com.norvotec.april.im.ui.infants.create.school.SchoolManager", false, SchoolManager.class);
    }

    @Override
    public void attach(Linker linker) {
        supertype = (Binding<AprilManager>)
                linker.requestBinding("members/com.norvotec.april.common.base.AprilManager", SchoolManager.class,
                        getClass().getClassLoader(), false, true);
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        injectMembersBindings.add(supertype);
    }

    /**
     * Returns a fully injected instance of {@code T}.
     * @return a fully injected instance of {@code T}.
     */
    @Override
    public SchoolManager get() {
        // The no-argument constructor runs first and the inherited fields are filled afterwards,
        // so the object is complete only when injectMembers returns.
        SchoolManager result = new SchoolManager();
        injectMembers(result);
        return result;
    }

    @Override
    public void injectMembers(SchoolManager t) {
        supertype.injectMembers(t);
    }

}
