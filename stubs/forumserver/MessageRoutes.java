// Stand-in for the forum server: private letters, notices (comments, likes, follows, system) and
// the unread counts, in both the user/* and the older message/* shapes.
package forumserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import forumserver.ForumServer.ApiError;
import forumserver.ForumServer.Req;
import forumserver.ForumStore.Letter;
import forumserver.ForumStore.Notice;
import forumserver.ForumStore.Picture;
import forumserver.ForumStore.Post;
import forumserver.ForumStore.Topic;
import forumserver.ForumStore.User;

class MessageRoutes {
    private final ForumStore store;
    private final Shapes shapes;

    MessageRoutes(ForumStore store, Shapes shapes) {
        this.store = store;
        this.shapes = shapes;
    }

    void register(ForumServer s) {
        s.on("user/unreadmsgcount", r -> {
            User u = r.user();
            JsonObject o = ForumServer.ok();
            o.addProperty("unreadCommentsTotal", unreadNotices(store, u, true));
            o.addProperty("unreadLetterTotal", unreadLetters(store, u));
            o.addProperty("unreadSystemTotal", unreadNotices(store, u, false));
            return o;
        });
        s.on("user/letterusers", this::letterUsers);
        s.on("user/letters", this::letters);
        s.on("user/letter/send", this::sendLetter);
        s.on("user/letter/delete", this::deleteConversations);
        s.on("user/notifcations", this::notices);
        s.on("user/notifcations/modify", this::modify);
        s.on("user/notifcations/delete", r -> {
            User u = r.user();
            List<String> ids = r.list("privmsgsIds");
            if (ids.isEmpty()) {
                throw new ApiError(ForumServer.ERR_PARAMS, "missing parameter privmsgsIds");
            }
            for (String id : ids) {
                Notice n = store.notices.get(id);
                if (n != null && n.userId.equals(u.id)) {
                    store.notices.remove(id);
                }
            }
            return ForumServer.ok();
        });
        s.on("user/postlist", this::postList);
        // older message/* screens
        s.on("message/getMessageNum", r -> {
            User u = r.user();
            JsonObject n = new JsonObject();
            n.addProperty("systemMessageNum", unreadNotices(store, u, false));
            n.addProperty("privateMessageNum", unreadLetters(store, u));
            n.addProperty("commentMessageNum", unreadNotices(store, u, true));
            JsonArray list = new JsonArray();
            list.add(n);
            return ForumServer.okList(list, 1);
        });
        s.on("message/readMessage", this::readMessage);
        s.on("message/readAllMessage", r -> {
            User u = r.user();
            String type = r.need("type");
            if ("2".equals(type)) {
                readAllLetters(u);
            } else {
                for (Notice n : store.notices.values()) {
                    if (n.userId.equals(u.id) && ForumStore.isCommentNotice(n) == "1".equals(type)) {
                        n.read = true;
                    }
                }
            }
            return done();
        });
        s.on("forum/getMyTopicReply", r -> {
            User u = r.user();
            JsonArray list = new JsonArray();
            List<Notice> mine = mine(u, true);
            for (Notice n : ForumServer.page(mine, r.pageIndex(), r.pageSize(10))) {
                list.add(messageBean(r, n));
            }
            return ForumServer.okList(list, mine.size());
        });
        s.on("message/getSystemMessage", r -> {
            User u = r.user();
            JsonArray list = new JsonArray();
            List<Notice> mine = mine(u, false);
            for (Notice n : ForumServer.page(mine, r.pageIndex(), r.pageSize(10))) {
                list.add(messageBean(r, n));
            }
            return ForumServer.okList(list, mine.size());
        });
        s.on("message/getPrivateMessage", this::privateMessages);
        s.on("message/getTargetMessage", this::chat);
        s.on("message/sendMessage", r -> {
            Letter l = send(r, r.user(), r.need("targetUserId"), r.text("content", ""), r.list("imageIds"));
            JsonObject o = ForumServer.ok();
            o.addProperty("messageId", l.id);
            return o;
        });
        s.on("message/deleteMyLetter", r -> {
            // list names the other users whose conversations go
            User u = r.user();
            List<String> others = r.list("list");
            if (others.isEmpty()) {
                throw new ApiError(ForumServer.ERR_PARAMS, "missing parameter list");
            }
            for (Letter l : store.letters.values()) {
                if ((u.id.equals(l.fromId) && others.contains(l.toId)) || (u.id.equals(l.toId) && others.contains(l.fromId))) {
                    l.hiddenFor.add(u.id);
                }
            }
            return done();
        });
        s.on("message/deletePrivateMessage", r -> {
            User u = r.user();
            for (String id : r.list("messageIds")) {
                Notice n = store.notices.get(id);
                if (n != null && n.userId.equals(u.id)) {
                    store.notices.remove(id);
                }
            }
            return done();
        });
    }

