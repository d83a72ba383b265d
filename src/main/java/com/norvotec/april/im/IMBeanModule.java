/*
 * Dagger module that lists the IM classes whose members the object graph may inject: screens,
 * controllers and managers for friends, chat, board messages, classes, contacts, groups, search
 * and photo review, plus ImAppHelper, ImController and ImManager. complete = false lets these
 * classes rely on bindings the module does not provide, such as the IAccountManager that
 * ImAppHelper needs. library = true lets the module's entries go unused without failing the graph
 * check. The module has no provider methods, so each listed type is built through its own @Inject
 * constructor and fields.
 */
package com.norvotec.april.im;

import android.content.Context;

import com.norvotec.april.im.ui.addfiend.AddFriendActivity;
import com.norvotec.april.im.ui.addfiend.SendFriendCheckActivity;
import com.norvotec.april.im.ui.addfiend.UserInfoActivity;
import com.norvotec.april.im.ui.board.BoardFragment;
import com.norvotec.april.im.ui.board.msgconfirm.BoardMsgConfirmActivity;
import com.norvotec.april.im.ui.board.sendboardmsg.ClassTeamAddController;
import com.norvotec.april.im.ui.board.sendboardmsg.ClassTeamAddressActivty;
import com.norvotec.april.im.ui.board.sendboardmsg.SendBoardMsgActivity;
import com.norvotec.april.im.ui.board.sendboardmsg.TeamsAddressActvity;
import com.norvotec.april.im.ui.chat.ChatActivity;
import com.norvotec.april.im.ui.chat.ChatP2PDetailActivity;
import com.norvotec.april.im.ui.chat.ChatTeamDetailActivity;
import com.norvotec.april.im.ui.chat.EditNickNameInTeamActvity;
import com.norvotec.april.im.ui.chat.TeamUserListActivity;
import com.norvotec.april.im.ui.friend.MineFriendActivity;
import com.norvotec.april.im.ui.friend.MineFriendController;
import com.norvotec.april.im.ui.friend.apply.ApplyController;
import com.norvotec.april.im.ui.friend.apply.ApplyListActivity;
import com.norvotec.april.im.ui.infants.ClassesManager;
import com.norvotec.april.im.ui.infants.CreateClassesController;
import com.norvotec.april.im.ui.infants.InfantsController;
import com.norvotec.april.im.ui.infants.InfantsFragment;
import com.norvotec.april.im.ui.infants.addclazz.ApplyClassesActivity;
import com.norvotec.april.im.ui.infants.create.classes.CreateClassesActivity;
import com.norvotec.april.im.ui.infants.create.school.CreateSchoolActivity;
import com.norvotec.april.im.ui.infants.plan.RecipesActivity;
import com.norvotec.april.im.ui.infants.plan.WeekPlanActivity;
import com.norvotec.april.im.ui.infants.contact.type_add.AddContactInfoByTypeActivity;
import com.norvotec.april.im.ui.photoreview.PhotoZoomDetailActivity;
import com.norvotec.april.im.ui.infants.addclazz.ApplyClassesController;
import com.norvotec.april.im.ui.infants.clazzInfo.ClassesInfoActivity;
import com.norvotec.april.im.ui.infants.clazzInfo.ClassesInfoController;
import com.norvotec.april.im.ui.infants.clazzInfo.ModifyClassesInfoActivity;
import com.norvotec.april.im.ui.infants.clazzInfo.ModifyClassesInfoController;
import com.norvotec.april.im.ui.infants.contact.ClassContactActivity;
import com.norvotec.april.im.ui.infants.contact.PollingContactActivity;
import com.norvotec.april.im.ui.infants.contact.PollingContactController;
import com.norvotec.april.im.ui.infants.contact.PollingContactManager;
import com.norvotec.april.im.ui.infants.contact.apply.GroupApplyController;
import com.norvotec.april.im.ui.infants.contact.apply.GroupApplyListActivity;
import com.norvotec.april.im.ui.infants.group.GroupListActivity;
import com.norvotec.april.im.ui.infants.group.GroupListController;
import com.norvotec.april.im.ui.infants.group.GroupListManager;
import com.norvotec.april.im.ui.infants.search.SearchClassesActivity;
import com.norvotec.april.im.ui.infants.search.SearchController;
import com.norvotec.april.im.ui.infants.search.SearchGroupManager;
import com.norvotec.april.im.ui.session.SessionListFrament;
import com.norvotec.april.im.ui.session.invite.InviteActivity;
import com.norvotec.april.im.ui.session.invite.InviteSendActivity;
import com.norvotec.april.im.util.IMRelationshipUtil;

import dagger.Module;

/**
 *         im纯java bean module
 */

@Module(library = true, complete = false,
        injects = {ImAppHelper.class, IMRelationshipUtil.class, MineFriendActivity.class, MineFriendController.class, ImController.class,
                ImManager.class, SessionListFrament.class, ChatActivity.class, BoardMsgConfirmActivity.class, BoardFragment.class,
                SendBoardMsgActivity.class, AddFriendActivity.class, UserInfoActivity.class, SendFriendCheckActivity.class,
                ClassTeamAddressActivty.class, InviteActivity.class, InviteSendActivity.class, ChatP2PDetailActivity.class,
                ChatTeamDetailActivity.class, TeamUserListActivity.class, EditNickNameInTeamActvity.class, InfantsController.class,
                InfantsFragment.class, ClassesManager.class, CreateClassesActivity.class, CreateClassesController.class,
                ApplyClassesController.class, ApplyClassesActivity.class,
                ClassContactActivity.class, PollingContactActivity.class,
                PollingContactController.class, PollingContactManager.class,
                SearchController.class, SearchGroupManager.class,
                SearchClassesActivity.class, ClassesInfoActivity.class,
                ClassesInfoController.class, ModifyClassesInfoActivity.class,
                ModifyClassesInfoController.class, GroupApplyController.class,
                GroupApplyListActivity.class, ApplyController.class,
                ApplyListActivity.class, GroupListManager.class,
                GroupListController.class, GroupListActivity.class,
                ClassTeamAddController.class, TeamsAddressActvity.class, CreateSchoolActivity.class,
                RecipesActivity.class, WeekPlanActivity.class, AddContactInfoByTypeActivity.class,
                PhotoZoomDetailActivity.class})
public class IMBeanModule {

    // Keeps the Context given at construction for as long as this module object stays reachable.
    private Context context;

    // Whatever Context is passed in stays referenced by the module, so an Activity passed here
    // stays alive as long as the module does.
    public IMBeanModule(Context context) {
        this.context = context;
    }

}
