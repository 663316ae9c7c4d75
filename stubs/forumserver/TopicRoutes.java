// Stand-in for the forum server: topic lists, topic detail, posting and editing topics, moderation,
// likes, ballots, reports, search and picture upload.
package forumserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import forumserver.ForumServer.ApiError;
import forumserver.ForumServer.Req;
import forumserver.ForumStore.Ballot;
import forumserver.ForumStore.Board;
import forumserver.ForumStore.Picture;
import forumserver.ForumStore.Post;
import forumserver.ForumStore.Report;
import forumserver.ForumStore.Topic;
import forumserver.ForumStore.User;

/**
 * Registers forum API paths on a ForumServer, each mapped to a handler that takes a Req and
 * returns a JSON object built through Shapes and ForumServer's ok, okList and page helpers, so no
 * path is served until register has been called. The handlers read and change the ForumStore
 * passed in, which they share with the BoardRoutes built here: topics, posts, ballots, reports,
 * drafts, letters, pictures and users. List routes narrow the live topics through filtered,
 * photoTopics, byAuthor and similar helpers, then order them with sorted, which puts allTop topics
 * first. Write routes get the caller through r.user() and check rights through editable, moderated
 * or BoardRoutes.checkCanPost before they change anything. Bad input or missing rights end a
 * request by throwing ApiError.
 */
class TopicRoutes {
    private final ForumStore store;
    private final Shapes shapes;
    private final BoardRoutes boards;

    TopicRoutes(ForumStore store, Shapes shapes) {
        this.store = store;
        this.shapes = shapes;
        this.boards = new BoardRoutes(store, shapes);
    }

    void register(ForumServer s) {
        // lists
        s.on("forum/topics", this::topics);
        s.on("forum/topic/gethotornewtopics", r -> {
            List<Topic> all = filtered(r);
            return ForumServer.okList(topicBeans(r, ForumServer.page(all, r.pageIndex(), r.pageSize(10))), all.size());
        });
        s.on("forum/home/topics", r -> {
            JsonObject o = ForumServer.ok();
            o.add("indexTopicInfos", topicBeans(r, ForumServer.page(sorted(normalTopics(), "2"), r.pageIndex(), r.pageSize(10))));
            return o;
        });
        s.on("forum/hottopics", r -> {
            JsonObject o = ForumServer.ok();
            o.add("hotTopics", topicBeans(r, ForumServer.page(sorted(normalTopics(), "8"), 1, 5)));
            return o;
        });
        s.on("home/hotPosts", r -> {
            List<Topic> hot = ForumServer.page(sorted(normalTopics(), "8"), 1, 5);
            return ForumServer.okList(topicBeans(r, hot), hot.size());
        });
        s.on("forum/topic/getrandompost", this::randomTopics);
        s.on("mobile/getRandomPost", r -> {
            JsonArray list = new JsonArray();
            for (Topic t : random(r, 5)) {
                list.add(shapes.legacyTopic(r, t));
            }
            return ForumServer.okList(list, list.size());
        });
        s.on("forum/hmsforum/topics", this::appStoreTopics);
        // the older forum list sends sortMethod 1 for its hot tab and 2 for its new tab
        s.on("forum/getForumPost", r -> legacyList(r, sorted(filtered(r), "1".equals(r.text("sortMethod")) ? "8" : "2")));
        s.on("forum/getTopPost", r -> {
            List<Topic> tops = new ArrayList<>();
            for (Topic t : filtered(r)) {
                if (t.top || t.allTop) {
                    tops.add(t);
                }
            }
            return legacyList(r, tops);
        });
        s.on("home/getHomePagePosts", r -> legacyList(r, sorted(normalTopics(), "8")));
        s.on("home/forum/topics", r -> legacyList(r, forYou(r)));
        s.on("forum/getReadilyTakeForumPost", r -> legacyList(r, photoTopics(r.text("tagId"), r.number("selectType", 2) == 1 ? "8" : "2", null)));
        s.on("forum/getActivityPost", this::contests);
        s.on("center/getTargetTakePost", r -> legacyList(r, photoTopics(null, "2", r.user().id)));
        s.on("center/getTargetReadilyTakePost", r -> legacyList(r, photoTopics(null, "2", r.need("targetUserId"))));
        s.on("user/topiclist", this::userTopics);
        s.on("user/votetopiclist", this::likedTopics);
        s.on("center/getMyLikedPosts", this::myLikedPosts);
        // selectType 1: all the user's posts, 2: their questions; the Q&A "answers" tab asks
        // center/getMyQuestionInfo for the caller's answers, center/getHeQuestionInfo for another's
        s.on("center/getTargetUserPost", r -> legacyList(r, byAuthor(r.need("targetUserId"), r.number("selectType", 1) == 2 ? "5" : null)));
        s.on("center/getUserPost", r -> legacyList(r, byAuthor(r.user().id, r.number("selectType", 1) == 2 ? "5" : null)));
        s.on("center/getMyQuestionInfo", r -> legacyList(r, answeredBy(r.text("targetUserId", r.user().id))));
        s.on("center/getHeQuestionInfo", r -> legacyList(r, answeredBy(r.text("targetUserId", r.user().id))));
        // detail
        s.on("forum/topicdetail", this::topicDetail);
        s.on("forum/topicDetailed", this::elementDetail);
        s.on("forum/postDetailed", this::elementDetail);
        s.on("forum/postPhotophyDetailed", this::elementDetail);
        s.on("mobile/getTopicTypeById", r -> {
            JsonObject o = ForumServer.ok();
            o.addProperty("topicType", topic(r.need("topicId")).type);
            return o;
        });
        // writing
        s.on("forum/topic/createtopic", this::createTopic);
        s.on("forum/topic/edittopic", this::editTopic);
        s.on("forum/v2/postSave", this::savePost);
        s.on("forum/postEdit", this::savePost);
        s.on("forum/topic/deletetopic", r -> deleteTopic(r, r.need("topicId")));
        s.on("forum/post/delete", r -> deleteTopic(r, r.need("topicId")));
        s.on("forum/topic/toptopic", this::topTopic);
        s.on("forum/topic/downtopic", r -> {
            Topic t = moderated(r, r.need("topicId"));
            t.top = false;
            t.allTop = false;
            return ForumServer.ok();
        });
        // likes and ballots
        s.on("forum/topic/vote", this::vote);
        s.on("common/praise", this::praise);
        s.on("forum/addVote", this::addVote);
        s.on("user/ballot", this::ballot);
        s.on("forum/ballot/ballotinfo", this::ballotUsers);
        s.on("user/report/createreport", this::report);
        // search
        s.on("forum/search/topics", this::searchTopics);
        s.on("forum/search/users", this::searchUsers);
        s.on("forum/search/hotwords", r -> {
            JsonObject o = ForumServer.ok();
            o.add("hotWordsList", hotWords());
            return o;
        });
        s.on("search/getHotWords", r -> ForumServer.okList(hotWords(), store.hotWords.size()));
        s.on("search/getQuestionPost", r -> legacySearch(r, search(r.need("searchKey"), null, "5")));
        s.on("search/getAllPost", r -> legacySearch(r, search(r.need("searchKey"), r.text("forumId"), null)));
        // pictures and people to mention
        s.on("forum/picture/upload", this::upload);
        s.on("user/getInteractionUsers", this::interactionUsers);
        s.on("forum/topic/getInteractionUsers", this::interactionUsers);
        s.on("forum/topic/getUserPost", r -> legacyList(r, byAuthor(r.text("userId", r.user().id), null)));
        s.on("forum/topic/getUserReply", r -> {
            String uid = r.text("userId", r.user().id);
            List<Post> mine = new ArrayList<>();
            for (Post p : store.posts.values()) {
                if (!p.deleted && uid.equals(p.authorId)) {
                    mine.add(p);
                }
            }
            mine.sort((a, b) -> Long.compare(b.created, a.created));
            JsonArray list = new JsonArray();
            for (Post p : ForumServer.page(mine, r.pageIndex(), r.pageSize(10))) {
                list.add(shapes.legacyComment(r, p, false));
            }
            return ForumServer.okList(list, mine.size());
        });
    }