    /** The older message/* screens take resultCode 0 as done. */
    private static JsonObject done() {
        JsonObject o = ForumServer.ok();
        o.addProperty("resultCode", 0);
        return o;
    }

    /** Dates as the older message rows show them. */
    private static String shown(long time) {
        return new java.text.SimpleDateFormat("dd-MM-yyyy HH:mm").format(new java.util.Date(time));
    }

    // ---- counts ----

    static int unreadLetters(ForumStore store, User u) {
        int n = 0;
        for (Letter l : store.letters.values()) {
            if (u.id.equals(l.toId) && !l.read && !l.hiddenFor.contains(u.id)) {
                n++;
            }
        }
        return n;
    }

    /** Unread notices of the comment kind (1, 23) or of the system kind (the rest). */
    static int unreadNotices(ForumStore store, User u, boolean comments) {
        int n = 0;
        for (Notice x : store.notices.values()) {
            if (x.userId.equals(u.id) && !x.read && ForumStore.isCommentNotice(x) == comments) {
                n++;
            }
        }
        return n;
    }

    /** FullLoginResponseBean.UnreadMsgBean. */
    static JsonObject unreadMsg(ForumStore store, User u) {
        int notify = unreadNotices(store, u, true) + unreadNotices(store, u, false);
        int letters = unreadLetters(store, u);
        JsonObject o = new JsonObject();
        o.addProperty("unreadNotifyTotal", String.valueOf(notify));
        o.addProperty("unreadLetterTotal", String.valueOf(letters));
        o.addProperty("unreadReportRotal", "0");
        o.addProperty("total", String.valueOf(notify + letters));
        return o;
    }

    private List<Notice> mine(User u, boolean comments) {
        List<Notice> out = new ArrayList<>();
        for (Notice n : store.notices.values()) {
            if (n.userId.equals(u.id) && ForumStore.isCommentNotice(n) == comments) {
                out.add(n);
            }
        }
        out.sort((a, b) -> newestFirst(a.created, a.id, b.created, b.id));
        return out;
    }

    /** Newest first; of two made in the same millisecond the later id first. */
    static int newestFirst(long aCreated, String aId, long bCreated, String bId) {
        return aCreated != bCreated ? Long.compare(bCreated, aCreated) : Long.compare(Long.parseLong(bId), Long.parseLong(aId));
    }

    // ---- letters ----

    private boolean visible(Letter l, User u) {
        return !l.hiddenFor.contains(u.id) && (u.id.equals(l.fromId) || u.id.equals(l.toId));
    }

    /** Conversation partner -> its letters, newest conversation first. */
    private Map<String, List<Letter>> conversations(User u) {
        List<Letter> all = new ArrayList<>();
        for (Letter l : store.letters.values()) {
            if (visible(l, u)) {
                all.add(l);
            }
        }
        all.sort((a, b) -> newestFirst(a.created, a.id, b.created, b.id));
        Map<String, List<Letter>> out = new LinkedHashMap<>();
        for (Letter l : all) {
            String other = u.id.equals(l.fromId) ? l.toId : l.fromId;
            out.computeIfAbsent(other, k -> new ArrayList<>()).add(l);
        }
        return out;
    }

