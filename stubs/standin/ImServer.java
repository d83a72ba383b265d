// Stand-in for the NetEase IM cloud behind the NIM SDK: accounts, friends, teams, messages, custom and system notifications, kept in this JVM for the SDK stand-in (com.netease.nimlib) and the backend stand-in.
package standin;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.SDKOptions;
import com.netease.nimlib.sdk.StatusBarNotificationConfig;
import com.netease.nimlib.sdk.friend.constant.VerifyType;
import com.netease.nimlib.sdk.friend.model.AddFriendNotify;
import com.netease.nimlib.sdk.msg.MessageNotifierCustomization;
import com.netease.nimlib.sdk.msg.attachment.NotificationAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.NotificationType;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SystemMessageType;
import com.netease.nimlib.sdk.msg.model.CustomNotification;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.MessageReceipt;
import com.netease.nimlib.sdk.msg.model.QueryDirectionEnum;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.netease.nimlib.sdk.msg.model.SystemMessage;
import com.netease.nimlib.sdk.team.model.Team;
import com.netease.nimlib.sdk.team.model.TeamMember;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/**
 * The one logged-in account ("current") is this device: events addressed to it go to the registered
 * observers, on the main looper. Everything else is stored per account and read when that account
 * logs in. Result codes: 200 ok, 302 bad login, 802 not allowed, 803 no such team, 804 not a member,
 * 1000 not logged in.
 */
public class ImServer {
    public static final String RECEIVE = "receive", STATUS = "status", RECEIPT = "receipt", CUSTOM = "custom",
            RECENT = "recent", SYSTEM = "system", MEMBER_UPDATE = "memberUpdate", MEMBER_REMOVE = "memberRemove";
    private static final int NOTIFY_ID = 0x4e494d;

    private static class Account {
        String token, name, avatar;
        final Set<String> friends = new LinkedHashSet<>(), muted = new HashSet<>();
        final List<IMMessage> messages = new ArrayList<>();
        final Map<String, RecentContact> recents = new LinkedHashMap<>();
        final List<SystemMessage> system = new ArrayList<>();
        final List<CustomNotification> pending = new ArrayList<>();
    }

    private static class TeamState {
        String name, owner;
        final List<String> members = new ArrayList<>();
        final Set<String> muted = new HashSet<>();
    }

    private static final Map<String, Account> accounts = new HashMap<>();
    private static final Map<String, TeamState> teams = new LinkedHashMap<>();
    private static final Map<String, List<Observer>> observers = new HashMap<>();
    /**
     * Only one account is online at a time here. Events for any other account are just stored,
     * whereas the NetEase cloud pushes them to every logged-in device.
     */
    private static String current, chatting;
    private static SessionTypeEnum chattingType;
    private static long lastTime, lastId, lastTid = 8000000;
    // device settings from NIMClient; reset() keeps them
    private static Context context;
    private static SDKOptions options;
    public static volatile boolean notification;

    // ---- contract used by the backend stand-in and tests

    public static synchronized void registerAccount(String accid, String token, String name) {
        Account a = account(accid);
        a.token = token;
        if (name != null) a.name = name;
    }

    public static synchronized void setUserInfo(String accid, String name, String avatar) {
        Account a = account(accid);
        if (name != null) a.name = name;
        if (avatar != null) a.avatar = avatar;
    }

    public static synchronized void createTeam(String tid, String name, String owner) {
        TeamState t = teams.get(tid);
        if (t == null) teams.put(tid, t = new TeamState());
        t.name = name;
        t.owner = owner;
        joinTeam(tid, owner, owner);
    }

    public static synchronized void renameTeam(String tid, String name) {
        TeamState t = teams.get(tid);
        if (t != null) t.name = name;
    }

    public static synchronized void addTeamMember(String tid, String accid) {
        TeamState t = teams.get(tid);
        if (t == null) createTeam(tid, tid, accid);
        else joinTeam(tid, accid, t.owner);
    }

    public static synchronized void removeTeamMember(String tid, String accid) {
        leave(tid, accid, NotificationType.LeaveTeam);
    }

