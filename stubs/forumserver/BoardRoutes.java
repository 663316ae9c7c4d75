// Stand-in for the forum server: categories, boards and their tags, board follows, moderators,
// proclamations, home page blocks (banners, speed gates, news, super fans) and the app-store boards.
package forumserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import forumserver.ForumServer.ApiError;
import forumserver.ForumServer.Req;
import forumserver.ForumStore.Banner;
import forumserver.ForumStore.Board;
import forumserver.ForumStore.Category;
import forumserver.ForumStore.News;
import forumserver.ForumStore.Tag;
import forumserver.ForumStore.Topic;
import forumserver.ForumStore.User;

class BoardRoutes {
    private final ForumStore store;
    private final Shapes shapes;

    BoardRoutes(ForumStore store, Shapes shapes) {
        this.store = store;
        this.shapes = shapes;
    }

    void register(ForumServer s) {
        s.on("forum/category/forums", this::allForums);
        s.on("forum/subforums", this::subForums);
        s.on("forum/category/forumsdetail", this::forumDetail);
        s.on("forum/category/hotforums", this::hotForums);
        s.on("user/followforum", this::followForum);
        s.on("user/myforums", this::myForums);
        s.on("forum/getProclamation", this::proclamation);
        s.on("forum/findModerator", this::moderators);
        s.on("forum/getAllColumn", this::allColumns);
        s.on("forum/getAllForumByColumnId", r -> {
            Category c = category(r.need("columnId"));
            JsonArray list = new JsonArray();
            for (Board b : c.boards) {
                list.add(part(r, b));
            }
            return ForumServer.okList(list, list.size());
        });
        s.on("forum/getForumAssortment", this::assortment);
        s.on("forum/getForumSpeedGate", r -> bannerList(r, 11, r.text("forumId", ""), true));
        s.on("home/getHomePageSpeedGate", r -> bannerList(r, 11, "", true));
        s.on("home/getHomeBanner", r -> bannerList(r, r.number("type", 6), r.text("forumId"), false));
        s.on("forum/getAllCategory", r -> {
            String id = r.text("forumId");
            Board b = id == null || id.isEmpty() ? store.boards.get(store.photoBoardId) : board(id);
            JsonArray tags = new JsonArray();
            for (Tag t : b.tags) {
                tags.add(shapes.subForum(r, t));
            }
            return ForumServer.okList(tags, tags.size());
        });
        s.on("center/getMyFollowedForums", r -> {
            User u = r.user();
            List<Board> mine = new ArrayList<>();
            for (Board b : store.boards.values()) {
                if (b.followers.contains(u.id)) {
                    mine.add(b);
                }
            }
            JsonArray list = new JsonArray();
            for (Board b : ForumServer.page(mine, r.pageIndex(), r.pageSize(10))) {
                JsonObject f = new JsonObject();
                f.addProperty("forumId", b.id);
                f.addProperty("forumTitle", b.name);
                f.addProperty("forumImg", r.abs(b.img));
                list.add(f);
            }
            JsonObject o = ForumServer.ok();
            o.addProperty("totalForums", String.valueOf(mine.size()));
            o.add("resultList", list);
            return o;
        });
        s.on("home/getHmsForums", this::appStoreBoards);
        s.on("forum/gettopictype", r -> {
            JsonObject o = ForumServer.ok();
            JsonArray types = new JsonArray();
            for (String[] t : new String[][] {{"1", "Normal"}, {"3", "Vote"}, {"5", "Question"}, {"17", "Snapshot"}}) {
                JsonObject one = new JsonObject();
                one.addProperty("topicType", t[0]);
                one.addProperty("typeName", t[1]);
                types.add(one);
            }
            o.add("resultList", types);
            return o;
        });
        s.on("forum/news", this::news);
        s.on("home/getSuperUser", this::superUsers);
        s.on("user/superfans", this::superFans);
    }

    Board board(String id) {
        if (id == null || id.isEmpty()) {
            throw new ApiError(ForumServer.ERR_PARAMS, "missing parameter forumId");
        }
        Board b = store.boards.get("takePhoto".equals(id) ? store.photoBoardId : id);
        if (b == null) {
            throw new ApiError(ForumServer.ERR_PARAMS, "no board " + id);
        }
        return b;
    }

    private Category category(String id) {
        for (Category c : store.categories) {
            if (c.id.equals(id)) {
                return c;
            }
        }
        throw new ApiError(ForumServer.ERR_PARAMS, "no category " + id);
    }

