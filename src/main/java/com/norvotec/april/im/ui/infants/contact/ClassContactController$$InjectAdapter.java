/*
 * Dagger binding for ClassContactController that both creates new instances and fills their
 * injected fields. attach must run first: it asks the Linker for bindings to ClassesManager,
 * SearchGroupManager and PollingContactManager, plus the members-only binding of
 * AprilInfantsController. get and injectMembers then read from those fields. getDependencies
 * reports all four as members-injection dependencies so the linker can resolve them before any
 * object is built.
 */
package com.norvotec.april.im.ui.infants.contact;

import com.norvotec.april.im.ui.infants.AprilInfantsController;
import com.norvotec.april.im.ui.infants.ClassesManager;
import com.norvotec.april.im.ui.infants.search.SearchGroupManager;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class ClassContactController$$InjectAdapter extends Binding<ClassContactController> implements Provider<ClassContactController>, MembersInjector<ClassContactController> {
    private Binding<ClassesManager> classesManager;
    private Binding<PollingContactManager> pollingContactManager;
    private Binding<SearchGroupManager> searchGroupManager;
    private Binding<AprilInfantsController> supertype;

    public ClassContactController$$InjectAdapter() {
        // The first key is the provider key and the members/ key is for field injection only;
        // false marks the binding as not singleton-scoped, so each get builds a new controller.
        super("com.norvotec.april.im.ui.infants.contact.ClassContactController", "members/com.norvotec.april.im.ui.infants.contact.ClassContactController", false, ClassContactController.class);
    }

    @Override
    public void attach(Linker linker) {
        classesManager = (Binding<ClassesManager>) linker.requestBinding("com.norvotec.april.im.ui.infants.ClassesManager", ClassContactController.class, getClass().getClassLoader());
        searchGroupManager = (Binding<SearchGroupManager>) linker.requestBinding("com.norvotec.april.im.ui.infants.search.SearchGroupManager", ClassContactController.class, getClass().getClassLoader());
        pollingContactManager = (Binding<PollingContactManager>) linker.requestBinding("com.norvotec.april.im.ui.infants.contact.PollingContactManager", ClassContactController.class, getClass().getClassLoader());
        // The members/ key asks only for the superclass's field injector, not for a way to
        // construct an AprilInfantsController.
        supertype = (Binding<AprilInfantsController>) linker.requestBinding("members/com.norvotec.april.im.ui.infants.AprilInfantsController", ClassContactController.class, getClass().getClassLoader(), false, true);
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        injectMembersBindings.add(classesManager);
        injectMembersBindings.add(searchGroupManager);
        injectMembersBindings.add(pollingContactManager);
        injectMembersBindings.add(supertype);
    }

    @Override
    public ClassContactController get() {
        // The no-argument constructor is used and fields are injected right after, so callers only
        // ever receive a populated controller.
        ClassContactController result = new ClassContactController();
        injectMembers(result);
        return result;
    }

    @Override
    public void injectMembers(ClassContactController object) {
        object.classesManager = classesManager.get();
        object.searchGroupManager = searchGroupManager.get();
        object.pollingContactManager = pollingContactManager.get();
        // Superclass fields are injected after this class's own three fields, through the
        // separately linked superclass binding.
        supertype.injectMembers(object);
    }

}