    public static synchronized void makeFriends(String a, String b) {
        account(a).friends.add(b);
        account(b).friends.add(a);
    }

    public static synchronized void deleteFriend(String a, String b) {
        account(a).friends.remove(b);
        account(b).friends.remove(a);
    }

    public static synchronized void deliverText(String from, String to, boolean team, String text) {
        send(newMessage(from, to, team ? SessionTypeEnum.Team : SessionTypeEnum.P2P, MsgTypeEnum.text, text));
    }

    public static synchronized void deliverCustomNotification(String from, String to, boolean team, String content) {
        CustomNotification n = new CustomNotification();
        n.setSessionId(to);
        n.setSessionType(team ? SessionTypeEnum.Team : SessionTypeEnum.P2P);
        n.setContent(content);
        n.setSendToOnlineUserOnly(false);
        sendCustom(from, n);
    }

    public static synchronized void deliverFriendRequest(String from, String to, String msg) {
        friendRequest(from, to, VerifyType.VERIFY_REQUEST, msg);
    }

    /** reader has read every P2P message sender sent it; sender gets the receipt. */
    public static synchronized void deliverReceipt(String reader, String sender) {
        receipt(reader, sender, Long.MAX_VALUE);
    }

    public static synchronized void reset() {
        accounts.clear();
        teams.clear();
        observers.clear();
        current = chatting = null;
        chattingType = null;
    }

    /** What the server holds for an account (for tests). */
    public static synchronized List<IMMessage> messages(String owner) {
        return new ArrayList<>(account(owner).messages);
    }

    public static synchronized List<String> teamMembers(String tid) {
        TeamState t = teams.get(tid);
        return t == null ? new ArrayList<String>() : new ArrayList<>(t.members);
    }

    // ---- device: login, observers, main looper

    public static synchronized void init(Context ctx, SDKOptions opts) {
        context = ctx.getApplicationContext();
        options = opts;
    }

    public static synchronized String current() {
        return current;
    }

    /**
     * Login here is synchronous and checks only the token given to registerAccount. The NIM SDK's
     * login is asynchronous and answers through a callback.
     */
    public static synchronized int login(String accid, String token) {
        Account a = accid == null ? null : accounts.get(accid);
        if (a == null || a.token == null || !a.token.equals(token)) return 302;
        current = accid;
        chatting = null;
        post(ImServer::flushPending);
        return 200;
    }

    public static synchronized void logout() {
        current = chatting = null;
    }

    public static synchronized void observe(String kind, Observer<?> observer, boolean register) {
        List<Observer> list = observers.get(kind);
        if (list == null) observers.put(kind, list = new ArrayList<>());
        list.remove(observer);
        if (register) list.add(observer);
        if (register && CUSTOM.equals(kind)) post(ImServer::flushPending);
    }

    public static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    private static synchronized boolean registered(String kind, Observer o) {
        List<Observer> list = observers.get(kind);
        return list != null && list.contains(o);
    }

    @SuppressWarnings("unchecked")
    private static void fire(final String kind, final Object event) {
        List<Observer> list = observers.get(kind);
        if (list != null) for (final Observer o : new ArrayList<>(list)) post(() -> {
            if (registered(kind, o)) o.onEvent(event);
        });
    }

    // custom notifications kept for an account that was offline reach it once it observes them
    private static synchronized void flushPending() {
        List<Observer> list = observers.get(CUSTOM);
        if (current == null || list == null || list.isEmpty()) return;
        for (CustomNotification n : account(current).pending) fire(CUSTOM, n);
        account(current).pending.clear();
    }

    // ---- users and friends

    public static synchronized NimUserInfo userInfo(String accid, boolean knownOnly) {
        Account a = accid == null ? null : accounts.get(accid);
        // With knownOnly false, an unknown account gets a made-up NimUserInfo named after the
        // account. The NIM SDK's local user lookup gives null for an account it has not cached.
        if (a == null) return knownOnly ? null : new NimUserInfo(accid, "");
        return new NimUserInfo(name(accid), a.avatar == null ? "" : a.avatar);
    }