    // ---- lookups ----

    Topic topic(String id) {
        Topic t = store.topics.get(id);
        if (t == null || t.deleted) {
            throw new ApiError(ForumServer.ERR_PARAMS, "no topic " + id);
        }
        return t;
    }

    private List<Topic> normalTopics() {
        List<Topic> out = new ArrayList<>();
        for (Topic t : store.liveTopics()) {
            if (!isPhoto(t)) {
                out.add(t);
            }
        }
        return out;
    }

    /** Snapshots and photo contests live in the photo section only. */
    private static boolean isPhoto(Topic t) {
        return "17".equals(t.type) || "B".equals(t.type);
    }

    private int hotScore(Topic t) {
        return store.replyTotal(t.id) * 3 + t.likes.size() * 2 + t.views / 10;
    }

    /** sortMethod: 8 hot, 2 newest, 1 latest reply, 3 most replied; pinned topics lead. */
    List<Topic> sorted(List<Topic> list, String sortMethod) {
        Comparator<Topic> order;
        switch (sortMethod == null ? "2" : sortMethod) {
            case "8":
                order = Comparator.comparingInt(this::hotScore).reversed();
                break;
            case "1":
                order = Comparator.comparingLong((Topic t) -> Math.max(t.lastReply, t.created)).reversed();
                break;
            case "3":
                order = Comparator.comparingInt((Topic t) -> store.replyTotal(t.id)).reversed();
                break;
            default:
                order = Comparator.comparingLong((Topic t) -> t.created).reversed();
        }
        List<Topic> out = new ArrayList<>(list);
        out.sort(Comparator.comparing((Topic t) -> !t.allTop).thenComparing(order));
        return out;
    }

    /** A RequestForumPostBean-style filter: board, tags, creator or tag, keyword, photo only. */
    private List<Topic> filtered(Req r) {
        String forumId = r.text("forumId");
        String boardId = forumId == null || forumId.isEmpty() ? null
                : "takePhoto".equals(forumId) ? store.photoBoardId : forumId;
        if (boardId != null && !store.boards.containsKey(boardId)) {
            throw new ApiError(ForumServer.ERR_PARAMS, "no board " + forumId);
        }
        List<String> tags = r.list("subForumIds");
        String creater = r.text("createrId");
        String key = r.text("searchKey");
        boolean photoOnly = "13".equals(r.text("queryType")) || "takePhoto".equals(forumId);
        // queryType 16 is an app-store board's page: sortMethod 3 all, 1 hot, 2 latest, 4 pinned only
        boolean appStorePage = "16".equals(r.text("queryType"));
        String sort = appStorePage ? ("1".equals(r.text("sortMethod")) ? "8" : "2") : r.text("sortMethod");
        boolean pinnedOnly = appStorePage && "4".equals(r.text("sortMethod"));
        List<Topic> out = new ArrayList<>();
        for (Topic t : store.liveTopics()) {
            if (!BoardRoutes.inBoard(t, boardId) || pinnedOnly && !(t.top || t.allTop)) {
                continue;
            }
            if (photoOnly != isPhoto(t) && (photoOnly || boardId == null)) {
                continue;
            }
            if (!tags.isEmpty() && !tags.contains(t.tagId)) {
                continue;
            }
            if (creater != null && !creater.isEmpty() && !creater.equals(t.tagId) && !creater.equals(t.authorId)) {
                continue;
            }
            if (key != null && !key.isEmpty() && !matches(t, key)) {
                continue;
            }
            out.add(t);
        }
        List<Topic> result = sorted(out, sort);
        if (boardId != null && !photoOnly) {
            // inside a board its pinned topics come first too
            result.sort(Comparator.comparing((Topic t) -> !(t.allTop || t.top)));
        }
        return result;
    }

