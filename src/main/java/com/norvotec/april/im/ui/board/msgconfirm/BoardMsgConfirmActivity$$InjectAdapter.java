/*
 * Supplies BoardMsgConfirmActivity objects to the Dagger 1 object graph and fills their injected
 * fields. attach asks the Linker for a ConfirmController binding and for the members binding of
 * ImBaseActvity. getDependencies reports both as members-injection dependencies. get and
 * injectMembers rely on those bindings, so attach must run first.
 */
package com.norvotec.april.im.ui.board.msgconfirm;

import com.norvotec.april.im.ImBaseActvity;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class BoardMsgConfirmActivity$$InjectAdapter extends Binding<BoardMsgConfirmActivity> implements Provider<BoardMsgConfirmActivity>, MembersInjector<BoardMsgConfirmActivity> {
    private Binding<ConfirmController> confirmController;
    private Binding<ImBaseActvity> supertype;

    public BoardMsgConfirmActivity$$InjectAdapter() {
        // The false argument marks this binding as not a singleton, so each get call creates a new
        // activity object.
        super("com.norvotec.april.im.ui.board.msgconfirm.BoardMsgConfirmActivity", "members/com.norvotec.april.im.ui.board.msgconfirm.BoardMsgConfirmActivity", false, BoardMsgConfirmActivity.class);
    }

    @Override
    public void attach(Linker linker) {
        confirmController = (Binding<ConfirmController>) linker.requestBinding("com.norvotec.april.im.ui.board.msgconfirm.ConfirmController", BoardMsgConfirmActivity.class, getClass().getClassLoader());
        // 依赖注入 父类
        supertype = (Binding<ImBaseActvity>) linker.requestBinding("members/com.norvotec.april.im.ImBaseActvity", BoardMsgConfirmActivity.class, getClass().getClassLoader(), false, true);
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        injectMembersBindings.add(confirmController);
        injectMembersBindings.add(supertype);
    }

    @Override
    public BoardMsgConfirmActivity get() {
        BoardMsgConfirmActivity result = new BoardMsgConfirmActivity();
        injectMembers(result);
        return result;
    }

    @Override
    public void injectMembers(BoardMsgConfirmActivity object) {
        // The activity's own confirmController field is filled first. Injection then passes to the
        // ImBaseActvity members binding, so fields of the parent class are set too.
        object.confirmController = confirmController.get();
        // 依赖注入 父类
        supertype.injectMembers(object);
    }
}