    /** LetterUserBean rows: the last letter of each conversation and how many are unread. */
    private JsonObject letterUsers(Req r) {
        User u = r.user();
        List<Map.Entry<String, List<Letter>>> convs = new ArrayList<>(conversations(u).entrySet());
        JsonArray list = new JsonArray();
        for (Map.Entry<String, List<Letter>> e : ForumServer.page(convs, r.pageIndex(), r.pageSize(10))) {
            User other = store.users.get(e.getKey());
            Letter last = e.getValue().get(0);
            int unread = 0;
            Letter firstUnread = null;
            for (Letter l : e.getValue()) {
                if (u.id.equals(l.toId) && !l.read) {
                    unread++;
                    firstUnread = l;
                }
            }
            JsonObject o = new JsonObject();
            o.addProperty("userId", Integer.parseInt(other.id));
            o.addProperty("userName", other.name);
            o.addProperty("headImg", r.abs(other.headImg));
            o.addProperty("groupUrl", r.abs(other.groupUrl));
            o.addProperty("groupName", other.groupName);
            o.addProperty("special", other.special ? "Y" : "N");
            o.addProperty("registerOrigin", other.registerOrigin);
            o.addProperty("createTime", Shapes.str(last.created));
            o.addProperty("message", last.text);
            o.addProperty("isImg", Shapes.flag(last.imageId != null));
            Picture pic = last.imageId == null ? null : store.pictures.get(last.imageId);
            o.addProperty("imgWidth", String.valueOf(pic == null ? 0 : pic.width));
            o.addProperty("imgHeight", String.valueOf(pic == null ? 0 : pic.height));
            o.addProperty("count", unread);
            o.addProperty("isRead", unread > 0 ? "0" : "1");
            o.addProperty("messageId", Integer.parseInt((firstUnread != null ? firstUnread : last).id));
            list.add(o);
        }
        JsonObject o = ForumServer.ok();
        o.addProperty("total", String.valueOf(convs.size()));
        o.add("letterUsers", list);
        return o;
    }

    /** Letter rows of one conversation, newest first (ChatPresenter turns each page round). */
    private JsonObject letters(Req r) {
        User u = r.user();
        String otherId = r.need("userId");
        List<Letter> conv = conversations(u).getOrDefault(otherId, new ArrayList<>());
        List<Letter> page = ForumServer.page(conv, r.pageIndex(), r.pageSize(10));
        JsonArray list = new JsonArray();
        for (Letter l : page) {
            if (u.id.equals(l.toId)) {
                l.read = true;
            }
            list.add(letter(r, u, l));
        }
        JsonObject o = ForumServer.ok();
        o.add("letters", list);
        o.addProperty("total", String.valueOf(conv.size()));
        return o;
    }

    private JsonObject letter(Req r, User me, Letter l) {
        User from = store.users.get(l.fromId);
        Picture pic = l.imageId == null ? null : store.pictures.get(l.imageId);
        JsonObject o = new JsonObject();
        o.addProperty("messageId", l.id);
        o.addProperty("headImg", r.abs(from.headImg));
        o.addProperty("nickName", from.name);
        o.addProperty("createTime", Shapes.str(l.created));
        o.addProperty("message", l.text);
        o.addProperty("showLeft", Shapes.flag(!me.id.equals(l.fromId)));
        o.addProperty("isImg", Shapes.flag(pic != null));
        o.addProperty("imgUrl", pic == null ? "" : r.abs(ForumStore.uploadPath(pic)));
        o.addProperty("thumbnailPath", pic == null ? "" : r.abs(ForumStore.uploadPath(pic)));
        o.addProperty("imgWidth", String.valueOf(pic == null ? 0 : pic.width));
        o.addProperty("imgHeight", String.valueOf(pic == null ? 0 : pic.height));
        o.addProperty("zipImgWidth", String.valueOf(pic == null ? 0 : pic.width));
        o.addProperty("zipImgHeight", String.valueOf(pic == null ? 0 : pic.height));
        o.addProperty("tagType", from.tagType);
        o.addProperty("roleTag", from.roleTag);
        o.addProperty("groupUrl", r.abs(from.groupUrl));
        return o;
    }

