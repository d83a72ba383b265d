package com.norvotec.april.receiver;

import com.norvotec.april.user.ui.mine.MyProfileController;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * Dagger binding that builds CoreActionReceiver through its no-arg constructor and then sets
 * myProfileController.
 */
public final class CoreActionReceiver$$InjectAdapter extends Binding<CoreActionReceiver> implements Provider<CoreActionReceiver>, MembersInjector<CoreActionReceiver> {
    private Binding<MyProfileController> myProfileController;

    public CoreActionReceiver$$InjectAdapter() {
        // The false flag marks it as not a singleton, so every get() builds a new receiver.
        super("com.norvotec.april.receiver.CoreActionReceiver", "members/com.norvotec.april.receiver.CoreActionReceiver", false, CoreActionReceiver.class);
    }

    @Override
    public void attach(Linker linker) {
        // The key must be the fully qualified name of MyProfileController, or linking fails.
        myProfileController = (Binding<MyProfileController>) linker.requestBinding("com.norvotec.april.user.ui.mine.MyProfileController", CoreActionReceiver.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        injectMembersBindings.add(myProfileController);
    }

    @Override
    public CoreActionReceiver get() {
        CoreActionReceiver result = new CoreActionReceiver();
        // Fields are filled before the instance is returned, so callers of get() see them set.
        injectMembers(result);
        return result;
    }

    @Override
    public void injectMembers(CoreActionReceiver object) {
        object.myProfileController = myProfileController.get();
    }
}
