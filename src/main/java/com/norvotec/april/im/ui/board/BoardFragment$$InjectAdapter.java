/*
 * Supplies BoardFragment objects to the Dagger 1 object graph and fills their injected fields.
 * attach looks up two bindings through the Linker: BoardController and the members binding of
 * ImBaseFragment. getDependencies reports both as members-injection dependencies. get and
 * injectMembers then use these bindings, so attach must run before either of them.
 */
package com.norvotec.april.im.ui.board;

import com.norvotec.april.im.ImBaseFragment;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class BoardFragment$$InjectAdapter extends Binding<BoardFragment> implements Provider<BoardFragment>, MembersInjector<BoardFragment> {
    private Binding<BoardController> boardController;
    private Binding<ImBaseFragment> supertype;

    public BoardFragment$$InjectAdapter() {
        // The false argument marks this binding as not a singleton, so each get call builds a new
        // fragment.
        super("com.norvotec.april.im.ui.board.BoardFragment", "members/com.norvotec.april.im.ui.board.BoardFragment", false, BoardFragment.class);
    }

    @Override
    public void attach(Linker linker) {
        boardController = (Binding<BoardController>) linker.requestBinding("com.norvotec.april.im.ui.board.BoardController", BoardFragment.class, getClass().getClassLoader());
        // 依赖注入 父类
        supertype = (Binding<ImBaseFragment>) linker.requestBinding("members/com.norvotec.april.im.ImBaseFragment", BoardFragment.class, getClass().getClassLoader(), false, true);
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        injectMembersBindings.add(boardController);
        injectMembersBindings.add(supertype);
    }

    @Override
    public BoardFragment get() {
        BoardFragment result = new BoardFragment();
        injectMembers(result);
        return result;
    }

    @Override
    public void injectMembers(BoardFragment object) {
        // The fragment's own field is set first. The call then goes to the ImBaseFragment members
        // binding, so fields declared in the parent class are filled too.
        object.boardController = boardController.get();
        // 依赖注入 父类
        supertype.injectMembers(object);
    }
}