    /** Text and each picture become letters; blocked senders and empty letters are refused. */
    private Letter send(Req r, User u, String toId, String text, List<String> imageIds) {
        if (u.blackListed) {
            throw new ApiError(ForumServer.ERR_BLACK_LIST, "this account is blocked");
        }
        User to = store.users.get(toId);
        if (to == null) {
            throw new ApiError(ForumServer.ERR_PARAMS, "no user " + toId);
        }
        if (to.id.equals(u.id)) {
            throw new ApiError(ForumServer.ERR_PARAMS, "cannot write to yourself");
        }
        text = text == null ? "" : text.trim();
        if (text.isEmpty() && imageIds.isEmpty()) {
            throw new ApiError(ForumServer.ERR_PARAMS, "missing parameter content");
        }
        for (String id : imageIds) {
            if (!store.pictures.containsKey(id)) {
                throw new ApiError(ForumServer.ERR_PARAMS, "no picture " + id);
            }
        }
        Letter last = null;
        if (!text.isEmpty()) {
            last = newLetter(u, to, text, null);
        }
        for (String id : imageIds) {
            last = newLetter(u, to, "", id);
        }
        return last;
    }

    private Letter newLetter(User from, User to, String text, String imageId) {
        Letter l = new Letter();
        l.id = store.newId();
        l.fromId = from.id;
        l.toId = to.id;
        l.text = text;
        l.imageId = imageId;
        l.created = store.now();
        store.letters.put(l.id, l);
        return l;
    }

    private JsonObject sendLetter(Req r) {
        User u = r.user();
        send(r, u, r.need("userId"), r.text("content", ""), r.list("imgIds"));
        return ForumServer.ok();
    }

    /** Hides whole conversations for the caller: userNos lists them, or userId names one. */
    private JsonObject deleteConversations(Req r) {
        User u = r.user();
        List<String> others = r.list("userNos");
        if (others.isEmpty() && r.text("userId") != null) {
            others.add(r.text("userId"));
        }
        if (others.isEmpty()) {
            throw new ApiError(ForumServer.ERR_PARAMS, "missing parameter userId");
        }
        for (Letter l : store.letters.values()) {
            if ((u.id.equals(l.fromId) && others.contains(l.toId)) || (u.id.equals(l.toId) && others.contains(l.fromId))) {
                l.hiddenFor.add(u.id);
            }
        }
        return ForumServer.ok();
    }

    private void readAllLetters(User u) {
        for (Letter l : store.letters.values()) {
            if (u.id.equals(l.toId)) {
                l.read = true;
            }
        }
    }

    // ---- notices ----

    /** UserNotificationsBean rows of the system kind. */
    private JsonObject notices(Req r) {
        User u = r.user();
        List<Notice> mine = mine(u, false);
        JsonArray list = new JsonArray();
        for (Notice n : ForumServer.page(mine, r.pageIndex(), r.pageSize(10))) {
            JsonObject o = new JsonObject();
            o.addProperty("privmsgsId", n.id);
            o.addProperty("notifyType", n.type);
            o.addProperty("topicId", n.topicId == null ? "" : n.topicId);
            o.addProperty("postid", n.postId == null ? "" : n.postId);
            o.addProperty("notifySubject", n.subject);
            o.addProperty("notifyText", n.text);
            o.addProperty("notifyUrl", n.url);
            o.addProperty("readFlag", Shapes.flag(n.read));
            o.addProperty("sendDate", Shapes.str(n.created));
            o.add("fromUser", shapes.userInfo(r, store.users.get(n.fromUserId)));
            list.add(o);
        }
        JsonObject o = ForumServer.ok();
        o.addProperty("totalPrivmsgs", String.valueOf(mine.size()));
        o.add("privmsgs", list);
        return o;
    }