    private boolean matches(Topic t, String key) {
        String k = key.toLowerCase();
        return t.title.toLowerCase().contains(k) || Shapes.plain(t.html).toLowerCase().contains(k);
    }

    private JsonArray topicBeans(Req r, List<Topic> list) {
        JsonArray arr = new JsonArray();
        for (Topic t : list) {
            arr.add(shapes.topicBean(r, t));
        }
        return arr;
    }

    private JsonObject legacyList(Req r, List<Topic> all) {
        JsonArray list = new JsonArray();
        for (Topic t : ForumServer.page(all, r.pageIndex(), r.pageSize(10))) {
            list.add(shapes.legacyTopic(r, t));
        }
        return ForumServer.okList(list, all.size());
    }

    private List<Topic> photoTopics(String tagId, String sort, String authorId) {
        List<Topic> out = new ArrayList<>();
        for (Topic t : store.liveTopics()) {
            if ("17".equals(t.type) && (tagId == null || tagId.isEmpty() || tagId.equals(t.tagId))
                    && (authorId == null || authorId.equals(t.authorId))) {
                out.add(t);
            }
        }
        return sorted(out, sort);
    }

    /** forum/getActivityPost: the photo contests (of one tag, if given), newest first, with their state. */
    private JsonObject contests(Req r) {
        String tagId = r.text("tagId");
        List<Topic> all = new ArrayList<>();
        for (Topic t : store.liveTopics()) {
            if ("B".equals(t.type) && (tagId == null || tagId.isEmpty() || tagId.equals(t.tagId))) {
                all.add(t);
            }
        }
        JsonArray list = new JsonArray();
        for (Topic t : ForumServer.page(sorted(all, "2"), r.pageIndex(), r.pageSize(10))) {
            JsonObject o = shapes.legacyTopic(r, t);
            o.addProperty("status", contestStatus(t));
            list.add(o);
        }
        return ForumServer.okList(list, all.size());
    }

    /** 1 not started, 2 running, 3 ended. */
    private String contestStatus(Topic t) {
        long now = store.now();
        return now < t.startTime ? "1" : now <= t.endTime ? "2" : "3";
    }

    private List<Topic> byAuthor(String userId, String type) {
        List<Topic> out = new ArrayList<>();
        for (Topic t : store.liveTopics()) {
            if (t.authorId.equals(userId) && (type == null || type.equals(t.type))) {
                out.add(t);
            }
        }
        return sorted(out, "2");
    }

    /** Questions the user answered. */
    private List<Topic> answeredBy(String userId) {
        List<Topic> out = new ArrayList<>();
        for (Topic t : store.liveTopics()) {
            if (!"5".equals(t.type)) {
                continue;
            }
            for (Post p : store.comments(t.id)) {
                if (p.authorId.equals(userId)) {
                    out.add(t);
                    break;
                }
            }
        }
        return sorted(out, "2");
    }

    /** Topics from followed boards and people first, then the rest, newest first. */
    private List<Topic> forYou(Req r) {
        List<Topic> all = sorted(normalTopics(), "2");
        if (r.me == null) {
            return all;
        }
        List<Topic> mine = new ArrayList<>();
        List<Topic> rest = new ArrayList<>();
        for (Topic t : all) {
            Board b = store.boards.get(t.boardId);
            boolean followed = (b != null && b.followers.contains(r.me.id)) || store.isFollowing(r.me.id, t.authorId);
            (followed ? mine : rest).add(t);
        }
        mine.addAll(rest);
        return mine;
    }

    private List<Topic> random(Req r, int n) {
        List<Topic> all = normalTopics();
        java.util.Collections.shuffle(all);
        return all.subList(0, Math.min(n, all.size()));
    }

    // ---- list routes ----

    private JsonObject topics(Req r) {
        List<Topic> all = filtered(r);
        JsonObject o = ForumServer.ok();
        o.addProperty("totalTopics", String.valueOf(all.size()));
        o.add("topics", topicBeans(r, ForumServer.page(all, r.pageIndex(), r.pageSize(10))));
        o.add("articles", new JsonArray());
        return o;
    }

    private JsonObject randomTopics(Req r) {
        JsonArray list = new JsonArray();
        for (Topic t : random(r, 5)) {
            list.add(shapes.topicBean(r, t));
        }
        JsonObject o = ForumServer.ok();
        o.add("topicList", list);
        return o;
    }

