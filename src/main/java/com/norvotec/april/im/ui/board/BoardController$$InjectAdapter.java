/*
 * A Dagger binding that builds BoardController objects and fills in their injected members.
 * attach() resolves the BoardManager binding and the members-only binding of ImController.
 * getDependencies() reports both as members-injection dependencies. get() constructs the
 * controller and then injects it. attach() must run before get() or injectMembers(), because both
 * bindings are null until then.
 */
package com.norvotec.april.im.ui.board;

import com.norvotec.april.im.ImController;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A per-type {@link Binding} for {@link BoardController BoardController}.
 */
public final class BoardController$$InjectAdapter extends Binding<BoardController> implements Provider<BoardController>, MembersInjector<BoardController> {
  private Binding<BoardManager> boardManager;
  private Binding<ImController> supertype;

  public BoardController$$InjectAdapter() {
    // The provide key and the "members/" key share the class name; false marks the binding as not
    // a singleton.
    super("com.norvotec.april.im.ui.board.BoardController", "members/com.norvotec.april.im.ui.board.BoardController", false, BoardController.class);
  }

  @Override
  public void attach(Linker linker) {
    boardManager = (Binding<BoardManager>) linker.requestBinding("com.norvotec.april.im.ui.board.BoardManager", BoardController.class, getClass().getClassLoader());
    supertype = (Binding<ImController>) linker.requestBinding("members/com.norvotec.april.im.ImController", BoardController.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(boardManager);
    injectMembersBindings.add(supertype);
  }

  @Override
  public BoardController get() {
    BoardController result = new BoardController();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(BoardController object) {
    object.boardManager = boardManager.get();
    // The boardManager field is set first, then the ImController members binding fills the
    // inherited injected fields.
    supertype.injectMembers(object);
  }

}