    public static synchronized List<String> friends(String me) {
        return me == null ? new ArrayList<String>() : new ArrayList<>(account(me).friends);
    }

    public static synchronized int setNotify(String me, String accid, boolean notify) {
        if (me == null) return 1000;
        if (notify) account(me).muted.remove(accid);
        else account(me).muted.add(accid);
        return 200;
    }

    public static synchronized boolean isNotify(String me, String accid) {
        return me == null || !account(me).muted.contains(accid);
    }

    public static synchronized int friendRequest(String from, String to, VerifyType type, String msg) {
        if (from == null) return 1000;
        boolean direct = type == VerifyType.DIRECT_ADD;
        if (direct) makeFriends(from, to);
        systemMessage(to, from, msg, direct ? AddFriendNotify.Event.RECV_ADD_FRIEND_DIRECT : AddFriendNotify.Event.RECV_ADD_FRIEND_VERIFY_REQUEST);
        return 200;
    }

    public static synchronized int ackFriendRequest(String me, String from, boolean agree) {
        if (me == null) return 1000;
        if (agree) makeFriends(me, from);
        systemMessage(from, me, "", agree ? AddFriendNotify.Event.RECV_AGREE_ADD_FRIEND : AddFriendNotify.Event.RECV_REJECT_ADD_FRIEND);
        return 200;
    }

    // ---- system messages (friend requests and answers), newest first

    private static void systemMessage(String owner, final String from, String content, final AddFriendNotify.Event event) {
        List<SystemMessage> list = account(owner).system;
        list.removeIf(s -> from.equals(s.fromAccount) && ((AddFriendNotify) s.attachObject).getEvent() == event);
        SystemMessage s = new SystemMessage();
        s.messageId = ++lastId;
        s.type = SystemMessageType.AddFriend;
        s.fromAccount = from;
        s.content = content;
        s.attachObject = new AddFriendNotify(event);
        list.add(s);
        if (owner.equals(current)) fire(SYSTEM, s);
    }

    public static synchronized List<SystemMessage> systemMessages(int offset, int limit) {
        List<SystemMessage> list = current == null ? new ArrayList<SystemMessage>() : new ArrayList<>(account(current).system);
        Collections.reverse(list);
        return new ArrayList<>(list.subList(Math.min(offset, list.size()), Math.min(list.size(), offset + limit)));
    }

    /** Unread count of these types (null: all); reset marks them read. */
    public static synchronized int systemUnread(List<SystemMessageType> types, boolean reset) {
        int n = 0;
        if (current != null) for (SystemMessage s : account(current).system)
            if (s.unread && (types == null || types.contains(s.type))) {
                n++;
                if (reset) s.unread = false;
            }
        return n;
    }

    public static synchronized void readSystemMessage(long id) {
        if (current != null) for (SystemMessage s : account(current).system)
            if (s.messageId == id) s.unread = false;
    }

    public static synchronized void clearSystemMessages() {
        if (current != null) account(current).system.clear();
    }

    // ---- messages

    public static synchronized IMMessage newMessage(String from, String sessionId, SessionTypeEnum type, MsgTypeEnum msgType, String content) {
        IMMessage m = new IMMessage();
        m.uuid = UUID.randomUUID().toString().replace("-", "");
        m.sessionId = sessionId;
        m.sessionType = type;
        m.fromAccount = from;
        m.fromNick = name(from);
        m.msgType = msgType;
        m.content = content;
        m.time = now();
        return m;
    }

    public static synchronized int send(IMMessage m) {
        int code = check(m.fromAccount, m.sessionType, m.sessionId);
        if (code == 200) route(m, recipients(m.sessionType, m.sessionId));
        else {
            m.status = MsgStatusEnum.fail;
            if (m.fromAccount != null && m.fromAccount.equals(current)) fire(STATUS, m);
        }
        return code;
    }

