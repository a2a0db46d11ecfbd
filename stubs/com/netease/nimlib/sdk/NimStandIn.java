// Stand-in for the NetEase IM (NIM) SDK: the in-memory IM service behind NIMClient.getService.
// One process holds every account: what is sent is stored and reaches its receivers' observers when
// the receiver is the logged-in account (at once, or at its next login). The static methods below
// are the entry points for what other accounts and the backend do (used by the start and tests).
package com.netease.nimlib.sdk;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.AuthServiceObserver;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.friend.FriendService;
import com.netease.nimlib.sdk.friend.constant.VerifyType;
import com.netease.nimlib.sdk.friend.model.AddFriendData;
import com.netease.nimlib.sdk.friend.model.AddFriendNotify;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.SystemMessageObserver;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachmentParser;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.NotificationType;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SystemMessageType;
import com.netease.nimlib.sdk.msg.model.CustomNotification;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.SystemMessage;
import com.netease.nimlib.sdk.team.TeamService;
import com.netease.nimlib.sdk.team.TeamServiceObserver;
import com.netease.nimlib.sdk.team.constant.TeamFieldEnum;
import com.netease.nimlib.sdk.team.constant.TeamTypeEnum;
import com.netease.nimlib.sdk.team.model.DismissAttachment;
import com.netease.nimlib.sdk.team.model.LeaveTeamAttachment;
import com.netease.nimlib.sdk.team.model.MemberChangeAttachment;
import com.netease.nimlib.sdk.team.model.Team;
import com.netease.nimlib.sdk.team.model.TeamMember;
import com.netease.nimlib.sdk.team.model.UpdateTeamAttachment;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class NimStandIn implements AuthService, AuthServiceObserver, MsgService, MsgServiceObserve,
        SystemMessageObserver, FriendService, TeamService, TeamServiceObserver {

    public static final int TEAM_MEMBER_LIMIT = 200;
    private static NimStandIn instance = new NimStandIn();

    StatusCode status = StatusCode.UNLOGIN;
    /** The logged-in account, or null. */
    String account;
    private final Map<String, String> tokens = new HashMap<>();
    private final List<IMMessage> messages = new ArrayList<>();
    /** What reached an account while another one was logged in: IMMessage, SystemMessage or CustomNotification. */
    private final Map<String, List<Object>> pending = new HashMap<>();
    private final Map<String, TeamData> teams = new LinkedHashMap<>();
    private int nextTeamId = 1000;
    private String chattingAccount;
    private MsgAttachmentParser parser;

    private final List<Observer<StatusCode>> statusObservers = new ArrayList<>();
    private final List<Observer<List<IMMessage>>> messageObservers = new ArrayList<>();
    private final List<Observer<CustomNotification>> notificationObservers = new ArrayList<>();
    private final List<Observer<SystemMessage>> systemObservers = new ArrayList<>();
    private final List<Observer<List<Team>>> teamUpdateObservers = new ArrayList<>();
    private final List<Observer<Team>> teamRemoveObservers = new ArrayList<>();

    public static synchronized NimStandIn get() {
        return instance;
    }

    /** Forgets every account, message and team (a fresh service). */
    public static synchronized void reset() {
        instance = new NimStandIn();
    }

    // ---- entry points: what other accounts and the backend do ----

    /** A custom message that fromAccount sends to an account (P2P) or a team; json is its attachment. */
    public static void receiveMessage(String fromAccount, String sessionId, SessionTypeEnum type, String json) {
        NimStandIn s = get();
        MsgAttachment attachment = s.parser != null ? s.parser.parse(json) : new JsonAttachment(json);
        s.send(newMessage(fromAccount, sessionId, type, attachment));
    }

    /** A pass-through notification that the backend pushes to an account. */
    public static void receiveCustomNotification(String toAccount, String content) {
        get().deliver(toAccount, new CustomNotification(toAccount, SessionTypeEnum.P2P, content));
    }

    /** fromAccount calls FriendService.addFriend(toAccount, type). */
    public static void receiveAddFriend(String fromAccount, String toAccount, VerifyType type) {
        get().friendRequest(fromAccount, new AddFriendData(toAccount, type, ""));
    }

    /** The server ends the login (another device logged in with the account). */
    public static void kickOut(boolean byOtherClient) {
        NimStandIn s = get();
        synchronized (s) {
            s.account = null;
        }
        s.setStatus(byOtherClient ? StatusCode.KICK_BY_OTHER_CLIENT : StatusCode.KICKOUT);
    }

    /** The backend's server call for a live room's chat: member joins (join) or leaves the team; a team the
     *  backend names first is made, owned by its admin account byd_im_admin. */
    public static void serverTeamMember(String teamId, String member, boolean join) {
        NimStandIn s = get();
        TeamData t;
        List<String> before;
        synchronized (s) {
            t = s.teams.get(teamId);
            if (t == null && join) {
                s.teams.put(teamId, t = new TeamData(teamId, "byd_im_admin"));
                t.members.add("byd_im_admin");
            }
            if (t == null || t.members.contains(member) == join) {
                return;
            }
            before = new ArrayList<>(t.members);
            if (join) {
                t.members.add(member);
            } else {
                t.members.remove(member);
            }
        }
        s.notifyTeam(t, new MemberChangeAttachment(join ? NotificationType.InviteMember : NotificationType.KickMember,
                new ArrayList<>(Collections.singletonList(member))), join ? new ArrayList<>(t.members) : before, false);
    }

    /** Every message that was sent or received, oldest first. */
    public static synchronized List<IMMessage> messages() {
        return new ArrayList<>(get().messages);
    }

    /** The logged-in account, or null. */
    public static synchronized String account() {
        return get().account;
    }

    /** A team's members (the backend asks the IM server for them), or null when there is no such team. */
    public static synchronized List<String> teamMembers(String teamId) {
        TeamData t = get().teams.get(teamId);
        return t == null ? null : new ArrayList<>(t.members);
    }

    /** The account that created the team, or null when there is no such team. */
    public static synchronized String teamCreator(String teamId) {
        TeamData t = get().teams.get(teamId);
        return t == null ? null : t.creator;
    }

    public static IMMessage newMessage(String from, String sessionId, SessionTypeEnum type, MsgAttachment attachment) {
        return new Message(from, sessionId, type, MsgTypeEnum.custom, attachment, System.currentTimeMillis());
    }

    // ---- AuthService ----

    @Override
    public InvocationFuture<LoginInfo> login(LoginInfo info) {
        setStatus(StatusCode.LOGINING);
        int code = 200;
        synchronized (this) {
            if (info == null || TextUtils.isEmpty(info.getAccount()) || TextUtils.isEmpty(info.getToken())) {
                code = 404;
            } else {
                String known = tokens.get(info.getAccount());
                if (known != null && !known.equals(info.getToken())) {
                    code = 302;
                } else {
                    tokens.put(info.getAccount(), info.getToken());
                    account = info.getAccount();
                }
            }
        }
        if (code != 200) {
            setStatus(StatusCode.PWD_ERROR);
            return Result.failed(code);
        }
        setStatus(StatusCode.LOGINED);
        List<Object> waiting;
        synchronized (this) {
            waiting = pending.remove(account);
        }
        if (waiting != null) {
            for (Object o : waiting) {
                deliver(info.getAccount(), o);
            }
        }
        return Result.of(info);
    }

    @Override
    public void logout() {
        synchronized (this) {
            account = null;
        }
        setStatus(StatusCode.UNLOGIN);
    }

    @Override
    public void observeOnlineStatus(Observer<StatusCode> observer, boolean register) {
        observe(statusObservers, observer, register);
    }

    // ---- messages ----

    @Override
    public InvocationFuture<Void> sendMessage(IMMessage message, boolean resend) {
        if (!isLoggedIn()) {
            return Result.failed(408);
        }
        if (message.getSessionType() == SessionTypeEnum.Team && !isMember(message.getSessionId(), message.getFromAccount())) {
            return Result.failed(teams.containsKey(message.getSessionId()) ? 802 : 803);
        }
        send(message);
        return Result.of(null);
    }

    /**
     * The account is only stored and nothing here reads it, while the SDK uses the chatting
     * account to hold back notifications and unread counts for that session.
     */
    @Override
    public synchronized void setChattingAccount(String account, SessionTypeEnum sessionType) {
        chattingAccount = account;
    }

    @Override
    public synchronized void deleteChattingHistory(IMMessage message) {
        messages.remove(message);
    }

    @Override
    public synchronized void registerCustomAttachmentParser(MsgAttachmentParser parser) {
        this.parser = parser;
    }

    @Override
    public void observeReceiveMessage(Observer<List<IMMessage>> observer, boolean register) {
        observe(messageObservers, observer, register);
    }

    @Override
    public void observeCustomNotification(Observer<CustomNotification> observer, boolean register) {
        observe(notificationObservers, observer, register);
    }

    @Override
    public void observeReceiveSystemMsg(Observer<SystemMessage> observer, boolean register) {
        observe(systemObservers, observer, register);
    }

    /** Stores the message and hands a copy, as its receiver sees it, to each receiver. */
    private void send(IMMessage message) {
        Message m = (Message) message;
        List<String> receivers;
        synchronized (this) {
            messages.add(m);
            receivers = m.getSessionType() == SessionTypeEnum.P2P
                    ? Collections.singletonList(m.getSessionId()) : members(m.getSessionId());
        }
        for (String to : receivers) {
            if (m.getMsgType() == MsgTypeEnum.custom && to.equals(m.getFromAccount())) {
                continue;
            }
            String session = m.getSessionType() == SessionTypeEnum.P2P ? m.getFromAccount() : m.getSessionId();
            deliver(to, new Message(m.getFromAccount(), session, m.getSessionType(), m.getMsgType(), m.getAttachment(), m.getTime()));
        }
    }

    // ---- friends ----

    @Override
    public InvocationFuture<Void> addFriend(AddFriendData data) {
        if (!isLoggedIn()) {
            return Result.failed(408);
        }
        friendRequest(account, data);
        return Result.of(null);
    }

    private void friendRequest(String from, AddFriendData data) {
        AddFriendNotify.Event event;
        switch (data.getVerifyType()) {
            case VERIFY_REQUEST: event = AddFriendNotify.Event.RECV_ADD_FRIEND_VERIFY_REQUEST; break;
            case AGREE_ADD: event = AddFriendNotify.Event.RECV_AGREE_ADD_FRIEND; break;
            case REJECT_ADD: event = AddFriendNotify.Event.RECV_REJECT_ADD_FRIEND; break;
            default: event = AddFriendNotify.Event.RECV_ADD_FRIEND_DIRECT;
        }
        deliver(data.getAccount(), new SystemMessage(SystemMessageType.AddFriend, from,
                new AddFriendNotify(from, event, data.getMsg())));
    }

    // ---- teams ----

    @Override
    public InvocationFuture<Team> createTeam(Map<TeamFieldEnum, Serializable> fields, TeamTypeEnum type, String postscript, List<String> accounts) {
        if (!isLoggedIn()) {
            return Result.failed(408);
        }
        TeamData t;
        synchronized (this) {
            Set<String> all = new LinkedHashSet<>();
            all.add(account);
            all.addAll(accounts);
            if (all.size() > TEAM_MEMBER_LIMIT) {
                return Result.failed(801);
            }
            t = new TeamData(String.valueOf(nextTeamId++), account);
            t.members.addAll(all);
            for (Map.Entry<TeamFieldEnum, Serializable> e : fields.entrySet()) {
                t.set(e.getKey(), e.getValue());
            }
            teams.put(t.id, t);
        }
        notifyTeam(t, new MemberChangeAttachment(NotificationType.InviteMember, new ArrayList<>(accounts)), t.members, false);
        return Result.of(t.view(account));
    }

    @Override
    public synchronized InvocationFuture<List<Team>> queryTeamList() {
        List<Team> list = new ArrayList<>();
        for (TeamData t : teams.values()) {
            if (account != null && t.members.contains(account)) {
                list.add(t.view(account));
            }
        }
        return Result.of(list);
    }

    @Override
    public synchronized InvocationFuture<Team> queryTeam(String teamId) {
        TeamData t = teams.get(teamId);
        return t == null ? Result.<Team>failed(803) : Result.of(t.view(account));
    }

    @Override
    public synchronized InvocationFuture<List<TeamMember>> queryMemberList(String teamId) {
        TeamData t = teams.get(teamId);
        if (t == null) {
            return Result.failed(803);
        }
        List<TeamMember> list = new ArrayList<>();
        for (String m : t.members) {
            list.add(new Member(teamId, m));
        }
        return Result.of(list);
    }

    /**
     * The accounts join at once, with no invitation step, unlike an advanced team in the SDK.
     */
    @Override
    public InvocationFuture<Void> addMembers(String teamId, List<String> accounts) {
        TeamData t;
        synchronized (this) {
            int code = check(teamId, false);
            if (code != 0) {
                return Result.failed(code);
            }
            t = teams.get(teamId);
            Set<String> all = new LinkedHashSet<>(t.members);
            all.addAll(accounts);
            if (all.size() > TEAM_MEMBER_LIMIT) {
                return Result.failed(801);
            }
            t.members.clear();
            t.members.addAll(all);
        }
        notifyTeam(t, new MemberChangeAttachment(NotificationType.InviteMember, new ArrayList<>(accounts)), t.members, false);
        return Result.of(null);
    }

    @Override
    public InvocationFuture<Void> removeMember(String teamId, String member) {
        TeamData t;
        List<String> before;
        synchronized (this) {
            int code = check(teamId, true);
            if (code != 0) {
                return Result.failed(code);
            }
            t = teams.get(teamId);
            if (!t.members.contains(member) || member.equals(t.creator)) {
                return Result.failed(802);
            }
            before = new ArrayList<>(t.members);
            t.members.remove(member);
        }
        notifyTeam(t, new MemberChangeAttachment(NotificationType.KickMember, new ArrayList<>(Collections.singletonList(member))), before, false);
        return Result.of(null);
    }

    @Override
    public InvocationFuture<Void> updateTeam(String teamId, TeamFieldEnum field, Serializable value) {
        TeamData t;
        synchronized (this) {
            int code = check(teamId, false);
            if (code != 0) {
                return Result.failed(code);
            }
            t = teams.get(teamId);
            t.set(field, value);
        }
        Map<TeamFieldEnum, Object> changed = new HashMap<>();
        changed.put(field, value);
        notifyTeam(t, new UpdateTeamAttachment(changed), t.members, false);
        return Result.of(null);
    }

    @Override
    public InvocationFuture<Void> dismissTeam(String teamId) {
        TeamData t;
        synchronized (this) {
            int code = check(teamId, true);
            if (code != 0) {
                return Result.failed(code);
            }
            t = teams.remove(teamId);
        }
        notifyTeam(t, new DismissAttachment(), t.members, true);
        return Result.of(null);
    }

    /**
     * The creator may quit here like any other member, while the SDK refuses to let an advanced
     * team's owner quit without dismissing the team or handing it over first.
     */
    @Override
    public InvocationFuture<Void> quitTeam(String teamId) {
        TeamData t;
        List<String> before;
        synchronized (this) {
            int code = check(teamId, false);
            if (code != 0) {
                return Result.failed(code);
            }
            t = teams.get(teamId);
            before = new ArrayList<>(t.members);
            t.members.remove(account);
        }
        notifyTeam(t, new LeaveTeamAttachment(), before, false);
        return Result.of(null);
    }

    @Override
    public void observeTeamUpdate(Observer<List<Team>> observer, boolean register) {
        observe(teamUpdateObservers, observer, register);
    }

    @Override
    public void observeTeamRemove(Observer<Team> observer, boolean register) {
        observe(teamRemoveObservers, observer, register);
    }

    /** 0 when the logged-in account may act on the team: 803 no team, 802 not a member (or not the creator). */
    private int check(String teamId, boolean creatorOnly) {
        TeamData t = teams.get(teamId);
        if (t == null) {
            return 803;
        }
        if (account == null || !t.members.contains(account) || (creatorOnly && !account.equals(t.creator))) {
            return 802;
        }
        return 0;
    }

    private synchronized boolean isMember(String teamId, String who) {
        TeamData t = teams.get(teamId);
        return t != null && t.members.contains(who);
    }

    private synchronized List<String> members(String teamId) {
        TeamData t = teams.get(teamId);
        return t == null ? new ArrayList<String>() : new ArrayList<>(t.members);
    }

    /** A notification message from the acting account to the team's members, and the team observers. */
    private void notifyTeam(TeamData t, MsgAttachment attachment, Collection<String> receivers, boolean dismissed) {
        Message m = new Message(account, t.id, SessionTypeEnum.Team, MsgTypeEnum.notification, attachment, System.currentTimeMillis());
        synchronized (this) {
            messages.add(m);
        }
        for (String to : receivers) {
            deliver(to, m);
        }
        final Team view = t.view(account);
        if (view.isMyTeam() && !dismissed) {
            post(teamUpdateObservers, Collections.singletonList(view));
        } else {
            post(teamRemoveObservers, view);
        }
    }

    // ---- delivery ----

    private synchronized boolean isLoggedIn() {
        return account != null && status == StatusCode.LOGINED;
    }

    /** Hands o to the observers when to is logged in, else keeps it for to's next login. */
    private void deliver(String to, Object o) {
        if (to == null) {
            return;
        }
        synchronized (this) {
            if (!to.equals(account) || status != StatusCode.LOGINED) {
                List<Object> list = pending.get(to);
                if (list == null) {
                    pending.put(to, list = new ArrayList<>());
                }
                list.add(o);
                return;
            }
            if (o instanceof Message && ((Message) o).getSessionType() == SessionTypeEnum.P2P && !messages.contains(o)) {
                messages.add((Message) o);
            }
        }
        if (o instanceof IMMessage) {
            post(messageObservers, Collections.singletonList((IMMessage) o));
        } else if (o instanceof SystemMessage) {
            post(systemObservers, (SystemMessage) o);
        } else {
            post(notificationObservers, (CustomNotification) o);
        }
    }

    private void setStatus(StatusCode code) {
        synchronized (this) {
            status = code;
        }
        post(statusObservers, code);
    }

    private synchronized <T> void observe(List<Observer<T>> list, Observer<T> observer, boolean register) {
        list.remove(observer);
        if (register && observer != null) {
            list.add(observer);
        }
    }

    private <T> void post(List<Observer<T>> list, final T event) {
        final List<Observer<T>> copy;
        synchronized (this) {
            copy = new ArrayList<>(list);
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                for (Observer<T> o : copy) {
                    o.onEvent(event);
                }
            }
        });
    }


    /** A finished call: the callback gets the outcome on the main thread. */
    static class Result<T> implements InvocationFuture<T> {
        final int code;
        final T value;

        Result(int code, T value) {
            this.code = code;
            this.value = value;
        }

        static <T> Result<T> of(T value) {
            return new Result<>(200, value);
        }

        static <T> Result<T> failed(int code) {
            return new Result<>(code, null);
        }

        @Override
        public void setCallback(final RequestCallback<T> callback) {
            if (callback == null) {
                return;
            }
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    if (code == 200) {
                        callback.onSuccess(value);
                    } else {
                        callback.onFailed(code);
                    }
                }
            });
        }
    }

    static class Message implements IMMessage {
        final String from;
        final String sessionId;
        final SessionTypeEnum sessionType;
        final MsgTypeEnum msgType;
        final MsgAttachment attachment;
        final long time;

        Message(String from, String sessionId, SessionTypeEnum sessionType, MsgTypeEnum msgType, MsgAttachment attachment, long time) {
            this.from = from;
            this.sessionId = sessionId;
            this.sessionType = sessionType;
            this.msgType = msgType;
            this.attachment = attachment;
            this.time = time;
        }

        public String getSessionId() { return sessionId; }
        public SessionTypeEnum getSessionType() { return sessionType; }
        public String getFromAccount() { return from; }
        public long getTime() { return time; }
        public MsgTypeEnum getMsgType() { return msgType; }
        public MsgAttachment getAttachment() { return attachment; }
    }

    /** The attachment of a message that came in as JSON while no parser was registered. */
    static class JsonAttachment implements MsgAttachment {
        final String json;

        JsonAttachment(String json) {
            this.json = json;
        }

        @Override
        public String toJson(boolean send) {
            return json;
        }
    }

    static class TeamData {
        final String id;
        final String creator;
        final List<String> members = new ArrayList<>();
        String name = "";
        String extension = "";

        TeamData(String id, String creator) {
            this.id = id;
            this.creator = creator;
        }

        /**
         * Only Name has a field of its own. Every other TeamFieldEnum, such as an announcement or
         * an introduction, overwrites the one extension text, unlike the SDK, which keeps each
         * field apart.
         */
        void set(TeamFieldEnum field, Serializable value) {
            String text = value == null ? "" : value.toString();
            if (field == TeamFieldEnum.Name) {
                name = text;
            } else {
                extension = text;
            }
        }

        /** A snapshot as the given account sees it. */
        Team view(final String viewer) {
            final String n = name, ext = extension;
            final int count = members.size();
            final boolean mine = viewer != null && members.contains(viewer);
            return new Team() {
                public String getId() { return id; }
                public String getName() { return n; }
                public String getCreator() { return creator; }
                public String getExtension() { return ext; }
                // These always return empty strings, whatever updateTeam was given, and
                // getMemberLimit returns the fixed TEAM_MEMBER_LIMIT for every team instead of the
                // team's own setting.
                public String getAnnouncement() { return ""; }
                public String getIntroduce() { return ""; }
                public int getMemberCount() { return count; }
                public int getMemberLimit() { return TEAM_MEMBER_LIMIT; }
                public boolean isMyTeam() { return mine; }
            };
        }
    }

    static class Member implements TeamMember {
        final String tid;
        final String account;

        Member(String tid, String account) {
            this.tid = tid;
            this.account = account;
        }

        public String getAccount() { return account; }
        /**
         * Team nicknames are not kept, so this is always empty.
         */
        public String getTeamNick() { return ""; }
    }
}
