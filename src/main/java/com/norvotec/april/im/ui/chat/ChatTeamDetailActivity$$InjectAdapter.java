/*
 * Dagger 1 binding that supplies ChatTeamDetailActivity and injects its fields. attach resolves
 * the ChatController binding and the ImBaseActvity members binding. getDependencies lists both as
 * members-injection dependencies. get constructs the activity and then calls injectMembers. Both
 * binding fields are null until attach runs, so attach has to come first.
 */
package com.norvotec.april.im.ui.chat;

import com.norvotec.april.im.ImBaseActvity;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class ChatTeamDetailActivity$$InjectAdapter extends Binding<ChatTeamDetailActivity> implements Provider<ChatTeamDetailActivity>, MembersInjector<ChatTeamDetailActivity> {
  private Binding<ChatController> chatController;
  private Binding<ImBaseActvity> supertype;

  public ChatTeamDetailActivity$$InjectAdapter() {
    super("com.norvotec.april.im.ui.chat.ChatTeamDetailActivity", "members/com.norvotec.april.im.ui.chat.ChatTeamDetailActivity", false, ChatTeamDetailActivity.class);
  }

  @Override
  public void attach(Linker linker) {
    chatController = (Binding<ChatController>) linker.requestBinding("com.norvotec.april.im.ui.chat.ChatController", ChatTeamDetailActivity.class, getClass().getClassLoader());
    // The members/ key targets the superclass's field injection, not its construction.
    supertype = (Binding<ImBaseActvity>) linker.requestBinding("members/com.norvotec.april.im.ImBaseActvity", ChatTeamDetailActivity.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(chatController);
    injectMembersBindings.add(supertype);
  }

  @Override
  public ChatTeamDetailActivity get() {
    ChatTeamDetailActivity result = new ChatTeamDetailActivity();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(ChatTeamDetailActivity object) {
    object.chatController = chatController.get();
    // The activity's own field is set before the superclass binding injects the inherited fields.
    supertype.injectMembers(object);
  }
}