    private static int check(String from, SessionTypeEnum type, String sessionId) {
        if (from == null) return 1000;
        if (type != SessionTypeEnum.Team) return 200;
        TeamState t = teams.get(sessionId);
        return t == null ? 803 : t.members.contains(from) ? 200 : 802;
    }

    private static List<String> recipients(SessionTypeEnum type, String sessionId) {
        return type == SessionTypeEnum.Team ? new ArrayList<>(teams.get(sessionId).members) : Collections.singletonList(sessionId);
    }

    // stores the sender's copy and one incoming copy per recipient, then tells this device
    private static void route(IMMessage m, Collection<String> to) {
        String from = m.fromAccount;
        m.direct = MsgDirectionEnum.Out;
        m.status = MsgStatusEnum.success;
        m.time = now();
        m.fromNick = name(from);
        store(from, m);
        List<IMMessage> got = new ArrayList<>();
        if (from.equals(current) && m.msgType == MsgTypeEnum.notification) got.add(m);
        for (String r : new ArrayList<>(to)) {
            if (r.equals(from)) continue;
            IMMessage c = m.copy();
            c.direct = MsgDirectionEnum.In;
            if (m.sessionType == SessionTypeEnum.P2P) c.sessionId = from;
            store(r, c);
            if (r.equals(current)) {
                got.add(c);
                notifyBar(c);
            }
        }
        if (!got.isEmpty()) fire(RECEIVE, got);
        if (from.equals(current) && m.msgType != MsgTypeEnum.notification) fire(STATUS, m);
    }

    private static void store(String owner, IMMessage m) {
        Account a = account(owner);
        a.messages.add(m);
        String key = m.sessionType + "/" + m.sessionId;
        RecentContact rc = a.recents.remove(key);
        if (rc == null) {
            rc = new RecentContact();
            rc.contactId = m.sessionId;
            rc.sessionType = m.sessionType;
        }
        a.recents.put(key, rc);
        rc.content = m.content;
        rc.time = m.time;
        if (m.direct == MsgDirectionEnum.In && m.msgType != MsgTypeEnum.tip && m.msgType != MsgTypeEnum.notification
                && !(owner.equals(current) && isChatting(m.sessionId, m.sessionType))) rc.unreadCount++;
        if (owner.equals(current)) fire(RECENT, Collections.singletonList(rc.copy()));
    }

    private static boolean isChatting(String sessionId, SessionTypeEnum type) {
        return chatting != null && chatting.equals(sessionId) && type == chattingType;
    }

    /** Messages of the anchor's session older (QUERY_OLD) or newer than the anchor; time 0 means from the newest. */
    public static synchronized List<IMMessage> history(IMMessage anchor, QueryDirectionEnum dir, int limit, boolean asc) {
        List<IMMessage> list = new ArrayList<>();
        if (current != null) for (IMMessage m : account(current).messages)
            if (m.sessionType == anchor.sessionType && m.sessionId.equals(anchor.sessionId)) list.add(m);
        boolean old = dir != QueryDirectionEnum.QUERY_NEW;
        int at = -1, n = 0;
        for (int i = 0; i < list.size(); i++) {
            IMMessage m = list.get(i);
            if (m.uuid.equals(anchor.uuid)) at = i;
            if (anchor.time == 0 ? old : old ? m.time < anchor.time : m.time <= anchor.time) n++;
        }
        int start, end;
        if (old) {
            end = at >= 0 ? at : n;
            start = Math.max(0, end - limit);
        } else {
            start = at >= 0 ? at + 1 : n;
            end = Math.min(list.size(), start + limit);
        }
        List<IMMessage> result = new ArrayList<>(list.subList(start, end));
        if (!asc) Collections.reverse(result);
        return result;
    }

