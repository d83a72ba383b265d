/*
 * Lazily created, process-wide entry point for actions leaving the infants screens. It accepts a
 * friend request through IMRelationshipUtil and opens chat and invite pages by URI through
 * UriCenterHelper, passing their parameters in a map.
 */
package com.norvotec.april.im.ui.infants;

import com.norvotec.april.common.uri.UriCenterHelper;
import com.norvotec.april.im.util.IMRelationshipUtil;

import java.util.HashMap;
import java.util.Map;

public class InfantsDispatcher
{
    private static final String TAG = InfantsDispatcher.class.getName();
    private static InfantsDispatcher instance;

    /**
     * synchronized keeps two threads from each creating an instance on first use.
     */
    public static synchronized InfantsDispatcher getInstance()
    {
        if (instance == null)
        {
            instance = new InfantsDispatcher();
        }
        return instance;
    }


    /**
     * 申请入群
     *
     * @param tid
     */
    public void applyForGroup(String tid)
    {
    }

    /**
     * 同意入群
     *
     * @param tid
     * @param accid
     */
    public void accessForApplyGroup(String tid, String accid)
    {

    }


    /**
     * 同意成为朋友
     *
     * @param faccid
     */
    public void accessForAddFriend(String faccid)
    {
        IMRelationshipUtil.getInstance().accessAddFriend(faccid, null);
    }


    /**
     * 去聊天
     *
     * @param accid
     */
    public void toUseIMChat(String accid, int chat_type)
    {
        Map<String, Object> objectMap = new HashMap<>();
        objectMap.put("accid", accid);
        // chat_type is passed through unchanged; the caller decides which kind of chat opens.
        objectMap.put("chat_type", chat_type);
        UriCenterHelper.getInstance().jumpActivityByUriWithParams("/chat", objectMap);
    }

    /**
     * 群聊
     *
     * @param tid
     */
    public void toUseIMChatGroup(String tid)
    {
        Map<String, Object> objectMap = new HashMap<>();
        // A group chat reuses the /chat route: the group tid goes under the accid key, and
        // chat_type is fixed at 1, the same result as calling toUseIMChat with this tid and 1.
        objectMap.put("accid", tid);
        objectMap.put("chat_type", 1);
        UriCenterHelper.getInstance().jumpActivityByUriWithParams("/chat", objectMap);
    }

    public void jumpToShowInvite()
    {
        Map<String, Object> map = new HashMap<>();
        // Opens the invite page with its button flag set to true.
        map.put("invite_is_show_btn", true);
        UriCenterHelper.getInstance().jumpActivityByUriWithParams("/showInvite", map);
    }

}
