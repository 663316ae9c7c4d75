// Stand-in for the forum server: profiles, following people, the daily sign-in, medals and push
// settings.
package forumserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import forumserver.ForumServer.ApiError;
import forumserver.ForumServer.Req;
import forumserver.ForumStore.Medal;
import forumserver.ForumStore.MedalLevel;
import forumserver.ForumStore.User;

class UserRoutes {
    /** Words a new user name may not start with (staff titles). */
    private static final String[] RESERVED_NAME_STARTS = {"admin", "moderator", "staff"};

    private final ForumStore store;
    private final Shapes shapes;

    UserRoutes(ForumStore store, Shapes shapes) {
        this.store = store;
        this.shapes = shapes;
    }

    void register(ForumServer s) {
        s.on("user/userinfo", this::userInfo);
        s.on("user/userbaseinfo", this::userInfo);
        s.on("user/profile/modify", this::modifyProfile);
        s.on("user/follow", this::follow);
        s.on("center/followUsers", this::followByType);
        s.on("user/followings", r -> followList(r, true));
        s.on("user/followers", r -> followList(r, false));
        s.on("center/getTargetUserCenter", r -> {
            User u = user(r.text("userId", r.user().id));
            JsonArray list = new JsonArray();
            list.add(shapes.personal(r, u));
            return ForumServer.okList(list, 1);
        });
        s.on("center/getMyInfo", this::myInfo);
        // sign-in
        s.on("user/signstate", r -> signInfo(r));
        s.on("user/signinfo", r -> signInfo(r));
        s.on("user/usersign", r -> {
            sign(r.user());
            return signInfo(r);
        });
        s.on("common/sign", r -> {
            User u = r.user();
            sign(u);
            JsonObject o = ForumServer.ok();
            o.addProperty("continuousDays", streak(u));
            return o;
        });
        s.on("user/signconfig", r -> {
            JsonObject o = ForumServer.ok();
            o.add("signConfigList", signConfig(r.user()));
            return o;
        });
        s.on("common/getSignConfig", r -> {
            JsonArray list = signConfig(r.user());
            return ForumServer.okList(list, list.size());
        });
        // medals
        s.on("user/medal/list", this::medalList);
        s.on("user/medal/detail", this::medalDetail);
        s.on("user/medal/receive", this::receiveMedal);
        // push settings
        s.on("user/pushmsg", this::pushSetting);
        s.on("mobile/pushMsg", this::pushSetting);
        s.on("user/pushmsg/edit", this::editPush);
        s.on("mobile/pushMsgEdit", this::editPush);
    }

    private User user(String id) {
        User u = id == null ? null : store.users.get(id);
        if (u == null) {
            throw new ApiError(ForumServer.ERR_PARAMS, "no user " + id);
        }
        return u;
    }

    /** user/userinfo: the user asked for, or the caller. */
    private JsonObject userInfo(Req r) {
        String id = r.text("userId");
        User u = id == null || id.isEmpty() ? r.user() : user(id);
        JsonObject o = ForumServer.ok();
        JsonObject body = shapes.userInfoResponse(r, u);
        for (String k : body.keySet()) {
            o.add(k, body.get(k));
        }
        return o;
    }

    /**
     * user/profile/modify answers the name check in its resultCode (the app's toasts): 2 the name
     * is taken, 0 it starts with a reserved word, 3 it has other than letters, digits and
     * underscores or is longer than 20.
     */
    private JsonObject modifyProfile(Req r) {
        User u = r.user();
        String name = r.text("userName");
        String head = r.text("headImg");
        if ((name == null || name.trim().isEmpty()) && (head == null || head.trim().isEmpty())) {
            throw new ApiError(ForumServer.ERR_PARAMS, "missing parameter userName");
        }
        if (name != null && !name.trim().isEmpty()) {
            name = name.trim();
            for (User other : store.users.values()) {
                if (other != u && other.name.equalsIgnoreCase(name)) {
                    return ForumServer.error(2, "user name already taken");
                }
            }
            for (String word : RESERVED_NAME_STARTS) {
                if (name.toLowerCase().startsWith(word)) {
                    return ForumServer.error(0, "user name starts with a reserved word");
                }
            }
            if (name.length() > 20 || !name.matches("\\w+")) {
                return ForumServer.error(3, "user name may hold only letters, digits and underscores");
            }
            u.name = name;
            u.nameEdited = true;
        }
        if (head != null && !head.trim().isEmpty()) {
            u.headImg = head.trim();
        }
        return ForumServer.ok();
    }