    /** forum/category/forums: every category with its boards (AllForumResponseBean). */
    private JsonObject allForums(Req r) {
        JsonObject o = ForumServer.ok();
        JsonArray cats = new JsonArray();
        JsonArray questions = new JsonArray();
        for (Category c : store.categories) {
            List<Board> boards = new ArrayList<>(c.boards);
            if (r.text("doSort") != null && r.me != null) {
                // followed boards first
                boards.sort((a, b) -> Boolean.compare(b.followers.contains(r.me.id), a.followers.contains(r.me.id)));
            }
            cats.add(shapes.category(r, c, boards));
            for (Board b : c.boards) {
                if ("3".equals(b.forumType)) {
                    questions.add(shapes.forum(r, b));
                }
            }
        }
        o.add("categoryList", cats);
        o.add("questionForum", questions);
        o.add("subForums", new JsonArray());
        o.addProperty("categoryDiaplsyNum", String.valueOf(store.categories.size()));
        return o;
    }

    /** forum/subforums: the tags of a board; without a board, the photo board's tags. */
    private JsonObject subForums(Req r) {
        String id = r.text("forumId");
        Board b = id == null || id.isEmpty() ? store.boards.get(store.photoBoardId) : board(id);
        JsonArray tags = new JsonArray();
        for (Tag t : b.tags) {
            tags.add(shapes.subForum(r, t));
        }
        JsonObject o = ForumServer.ok();
        o.add("subForums", tags);
        o.add("categoryList", new JsonArray());
        o.add("questionForum", new JsonArray());
        return o;
    }

    /** forum/category/forumsdetail: one board inside its category, or the app-store boards. */
    private JsonObject forumDetail(Req r) {
        JsonObject o = ForumServer.ok();
        String id = r.text("forumId");
        JsonArray cats = new JsonArray();
        JsonArray forums = new JsonArray();
        if (id != null && !id.isEmpty()) {
            Board b = board(id);
            List<Board> one = new ArrayList<>();
            one.add(b);
            cats.add(shapes.category(r, store.categoryOf(b), one));
            forums.add(shapes.forum(r, b));
        } else if (r.number("selectType", 0) == 1) {
            for (Board b : store.boards.values()) {
                if (b.appStore) {
                    forums.add(shapes.forum(r, b));
                }
            }
        } else {
            throw new ApiError(ForumServer.ERR_PARAMS, "missing parameter forumId");
        }
        o.add("categoryList", cats);
        o.add("forumList", forums);
        return o;
    }

    /** Boards of a category, busiest first. */
    private JsonObject hotForums(Req r) {
        String cid = r.text("categoryId");
        List<Board> boards = new ArrayList<>();
        for (Board b : store.boards.values()) {
            if (cid == null || cid.equals(b.categoryId)) {
                boards.add(b);
            }
        }
        boards.sort((a, b) -> Integer.compare(store.boardTopicCount(b.id, false), store.boardTopicCount(a.id, false)));
        JsonArray list = new JsonArray();
        for (Board b : boards) {
            list.add(shapes.forum(r, b));
        }
        JsonObject o = ForumServer.ok();
        o.add("forumList", list);
        return o;
    }

    /** user/followforum: optType F follows the board, C cancels. */
    private JsonObject followForum(Req r) {
        User u = r.user();
        Board b = board(r.text("forumId"));
        String opt = r.need("optType");
        if ("F".equals(opt)) {
            b.followers.add(u.id);
        } else if ("C".equals(opt)) {
            b.followers.remove(u.id);
        } else {
            throw new ApiError(ForumServer.ERR_PARAMS, "optType must be F or C");
        }
        JsonObject o = ForumServer.ok();
        o.addProperty("status", b.followers.contains(u.id) ? 1 : 0);
        o.addProperty("followStatus", Shapes.flag(b.followers.contains(u.id)));
        return o;
    }

    /** user/myforums: boards a user follows (ForumListResponseBean). */
    private JsonObject myForums(Req r) {
        String userId = r.text("userId", r.me == null ? null : r.me.id);
        if (userId == null) {
            throw new ApiError(ForumServer.ERR_PARAMS, "missing parameter userId");
        }
        List<Board> mine = new ArrayList<>();
        for (Board b : store.boards.values()) {
            if (b.followers.contains(userId)) {
                mine.add(b);
            }
        }
        JsonArray list = new JsonArray();
        for (Board b : ForumServer.page(mine, r.pageIndex(), r.pageSize(10))) {
            list.add(shapes.forum(r, b));
        }
        JsonObject o = ForumServer.ok();
        o.addProperty("totalForums", String.valueOf(mine.size()));
        o.add("forumList", list);
        o.add("resultList", list);
        return o;
    }

