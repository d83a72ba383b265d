/*
 * Lets the Dagger object graph create and fill AprilApplication. attach looks up bindings for its
 * four @Inject fields and for its parent class. getDependencies reports them as members-injection
 * dependencies. injectMembers copies each binding's value into the matching field, then hands the
 * object to the parent class binding. The linker must run attach before get or injectMembers,
 * because the binding fields stay null until then.
 */
package com.norvotec.april;

import com.norvotec.april.common.ConfigHelper;
import com.norvotec.april.common.InjectHelper;
import com.norvotec.april.compant.UserCompantInit;
import com.norvotec.april.im.ImAppHelper;
import com.oblatia.framework.biz.LinganApplication;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A {@code Binding<AprilApplication>} implementation which satisfies
 * a Dagger dependency on instances of AprilApplication, including injection of it's
 * dependencies.
 *
 * This binding uses the following internal injection order:
 * public <init>()
 */
public final class AprilApplication$$InjectAdapter extends Binding<AprilApplication>
        implements Provider<AprilApplication>, MembersInjector<AprilApplication>  {
    private Binding<ConfigHelper> configHelper;
    private Binding<InjectHelper> mInjectHelper;
    private Binding<ImAppHelper> imAppHelper;
    private Binding<UserCompantInit> userCompantInit;
    private Binding<LinganApplication> supertype;

    public AprilApplication$$InjectAdapter () {
        // The first string is the key used to provide instances and the second the key used for
        // member injection; false marks the binding as not singleton, so each get call makes a new
        // instance.
        super("com.norvotec.april.AprilApplication", "members/com.norvotec.april.AprilApplication", false, AprilApplication.class);
    }

    @Override
    public void attach(Linker linker) {
            configHelper = (Binding<ConfigHelper>) linker.requestBinding("com.norvotec.april.common.ConfigHelper", AprilApplication.class, getClass().getClassLoader());
            mInjectHelper = (Binding<InjectHelper>) linker.requestBinding("com.norvotec.april.common.InjectHelper", AprilApplication.class, getClass().getClassLoader());
            imAppHelper = (Binding<ImAppHelper>) linker.requestBinding("com.norvotec.april.im.ImAppHelper", AprilApplication.class, getClass().getClassLoader());
            userCompantInit = (Binding<UserCompantInit>) linker.requestBinding("com.norvotec.april.compant.UserCompantInit", AprilApplication.class, getClass().getClassLoader());
            // The members/ key asks only for field injection of the parent class. The two extra
            // flags say the parent need not have injections and is a library binding, so a parent
            // with no injectable members is accepted.
            supertype = (Binding<LinganApplication>) linker.requestBinding("members/com.oblatia.framework.biz.LinganApplication", AprilApplication.class, getClass().getClassLoader(), false, true);
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        // All five go in the members set, not the get set, because they fill fields instead of
        // being constructor arguments.
        injectMembersBindings.add(configHelper);
        injectMembersBindings.add(mInjectHelper);
        injectMembersBindings.add(imAppHelper);
        injectMembersBindings.add(userCompantInit);
        injectMembersBindings.add(supertype);
    }

    @Override
    public AprilApplication get() {
        // The no-argument constructor is used, and fields are filled only afterwards, so the
        // constructor cannot see injected values.
        AprilApplication result = new AprilApplication();
        injectMembers(result);
        return result;
    }

    @Override
    public void injectMembers(AprilApplication object) {
        object.configHelper = configHelper.get();
        object.mInjectHelper = mInjectHelper.get();
        object.imAppHelper = imAppHelper.get();
        object.userCompantInit = userCompantInit.get();
        // The parent class's own @Inject fields are filled last, after this class's four fields.
        supertype.injectMembers(object);
    }

}