    /** user/follow: optType F follows, C cancels; answers the new followStatus. */
    private JsonObject follow(Req r) {
        User me = r.user();
        User other = user(r.need("userId"));
        String opt = r.need("optType");
        if (!"F".equals(opt) && !"C".equals(opt)) {
            throw new ApiError(ForumServer.ERR_PARAMS, "optType must be F or C");
        }
        setFollow(me, other, "F".equals(opt));
        JsonObject o = ForumServer.ok();
        o.addProperty("followStatus", store.followStatus(me.id, other.id));
        return o;
    }

    /** center/followUsers: type 1 follows, 2 stops following. */
    private JsonObject followByType(Req r) {
        User me = r.user();
        User other = user(r.need("userId"));
        int type = r.number("type", 0);
        if (type != 1 && type != 2) {
            throw new ApiError(ForumServer.ERR_PARAMS, "type must be 1 or 2");
        }
        setFollow(me, other, type == 1);
        JsonObject o = ForumServer.ok();
        o.addProperty("followStatus", store.followStatus(me.id, other.id));
        return o;
    }

    private void setFollow(User me, User other, boolean follow) {
        if (me.id.equals(other.id)) {
            throw new ApiError(ForumServer.ERR_PARAMS, "cannot follow yourself");
        }
        if (follow) {
            if (store.followingOf(me.id).add(other.id)) {
                store.notice(other.id, "7", me.id, null, null, null, "", me.name + " followed you");
            }
        } else {
            store.followingOf(me.id).remove(other.id);
        }
    }

    /** FollowingListBean / FanListBean rows; followStatus and isFollow use the 0-3 scale. */
    private JsonObject followList(Req r, boolean followings) {
        User owner = user(r.text("userId", r.me == null ? null : r.me.id));
        List<String> ids = followings ? new ArrayList<>(store.followingOf(owner.id)) : store.followersOf(owner.id);
        String me = r.me == null ? null : r.me.id;
        JsonArray list = new JsonArray();
        for (String id : ForumServer.page(ids, r.pageIndex(), r.pageSize(12))) {
            User u = store.users.get(id);
            JsonObject row = new JsonObject();
            row.add(followings ? "attentionUsers" : "fansUsers", shapes.userInfo(r, u));
            row.addProperty("followers", String.valueOf(store.followersOf(u.id).size()));
            row.addProperty("followings", String.valueOf(store.followingOf(u.id).size()));
            row.addProperty("followStatus", store.followStatus(me, u.id));
            row.addProperty("isFollow", store.followStatus(me, u.id));
            row.addProperty("displayName", u.name);
            row.addProperty("levelName", u.levelName);
            row.addProperty("topics", String.valueOf(store.topicCount(u.id)));
            row.addProperty("likes", String.valueOf(store.likesReceived(u.id)));
            list.add(row);
        }
        JsonObject o = ForumServer.ok();
        if (followings) {
            o.add("followings", list);
            o.addProperty("totalFollowings", String.valueOf(ids.size()));
        } else {
            o.add("followers", list);
            o.addProperty("totalFollowers", String.valueOf(ids.size()));
        }
        return o;
    }

    private JsonObject myInfo(Req r) {
        User u = r.user();
        JsonObject o = new JsonObject();
        o.addProperty("userName", u.name);
        o.addProperty("portraitUrl", r.abs(u.headImg));
        o.addProperty("score", String.valueOf(u.points));
        o.addProperty("level", u.levelName);
        o.addProperty("levelName", u.levelName);
        o.addProperty("currentScale", String.valueOf(u.points % 200));
        o.addProperty("nextScale", "200");
        o.addProperty("likes", String.valueOf(store.likesReceived(u.id)));
        o.addProperty("followedNum", String.valueOf(store.followersOf(u.id).size()));
        o.addProperty("rankValue", String.valueOf(u.points));
        o.add("levelList", new JsonArray());
        o.addProperty("img_path", r.abs(u.groupUrl));
        o.addProperty("groupName", u.groupName);
        o.addProperty("specia", u.special ? "Y" : "N");
        o.addProperty("sigin", Shapes.flag(u.signDays.contains(LocalDate.now())));
        JsonArray list = new JsonArray();
        list.add(o);
        return ForumServer.okList(list, 1);
    }

    // ---- sign-in ----

    /** Days signed in a row, ending today or yesterday. */
    static int streak(User u) {
        LocalDate day = u.signDays.contains(LocalDate.now()) ? LocalDate.now() : LocalDate.now().minusDays(1);
        int n = 0;
        while (u.signDays.contains(day)) {
            n++;
            day = day.minusDays(1);
        }
        return n;
    }