    /**
     * operationType 0 reads one notice or letter (privmsgsId), 1 reads every notice of the listed
     * privmsgsType, 2 reads every letter.
     */
    private JsonObject modify(Req r) {
        User u = r.user();
        String op = r.need("operationType");
        switch (op) {
            case "0": {
                String id = r.need("privmsgsId");
                Notice n = store.notices.get(id);
                Letter l = store.letters.get(id);
                if (n != null && n.userId.equals(u.id)) {
                    n.read = true;
                } else if (l != null && u.id.equals(l.toId)) {
                    // a conversation row names one letter: everything it holds is read now
                    for (Letter x : store.letters.values()) {
                        if (u.id.equals(x.toId) && l.fromId.equals(x.fromId)) {
                            x.read = true;
                        }
                    }
                } else {
                    throw new ApiError(ForumServer.ERR_PARAMS, "no message " + id);
                }
                break;
            }
            case "1": {
                List<String> types = r.list("privmsgsType");
                for (Notice n : store.notices.values()) {
                    if (n.userId.equals(u.id) && (types.isEmpty() || types.contains(n.type))) {
                        n.read = true;
                    }
                }
                break;
            }
            case "2":
                readAllLetters(u);
                break;
            default:
                throw new ApiError(ForumServer.ERR_PARAMS, "unknown operationType " + op);
        }
        return ForumServer.ok();
    }

    /**
     * user/postlist: queryType 1 lists replies to the caller (NewPostOneBean in posts); otherwise
     * the comments a user wrote, grouped by topic (NewPostBean in userPostList).
     */
    private JsonObject postList(Req r) {
        JsonObject o = ForumServer.ok();
        if ("1".equals(r.text("queryType"))) {
            User u = r.user();
            List<Notice> mine = mine(u, true);
            JsonArray list = new JsonArray();
            for (Notice n : ForumServer.page(mine, r.pageIndex(), r.pageSize(10))) {
                list.add(replyNotice(r, n));
            }
            o.addProperty("totalPosts", String.valueOf(mine.size()));
            o.add("posts", list);
            o.add("userPostList", new JsonArray());
            return o;
        }
        String uid = r.text("userId", r.me == null ? null : r.me.id);
        if (uid == null) {
            throw new ApiError(ForumServer.ERR_PARAMS, "missing parameter userId");
        }
        List<String> types = r.list("topicType");
        Map<String, List<Post>> byTopic = new LinkedHashMap<>();
        List<Post> written = new ArrayList<>();
        for (Post p : store.posts.values()) {
            Topic t = store.topics.get(p.topicId);
            if (!p.deleted && uid.equals(p.authorId) && t != null && !t.deleted
                    && (types.isEmpty() || types.contains(t.type))) {
                written.add(p);
            }
        }
        written.sort((a, b) -> Long.compare(b.created, a.created));
        for (Post p : written) {
            byTopic.computeIfAbsent(p.topicId, k -> new ArrayList<>()).add(p);
        }
        List<String> topicIds = new ArrayList<>(byTopic.keySet());
        JsonArray list = new JsonArray();
        for (String tid : ForumServer.page(topicIds, r.pageIndex(), r.pageSize(10))) {
            Topic t = store.topics.get(tid);
            List<Post> posts = byTopic.get(tid);
            Post newest = posts.get(0);
            ForumStore.Board b = store.boards.get(t.boardId);
            JsonObject row = new JsonObject();
            row.addProperty("topicSubject", t.title);
            row.addProperty("topicId", t.id);
            row.addProperty("postId", newest.id);
            row.addProperty("content", newest.html);
            row.addProperty("topicCreateDate", Shapes.str(t.created));
            row.addProperty("createDate", Shapes.str(newest.created));
            row.addProperty("forumId", t.boardId);
            row.addProperty("forumName", b == null ? "" : b.name);
            row.addProperty("topicViews", String.valueOf(t.views));
            row.addProperty("topicReplies", String.valueOf(store.replyTotal(t.id)));
            JsonArray mine = new JsonArray();
            for (Post p : posts) {
                mine.add(shapes.post(r, p, false));
            }
            row.add("myPosts", mine);
            row.add("createUser", shapes.userInfo(r, store.users.get(t.authorId)));
            list.add(row);
        }
        o.addProperty("totalPosts", String.valueOf(topicIds.size()));
        o.add("userPostList", list);
        o.add("posts", new JsonArray());
        return o;
    }

