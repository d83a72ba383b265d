package com.norvotec.april.im.ui.board.sendboardmsg;

import com.norvotec.april.im.ui.friend.MineFriendController;
import com.norvotec.april.im.ui.infants.search.SearchGroupManager;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A binding that constructs the type and injects its members.
 */
public final class ClassTeamAddController$$InjectAdapter extends Binding<ClassTeamAddController> implements Provider<ClassTeamAddController>, MembersInjector<ClassTeamAddController> {
  private Binding<SearchGroupManager> searchGroupManager;
  private Binding<MineFriendController> supertype;

  public ClassTeamAddController$$InjectAdapter() {
    // The false flag marks the binding as not a singleton, so each get() returns a new controller.
    super("com.norvotec.april.im.ui.board.sendboardmsg.ClassTeamAddController", "members/com.norvotec.april.im.ui.board.sendboardmsg.ClassTeamAddController", false, ClassTeamAddController.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    searchGroupManager = (Binding<SearchGroupManager>)linker.requestBinding("com.norvotec.april.im.ui.infants.search.SearchGroupManager", ClassTeamAddController.class, getClass().getClassLoader());
    // The "members/" key requests only MineFriendController's field injection; the false flag
    // allows it to have no injectable fields without a link failure.
    supertype = (Binding<MineFriendController>)linker.requestBinding("members/com.norvotec.april.im.ui.friend.MineFriendController", ClassTeamAddController.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Used internally retrieves all of the nested dependencies of this class.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Both are member dependencies; the constructor used by get() takes no arguments, so
    // getBindings gets nothing.
    injectMembersBindings.add(searchGroupManager);
    injectMembersBindings.add(supertype);
  }

  /**
   * Used internally to provide a constructed instance of this object.
   */
  @Override
  public ClassTeamAddController get() {
    ClassTeamAddController result = new ClassTeamAddController();
    injectMembers(result);
    return result;
  }

  /**
   * Used internally to inject the dependencies of the target object.
   */
  @Override
  public void injectMembers(ClassTeamAddController object) {
    // The subclass field is set first, then the fields declared in MineFriendController and above.
    object.searchGroupManager = searchGroupManager.get();
    supertype.injectMembers(object);
  }
}