    /** An app-store board: its topics (articles stay empty). */
    private JsonObject appStoreTopics(Req r) {
        Board b = boards.board(r.need("forumId"));
        List<Topic> list = new ArrayList<>();
        for (Topic t : store.liveTopics()) {
            if (b.id.equals(t.boardId)) {
                list.add(t);
            }
        }
        List<Topic> page = ForumServer.page(sorted(list, r.number("selectType", 2) == 1 ? "8" : "2"), r.pageIndex(), r.pageSize(10));
        JsonObject res = new JsonObject();
        res.add("topciList", topicBeans(r, page));
        res.add("articleList", new JsonArray());
        JsonObject o = ForumServer.ok();
        o.add("resultList", res);
        return o;
    }

    /** user/topiclist: queryType 3 is the "for you" feed; otherwise a user's own topics. */
    private JsonObject userTopics(Req r) {
        List<Topic> all;
        if ("3".equals(r.text("queryType"))) {
            all = forYou(r);
        } else {
            String uid = r.text("userId", r.me == null ? null : r.me.id);
            if (uid == null) {
                throw new ApiError(ForumServer.ERR_PARAMS, "missing parameter userId");
            }
            List<String> types = r.list("topicType");
            all = new ArrayList<>();
            for (Topic t : byAuthor(uid, null)) {
                if (types.isEmpty() || types.contains(t.type)) {
                    all.add(t);
                }
            }
        }
        JsonObject o = ForumServer.ok();
        o.addProperty("totalTopics", String.valueOf(all.size()));
        o.add("topics", topicBeans(r, ForumServer.page(all, r.pageIndex(), r.pageSize(10))));
        return o;
    }

    /** user/votetopiclist: topics the user liked. */
    private JsonObject likedTopics(Req r) {
        String uid = r.text("userId", r.me == null ? null : r.me.id);
        if (uid == null) {
            throw new ApiError(ForumServer.ERR_PARAMS, "missing parameter userId");
        }
        List<Topic> liked = new ArrayList<>();
        for (Topic t : sorted(store.liveTopics(), "2")) {
            if (t.likes.contains(uid)) {
                liked.add(t);
            }
        }
        JsonObject o = ForumServer.ok();
        o.addProperty("totalTopics", String.valueOf(liked.size()));
        o.add("topics", topicBeans(r, ForumServer.page(liked, r.pageIndex(), r.pageSize(10))));
        return o;
    }

    /** center/getMyLikedPosts: LikedPost rows of the topics the caller liked. */
    private JsonObject myLikedPosts(Req r) {
        User u = r.user();
        List<Topic> liked = new ArrayList<>();
        for (Topic t : sorted(store.liveTopics(), "2")) {
            if (t.likes.contains(u.id)) {
                liked.add(t);
            }
        }
        JsonArray list = new JsonArray();
        for (Topic t : ForumServer.page(liked, r.pageIndex(), r.pageSize(10))) {
            JsonObject o = shapes.legacyTopic(r, t);
            Board b = store.boards.get(t.boardId);
            o.addProperty("forumName", b == null ? "" : b.name);
            list.add(o);
        }
        JsonObject o = ForumServer.ok();
        o.addProperty("totalLikes", String.valueOf(liked.size()));
        o.add("resultList", list);
        return o;
    }

    // ---- detail ----

    private JsonObject topicDetail(Req r) {
        Topic t = topic(r.need("topicId"));
        t.views++;
        JsonObject o = shapes.topicDetail(r, t);
        JsonObject env = ForumServer.ok();
        for (String k : o.keySet()) {
            env.add(k, o.get(k));
        }
        return env;
    }

    /** PostElementtBean list holding the topic, its comments (a contest: its entries) as suvPostList. */
    private JsonObject elementDetail(Req r) {
        Topic t = topic(r.need("topicId"));
        t.views++;
        JsonObject e = shapes.legacyTopic(r, t);
        e.addProperty("status", "1");
        e.addProperty("postType", t.type);
        e.addProperty("countTopic", store.topicCount(t.authorId));
        e.addProperty("countUser", store.followersOf(t.authorId).size());
        Board b = store.boards.get(t.boardId);
        e.addProperty("categoryId", b == null ? "" : b.categoryId);
        JsonArray comments = new JsonArray();
        if ("B".equals(t.type)) {
            // a contest: its entries, the people who took part and its places
            java.util.Set<String> people = new java.util.HashSet<>();
            for (Topic entry : sorted(store.liveTopics(), "2")) {
                if (t.id.equals(entry.contestId)) {
                    comments.add(shapes.legacyTopic(r, entry));
                    people.add(entry.authorId);
                }
            }
            e.addProperty("status", contestStatus(t));
            e.addProperty("countUser", people.size());
            e.addProperty("countTopic", t.places);
        } else {
            for (Post p : store.comments(t.id)) {
                comments.add(shapes.legacyComment(r, p, true));
            }
        }
        e.add("suvPostList", comments);
        e.add("attachmentList", new JsonArray());
        JsonArray list = new JsonArray();
        list.add(e);
        return ForumServer.okList(list, comments.size());
    }

    // ---- writing ----

    private Board boardForNew(Req r, String forumId, String type) {
        if ((forumId == null || forumId.isEmpty()) && "17".equals(type)) {
            return store.boards.get(store.photoBoardId);
        }
        return boards.board(forumId);
    }