    private JsonObject moderatorRow(Req r, User u) {
        JsonObject m = new JsonObject();
        m.addProperty("userId", Integer.parseInt(u.id));
        m.addProperty("nickName", u.name);
        m.addProperty("headImg", r.abs(u.headImg));
        m.addProperty("groupName", u.groupName);
        m.addProperty("levelName", u.levelName);
        return m;
    }

    private JsonObject proclamation(Req r) {
        Board b = board(r.text("forumId"));
        JsonObject res = new JsonObject();
        res.addProperty("forumId", b.id);
        // relative: the board page puts the picture domain in front itself
        res.addProperty("forumImg", b.img);
        res.addProperty("forumName", b.name);
        res.addProperty("totalPosts", String.valueOf(store.boardTopicCount(b.id, false)));
        res.addProperty("todayPosts", String.valueOf(store.boardTopicCount(b.id, true)));
        res.addProperty("proclamation", b.proclamation);
        res.addProperty("totalModertors", String.valueOf(b.moderators.size()));
        JsonArray mods = new JsonArray();
        for (String id : b.moderators) {
            mods.add(moderatorRow(r, store.users.get(id)));
        }
        res.add("moderatorList", mods);
        JsonObject o = ForumServer.ok();
        o.add("resultList", res);
        return o;
    }

    private JsonObject moderators(Req r) {
        Board b = board(r.text("forumId"));
        JsonArray list = new JsonArray();
        for (String id : b.moderators) {
            list.add(moderatorRow(r, store.users.get(id)));
        }
        return ForumServer.okList(list, list.size());
    }

    /** AllPartBean.PartBean. */
    private JsonObject part(Req r, Board b) {
        JsonObject p = new JsonObject();
        p.addProperty("forumId", b.id);
        p.addProperty("forumName", b.name);
        p.addProperty("forumImg", r.abs(b.img));
        p.addProperty("posts", String.valueOf(store.boardTopicCount(b.id, false)));
        p.addProperty("description", b.description);
        return p;
    }

    private JsonObject allColumns(Req r) {
        JsonArray list = new JsonArray();
        for (Category c : store.categories) {
            JsonObject col = new JsonObject();
            col.addProperty("columnId", c.id);
            col.addProperty("columnName", c.name);
            JsonArray parts = new JsonArray();
            for (Board b : c.boards) {
                parts.add(part(r, b));
            }
            col.add("forumList", parts);
            list.add(col);
        }
        return ForumServer.okList(list, list.size());
    }

    /** AssortmentBean: the tags of a board, the photo board by default. */
    private JsonObject assortment(Req r) {
        String id = r.text("forumId");
        Board b = id == null || id.isEmpty() ? store.boards.get(store.photoBoardId) : board(id);
        JsonArray list = new JsonArray();
        for (Tag t : b.tags) {
            JsonObject a = new JsonObject();
            a.addProperty("appImage", r.abs(t.img));
            a.addProperty("tagsId", Integer.parseInt(t.id));
            a.addProperty("tagName", t.name);
            a.addProperty("tagId", t.id);
            list.add(a);
        }
        return ForumServer.okList(list, list.size());
    }

    /**
     * Speed gates are read as Banner (SpeedGateBean), home banners as BannerBean. A null forumId
     * takes every banner of the type, "" the site-wide ones, an id those of that board.
     */
    private JsonObject bannerList(Req r, int type, String forumId, boolean asBanner) {
        JsonArray list = new JsonArray();
        for (Banner b : store.banners) {
            String owner = b.boardId == null ? "" : b.boardId;
            if (b.type == type && (forumId == null || forumId.equals(owner))) {
                list.add(asBanner ? shapes.banner(r, b) : shapes.appJump(r, b));
            }
        }
        return ForumServer.okList(list, list.size());
    }

    /** HmsForumBean: the app-store boards with their pictures and banners. */
    private JsonObject appStoreBoards(Req r) {
        JsonArray list = new JsonArray();
        for (Board b : store.boards.values()) {
            if (!b.appStore) {
                continue;
            }
            JsonObject f = new JsonObject();
            f.addProperty("forumId", b.id);
            f.addProperty("forumName", b.name);
            f.addProperty("categoryId", b.categoryId);
            JsonArray imgs = new JsonArray();
            imgs.add(r.abs(b.img));
            f.add("forumImgs", imgs);
            JsonArray banners = new JsonArray();
            for (Banner bn : store.banners) {
                if (b.id.equals(bn.boardId) && bn.type == 12) {
                    banners.add(shapes.appJump(r, bn));
                }
            }
            f.add("bannerList", banners);
            list.add(f);
        }
        return ForumServer.okList(list, list.size());
    }

