/*
 * Builds UploadManager instances for the Dagger object graph. Member injection goes to the
 * AprilManager members binding, since UploadManager injects no fields of its own. The linker must
 * call attach first to resolve that binding. getDependencies reports it, and only then can get or
 * injectMembers run, because both read the supertype field set in attach.
 */
package com.norvotec.april.im.ui.infants.manager;

import com.norvotec.april.common.base.AprilManager;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class UploadManager$$InjectAdapter extends Binding<UploadManager> implements Provider<UploadManager>, MembersInjector<UploadManager> {

    // 父类 AprilManager 的成员注入绑定
    private Binding<AprilManager> supertype;

    public UploadManager$$InjectAdapter() {
        // The plain key answers provide requests and the "members/" key answers member-injection
        // requests; false means a new instance is built on every get.
        super("com.norvotec.april.im.ui.infants.manager.UploadManager",
                "members/com.norvotec.april.im.ui.infants.manager.UploadManager", false, UploadManager.class);
    }

    @Override
    public void attach(Linker linker) {
        supertype = (Binding<AprilManager>)
                linker.requestBinding("members/com.norvotec.april.common.base.AprilManager", UploadManager.class,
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
    public UploadManager get() {
        // The object is built with its no-argument constructor and its inherited fields are filled
        // only afterwards by injectMembers.
        UploadManager result = new UploadManager();
        injectMembers(result);
        return result;
    }

    @Override
    public void injectMembers(UploadManager t) {
        supertype.injectMembers(t);
    }

}
