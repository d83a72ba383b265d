/*
 * Dagger binding for ChatActivity that can either build a new instance or fill in an existing one.
 * attach must run first: it asks the Linker for the ChatController binding and the ImBaseActvity
 * members binding. injectMembers then sets chatController and passes the object to the parent
 * binding so the parent's fields are injected too.
 */
package com.norvotec.april.im.ui.chat;

import com.norvotec.april.im.ImBaseActvity;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class ChatActivity$$InjectAdapter extends Binding<ChatActivity>
    implements Provider<ChatActivity>, MembersInjector<ChatActivity> {
  private Binding<ChatController> chatController;
  private Binding<ImBaseActvity> supertype;

  public ChatActivity$$InjectAdapter() {
    // Arguments are the provide key, the members key, a false singleton flag, and the class that
    // requires this binding.
    super("com.norvotec.april.im.ui.chat.ChatActivity", "members/com.norvotec.april.im.ui.chat.ChatActivity", false, ChatActivity.class);
  }

  @Override public void attach(Linker linker) {
    chatController = (Binding<ChatController>) linker.requestBinding(
        "com.norvotec.april.im.ui.chat.ChatController", ChatActivity.class, getClass().getClassLoader());
    supertype = (Binding<ImBaseActvity>) linker.requestBinding(
        "members/com.norvotec.april.im.ImBaseActvity", ChatActivity.class, getClass().getClassLoader(), false, true);
  }

  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(chatController);
    injectMembersBindings.add(supertype);
  }

  @Override public ChatActivity get() {
    ChatActivity result = new ChatActivity();
    injectMembers(result);
    return result;
  }

  @Override public void injectMembers(ChatActivity object) {
    object.chatController = chatController.get();
    supertype.injectMembers(object);
  }

}