    public static synchronized int receipt(String reader, String sender, long time) {
        if (reader == null || sender == null) return 1000;
        long last = 0;
        for (IMMessage m : account(reader).messages)
            if (m.sessionType == SessionTypeEnum.P2P && sender.equals(m.sessionId) && m.direct == MsgDirectionEnum.In && m.time <= time) m.remoteRead = true;
        for (IMMessage m : account(sender).messages)
            if (m.sessionType == SessionTypeEnum.P2P && reader.equals(m.sessionId) && m.direct == MsgDirectionEnum.Out && m.time <= time) {
                m.remoteRead = true;
                last = Math.max(last, m.time);
            }
        if (sender.equals(current) && last > 0) fire(RECEIPT, Collections.singletonList(new MessageReceipt()));
        return 200;
    }

    public static synchronized void setChatting(String sessionId, SessionTypeEnum type) {
        chatting = sessionId;
        chattingType = type;
        if (sessionId != null) clearUnread(sessionId, type);
    }

    public static synchronized void clearUnread(String sessionId, SessionTypeEnum type) {
        RecentContact rc = current == null ? null : account(current).recents.get(type + "/" + sessionId);
        if (rc != null && rc.unreadCount > 0) {
            rc.unreadCount = 0;
            fire(RECENT, Collections.singletonList(rc.copy()));
        }
    }

    /** The session list, newest first. */
    public static synchronized List<RecentContact> recents() {
        List<RecentContact> list = new ArrayList<>();
        if (current != null) for (RecentContact rc : account(current).recents.values()) list.add(0, rc.copy());
        return list;
    }

    public static synchronized void deleteRecent(String sessionId, SessionTypeEnum type) {
        if (current != null) account(current).recents.remove(type + "/" + sessionId);
    }

    public static synchronized void deleteMessage(final String uuid) {
        if (current != null) account(current).messages.removeIf(m -> m.uuid.equals(uuid));
    }

    public static synchronized void clearHistory(final String sessionId, final SessionTypeEnum type) {
        if (current != null) account(current).messages.removeIf(m -> m.sessionType == type && m.sessionId.equals(sessionId));
    }

    public static synchronized int sendCustom(String from, CustomNotification n) {
        int code = check(from, n.getSessionType(), n.getSessionId());
        if (code != 200) return code;
        for (String r : recipients(n.getSessionType(), n.getSessionId())) {
            if (r.equals(from)) continue;
            CustomNotification c = n.copy();
            if (n.getSessionType() == SessionTypeEnum.P2P) c.setSessionId(from);
            if (r.equals(current)) fire(CUSTOM, c);
            else if (!n.isSendToOnlineUserOnly()) account(r).pending.add(c);
        }
        return 200;
    }

