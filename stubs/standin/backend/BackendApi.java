// Stand-in for the app's backend server: its accounts, classes, friends, notices and uploads, kept in memory.
package standin.backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;

import standin.ImServer;

class BackendApi {

    public static class Account { public String accid, mobile, password, token, screen_name = "", baby_name = "", baby_relation = "", avatar = ""; public int role; }
    public static class Member { public String accid, group_screen_name = "", baby_name = "", baby_relation = ""; public int level, id; }
    public static class Apply { public String accid, baby_name, baby_relation; public int is_audit; }
    public static class Invite { public String mobile, name, inviter; public int status; }
    public static class Team {
        public String tid, number, name, school_name = "", school_id = "", owner;
        public int mode, id;
        public Map<String, Member> members = new LinkedHashMap<>();
        public Map<String, Apply> applies = new LinkedHashMap<>();
        public Map<String, Invite> invites = new LinkedHashMap<>();
    }
    public static class School { public String school_id, name, address, apply_name, accid; }
    public static class FriendReq { public String from, to, msg; public int status; }
    public static class Notice { public String id, from, title, content; public long date; public List<String> tids = new ArrayList<>(); public Set<String> to = new LinkedHashSet<>(), read = new LinkedHashSet<>(); }
    public static class Upload { public String accid, key; public boolean avatar; }

    static class Err extends RuntimeException {
        final int code;
        Err(int code, String msg) { super(msg); this.code = code; }
    }

    private static final Map<String, Account> accounts = new LinkedHashMap<>();
    private static final Map<String, String> codes = new HashMap<>();
    private static final Map<String, Team> teams = new LinkedHashMap<>();
    private static final Map<String, School> schools = new LinkedHashMap<>();
    private static final Map<String, Set<String>> friends = new HashMap<>();
    private static final List<FriendReq> requests = new ArrayList<>();
    private static final Map<String, Notice> notices = new LinkedHashMap<>();
    private static final Map<String, Upload> tokens = new HashMap<>();
    private static final Map<String, byte[]> files = new HashMap<>();
    private static final Random rnd = new Random();
    private static int seq;

    static synchronized void reset() {
        accounts.clear(); codes.clear(); teams.clear(); schools.clear(); friends.clear();
        requests.clear(); notices.clear(); tokens.clear(); files.clear();
        seq = 0;
    }

    static synchronized String smsCode(String mobile) {
        return codes.get(mobile);
    }

    static synchronized JSONObject snapshot() {
        JSONObject o = new JSONObject();
        o.put("accounts", accounts); o.put("sms_codes", codes); o.put("teams", teams); o.put("schools", schools);
        o.put("friends", friends); o.put("friend_requests", requests); o.put("notices", notices); o.put("files", files.keySet());
        return (JSONObject) JSON.parse(JSON.toJSONString(o));
    }

    /** Answers one API path in the app's envelope; null for an unknown path. */
    static synchronized JSONObject call(String path, JSONObject p, String token, String base) {
        try {
            return run(path, p, token != null ? token : p.getString("token"), base);
        } catch (Err e) {
            return env(e.code, e.getMessage(), null);
        }
    }

