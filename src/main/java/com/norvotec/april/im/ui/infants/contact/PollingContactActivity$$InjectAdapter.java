/*
 * Dagger binding that creates PollingContactActivity objects and fills their injected fields.
 * attach must run before get or injectMembers: it links the PollingContactController binding and
 * the members-only binding of AprilActivity. getDependencies reports both as members-injection
 * dependencies.
 */
package com.norvotec.april.im.ui.infants.contact;

import com.norvotec.april.common.base.AprilActivity;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class PollingContactActivity$$InjectAdapter extends Binding<PollingContactActivity> implements Provider<PollingContactActivity>, MembersInjector<PollingContactActivity> {
    private Binding<PollingContactController> pollingContactController;
    private Binding<AprilActivity> supertype;

    public PollingContactActivity$$InjectAdapter() {
        // Not singleton-scoped, so each get call constructs a new activity object.
        super("com.norvotec.april.im.ui.infants.contact.PollingContactActivity", "members/com.norvotec.april.im.ui.infants.contact.PollingContactActivity", false, PollingContactActivity.class);
    }

    @Override
    public void attach(Linker linker) {
        pollingContactController = (Binding<PollingContactController>) linker.requestBinding("com.norvotec.april.im.ui.infants.contact.PollingContactController", PollingContactActivity.class, getClass().getClassLoader());
        supertype = (Binding<AprilActivity>) linker.requestBinding("members/com.norvotec.april.common.base.AprilActivity", PollingContactActivity.class, getClass().getClassLoader(), false, true);
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        injectMembersBindings.add(pollingContactController);
        injectMembersBindings.add(supertype);
    }

    @Override
    public PollingContactActivity get() {
        PollingContactActivity result = new PollingContactActivity();
        injectMembers(result);
        return result;
    }

    @Override
    public void injectMembers(PollingContactActivity object) {
        // The controller field is set first, then AprilActivity's own injected fields through the
        // superclass binding.
        object.pollingContactController = pollingContactController.get();
        supertype.injectMembers(object);
    }

}