    /** Signs today and adds the points of the tier the streak reaches; twice a day is refused. */
    private void sign(User u) {
        if (u.signDays.contains(LocalDate.now())) {
            throw new ApiError(ForumServer.ERR_USER, "already signed in today");
        }
        u.signDays.add(LocalDate.now());
        int days = streak(u);
        int points = 1;
        for (int[] tier : store.signTiers) {
            if (days - 1 >= tier[0]) {
                points = tier[2];
            }
        }
        u.points += points;
    }

    private JsonObject signInfo(Req r) {
        User u = r.user();
        JsonObject o = ForumServer.ok();
        o.addProperty("signState", Shapes.flag(u.signDays.contains(LocalDate.now())));
        o.addProperty("continuousDays", streak(u));
        o.addProperty("points", String.valueOf(u.points));
        return o;
    }

    /** SignConfigBean tiers; continuousDays 1 marks the tiers the current streak has reached. */
    private JsonArray signConfig(User u) {
        int days = streak(u);
        JsonArray list = new JsonArray();
        for (int[] tier : store.signTiers) {
            JsonObject t = new JsonObject();
            t.addProperty("loginDayBegin", String.valueOf(tier[0]));
            t.addProperty("loginDayEnd", String.valueOf(tier[1]));
            t.addProperty("integralVal", String.valueOf(tier[2]));
            t.addProperty("continuousDays", days > 0 && days - 1 >= tier[0] ? "1" : "0");
            t.addProperty("loginType", "1");
            t.addProperty("signFlag", Shapes.flag(u.signDays.contains(LocalDate.now())));
            list.add(t);
        }
        return list;
    }

    // ---- medals ----

    static int progress(ForumStore store, User u, Medal m) {
        switch (m.counts) {
            case "topics":
                return store.topicCount(u.id);
            case "posts":
                return store.postCount(u.id);
            case "signs":
                return u.signDays.size();
            default:
                return store.likesReceived(u.id);
        }
    }

    /** Highest level the progress reaches, 0 for none. */
    static int reached(ForumStore store, User u, Medal m) {
        int count = progress(store, u, m);
        int level = 0;
        for (MedalLevel l : m.levels) {
            if (count >= l.threshold) {
                level = l.level;
            }
        }
        return level;
    }

    static int claimedLevel(User u, Medal m) {
        return u.claimedLevels.getOrDefault(m.id, 0);
    }

    static boolean hasMedalToClaim(ForumStore store, User u) {
        for (Medal m : store.medals) {
            if (reached(store, u, m) > claimedLevel(u, m)) {
                return true;
            }
        }
        return false;
    }

    private Medal medal(String id) {
        for (Medal m : store.medals) {
            if (m.id.equals(id)) {
                return m;
            }
        }
        throw new ApiError(ForumServer.ERR_PARAMS, "no medal " + id);
    }

    private MedalLevel level(Medal m, int level) {
        for (MedalLevel l : m.levels) {
            if (l.level == level) {
                return l;
            }
        }
        return null;
    }

    /** MedalBean: claimedStatus 3 lit, 1 ready to claim, 0 not reached; medalCategory 2 lit, 1 not. */
    private JsonObject medalBean(Req r, User u, Medal m) {
        int claimed = claimedLevel(u, m);
        int reached = reached(store, u, m);
        MedalLevel shown = level(m, Math.max(1, Math.max(claimed, reached)));
        JsonObject o = new JsonObject();
        o.addProperty("medalId", m.id);
        o.addProperty("medalType", m.type);
        o.addProperty("medalName", m.name);
        o.addProperty("medalStatus", reached > 0 ? 1 : 0);
        o.addProperty("medalLevel", shown.level);
        o.addProperty("medalLevelName", shown.name);
        o.addProperty("mlAppImgpath", r.abs(shown.img));
        o.addProperty("mlPcImgpath", r.abs(shown.img));
        o.addProperty("claimedStatus", claimed > 0 && claimed >= reached ? "3" : reached > claimed ? "1" : "0");
        o.addProperty("wearStatus", Shapes.flag(claimed > 0));
        o.addProperty("createTime", Shapes.str(u.claimedMedals.getOrDefault(m.id, 0L)));
        o.addProperty("medalDesc", m.desc);
        o.addProperty("medalCategory", claimed > 0 ? "2" : "1");
        return o;
    }

