package com.norvotec.april.compant;

import com.norvotec.april.im.ImController;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A {@code Binder} from compile-time annotations.  This is necessary because Android does not
 * have the {@code java.beans} package.
 */
public final class UserCompantInit$$InjectAdapter
    extends Binding<UserCompantInit>
    implements Provider<UserCompantInit>, MembersInjector<UserCompantInit> {
  private Binding<ImController> imController;

  public UserCompantInit$$InjectAdapter() {
    super("com.norvotec.april.compant.UserCompantInit", "members/com.norvotec.april.compant.UserCompantInit", true, UserCompantInit.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @Override public void attach(Linker linker) {
    // The key must equal the fully qualified name of ImController, or linking fails.
    imController = (Binding<ImController>) linker.requestBinding("com.norvotec.april.im.ImController", UserCompantInit.class, getClass().getClassLoader());
  }

  /**
   * Used internally to retrieve injection dependencies.
   */
  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Registered as a members dependency because imController is a field, not a constructor
    // parameter.
    injectMembersBindings.add(imController);
  }

  /**
   * Returns a new, injected instance.
   */
  @Override public UserCompantInit get() {
    // The constructor has no parameters, so imController stays null until injectMembers runs.
    UserCompantInit result = new UserCompantInit();
    injectMembers(result);
    return result;
  }

  /**
   * Injects any {@code @Inject} annotated fields in the given instance.
   */
  @Override public void injectMembers(UserCompantInit object) {
    // Assigns the instance supplied by the ImController binding.
    object.imController = imController.get();
  }
}
