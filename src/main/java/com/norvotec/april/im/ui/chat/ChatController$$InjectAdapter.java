package com.norvotec.april.im.ui.chat;

import com.norvotec.april.im.ImController;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A binding is a collection of all of the dependencies and injectable fields of a class. On this
 * class and its each superclass there is one instance of this {@code ChatController$$InjectAdapter}
 * in the object graph.
 */
public final class ChatController$$InjectAdapter extends Binding<ChatController>
    implements Provider<ChatController>, MembersInjector<ChatController> {
  /**
   * Dagger binding that builds ChatController and fills its injected fields.
   */
  private Binding<ChatManager> chatManager;
  private Binding<ImController> supertype;

  public ChatController$$InjectAdapter() {
    // The first key provides instances and the second injects members. false marks the binding as
    // not a singleton.
    super("com.norvotec.april.im.ui.chat.ChatController", "members/com.norvotec.april.im.ui.chat.ChatController", false, ChatController.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    chatManager = (Binding<ChatManager>) linker.requestBinding("com.norvotec.april.im.ui.chat.ChatManager", ChatController.class, getClass().getClassLoader());
    // Injects the members ImController declares, so the superclass fields are filled as well.
    supertype = (Binding<ImController>) linker.requestBinding("members/com.norvotec.april.im.ImController", ChatController.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Used internally obtain dependency information, such as for cyclical
   * graph detection.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(chatManager);
    injectMembersBindings.add(supertype);
  }

  @Override
  public ChatController get() {
    // Uses the no-argument constructor and then injects fields.
    ChatController result = new ChatController();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(ChatController object) {
    // Sets ChatController's own field first, then the superclass fields.
    object.chatManager = chatManager.get();
    supertype.injectMembers(object);
  }

}