    private JsonObject createTopic(Req r) {
        User u = r.user();
        String type = r.text("topicType", "1");
        String title = r.need("topicTitle").trim();
        String html = r.need("topicText");
        Board b = boardForNew(r, r.text("forumId"), type);
        boards.checkCanPost(u, b);
        Topic t = new Topic();
        t.id = store.newId();
        t.boardId = b.id;
        t.type = type;
        t.title = title;
        t.html = html;
        t.authorId = u.id;
        t.created = store.now();
        t.tagId = tagFor(b, r.text("subForumId"));
        t.mobileStyle = r.text("mobileStyle", "");
        if ("3".equals(type)) {
            t.ballot = ballotFrom(r.obj("ballotInfo"), t.created);
        }
        mentions(r, u, t, r.list("mentionUsers"));
        store.topics.put(t.id, t);
        u.points += 2;
        String draftId = r.text("draftTopicId");
        if (draftId != null) {
            store.drafts.remove(draftId);
        }
        JsonObject o = ForumServer.ok();
        o.addProperty("topicId", t.id);
        return o;
    }

    private String tagFor(Board b, String tagId) {
        if (tagId == null || tagId.isEmpty() || "0".equals(tagId)) {
            return "";
        }
        if (shapes.tagOf(b, tagId) == null) {
            throw new ApiError(ForumServer.ERR_PARAMS, "board " + b.id + " has no tag " + tagId);
        }
        return tagId;
    }

    private Ballot ballotFrom(JsonObject info, long now) {
        if (info == null) {
            throw new ApiError(ForumServer.ERR_PARAMS, "missing parameter ballotInfo");
        }
        Ballot bl = new Ballot();
        bl.title = info.has("ballotTitle") && !info.get("ballotTitle").isJsonNull() ? info.get("ballotTitle").getAsString() : "";
        bl.checkCount = number(info, "checkCount", 1);
        long start = number(info, "startTime", 0L);
        bl.startTime = start > 0 ? start : now;
        long end = number(info, "endTime", 0L);
        bl.endTime = end > 0 ? end : bl.startTime + 7L * 24 * 3600 * 1000;
        if (bl.endTime <= bl.startTime) {
            throw new ApiError(ForumServer.ERR_PARAMS, "the vote must end after it starts");
        }
        bl.pointLowerLimit = number(info, "pointLowerLimit", 0);
        if (info.has("ballotItems") && info.get("ballotItems").isJsonArray()) {
            for (JsonElement el : info.getAsJsonArray("ballotItems")) {
                JsonObject it = el.getAsJsonObject();
                if (it.has("itemName") && !it.get("itemName").isJsonNull()) {
                    String name = it.get("itemName").getAsString().trim();
                    if (!name.isEmpty() && !bl.items.contains(name)) {
                        bl.items.add(name);
                    }
                }
            }
        }
        if (bl.items.size() < 2) {
            throw new ApiError(ForumServer.ERR_PARAMS, "a vote needs at least two choices");
        }
        if (bl.checkCount < 1 || bl.checkCount > bl.items.size()) {
            throw new ApiError(ForumServer.ERR_PARAMS, "checkCount must be between 1 and the number of choices");
        }
        return bl;
    }

    private static int number(JsonObject o, String key, int def) {
        try {
            return o.has(key) && !o.get(key).isJsonNull() ? (int) Math.min(Integer.MAX_VALUE, Double.parseDouble(o.get(key).getAsString())) : def;
        } catch (NumberFormatException e) {
            return def;
        }
    }

    private static long number(JsonObject o, String key, long def) {
        try {
            return o.has(key) && !o.get(key).isJsonNull() ? (long) Double.parseDouble(o.get(key).getAsString()) : def;
        } catch (NumberFormatException e) {
            return def;
        }
    }

    private void mentions(Req r, User u, Topic t, List<String> ids) {
        for (String id : ids) {
            if (store.users.containsKey(id) && !t.mentions.contains(id)) {
                t.mentions.add(id);
                store.notice(id, "0", u.id, t.id, null, null, t.title, u.name + " mentioned you");
            }
        }
    }

    /** Only the author or a moderator of the board may change a topic. */
    private Topic editable(Req r, String topicId) {
        User u = r.user();
        Topic t = topic(topicId);
        if (!t.authorId.equals(u.id) && !store.isModerator(u, store.boards.get(t.boardId))) {
            throw new ApiError(ForumServer.ERR_BUSINESS_AUTH, "not allowed to change this topic");
        }
        return t;
    }

    private JsonObject editTopic(Req r) {
        Topic t = editable(r, r.need("topicId"));
        t.title = r.need("topicTitle").trim();
        t.html = r.need("topicText");
        if (r.text("forumId") != null && !r.text("forumId").isEmpty()) {
            Board b = boards.board(r.text("forumId"));
            boards.checkCanPost(r.user(), b);
            t.boardId = b.id;
        }
        if (r.text("subForumId") != null) {
            t.tagId = tagFor(store.boards.get(t.boardId), r.text("subForumId"));
        }
        if ("3".equals(t.type) && r.obj("ballotInfo") != null && (t.ballot == null || t.ballot.choices.isEmpty())) {
            t.ballot = ballotFrom(r.obj("ballotInfo"), t.created);
        }
        mentions(r, r.user(), t, r.list("mentionUsers"));
        t.edited = store.now();
        JsonObject o = ForumServer.ok();
        o.addProperty("topicId", t.id);
        return o;
    }