    /** NewPostOneBean: a reply to the caller's topic (privmsgType 1) or comment (23). */
    private JsonObject replyNotice(Req r, Notice n) {
        Topic t = n.topicId == null ? null : store.topics.get(n.topicId);
        Post p = n.postId == null ? null : store.posts.get(n.postId);
        Post parent = n.superPostId == null ? null : store.posts.get(n.superPostId);
        JsonObject o = new JsonObject();
        o.addProperty("privmsgId", Integer.parseInt(n.id));
        o.addProperty("privmsgType", n.type);
        o.addProperty("privmsgTime", Shapes.str(n.created));
        o.addProperty("readflag", n.read ? 1 : 0);
        o.addProperty("topicTitle", t == null ? n.subject : t.title);
        o.addProperty("subject", n.subject);
        o.addProperty("content", p == null ? n.text : p.html);
        o.addProperty("summary", t == null ? "" : Shapes.summary(t.html));
        o.addProperty("postId", p == null ? 0 : Integer.parseInt(p.id));
        o.addProperty("topicId", t == null ? 0 : Integer.parseInt(t.id));
        o.addProperty("parentTime", Shapes.str(parent == null ? (t == null ? n.created : t.created) : parent.created));
        o.add("createUser", shapes.userInfo(r, store.users.get(n.fromUserId)));
        if (parent != null) {
            o.add("superReplyUser", shapes.userInfo(r, store.users.get(parent.authorId)));
            o.addProperty("superPostContent", parent.html);
        }
        if (t != null) {
            o.add("superCreater", shapes.userInfo(r, store.users.get(t.authorId)));
        }
        return o;
    }

    // ---- older message/* shapes ----

    /** CommentMessageBean / SystemMessageBean (both MessageBean). */
    private JsonObject messageBean(Req r, Notice n) {
        User from = store.users.get(n.fromUserId);
        Post p = n.postId == null ? null : store.posts.get(n.postId);
        JsonObject o = new JsonObject();
        o.addProperty("messageId", n.id);
        o.addProperty("msgId", n.id);
        o.addProperty("messageTitle", n.subject);
        o.addProperty("messageContent", n.text);
        o.addProperty("headImage", from == null ? "" : r.abs(from.headImg));
        o.addProperty("type", ForumStore.isCommentNotice(n) ? 1 : 3);
        o.addProperty("messageType", Integer.parseInt(n.type));
        o.addProperty("readStatus", n.read ? 1 : 0);
        o.addProperty("read", n.read ? 1 : 0);
        o.addProperty("postIsread", n.read ? 1 : 0);
        o.addProperty("time", shown(n.created));
        o.addProperty("targetUserId", n.fromUserId);
        o.addProperty("fromUserid", n.fromUserId);
        o.addProperty("topicId", n.topicId == null ? "" : n.topicId);
        o.addProperty("postId", n.postId == null ? "" : n.postId);
        o.addProperty("superPostId", n.superPostId == null ? "" : n.superPostId);
        o.addProperty("postIndex", p == null ? 0 : p.storey);
        o.addProperty("line1", (from == null ? "" : from.name) + " " + n.text);
        o.addProperty("line2", n.text);
        return o;
    }