    private static JSONObject run(String path, JSONObject p, String token, String base) {
        Account me = null;
        if (token != null) for (Account a : accounts.values()) if (token.equals(a.token)) me = a;
        Account a;
        Team t;
        Notice n;
        JSONObject d = new JSONObject();
        JSONArray l = new JSONArray();
        switch (path) {
        case "user/code": {
            String mobile = str(p, "mobile");
            need(mobile.matches("1\\d{10}"), 1001, "请输入正确的手机号");
            if (p.getIntValue("type") == 2) need(byMobile(mobile) != null, 1002, "该手机号未注册");
            else need(byMobile(mobile) == null, 1005, "该手机号已注册");
            String code = String.format("%06d", rnd.nextInt(1000000));
            codes.put(mobile, code);
            System.out.println("[SMS] " + mobile + " 验证码 " + code);
            return ok(null, "验证码已发送");
        }
        case "user/register": {
            String mobile = str(p, "account");
            need(mobile.matches("1\\d{10}"), 1001, "请输入正确的手机号");
            need(byMobile(mobile) == null, 1005, "该手机号已注册");
            checkCode(mobile, str(p, "code"));
            need(!str(p, "password").isEmpty(), 1001, "请输入密码");
            a = new Account();
            a.accid = "acc" + (100000 + ++seq);
            a.mobile = mobile;
            a.password = str(p, "password");
            a.token = UUID.randomUUID().toString().replace("-", "");
            a.screen_name = "用户" + mobile.substring(7);
            accounts.put(a.accid, a);
            ImServer.registerAccount(a.accid, a.token, a.screen_name);
            return ok(account(a), "注册成功");
        }
        case "user/login": {
            need(!str(p, "account").isEmpty() && !str(p, "password").isEmpty(), 1001, "请输入账号和密码");
            a = byMobile(str(p, "account"));
            need(a != null, 1002, "账号不存在");
            need(a.password.equals(str(p, "password")), 1003, "密码错误");
            d = account(a);
            t = null;
            for (Team x : teams.values()) if (t == null && x.mode == 1 && x.members.containsKey(a.accid)) t = x;
            for (Team x : teams.values()) if (t == null && x.mode == 1 && pending(x, a)) t = x;
            if (t != null) d.putAll(classJson(t, a));
            return ok(d, "登录成功");
        }
        case "user/password/reset": {
            String mobile = first(p, "mobile", "account");
            a = byMobile(mobile);
            need(a != null, 1002, "该手机号未注册");
            checkCode(mobile, str(p, "code"));
            String pwd = first(p, "new_password", "password");
            need(!pwd.isEmpty(), 1001, "请输入新密码");
            a.password = pwd;
            return ok(null, "密码已重置");
        }
        case "user/password/change": {
            a = login(me);
            need(a.password.equals(str(p, "password")), 1003, "原密码错误");
            String pwd = str(p, "new_password");
            need(!pwd.isEmpty(), 1001, "请输入新密码");
            need(!p.containsKey("new_password_again") || pwd.equals(str(p, "new_password_again")), 1001, "两次输入的密码不一致");
            a.password = pwd;
            return ok(null, "密码修改成功");
        }
        case "user/me": {
            a = login(me);
            if (p.containsKey("screen_name")) {
                need(!str(p, "screen_name").isEmpty(), 1001, "昵称不能为空");
                a.screen_name = str(p, "screen_name");
            }
            if (p.containsKey("avatar")) a.avatar = str(p, "avatar");
            if (p.containsKey("baby_name")) a.baby_name = str(p, "baby_name");
            if (p.containsKey("baby_relation")) a.baby_relation = str(p, "baby_relation");
            ImServer.setUserInfo(a.accid, a.screen_name, a.avatar);
            return ok(account(a), "修改成功");
        }
        case "user/avatar/token": {
            a = login(me);
            Upload u = new Upload();
            u.accid = a.accid;
            u.avatar = true;
            u.key = str(p, "key").isEmpty() ? null : str(p, "key");
            String tk = UUID.randomUUID().toString().replace("-", "");
            tokens.put(tk, u);
            String key = u.key != null ? u.key : "avatar_" + a.accid + "_" + System.currentTimeMillis() + ".jpg";
            d.put("token", tk);
            d.put("key", key);
            d.put("url", base + "files/" + key);
            d.put("upload_url", base + "qiniu/upload");
            return ok(d, "成功");
        }
        case "app/version":
            d.put("has_new", 0);
            d.put("version", str(p, "v"));
            return ok(d, "已是最新版本");

        case "notice/list":
        case "notice/list/teacher": {
            a = login(me != null ? me : accounts.get(str(p, "accid")));
            boolean teacher = path.endsWith("teacher");
            long last = p.getLongValue("last_id");
            List<Notice> ns = new ArrayList<>(notices.values());
            Collections.reverse(ns);
            for (Notice x : ns)
                if ((x.to.contains(a.accid) || teacher && x.from.equals(a.accid)) && (last <= 0 || Long.parseLong(x.id) < last)) l.add(notice(x, a));
            d.put("notice_list", l);
            return ok(d, "成功");
        }
        case "notice/read": {
            a = login(me != null ? me : accounts.get(str(p, "accid")));
            n = notice(str(p, "notice_id"));
            need(n.to.contains(a.accid), 1007, "你不是该通知的接收人");
            n.read.add(a.accid);
            return ok(notice(n, a), "已确认");
        }
        case "notice/read/list": {
            a = login(me != null ? me : accounts.get(str(p, "accid")));
            n = notice(str(p, "notice_id"));
            need(n.from.equals(a.accid), 1007, "只有发送人可以查看");
            JSONArray unread = new JSONArray();
            for (String x : n.to) (n.read.contains(x) ? l : unread).add(userJson(accounts.get(x)));
            d.put("read_uid_list", l);
            d.put("no_read_list", unread);
            return ok(d, "成功");
        }
        case "notice/send": {
            a = login(me);
            need(!str(p, "content").isEmpty(), 1001, "请输入通知内容");
            n = new Notice();
            for (String tid : list(p, "tids", "tid")) {
                t = team(tid);
                need(t.members.containsKey(a.accid), 1007, "你不在该班级中");
                n.tids.add(tid);
                n.to.addAll(t.members.keySet());
            }
            for (String x : list(p, "accids", "members")) if (accounts.containsKey(x)) n.to.add(x);
            n.to.remove(a.accid);
            need(!n.to.isEmpty(), 1001, "请选择接收对象");
            n.id = String.valueOf(++seq);
            n.from = a.accid;
            n.title = str(p, "notice_title").isEmpty() ? a.screen_name : str(p, "notice_title");
            n.content = str(p, "content");
            n.date = System.currentTimeMillis() / 1000;
            notices.put(n.id, n);
            return ok(notice(n, a), "发送成功");
        }
        case "notice/resend": {
            a = login(me);
            n = notice(str(p, "notice_id"));
            need(n.from.equals(a.accid), 1007, "只有发送人可以重发");
            d = notice(n, a);
            for (String x : n.to) if (!n.read.contains(x)) l.add(x);
            d.put("no_read_list", l);
            return ok(d, "已重新提醒");
        }

        case "friend/add": {
            a = login(me != null ? me : accounts.get(str(p, "accid")));
            Account f = acc(str(p, "faccid"));
            need(!f.accid.equals(a.accid), 1001, "不能添加自己为好友");
            need(!friendsOf(a.accid).contains(f.accid), 1008, "你们已经是好友了");
            FriendReq r = request(a.accid, f.accid);
            if (r == null) r = new FriendReq();
            requests.remove(r);
            requests.add(0, r);
            r.from = a.accid;
            r.to = f.accid;
            r.msg = str(p, "msg");
            r.status = 0;
            return ok(null, "好友申请已发送");
        }
        case "friend/detail": {
            a = login(me != null ? me : accounts.get(str(p, "accid")));
            d = userJson(acc(str(p, "faccid")));
            d.put("status", friendsOf(a.accid).contains(d.getString("accid")) ? 1 : 0);
            int same = 0;
            for (Team x : teams.values()) if (x.members.containsKey(a.accid) && x.members.containsKey(d.getString("accid"))) same = 1;
            d.put("is_same_group", same);
            return ok(d, "成功");
        }
        case "friend/query": {
            a = byMobile(str(p, "account"));
            if (a == null) a = accounts.get(str(p, "account"));
            need(a != null, 1002, "该用户不存在");
            d = userJson(a);
            if (me != null) d.put("status", friendsOf(me.accid).contains(a.accid) ? 1 : 0);
            return ok(d, "成功");
        }
        case "friend/delete": {
            a = login(me != null ? me : accounts.get(str(p, "faccid")));
            String f = str(p, "accid");
            need(friendsOf(a.accid).contains(f), 1008, "你们还不是好友");
            friendsOf(a.accid).remove(f);
            friendsOf(f).remove(a.accid);
            ImServer.deleteFriend(a.accid, f);
            return ok(null, "已删除好友");
        }
        case "friend/list": {
            a = login(me != null ? me : accounts.get(str(p, "accid")));
            for (String f : friendsOf(a.accid)) l.add(userJson(accounts.get(f)));
            d.put("friend_list", l);
            return ok(d, "成功");
        }
        case "friend/apply/list": {
            a = login(me != null ? me : accounts.get(str(p, "accid")));
            for (FriendReq r : requests) {
                if (!r.to.equals(a.accid)) continue;
                JSONObject o = userJson(accounts.get(r.from));
                o.put("msg", r.msg);
                o.put("status", r.status);
                l.add(o);
            }
            d.put("friend_list", l);
            return ok(d, "成功");
        }
        case "friend/access": {
            a = login(me != null ? me : accounts.get(str(p, "accid")));
            FriendReq r = request(str(p, "faccid"), a.accid);
            need(r != null && r.status == 0, 1006, "没有该好友申请");
            r.status = 1;
            friendsOf(a.accid).add(r.from);
            friendsOf(r.from).add(a.accid);
            ImServer.makeFriends(a.accid, r.from);
            return ok(null, "已添加好友");
        }

        case "group/detail":
            return ok(teamJson(team(str(p, "tid")), me), "");
        case "group/search": {
            t = null;
            for (Team x : teams.values()) if (x.mode == 1 && x.number.equals(str(p, "numbers"))) t = x;
            need(t != null, 1006, "没有找到该班级");
            d = classJson(t, me);
            d.put("owner", memberJson(t, t.owner));
            d.put("members", t.members.size());
            return ok(d, "成功");
        }
        case "group/class/list": {
            School s = schools.get(str(p, "school_id"));
            need(s != null, 1006, "幼儿园不存在");
            for (Team x : teams.values()) if (x.mode == 1 && s.school_id.equals(x.school_id)) l.add(classJson(x, me));
            d.put("school", school(s));
            d.put("group_list", l);
            // No call of the app gives a school function entries, so it has none.
            d.put("extend", new JSONArray());
            return ok(d, "成功");
        }
        case "group/add": {
            a = login(me);
            need(!str(p, "group_name").isEmpty(), 1001, "请输入群名称");
            List<Account> add = new ArrayList<>();
            for (String x : list(p, "members")) add.add(acc(x));
            t = newTeam(p.getIntValue("mode") == 1 ? 1 : 2, str(p, "group_name"), str(p, "school_name"), a, str(p, "nickname"));
            for (Account x : add) if (!t.members.containsKey(x.accid)) addMember(t, x, 2, x.screen_name, "", "");
            return ok(teamJson(t, a), "创建成功");
        }
        case "group/user/add": {
            a = login(me);
            t = team(str(p, "tid"));
            need(t.members.containsKey(a.accid), 1007, "你不在该群中");
            List<Account> add = new ArrayList<>();
            for (String x : list(p, "members")) add.add(acc(x));
            need(!add.isEmpty(), 1001, "请选择成员");
            for (Account x : add) if (!t.members.containsKey(x.accid)) addMember(t, x, 2, x.screen_name, "", "");
            return ok(teamJson(t, a), "添加成功");
        }
        case "group/user/quit": {
            a = login(me);
            t = team(str(p, "tid"));
            need(t.members.containsKey(a.accid), 1007, "你不在该群中");
            need(!t.owner.equals(a.accid), 1007, "群主不能退出");
            t.members.remove(a.accid);
            ImServer.removeTeamMember(t.tid, a.accid);
            return ok(null, "已退出");
        }
        case "group/screen_name": {
            a = login(me);
            t = team(str(p, "tid"));
            Member m = t.members.get(a.accid);
            need(m != null, 1007, "你不在该群中");
            need(!str(p, "group_screen_name").isEmpty(), 1001, "请输入昵称");
            m.group_screen_name = str(p, "group_screen_name");
            if (!str(p, "baby_name").isEmpty()) a.baby_name = m.baby_name = str(p, "baby_name");
            if (!str(p, "baby_relation").isEmpty()) a.baby_relation = m.baby_relation = str(p, "baby_relation");
            return ok(memberJson(t, a.accid), "修改成功");
        }
        case "group/teams": {
            a = login(me);
            for (Team x : teams.values()) {
                if (!x.members.containsKey(a.accid)) continue;
                JSONObject o = new JSONObject();
                o.put("group_id", x.id);
                o.put("tid", x.tid);
                o.put("mode", x.mode);
                o.put("group_name", x.name);
                o.put("class_type", x.mode == 1 ? 1 : 0);
                o.put("school_id", x.school_id);
                l.add(o);
            }
            return ok(l, "成功");
        }
        case "group/create": {
            a = login(me);
            need(!str(p, "group_name").isEmpty() && !str(p, "school_name").isEmpty(), 1001, "请填写幼儿园和班级名称");
            t = newTeam(1, str(p, "group_name"), str(p, "school_name"), a, str(p, "nickname"));
            a.role = 1;
            return ok(classJson(t, a), "创建成功");
        }
        case "group/update": {
            a = login(me);
            t = team(str(p, "tid"));
            need(t.owner.equals(a.accid), 1007, "只有班主任可以修改班级信息");
            if (!str(p, "group_name").isEmpty()) t.name = str(p, "group_name");
            ImServer.renameTeam(t.tid, t.name);
            if (!str(p, "school_name").isEmpty()) t.school_name = str(p, "school_name");
            if (!str(p, "nickname").isEmpty()) t.members.get(a.accid).group_screen_name = str(p, "nickname");
            t.school_id = "";
            for (School s : schools.values()) if (s.name.equals(t.school_name)) t.school_id = s.school_id;
            return ok(classJson(t, a), "修改成功");
        }
        case "group/apply": {
            a = login(me);
            t = team(str(p, "tid"));
            need(t.mode == 1, 1006, "班级不存在");
            need(!t.members.containsKey(a.accid), 1008, "你已经是该班级成员");
            need(!str(p, "baby_name").isEmpty(), 1001, "请输入宝宝姓名");
            Apply ap = new Apply();
            ap.accid = a.accid;
            ap.baby_name = str(p, "baby_name");
            ap.baby_relation = str(p, "baby_relation");
            t.applies.remove(a.accid);
            t.applies.put(a.accid, ap);
            return ok(classJson(t, a), "申请已提交，请等待老师审核");
        }
        case "group/apply/cancel": {
            a = login(me);
            t = team(str(p, "tid"));
            need(pending(t, a), 1006, "没有待审核的申请");
            t.applies.remove(a.accid);
            return ok(null, "已撤回申请");
        }
        case "group/apply/list": {
            t = team(str(p, "tid"));
            teacher(t, login(me));
            List<Apply> aps = new ArrayList<>(t.applies.values());
            Collections.reverse(aps);
            for (Apply ap : aps) {
                JSONObject o = userJson(accounts.get(ap.accid));
                o.put("group_screen_name", ap.baby_name + ap.baby_relation);
                o.put("baby_name", ap.baby_name);
                o.put("baby_relation", ap.baby_relation);
                o.put("is_audit", ap.is_audit);
                o.put("tid", t.tid);
                l.add(o);
            }
            return ok(l, "成功");
        }
        case "group/apply/access": {
            t = team(str(p, "tid"));
            teacher(t, login(me));
            Apply ap = t.applies.get(str(p, "accid"));
            need(ap != null && ap.is_audit == 0, 1006, "没有该申请");
            ap.is_audit = 1;
            a = accounts.get(ap.accid);
            if (a.role != 1) a.role = 2;
            a.baby_name = ap.baby_name;
            a.baby_relation = ap.baby_relation;
            addMember(t, a, 2, ap.baby_name + ap.baby_relation, ap.baby_name, ap.baby_relation);
            return ok(memberJson(t, a.accid), "已同意");
        }
        case "group/invite": {
            a = login(me);
            t = team(str(p, "tid"));
            teacher(t, a);
            for (Object o : array(p, "users_list")) {
                JSONObject u = o instanceof JSONObject ? (JSONObject) o : new JSONObject();
                String mobile = str(u, "mobile").replaceAll("\\D", "").replaceFirst("^86(1\\d{10})$", "$1");
                if (!mobile.matches("1\\d{10}")) continue;
                Invite inv = t.invites.get(mobile);
                if (inv == null) inv = new Invite();
                inv.mobile = mobile;
                inv.name = str(u, "name").isEmpty() ? mobile : str(u, "name");
                inv.inviter = a.accid;
                Account x = byMobile(mobile);
                inv.status = x != null && t.members.containsKey(x.accid) ? 1 : 0;
                t.invites.put(mobile, inv);
                if (inv.status == 0) System.out.println("[SMS] " + mobile + " " + inv.name + "，" + a.screen_name + "邀请你加入" + t.school_name + t.name);
                l.add(invite(t, inv));
            }
            need(!l.isEmpty(), 1001, "手机号格式不正确");
            d.put("users_list", l);
            return ok(d, "邀请已发送");
        }
        case "group/invite/list": {
            a = login(me);
            t = team(str(p, "tid"));
            need(t.members.containsKey(a.accid), 1007, "你不在该班级中");
            int teachers = 0, parents = 0, notjoin = 0;
            for (Member m : t.members.values()) {
                if (m.accid.equals(t.owner)) continue;
                if (m.level == 1) teachers++;
                else parents++;
                JSONObject o = memberJson(t, m.accid);
                o.put("status", 1);
                o.put("group_status", 1);
                l.add(o);
            }
            for (Invite inv : t.invites.values()) {
                if (inv.status != 0) continue;
                notjoin++;
                l.add(invite(t, inv));
            }
            d.put("teacher_number", teachers);
            d.put("parent_number", parents);
            d.put("notjoin_number", notjoin);
            d.put("owner", memberJson(t, t.owner));
            d.put("users_list", l);
            return ok(d, "成功");
        }
        case "user/invite/list": {
            a = login(me);
            for (Team x : teams.values()) {
                Invite inv = x.invites.get(a.mobile);
                if (inv == null || inv.status != 0) continue;
                JSONObject o = classJson(x, a);
                o.put("name", inv.name);
                o.put("mobile", inv.mobile);
                o.put("inviter", inv.inviter);
                o.put("inviter_name", accounts.get(inv.inviter).screen_name);
                o.put("owner", memberJson(x, x.owner));
                o.put("status", inv.status);
                l.add(o);
            }
            d.put("list", l);
            return ok(d, "成功");
        }
        case "user/invite/accept": {
            a = login(me);
            t = team(str(p, "tid"));
            Invite inv = t.invites.get(a.mobile);
            need(inv != null && inv.status == 0, 1006, "没有该班级的邀请");
            a.role = 1;
            addMember(t, a, 1, inv.name, "", "");
            return ok(classJson(t, a), "已加入班级");
        }
        case "school/add": {
            a = login(me);
            need(!str(p, "name").isEmpty(), 1001, "请输入幼儿园名称");
            for (School s : schools.values()) need(!s.name.equals(str(p, "name")), 1005, "该幼儿园已存在");
            School s = new School();
            s.school_id = String.valueOf(++seq);
            s.name = str(p, "name");
            s.address = str(p, "address");
            s.apply_name = str(p, "apply_name");
            s.accid = a.accid;
            schools.put(s.school_id, s);
            for (Team x : teams.values()) if (x.mode == 1 && x.school_id.isEmpty() && x.school_name.equals(s.name)) x.school_id = s.school_id;
            a.role = 1;
            return ok(school(s), "创建成功");
        }
        default:
            return null;
        }
    }

