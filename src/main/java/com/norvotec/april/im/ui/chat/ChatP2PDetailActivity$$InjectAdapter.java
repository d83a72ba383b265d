/*
 * Dagger 1 binding that builds ChatP2PDetailActivity and fills its injected fields. attach looks
 * up the ChatController binding and the ImBaseActvity members binding. getDependencies reports
 * both as members-injection dependencies. get creates the activity with its no-argument
 * constructor and then injects it. attach must run before get or injectMembers, because both
 * binding fields stay null until then.
 */
package com.norvotec.april.im.ui.chat;

import com.norvotec.april.im.ImBaseActvity;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class ChatP2PDetailActivity$$InjectAdapter extends Binding<ChatP2PDetailActivity> implements Provider<ChatP2PDetailActivity>, MembersInjector<ChatP2PDetailActivity> {
  private Binding<ChatController> chatController;
  private Binding<ImBaseActvity> supertype;

  public ChatP2PDetailActivity$$InjectAdapter() {
    super("com.norvotec.april.im.ui.chat.ChatP2PDetailActivity", "members/com.norvotec.april.im.ui.chat.ChatP2PDetailActivity", false, ChatP2PDetailActivity.class);
  }

  @Override
  public void attach(Linker linker) {
    chatController = (Binding<ChatController>) linker.requestBinding("com.norvotec.april.im.ui.chat.ChatController", ChatP2PDetailActivity.class, getClass().getClassLoader());
    // The members/ key asks for injection of the superclass's own fields, not for a way to
    // construct the superclass.
    supertype = (Binding<ImBaseActvity>) linker.requestBinding("members/com.norvotec.april.im.ImBaseActvity", ChatP2PDetailActivity.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(chatController);
    injectMembersBindings.add(supertype);
  }

  @Override
  public ChatP2PDetailActivity get() {
    ChatP2PDetailActivity result = new ChatP2PDetailActivity();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(ChatP2PDetailActivity object) {
    object.chatController = chatController.get();
    // This class's field is set first, and then the superclass binding fills the inherited fields.
    supertype.injectMembers(object);
  }
}