    /** forum/v2/postSave and forum/postEdit: a topic built from picture and text blocks. */
    private JsonObject savePost(Req r) {
        User u = r.user();
        StringBuilder html = new StringBuilder();
        JsonElement ctx = r.body.get("context");
        if (ctx != null && ctx.isJsonArray()) {
            for (JsonElement el : ctx.getAsJsonArray()) {
                JsonObject block = el.getAsJsonObject();
                if (block.has("imgUrls") && !block.get("imgUrls").isJsonNull()) {
                    for (String url : block.get("imgUrls").getAsString().split(",")) {
                        if (!url.trim().isEmpty()) {
                            html.append("<p><img src='").append(url.trim()).append("'/></p>");
                        }
                    }
                }
                if (block.has("desc") && !block.get("desc").isJsonNull() && !block.get("desc").getAsString().isEmpty()) {
                    html.append("<p>").append(block.get("desc").getAsString()).append("</p>");
                }
            }
        }
        String title = r.need("title").trim();
        if (html.length() == 0) {
            throw new ApiError(ForumServer.ERR_PARAMS, "missing parameter context");
        }
        String topicId = r.text("topicId");
        Topic t;
        if ("forum/postEdit".equals(r.path)) {
            t = editable(r, r.need("topicId"));
            t.edited = store.now();
        } else {
            String type = r.text("topicType", "17");
            Board b = boardForNew(r, r.text("forumId"), type);
            boards.checkCanPost(u, b);
            t = new Topic();
            t.id = store.newId();
            t.boardId = b.id;
            t.type = type;
            t.authorId = u.id;
            t.created = store.now();
            store.topics.put(t.id, t);
            u.points += 2;
        }
        t.title = title;
        t.html = html.toString();
        t.mobileStyle = r.text("model", t.mobileStyle);
        if (r.text("tagsId") != null) {
            t.tagId = tagFor(store.boards.get(t.boardId), r.text("tagsId"));
        }
        mentions(r, u, t, r.list("mentionUsers"));
        String draftId = r.text("deleteDraftId");
        if (draftId != null) {
            store.drafts.remove(draftId);
        }
        JsonObject o = ForumServer.ok();
        o.addProperty("topicId", topicId == null || topicId.isEmpty() ? t.id : topicId);
        return o;
    }

    private JsonObject deleteTopic(Req r, String topicId) {
        Topic t = editable(r, topicId);
        t.deleted = true;
        if (!t.authorId.equals(r.user().id)) {
            store.notice(t.authorId, "0", r.user().id, t.id, null, null, t.title, "Your topic was removed by a moderator");
        }
        return ForumServer.ok();
    }

    private Topic moderated(Req r, String topicId) {
        User u = r.user();
        Topic t = topic(topicId);
        if (!store.isModerator(u, store.boards.get(t.boardId))) {
            throw new ApiError(ForumServer.ERR_BUSINESS_AUTH, "moderators only");
        }
        return t;
    }

    /** action 1/0 pin, 2/3 digest, 4/5 pin everywhere (admins only). */
    private JsonObject topTopic(Req r) {
        Topic t = moderated(r, r.need("topicId"));
        String action = r.need("action");
        switch (action) {
            case "1":
                t.top = true;
                store.notice(t.authorId, "5", r.user().id, t.id, null, null, t.title, "Your topic was pinned");
                break;
            case "0":
                t.top = false;
                break;
            case "2":
                t.digest = true;
                break;
            case "3":
                t.digest = false;
                break;
            case "4":
            case "5":
                if (!r.user().admin) {
                    throw new ApiError(ForumServer.ERR_BUSINESS_AUTH, "admins only");
                }
                t.allTop = "4".equals(action);
                break;
            default:
                throw new ApiError(ForumServer.ERR_PARAMS, "unknown action " + action);
        }
        return ForumServer.ok();
    }

    // ---- likes, ballots, reports ----

    private JsonObject vote(Req r) {
        User u = r.user();
        String action = r.need("action");
        if (!"1".equals(action) && !"0".equals(action)) {
            throw new ApiError(ForumServer.ERR_PARAMS, "action must be 1 or 0");
        }
        boolean like = "1".equals(action);
        int total;
        String topicId = r.text("topicId");
        if (topicId != null && !topicId.isEmpty()) {
            Topic t = topic(topicId);
            total = likeTopic(u, t, like);
        } else {
            Post p = post(r.need("postId"));
            total = likePost(u, p, like);
        }
        JsonObject o = ForumServer.ok();
        o.addProperty("totalVotes", String.valueOf(total));
        return o;
    }

    int likeTopic(User u, Topic t, boolean like) {
        if (like) {
            if (t.likes.add(u.id)) {
                store.notice(t.authorId, "2", u.id, t.id, null, null, t.title, "liked your topic");
            }
        } else {
            t.likes.remove(u.id);
        }
        return t.likes.size();
    }

    int likePost(User u, Post p, boolean like) {
        if (like) {
            if (p.likes.add(u.id)) {
                Topic t = store.topics.get(p.topicId);
                store.notice(p.authorId, "2", u.id, p.topicId, p.id, p.superPostId, t == null ? "" : t.title, "liked your comment");
            }
        } else {
            p.likes.remove(u.id);
        }
        return p.likes.size();
    }

    private Post post(String id) {
        Post p = store.posts.get(id);
        if (p == null || p.deleted) {
            throw new ApiError(ForumServer.ERR_PARAMS, "no post " + id);
        }
        return p;
    }