    /** Qiniu token endpoint: one token per key of the comma list, as a bare JSON array. */
    static synchronized JSONArray qiniuTokens(String scope) {
        JSONArray l = new JSONArray();
        if (scope != null) for (String key : scope.split(",")) {
            if (key.trim().isEmpty()) continue;
            Upload u = new Upload();
            u.key = key.trim();
            // Upload tokens here are random strings kept in memory that never expire, and the
            // scope is just the key list. Qiniu's upload tokens are signed upload policies that
            // carry a deadline.
            String tk = UUID.randomUUID().toString().replace("-", "");
            tokens.put(tk, u);
            l.add(tk);
        }
        return l;
    }

    /** Qiniu form upload: null when the token is unknown or bound to another key. */
    static synchronized JSONObject upload(String token, String key, byte[] data, String base) {
        Upload u = token == null ? null : tokens.get(token);
        if (u == null || data == null) return null;
        if (key == null || key.isEmpty()) key = u.key;
        if (key == null || u.key != null && !u.key.equals(key)) return null;
        files.put(key, data);
        Account a = u.avatar ? accounts.get(u.accid) : null;
        if (a != null) {
            a.avatar = base + "files/" + key;
            ImServer.setUserInfo(a.accid, a.screen_name, a.avatar);
        }
        JSONObject r = new JSONObject();
        r.put("key", key);
        try {
            StringBuilder sb = new StringBuilder();
            // The hash returned here is the lowercase hex SHA-1 of the data. Qiniu's form upload
            // answers with its own ETag, which is a URL-safe Base64 string, so this value differs
            // from what Qiniu returns for the same bytes.
            for (byte b : MessageDigest.getInstance("SHA-1").digest(data)) sb.append(String.format("%02x", b));
            r.put("hash", sb.toString());
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        return r;
    }

    static synchronized byte[] file(String key) {
        return files.get(key);
    }

    private static JSONObject env(int code, String msg, Object data) {
        JSONObject o = new JSONObject();
        o.put("error_code", code);
        o.put("message", msg);
        o.put("data", data);
        return o;
    }

    private static JSONObject ok(Object data, String msg) {
        return env(0, msg, data);
    }

    private static void need(boolean ok, int code, String msg) {
        if (!ok) throw new Err(code, msg);
    }

    private static String str(JSONObject p, String k) {
        String v = p.getString(k);
        return v == null ? "" : v.trim();
    }

    private static String first(JSONObject p, String k1, String k2) {
        return str(p, k1).isEmpty() ? str(p, k2) : str(p, k1);
    }

    /** A list param sent as a JSON array, as the text of one, or comma separated. */
    private static List<String> list(JSONObject p, String... keys) {
        List<String> r = new ArrayList<>();
        for (String k : keys) for (Object o : array(p, k)) if (o != null && !o.toString().trim().isEmpty()) r.add(o.toString().trim());
        return r;
    }

    private static JSONArray array(JSONObject p, String k) {
        Object v = p.get(k);
        if (v instanceof JSONArray) return (JSONArray) v;
        String s = v == null ? "" : v.toString().trim();
        if (s.startsWith("[")) return JSON.parseArray(s);
        JSONArray r = new JSONArray();
        if (!s.isEmpty()) Collections.addAll(r, (Object[]) s.split(","));
        return r;
    }

    private static Account login(Account a) {
        need(a != null, 401, "请先登录");
        return a;
    }

    private static Account acc(String accid) {
        Account a = accounts.get(accid);
        need(a != null, 1002, "用户不存在");
        return a;
    }

    private static Account byMobile(String mobile) {
        for (Account a : accounts.values()) if (a.mobile.equals(mobile)) return a;
        return null;
    }

    private static Team team(String tid) {
        Team t = teams.get(tid);
        need(t != null, 1006, "班级不存在");
        return t;
    }

    private static Notice notice(String id) {
        Notice n = notices.get(id);
        need(n != null, 1006, "通知不存在");
        return n;
    }

    private static void teacher(Team t, Account a) {
        Member m = t.members.get(a.accid);
        need(m != null && m.level == 1, 1007, "只有老师可以操作");
    }

    private static boolean pending(Team t, Account a) {
        Apply ap = t.applies.get(a.accid);
        return ap != null && ap.is_audit == 0;
    }

    private static void checkCode(String mobile, String code) {
        need(!code.isEmpty() && code.equals(codes.get(mobile)), 1004, "验证码错误");
        codes.remove(mobile);
    }

    private static Set<String> friendsOf(String accid) {
        Set<String> s = friends.get(accid);
        if (s == null) friends.put(accid, s = new LinkedHashSet<>());
        return s;
    }

    private static FriendReq request(String from, String to) {
        for (FriendReq r : requests) if (r.from.equals(from) && r.to.equals(to)) return r;
        return null;
    }

    private static Team newTeam(int mode, String name, String school, Account owner, String nick) {
        Team t = new Team();
        t.id = ++seq;
        t.tid = String.valueOf(1000 + t.id);
        t.number = String.valueOf(100000 + t.id);
        t.mode = mode;
        t.name = name;
        t.school_name = school;
        t.owner = owner.accid;
        for (School s : schools.values()) if (mode == 1 && s.name.equals(school)) t.school_id = s.school_id;
        teams.put(t.tid, t);
        ImServer.createTeam(t.tid, name, owner.accid);
        addMember(t, owner, 1, nick.isEmpty() ? owner.screen_name : nick, "", "");
        return t;
    }

    private static void addMember(Team t, Account a, int level, String groupName, String babyName, String relation) {
        Member m = new Member();
        m.accid = a.accid;
        m.id = ++seq;
        m.level = level;
        m.group_screen_name = groupName;
        m.baby_name = babyName;
        m.baby_relation = relation;
        t.members.put(a.accid, m);
        Invite inv = t.invites.get(a.mobile);
        if (inv != null) inv.status = 1;
        if (!a.accid.equals(t.owner)) ImServer.addTeamMember(t.tid, a.accid);
    }

    private static JSONObject account(Account a) {
        JSONObject o = userJson(a);
        o.put("token", a.token);
        o.put("account", a.mobile);
        int invited = 0;
        for (Team t : teams.values()) if (t.invites.containsKey(a.mobile) && t.invites.get(a.mobile).status == 0) invited = 1;
        o.put("is_invite", invited);
        return o;
    }

    private static JSONObject userJson(Account a) {
        JSONObject o = new JSONObject();
        o.put("accid", a.accid);
        o.put("mobile", a.mobile);
        o.put("screen_name", a.screen_name);
        o.put("avatar", a.avatar);
        o.put("role", a.role);
        o.put("baby_name", a.baby_name);
        o.put("baby_relation", a.baby_relation);
        return o;
    }

    private static JSONObject memberJson(Team t, String accid) {
        JSONObject o = userJson(accounts.get(accid));
        Member m = t.members.get(accid);
        o.put("tid", t.tid);
        o.put("id", m.id);
        o.put("level", m.level);
        o.put("is_quit", 0);
        o.put("group_screen_name", m.group_screen_name);
        if (!m.baby_name.isEmpty()) o.put("baby_name", m.baby_name);
        if (!m.baby_relation.isEmpty()) o.put("baby_relation", m.baby_relation);
        return o;
    }

    private static JSONObject invite(Team t, Invite inv) {
        JSONObject o = new JSONObject();
        Account x = byMobile(inv.mobile);
        if (x != null) o = userJson(x);
        o.put("mobile", inv.mobile);
        o.put("screen_name", inv.name);
        o.put("group_screen_name", inv.name);
        o.put("tid", t.tid);
        o.put("status", 1);
        o.put("group_status", inv.status);
        return o;
    }

    private static JSONObject classJson(Team t, Account me) {
        JSONObject o = new JSONObject();
        o.put("tid", t.tid);
        o.put("mode", t.mode);
        o.put("group_name", t.name);
        o.put("school_name", t.school_name);
        o.put("school_id", t.school_id);
        o.put("numbers", t.number);
        o.put("is_apply", me != null && pending(t, me) ? 1 : 0);
        return o;
    }

    private static JSONObject teamJson(Team t, Account me) {
        JSONObject o = classJson(t, me);
        Member m = me == null ? null : t.members.get(me.accid);
        o.put("level", m == null ? 0 : m.level);
        o.put("group_screen_name", m == null ? "" : m.group_screen_name);
        o.put("members", t.members.size());
        o.put("group_icon", "");
        o.put("is_closed", 0);
        o.put("owner", memberJson(t, t.owner));
        JSONArray l = new JSONArray();
        for (String x : t.members.keySet()) if (!x.equals(t.owner)) l.add(memberJson(t, x));
        o.put("group_user", l);
        return o;
    }

    private static JSONObject notice(Notice n, Account me) {
        JSONObject o = new JSONObject();
        Account from = accounts.get(n.from);
        o.put("notice_id", n.id);
        o.put("notice_title", n.title);
        o.put("content", n.content);
        o.put("avatar", from.avatar);
        o.put("accid", n.from);
        o.put("date", n.date);
        o.put("status", n.from.equals(me.accid) || n.read.contains(me.accid) ? 1 : 0);
        o.put("total_num", n.to.size());
        o.put("read_num", n.read.size());
        o.put("no_read_num", n.to.size() - n.read.size());
        o.put("tid", n.tids.isEmpty() ? "" : n.tids.get(0));
        return o;
    }

    private static JSONObject school(School s) {
        JSONObject o = (JSONObject) JSON.toJSON(s);
        o.put("status", 0);
        o.put("school_manage", 3);
        o.put("oa_manage", 31);
        return o;
    }
}
