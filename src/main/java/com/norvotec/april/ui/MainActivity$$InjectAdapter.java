package com.norvotec.april.ui;

import com.norvotec.april.common.base.AprilActivity;
import com.norvotec.april.dispatch.RedPointHelperDispatch;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * Dagger binding for MainActivity. It injects the two fields declared here, then delegates to the
 * AprilActivity members binding.
 */
public final class MainActivity$$InjectAdapter extends Binding<MainActivity> implements Provider<MainActivity>, MembersInjector<MainActivity> {
    private Binding<MainController> mainController;
    private Binding<RedPointHelperDispatch> redPointHelperDispatch;
    private Binding<AprilActivity> supertype;

    public MainActivity$$InjectAdapter() {
        // Not a singleton, so each get() constructs a new MainActivity.
        super("com.norvotec.april.ui.MainActivity", "members/com.norvotec.april.ui.MainActivity", false, MainActivity.class);
    }

    @Override
    public void attach(Linker linker) {
        mainController = (Binding<MainController>) linker.requestBinding("com.norvotec.april.ui.MainController", MainActivity.class, getClass().getClassLoader());
        redPointHelperDispatch = (Binding<RedPointHelperDispatch>) linker.requestBinding("com.norvotec.april.dispatch.RedPointHelperDispatch", MainActivity.class, getClass().getClassLoader());
        // The members-only key covers fields declared in AprilActivity, which this adapter cannot
        // set itself.
        supertype = (Binding<AprilActivity>) linker.requestBinding("members/com.norvotec.april.common.base.AprilActivity", MainActivity.class, getClass().getClassLoader(), false, true);
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        // All three are member bindings, since the constructor takes no arguments. getBindings is
        // left untouched.
        injectMembersBindings.add(mainController);
        injectMembersBindings.add(redPointHelperDispatch);
        injectMembersBindings.add(supertype);
    }

    @Override
    public MainActivity get() {
        MainActivity result = new MainActivity();
        injectMembers(result);
        return result;
    }

    @Override
    public void injectMembers(MainActivity object) {
        object.mainController = mainController.get();
        object.redPointHelperDispatch = redPointHelperDispatch.get();
        // The base-class fields are set after this class's own fields.
        supertype.injectMembers(object);
    }
}