    /** common/praise: type 1 likes the topic, 2 takes the like back; a gone topic answers 4. */
    private JsonObject praise(Req r) {
        User u = r.user();
        Topic t = store.topics.get(r.need("topicId"));
        if (t == null || t.deleted) {
            throw new ApiError(4, "topic no longer exists");
        }
        int type = r.number("type", 1);
        int total = likeTopic(u, t, type == 1);
        JsonObject o = ForumServer.ok();
        o.addProperty("totalVotes", String.valueOf(total));
        return o;
    }

    /** forum/addVote: toggles the caller's like on a post (or topic) id. */
    private JsonObject addVote(Req r) {
        User u = r.user();
        String id = r.need("postId");
        int total;
        if (store.posts.containsKey(id)) {
            Post p = post(id);
            total = likePost(u, p, !p.likes.contains(u.id));
        } else {
            Topic t = topic(id);
            total = likeTopic(u, t, !t.likes.contains(u.id));
        }
        JsonObject o = ForumServer.ok();
        o.addProperty("totalVotes", String.valueOf(total));
        return o;
    }

    private JsonObject ballot(Req r) {
        User u = r.user();
        Topic t = topic(r.need("topicId"));
        Ballot bl = t.ballot;
        if (bl == null) {
            throw new ApiError(ForumServer.ERR_PARAMS, "topic " + t.id + " has no vote");
        }
        if (bl.endTime > 0 && bl.endTime < store.now()) {
            throw new ApiError(ForumServer.ERR_USER, "the vote has ended");
        }
        if (bl.startTime > store.now()) {
            throw new ApiError(ForumServer.ERR_USER, "the vote has not started");
        }
        if (bl.choices.containsKey(u.id)) {
            throw new ApiError(ForumServer.ERR_USER, "already voted");
        }
        if (u.points < bl.pointLowerLimit) {
            throw new ApiError(ForumServer.ERR_USER, "not enough points to vote");
        }
        List<String> picks = r.list("itemNames");
        if (picks.isEmpty()) {
            throw new ApiError(ForumServer.ERR_PARAMS, "missing parameter itemNames");
        }
        if (picks.size() > bl.checkCount) {
            throw new ApiError(ForumServer.ERR_PARAMS, "at most " + bl.checkCount + " choices");
        }
        for (String p : picks) {
            if (!bl.items.contains(p)) {
                throw new ApiError(ForumServer.ERR_PARAMS, "no choice " + p);
            }
        }
        bl.choices.put(u.id, new ArrayList<>(picks));
        bl.times.put(u.id, store.now());
        JsonObject o = ForumServer.ok();
        o.add("ballotInfo", shapes.ballotInfo(r, bl));
        return o;
    }

    /** BallotInfoResponseBean: who voted (for one choice, if itemName is given). */
    private JsonObject ballotUsers(Req r) {
        Topic t = topic(r.need("topicId"));
        if (t.ballot == null) {
            throw new ApiError(ForumServer.ERR_PARAMS, "topic " + t.id + " has no vote");
        }
        String item = r.text("itemName");
        List<String> voters = new ArrayList<>();
        for (java.util.Map.Entry<String, List<String>> e : t.ballot.choices.entrySet()) {
            if (item == null || item.isEmpty() || e.getValue().contains(item)) {
                voters.add(e.getKey());
            }
        }
        JsonArray list = new JsonArray();
        for (String id : ForumServer.page(voters, r.pageIndex(), r.pageSize(10))) {
            JsonObject info = new JsonObject();
            info.add("ballotUser", shapes.userInfo(r, store.users.get(id)));
            info.addProperty("ballotTime", Shapes.str(t.ballot.times.getOrDefault(id, t.created)));
            JsonArray items = new JsonArray();
            for (String name : t.ballot.choices.get(id)) {
                JsonObject it = new JsonObject();
                it.addProperty("itemName", name);
                it.addProperty("isSelected", "1");
                items.add(it);
            }
            info.add("ballotItems", items);
            info.addProperty("ballotTitle", t.ballot.title);
            list.add(info);
        }
        JsonObject o = ForumServer.ok();
        o.addProperty("totalCount", String.valueOf(voters.size()));
        o.add("ballotInfos", list);
        return o;
    }

    private JsonObject report(Req r) {
        User u = r.user();
        String topicId = r.text("topicId");
        String postId = r.text("postId");
        if ((topicId == null || topicId.isEmpty()) && (postId == null || postId.isEmpty())) {
            throw new ApiError(ForumServer.ERR_PARAMS, "missing parameter topicId");
        }
        for (Report earlier : store.reports) {
            if (earlier.reporterId.equals(u.id) && java.util.Objects.equals(earlier.topicId, topicId)
                    && java.util.Objects.equals(earlier.postId, postId)) {
                // the code ReportSubmitFragment tells apart: this user already reported it
                throw new ApiError(100160001, "already reported");
            }
        }
        Report rep = new Report();
        rep.id = store.newId();
        rep.reporterId = u.id;
        rep.reportUserId = r.text("reportUserId");
        rep.type = r.need("reportType");
        rep.reason = r.text("reason", "");
        rep.forumId = r.text("forumId");
        rep.topicId = topicId;
        rep.postId = postId;
        rep.created = store.now();
        store.reports.add(rep);
        return ForumServer.ok();
    }

    // ---- search ----

    /** QuestionBean rows: the title with the words marked, the date as the old screens show it. */
    private JsonObject legacySearch(Req r, List<Topic> all) {
        String key = r.need("searchKey").trim();
        JsonArray list = new JsonArray();
        for (Topic t : ForumServer.page(all, r.pageIndex(), r.pageSize(10))) {
            JsonObject o = shapes.legacyTopic(r, t);
            o.addProperty("topicTitle", Shapes.highlight(t.title, key));
            o.addProperty("createTime", new java.text.SimpleDateFormat("dd-MM-yyyy HH:mm").format(new java.util.Date(t.created)));
            list.add(o);
        }
        return ForumServer.okList(list, all.size());
    }