    /** forum/news: news of a type (Home, Forum with fieldId = board); read as news or resultList. */
    private JsonObject news(Req r) {
        String type = r.text("type", "Home");
        String field = r.text("fieldId");
        List<News> hits = new ArrayList<>();
        for (News n : store.news) {
            if (n.type.equals(type) && ("Home".equals(type) || field == null || "0".equals(field)
                    || field.equals(n.forumId))) {
                hits.add(n);
            }
        }
        hits.sort((a, b) -> Long.compare(b.created, a.created));
        JsonArray list = new JsonArray();
        for (News n : ForumServer.page(hits, r.pageIndex(), r.pageSize(10))) {
            JsonObject j = new JsonObject();
            j.addProperty("title", n.title);
            j.addProperty("topicId", n.topicId);
            j.addProperty("url", n.url);
            j.addProperty("displayPosition", n.type);
            j.addProperty("appType", "G");
            j.addProperty("urlType", "2");
            j.addProperty("valuesId", n.topicId);
            j.addProperty("imgUrl", r.abs(n.img));
            j.addProperty("forumName", "");
            list.add(j);
        }
        JsonObject o = ForumServer.okList(list, hits.size());
        o.add("news", list);
        return o;
    }

    private List<User> stars() {
        List<User> out = new ArrayList<>();
        for (User u : store.users.values()) {
            if (u.superFan) {
                out.add(u);
            }
        }
        out.sort((a, b) -> Integer.compare(b.points, a.points));
        return out;
    }

    /** SuperUserBean rows: followStatus 1 when the caller follows them. */
    private JsonObject superUsers(Req r) {
        JsonArray list = new JsonArray();
        for (User u : stars()) {
            JsonObject p = shapes.personal(r, u);
            p.addProperty("followStatus", r.me != null && store.isFollowing(r.me.id, u.id) ? 1 : 2);
            list.add(p);
        }
        return ForumServer.okList(list, list.size());
    }

    /** user/superfans: SuperFan rows; isFollow 0 no, 1 following, 2 following each other. */
    private JsonObject superFans(Req r) {
        List<User> all = stars();
        JsonArray list = new JsonArray();
        String me = r.me == null ? null : r.me.id;
        for (User u : ForumServer.page(all, r.pageIndex(), r.pageSize(10))) {
            JsonObject f = new JsonObject();
            f.add("user", shapes.userInfo(r, u));
            f.addProperty("levelName", u.levelName);
            f.addProperty("currentPoints", String.valueOf(u.points));
            f.addProperty("monthPoints", String.valueOf(u.points / 4));
            f.addProperty("lastMonthPoints", String.valueOf(u.points / 5));
            f.addProperty("weekPoints", String.valueOf(u.points / 16));
            f.addProperty("lastWeekPoints", String.valueOf(u.points / 20));
            f.addProperty("userDesc", u.userDesc);
            boolean mine = store.isFollowing(me, u.id);
            boolean theirs = store.isFollowing(u.id, me);
            f.addProperty("isFollow", mine && theirs ? "2" : mine ? "1" : "0");
            f.addProperty("isSpecial", u.special ? "Y" : "N");
            f.addProperty("groupName", u.groupName);
            f.addProperty("groupImg", r.abs(u.groupUrl));
            list.add(f);
        }
        JsonObject o = ForumServer.ok();
        o.add("superFans", list);
        o.addProperty("total", String.valueOf(all.size()));
        return o;
    }

    /** Used by topic routes: checks the board exists and the user may post in it. */
    void checkCanPost(User u, Board b) {
        if (u.blackListed) {
            throw new ApiError(ForumServer.ERR_BLACK_LIST, "this account is blocked");
        }
        if (b.staffOnly && !store.isModerator(u, b)) {
            throw new ApiError(ForumServer.ERR_BUSINESS_AUTH, "only the club team posts in " + b.name);
        }
    }

    /** The boards a topic list request names: none means all. */
    static boolean inBoard(Topic t, String boardId) {
        return boardId == null || boardId.isEmpty() || boardId.equals(t.boardId);
    }
}