    /** message/readMessage: type 2 reads a letter, others a notice. */
    private JsonObject readMessage(Req r) {
        User u = r.user();
        String id = r.need("messageId");
        if ("2".equals(r.text("type"))) {
            Letter l = store.letters.get(id);
            if (l == null || !u.id.equals(l.toId)) {
                throw new ApiError(ForumServer.ERR_PARAMS, "no letter " + id);
            }
            // a conversation row names its last letter: the whole conversation is read
            for (Letter x : store.letters.values()) {
                if (u.id.equals(x.toId) && l.fromId.equals(x.fromId)) {
                    x.read = true;
                }
            }
        } else {
            Notice n = store.notices.get(id);
            if (n == null || !n.userId.equals(u.id)) {
                throw new ApiError(ForumServer.ERR_PARAMS, "no message " + id);
            }
            n.read = true;
        }
        return done();
    }

    /** PrivateMessageBean rows: the last letter of each conversation (status 0 unread only). */
    private JsonObject privateMessages(Req r) {
        User u = r.user();
        boolean unreadOnly = r.number("status", 1) == 0;
        List<Letter> lasts = new ArrayList<>();
        for (List<Letter> conv : conversations(u).values()) {
            Letter last = conv.get(0);
            if (!unreadOnly || (u.id.equals(last.toId) && !last.read)) {
                lasts.add(last);
            }
        }
        JsonArray list = new JsonArray();
        for (Letter l : ForumServer.page(lasts, r.pageIndex(), r.pageSize(10))) {
            list.add(chatRow(r, u, l));
        }
        return ForumServer.okList(list, lasts.size());
    }

    /** ChatBean / PrivateMessageBean row of one letter. */
    private JsonObject chatRow(Req r, User me, Letter l) {
        User from = store.users.get(l.fromId);
        User to = store.users.get(l.toId);
        User other = me.id.equals(l.fromId) ? to : from;
        Picture pic = l.imageId == null ? null : store.pictures.get(l.imageId);
        JsonObject o = new JsonObject();
        o.addProperty("messageId", l.id);
        o.addProperty("msgId", l.id);
        o.addProperty("message", l.text);
        o.addProperty("newContext", l.text);
        o.addProperty("messageContent", l.text);
        o.addProperty("messageTitle", other.name);
        o.addProperty("headImage", r.abs(other.headImg));
        o.addProperty("targetUserId", other.id);
        o.addProperty("createTime", shown(l.created));
        o.addProperty("time", shown(l.created));
        // PrivateMessageBean: read 0 is a read letter, 1 one the caller has still to read
        o.addProperty("read", me.id.equals(l.toId) && !l.read ? 1 : 0);
        o.addProperty("readStatus", me.id.equals(l.toId) && !l.read ? 0 : 1);
        o.addProperty("type", 2);
        o.addProperty("sendMessageUserId", from.id);
        o.addProperty("senderMessageUserId", from.id);
        o.addProperty("senderNickName", from.name);
        o.addProperty("senderHeadImg", r.abs(from.headImg));
        o.addProperty("receiverMessageUserId", to.id);
        o.addProperty("receiverNickName", to.name);
        o.addProperty("receiverHeadImg", r.abs(to.headImg));
        o.addProperty("contextType", pic == null ? 0 : 1);
        o.addProperty("zip_imagePath", pic == null ? "" : r.abs(ForumStore.uploadPath(pic)));
        o.addProperty("zip_img_width", pic == null ? 0 : pic.width);
        o.addProperty("zip_img_height", pic == null ? 0 : pic.height);
        return o;
    }

    /** message/getTargetMessage: one conversation, page 1 newest, each page in time order. */
    private JsonObject chat(Req r) {
        User u = r.user();
        String otherId = r.need("targetUserId");
        List<Letter> conv = conversations(u).getOrDefault(otherId, new ArrayList<>());
        List<Letter> page = ForumServer.page(conv, r.pageIndex(), r.pageSize(10));
        java.util.Collections.reverse(page);
        JsonArray list = new JsonArray();
        for (Letter l : page) {
            if (u.id.equals(l.toId)) {
                l.read = true;
            }
            list.add(chatRow(r, u, l));
        }
        return ForumServer.okList(list, conv.size());
    }
}