    private List<Topic> search(String key, String forumId, String type) {
        List<Topic> out = new ArrayList<>();
        for (Topic t : store.liveTopics()) {
            if (BoardRoutes.inBoard(t, forumId) && (type == null || type.equals(t.type)) && matches(t, key)) {
                out.add(t);
            }
        }
        return sorted(out, "2");
    }

    private JsonObject searchTopics(Req r) {
        String key = r.need("searchKey").trim();
        String forumId = r.text("forumId");
        if ("takePhoto".equals(forumId)) {
            forumId = store.photoBoardId;
        }
        List<Topic> hits = search(key, forumId, "Question".equals(r.text("searchType")) ? "5" : null);
        JsonArray list = new JsonArray();
        for (Topic t : ForumServer.page(hits, r.pageIndex(), r.pageSize(10))) {
            list.add(shapes.searchTopic(r, t, key));
        }
        JsonObject o = ForumServer.ok();
        o.addProperty("totalTopics", String.valueOf(hits.size()));
        o.add("topics", list);
        return o;
    }

    private JsonObject searchUsers(Req r) {
        String key = r.need("searchKey").trim().toLowerCase();
        List<User> hits = new ArrayList<>();
        for (User u : store.users.values()) {
            if (!u.blackListed && u.name.toLowerCase().contains(key)) {
                hits.add(u);
            }
        }
        JsonArray list = new JsonArray();
        for (User u : ForumServer.page(hits, r.pageIndex(), r.pageSize(10))) {
            JsonObject o = new JsonObject();
            o.addProperty("userId", Integer.parseInt(u.id));
            o.addProperty("userName", Shapes.highlight(u.name, key));
            o.addProperty("headImg", r.abs(u.headImg));
            o.addProperty("follwers", store.followersOf(u.id).size());
            o.addProperty("cancelState", 0);
            o.addProperty("levelName", u.levelName);
            o.addProperty("followings", String.valueOf(store.followingOf(u.id).size()));
            o.addProperty("special", u.special ? "Y" : "N");
            o.addProperty("dataType", "user");
            o.addProperty("site", r.text("site", "in"));
            o.addProperty("tagType", u.tagType);
            o.addProperty("groupUrl", r.abs(u.groupUrl));
            o.addProperty("groupName", u.groupName);
            o.addProperty("highlightText", Shapes.highlight(u.name, key));
            list.add(o);
        }
        JsonObject o = ForumServer.ok();
        o.addProperty("totalTopics", hits.size());
        o.add("userList", list);
        return o;
    }

    private JsonArray hotWords() {
        JsonArray list = new JsonArray();
        for (String w : store.hotWords) {
            JsonObject o = new JsonObject();
            o.addProperty("hotWord", w);
            list.add(o);
        }
        return list;
    }

    // ---- pictures and people ----

    /** Multipart field "pic": stored and served back under img/up/. */
    private JsonObject upload(Req r) {
        r.user();
        if (r.fileBytes == null || r.fileBytes.length == 0) {
            throw new ApiError(ForumServer.ERR_PARAMS, "missing picture part pic");
        }
        Picture p = store.storePicture(r.fileBytes, r.fileType, r.fileName);
        JsonObject o = ForumServer.ok();
        o.addProperty("url", r.abs(ForumStore.uploadPath(p)));
        o.addProperty("imageId", p.id);
        o.addProperty("compressImgId", p.id);
        o.addProperty("width", p.width);
        o.addProperty("height", p.height);
        return o;
    }

    /** QueryUserBean: people written to lately, people followed and, by name, everyone else. */
    private JsonObject interactionUsers(Req r) {
        User u = r.user();
        String name = r.text("userName", "").trim().toLowerCase();
        JsonArray recent = new JsonArray();
        List<String> seen = new ArrayList<>();
        List<ForumStore.Letter> letters = new ArrayList<>(store.letters.values());
        letters.sort((a, b) -> Long.compare(b.created, a.created));
        for (ForumStore.Letter l : letters) {
            String other = u.id.equals(l.fromId) ? l.toId : u.id.equals(l.toId) ? l.fromId : null;
            if (other != null && !seen.contains(other) && store.users.containsKey(other)) {
                seen.add(other);
                if (name.isEmpty() || store.users.get(other).name.toLowerCase().contains(name)) {
                    recent.add(shapes.personal(r, store.users.get(other)));
                }
            }
        }
        JsonArray following = new JsonArray();
        for (String id : store.followingOf(u.id)) {
            User f = store.users.get(id);
            if (f != null && (name.isEmpty() || f.name.toLowerCase().contains(name))) {
                following.add(shapes.personal(r, f));
            }
        }
        JsonArray found = new JsonArray();
        if (!name.isEmpty()) {
            for (User other : store.users.values()) {
                if (!other.id.equals(u.id) && other.name.toLowerCase().contains(name)) {
                    found.add(shapes.personal(r, other));
                }
            }
        }
        JsonObject o = ForumServer.ok();
        // the @mention picker counts resultCode 0 as success
        o.addProperty("resultCode", 0);
        o.add("recentContractUsers", recent);
        o.add("followingUsers", following);
        o.add("searchUsers", found);
        return o;
    }
}