    // the SDK's own status-bar notice for an incoming message, as StatusBarNotificationConfig asks
    private static void notifyBar(final IMMessage m) {
        final StatusBarNotificationConfig cfg = options == null ? null : options.statusBarNotificationConfig;
        if (!notification || cfg == null || cfg.notificationEntrance == null || context == null || m.msgType == MsgTypeEnum.notification
                || isChatting(m.sessionId, m.sessionType)) return;
        TeamState t = m.sessionType == SessionTypeEnum.Team ? teams.get(m.sessionId) : null;
        if (t != null ? t.muted.contains(current) : !isNotify(current, m.fromAccount)) return;
        final MessageNotifierCustomization custom = options.messageNotifierCustomization;
        final String title = t != null ? t.name : m.fromNick, text = t != null ? m.fromNick + ": " + m.content : m.content;
        final Context ctx = context;
        post(() -> {
            String made = custom == null ? null : custom.makeNotifyContent(m.fromNick, m);
            NotificationManager nm = (NotificationManager) ctx.getSystemService(Context.NOTIFICATION_SERVICE);
            Notification.Builder b;
            if (Build.VERSION.SDK_INT >= 26) {
                nm.createNotificationChannel(new NotificationChannel("nim_message", "聊天消息", NotificationManager.IMPORTANCE_DEFAULT));
                b = new Notification.Builder(ctx, "nim_message");
            } else b = new Notification.Builder(ctx);
            Intent intent = new Intent(ctx, cfg.notificationEntrance).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            b.setSmallIcon(cfg.notificationSmallIconId != 0 ? cfg.notificationSmallIconId : android.R.drawable.stat_notify_chat)
                    .setContentTitle(title).setContentText(made != null ? made : text).setAutoCancel(true)
                    .setContentIntent(PendingIntent.getActivity(ctx, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
            nm.notify(NOTIFY_ID, b.build());
        });
    }

    // ---- teams

    public static synchronized Team newTeam(String owner, String name, List<String> members) {
        if (owner == null) return null;
        String tid;
        do tid = String.valueOf(++lastTid); while (teams.containsKey(tid));
        createTeam(tid, name, owner);
        if (members != null) for (String m : members) joinTeam(tid, m, owner);
        return team(tid);
    }

    public static synchronized int joinTeam(String tid, String accid, String operator) {
        TeamState t = teams.get(tid);
        if (accid == null) return 1000;
        if (t == null) return 803;
        if (t.members.contains(accid)) return 200;
        t.members.add(accid);
        route(notice(operator == null ? accid : operator, tid, NotificationType.InviteMember,
                name(accid) + (accid.equals(t.owner) ? " 创建了群" : " 加入了群")), t.members);
        if (t.members.contains(current)) fire(MEMBER_UPDATE, Collections.singletonList(new TeamMember(tid, accid)));
        return 200;
    }

    public static synchronized int quitTeam(String me, String tid) {
        return me == null ? 1000 : leave(tid, me, NotificationType.LeaveTeam);
    }

    private static int leave(String tid, String accid, NotificationType type) {
        TeamState t = teams.get(tid);
        if (t == null) return 803;
        if (accid == null || !t.members.contains(accid)) return 804;
        boolean seen = t.members.contains(current);
        t.members.remove(accid);
        t.muted.remove(accid);
        route(notice(accid, tid, type, name(accid) + " 退出了群"), t.members);
        if (seen) fire(MEMBER_REMOVE, new TeamMember(tid, accid));
        return 200;
    }

    public static synchronized int dismissTeam(String me, String tid) {
        TeamState t = teams.get(tid);
        if (me == null) return 1000;
        if (t == null) return 803;
        if (!me.equals(t.owner)) return 802;
        boolean seen = t.members.contains(current);
        route(notice(me, tid, NotificationType.DismissTeam, "群已解散"), t.members);
        teams.remove(tid);
        if (seen) for (String m : t.members) fire(MEMBER_REMOVE, new TeamMember(tid, m));
        return 200;
    }

    private static IMMessage notice(String from, String tid, NotificationType type, String content) {
        IMMessage m = newMessage(from, tid, SessionTypeEnum.Team, MsgTypeEnum.notification, content);
        m.attachment = new NotificationAttachment(type);
        return m;
    }

    public static synchronized int muteTeam(String me, String tid, boolean mute) {
        TeamState t = teams.get(tid);
        if (me == null) return 1000;
        if (t == null) return 803;
        if (mute) t.muted.add(me);
        else t.muted.remove(me);
        return 200;
    }

    public static synchronized Team team(String tid) {
        TeamState t = tid == null ? null : teams.get(tid);
        return t == null ? null : new Team(t.name, t.owner, t.muted.contains(current));
    }

    public static synchronized List<Team> myTeams() {
        List<Team> list = new ArrayList<>();
        for (Map.Entry<String, TeamState> e : teams.entrySet())
            if (e.getValue().members.contains(current)) list.add(team(e.getKey()));
        return list;
    }

    public static synchronized TeamMember teamMember(String tid, String accid) {
        TeamState t = teams.get(tid);
        return t != null && t.members.contains(accid) ? new TeamMember(tid, accid) : null;
    }

    // ---- helpers

    private static Account account(String accid) {
        Account a = accounts.get(accid);
        if (a == null) accounts.put(accid, a = new Account());
        return a;
    }

    private static String name(String accid) {
        Account a = accid == null ? null : accounts.get(accid);
        return a == null || a.name == null ? accid : a.name;
    }

    private static long now() {
        return lastTime = Math.max(System.currentTimeMillis(), lastTime + 1);
    }
}