    /**
     * queryType 1: every medal (medal centre); 3: the lit medals of userId (profile);
     * 5: medals ready to claim (the pop-up after sign-in).
     */
    private JsonObject medalList(Req r) {
        String id = r.text("userId");
        User u = id == null || id.isEmpty() ? r.user() : user(id);
        String queryType = r.text("queryType", "1");
        JsonArray medals = new JsonArray();
        int claimedCount = 0;
        int claimable = 0;
        Medal last = null;
        for (Medal m : store.medals) {
            int claimed = claimedLevel(u, m);
            int reached = reached(store, u, m);
            if (claimed > 0) {
                claimedCount++;
                if (last == null || u.claimedMedals.get(m.id) > u.claimedMedals.get(last.id)) {
                    last = m;
                }
            }
            if (reached > claimed) {
                claimable++;
            }
            boolean include = "3".equals(queryType) ? claimed > 0 : !"5".equals(queryType) || reached > claimed;
            if (include) {
                medals.add(medalBean(r, u, m));
            }
        }
        JsonObject o = new JsonObject();
        o.addProperty("resultCode", ForumServer.OK);
        o.addProperty("resultDesc", ForumServer.OK_DESC);
        o.addProperty("type", queryType);
        o.addProperty("totalMedal", String.valueOf(store.medals.size()));
        o.addProperty("claimedMedal", String.valueOf(claimedCount));
        o.addProperty("unClaimed", String.valueOf(claimable));
        if (last != null) {
            o.add("lastMedal", medalBean(r, u, last));
        }
        o.add("medals", medals);
        return o;
    }

    private JsonObject levelBean(Req r, MedalLevel l) {
        JsonObject o = new JsonObject();
        o.addProperty("medalLevel", String.valueOf(l.level));
        o.addProperty("medalLevelName", l.name);
        o.addProperty("medalLevelDesc", l.desc);
        o.addProperty("mlThresholdValue", String.valueOf(l.threshold));
        o.addProperty("mlAppImgpath", r.abs(l.img));
        o.addProperty("mlPcImgpath", r.abs(l.img));
        return o;
    }

    /** MedalDetails: claimStatus 0 not reached, 1 ready to claim, 2 lit. */
    private JsonObject medalDetail(Req r) {
        String id = r.text("userId");
        User u = id == null || id.isEmpty() ? r.user() : user(id);
        Medal m = medal(r.need("medalId"));
        int claimed = claimedLevel(u, m);
        int reached = reached(store, u, m);
        MedalLevel cur = level(m, Math.max(1, Math.max(claimed, reached)));
        MedalLevel next = level(m, cur.level + 1);
        JsonObject o = ForumServer.ok();
        o.addProperty("medalType", m.type);
        o.addProperty("medalName", m.name);
        o.addProperty("medalStatus", reached > claimed || claimed > 0 ? 1 : 0);
        o.addProperty("medalTaskUrl", "");
        o.addProperty("medalAppTaskUrl", "");
        o.addProperty("medalCount", progress(store, u, m));
        o.addProperty("curClaimTime", u.claimedMedals.getOrDefault(m.id, 0L));
        o.addProperty("claimStatus", reached > claimed ? "1" : claimed > 0 ? "2" : "0");
        o.addProperty("isMaxLevel", Shapes.flag(next == null));
        o.addProperty("medalOrigin", "1");
        o.addProperty("mlThresholdValue", String.valueOf(cur.threshold));
        o.add("curLevel", levelBean(r, cur));
        if (next != null) {
            o.add("nextLevel", levelBean(r, next));
        }
        return o;
    }

    private JsonObject receiveMedal(Req r) {
        User u = r.user();
        Medal m = medal(r.need("medalId"));
        int reached = reached(store, u, m);
        if (reached <= claimedLevel(u, m)) {
            throw new ApiError(ForumServer.ERR_USER, "nothing to claim for " + m.name);
        }
        u.claimedLevels.put(m.id, reached);
        u.claimedMedals.put(m.id, store.now());
        u.points += 10;
        return ForumServer.ok();
    }

    // ---- push ----

    private JsonObject pushSetting(Req r) {
        JsonObject o = ForumServer.ok();
        o.addProperty("msgPush", r.user().msgPush);
        return o;
    }

    private JsonObject editPush(Req r) {
        User u = r.user();
        String v = r.need("msgPush");
        if (!"0".equals(v) && !"1".equals(v)) {
            throw new ApiError(ForumServer.ERR_PARAMS, "msgPush must be 0 or 1");
        }
        u.msgPush = v;
        return ForumServer.ok();
    }
}
