// Stand-in for the forum server: drafts of topics and comments, and the events (activities) a user
// can join.
package forumserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import forumserver.ForumServer.ApiError;
import forumserver.ForumServer.Req;
import forumserver.ForumStore.Draft;
import forumserver.ForumStore.Event;
import forumserver.ForumStore.Picture;
import forumserver.ForumStore.Topic;
import forumserver.ForumStore.User;

class DraftEventRoutes {
    private final ForumStore store;
    private final Shapes shapes;

    DraftEventRoutes(ForumStore store, Shapes shapes) {
        this.store = store;
        this.shapes = shapes;
    }

    void register(ForumServer s) {
        s.on("draft/topic/list", this::draftList);
        s.on("draft/topic/save", this::saveTopicDraft);
        s.on("draft/post/save", r -> saveCommentDraft(r, "comment"));
        s.on("draft/subComment/save", r -> saveCommentDraft(r, "subComment"));
        s.on("draft/delete", this::deleteDrafts);
        s.on("draft/topic/detail", r -> {
            Draft d = draft(r, r.need("draftTopicId"), true);
            JsonObject o = ForumServer.ok();
            o.add("detail", topicDraftDetail(d));
            return o;
        });
        s.on("draft/post/detail", r -> {
            Draft d = draft(r, r.need("draftPostId"), false);
            JsonObject o = ForumServer.ok();
            o.add("detail", commentDraftDetail(d));
            return o;
        });
        // events
        s.on("home/forum/activity", r -> {
            JsonObject o = ForumServer.ok();
            o.add("resultList", eventJson(r, event(r.need("activityId")), true));
            return o;
        });
        s.on("forum/activity", r -> {
            JsonObject o = ForumServer.ok();
            o.add("activity", eventJson(r, event(r.need("activityId")), true));
            return o;
        });
        s.on("home/forum/user/activities", r -> {
            List<Event> list = joined(r);
            JsonArray arr = new JsonArray();
            for (Event e : ForumServer.page(list, r.pageIndex(), r.pageSize(10))) {
                arr.add(eventJson(r, e, false));
            }
            return ForumServer.okList(arr, list.size());
        });
        s.on("forum/user/activities", r -> {
            List<Event> list = joined(r);
            JsonArray arr = new JsonArray();
            for (Event e : ForumServer.page(list, r.pageIndex(), r.pageSize(10))) {
                arr.add(eventJson(r, e, false));
            }
            JsonObject o = ForumServer.ok();
            o.add("attendActivities", arr);
            return o;
        });
        s.on("home/forum/activity/merge", this::attend);
        s.on("forum/activity/attend", this::attend);
    }

    // ---- drafts ----

    private Draft draft(Req r, String id, boolean topic) {
        Draft d = store.drafts.get(id);
        if (d == null || !d.userId.equals(r.user().id) || topic != "topic".equals(d.kind)) {
            throw new ApiError(ForumServer.ERR_PARAMS, "no draft " + id);
        }
        return d;
    }

    /** DraftBean rows, newest first; dataFlag 1 is a topic draft, 2 a comment draft. */
    private JsonObject draftList(Req r) {
        User u = r.user();
        List<Draft> mine = new ArrayList<>();
        for (Draft d : store.drafts.values()) {
            if (d.userId.equals(u.id)) {
                mine.add(d);
            }
        }
        mine.sort((a, b) -> Long.compare(b.updated, a.updated));
        JsonArray list = new JsonArray();
        for (Draft d : ForumServer.page(mine, r.pageIndex(), r.pageSize(20))) {
            boolean topic = "topic".equals(d.kind);
            Topic t = d.topicId == null ? null : store.topics.get(d.topicId);
            JsonObject o = new JsonObject();
            o.addProperty("topicDraftId", topic ? d.id : "");
            o.addProperty("topicFirstPostId", topic ? "" : d.id);
            o.addProperty("dataFlag", topic ? "1" : "2");
            o.addProperty("forumId", d.forumId);
            o.addProperty("topicSubject", topic ? d.title : t == null ? "" : t.title);
            o.addProperty("topicType", topic ? d.topicType : t == null ? "1" : t.type);
            o.addProperty("createTime", time(d.created));
            o.addProperty("createrId", d.userId);
            o.addProperty("tagsId", d.tagsId);
            o.addProperty("topicImageIds", d.imageIds);
            o.addProperty("imgUrls", d.imageUrls);
            o.addProperty("summary", d.summary);
            o.addProperty("originTopicId", d.originTopicId);
            o.addProperty("mobileStyle", d.mobileStyle);
            o.addProperty("topicId", d.topicId);
            o.addProperty("postText", d.text);
            o.addProperty("topicText", d.text);
            o.addProperty("portraitUrl", r.abs(u.headImg));
            list.add(o);
        }
        return ForumServer.okList(list, mine.size());
    }

    private Draft upsert(Req r, String id, String kind) {
        User u = r.user();
        Draft d = id == null || id.isEmpty() ? null : store.drafts.get(id);
        if (d != null && !d.userId.equals(u.id)) {
            throw new ApiError(ForumServer.ERR_PARAMS, "no draft " + id);
        }
        if (d == null) {
            d = new Draft();
            d.id = store.newId();
            d.userId = u.id;
            d.kind = kind;
            d.created = store.now();
            store.drafts.put(d.id, d);
        }
        d.updated = store.now();
        d.mobileStyle = r.text("model", "");
        return d;
    }

    /** Topic draft: the context blocks become the post's HTML (pictures, then text, per block) in postText. */
    private JsonObject saveTopicDraft(Req r) {
        JsonElement ctx = r.body.get("context");
        String title = r.text("title", "");
        boolean empty = (ctx == null || !ctx.isJsonArray() || ctx.getAsJsonArray().size() == 0) && title.isEmpty();
        if (empty) {
            throw new ApiError(ForumServer.ERR_PARAMS, "an empty draft is not saved");
        }
        Draft d = upsert(r, r.text("draftTopicId"), "topic");
        d.topicType = r.text("topicType", "1");
        d.forumId = r.text("forumId", "");
        d.tagsId = r.text("tagsId", "");
        d.title = title;
        d.originTopicId = r.text("originTopicId", "");
        StringBuilder summary = new StringBuilder();
        StringBuilder urls = new StringBuilder();
        StringBuilder html = new StringBuilder();
        if (ctx != null && ctx.isJsonArray()) {
            for (JsonElement el : ctx.getAsJsonArray()) {
                JsonObject b = el.getAsJsonObject();
                if (b.has("imgUrls") && !b.get("imgUrls").isJsonNull() && !b.get("imgUrls").getAsString().isEmpty()) {
                    urls.append(urls.length() > 0 ? "," : "").append(b.get("imgUrls").getAsString());
                    for (String url : b.get("imgUrls").getAsString().split(",")) {
                        html.append("<p><img src='").append(url).append("'/></p>");
                    }
                }
                if (b.has("desc") && !b.get("desc").isJsonNull()) {
                    summary.append(b.get("desc").getAsString()).append(' ');
                    html.append("<p>").append(b.get("desc").getAsString()).append("</p>");
                }
            }
        }
        d.text = html.toString();
        d.summary = r.text("summary", summary.toString().trim());
        d.imageUrls = urls.toString();
        d.imageIds = "";
        return saved(d);
    }

    /** Comment and reply drafts; imgIds name uploaded pictures. */
    private JsonObject saveCommentDraft(Req r, String kind) {
        String text = r.text("context", "");
        String imgIds = r.text("imgIds", "");
        if (text.trim().isEmpty() && imgIds.isEmpty()) {
            throw new ApiError(ForumServer.ERR_PARAMS, "an empty draft is not saved");
        }
        Topic t = store.topics.get(r.need("topicId"));
        if (t == null || t.deleted) {
            throw new ApiError(ForumServer.ERR_PARAMS, "no topic " + r.text("topicId"));
        }
        Draft d = upsert(r, r.text("draftPostId"), kind);
        d.topicId = t.id;
        d.forumId = t.boardId;
        d.text = text;
        d.postId = r.text("postId");
        d.replyPostId = r.text("replyPostId");
        d.imageIds = imgIds;
        StringBuilder urls = new StringBuilder();
        for (String id : r.list("imgIds")) {
            Picture p = store.pictures.get(id);
            if (p != null) {
                urls.append(urls.length() > 0 ? "," : "").append(r.abs(ForumStore.uploadPath(p)));
            }
        }
        d.imageUrls = urls.toString();
        d.summary = Shapes.summary(text);
        return saved(d);
    }

    /** The draft screens count resultCode 0 as saved. */
    private static JsonObject saved(Draft d) {
        JsonObject o = ForumServer.ok();
        o.addProperty("resultCode", 0);
        o.addProperty("draftTopicId", d.id);
        o.addProperty("draftPostId", d.id);
        return o;
    }

    /** Draft times as the draft list shows and sorts them (dd-MM-yyyy HH:mm:ss). */
    private static String time(long millis) {
        return new java.text.SimpleDateFormat("dd-MM-yyyy HH:mm:ss").format(new java.util.Date(millis));
    }

    private JsonObject deleteDrafts(Req r) {
        User u = r.user();
        List<String> ids = new ArrayList<>(r.list("topics"));
        ids.addAll(r.list("comments"));
        if (ids.isEmpty()) {
            throw new ApiError(ForumServer.ERR_PARAMS, "no drafts named");
        }
        int ok = 0;
        int fail = 0;
        for (String id : ids) {
            Draft d = store.drafts.get(id);
            if (d != null && d.userId.equals(u.id)) {
                store.drafts.remove(id);
                ok++;
            } else {
                fail++;
            }
        }
        JsonObject o = ForumServer.ok();
        o.addProperty("success", ok);
        o.addProperty("fail", fail);
        return o;
    }

    private JsonObject topicDraftDetail(Draft d) {
        JsonObject o = new JsonObject();
        o.addProperty("draftTopicId", d.id);
        o.addProperty("forumId", d.forumId);
        o.addProperty("firstPostId", "");
        o.addProperty("topicSubject", d.title);
        o.addProperty("topicType", d.topicType);
        o.addProperty("summary", d.summary);
        o.addProperty("mobileStyle", d.mobileStyle);
        o.addProperty("originTopicId", d.originTopicId);
        o.addProperty("tagsId", d.tagsId);
        o.addProperty("postText", d.text);
        o.addProperty("topicImageIds", d.imageIds);
        o.addProperty("createTime", time(d.created));
        o.addProperty("createrId", d.userId);
        o.addProperty("updateTime", time(d.updated));
        o.addProperty("updateId", d.userId);
        return o;
    }

    private JsonObject commentDraftDetail(Draft d) {
        Topic t = store.topics.get(d.topicId);
        JsonObject o = new JsonObject();
        o.addProperty("draftPostId", d.id);
        o.addProperty("topicId", d.topicId);
        o.addProperty("forumId", d.forumId);
        o.addProperty("topicSubject", t == null ? "" : t.title);
        o.addProperty("topicType", t == null ? "1" : t.type);
        o.addProperty("summary", d.summary);
        o.addProperty("mobileStyle", d.mobileStyle);
        o.addProperty("postText", d.text);
        o.addProperty("createTime", time(d.created));
        o.addProperty("createrId", d.userId);
        o.addProperty("updateTime", time(d.updated));
        o.addProperty("updateId", d.userId);
        o.addProperty("imageIds", d.imageIds);
        o.addProperty("imageUrls", d.imageUrls);
        o.addProperty("superPostId", d.postId);
        o.addProperty("replyPostId", d.replyPostId);
        return o;
    }

    // ---- events ----

    private Event event(String id) {
        Event e = store.events.get(id);
        if (e == null) {
            throw new ApiError(ForumServer.ERR_PARAMS, "no activity " + id);
        }
        return e;
    }

    /** ready before the start, on while it runs, off after the end. */
    private String state(Event e) {
        long now = store.now();
        return now < e.start ? "ready" : now > e.end ? "off" : "on";
    }

    private List<Event> joined(Req r) {
        User u = r.user();
        List<Event> out = new ArrayList<>();
        for (Event e : store.events.values()) {
            if (e.attendees.containsKey(u.id)) {
                out.add(e);
            }
        }
        out.sort((a, b) -> Long.compare(b.attendTimes.getOrDefault(u.id, 0L), a.attendTimes.getOrDefault(u.id, 0L)));
        return out;
    }

    /** ActivityBean / ActivityDetailBean / AgActivityDetail; attendState 0 not joined, 1 joined, 2 done. */
    private JsonObject eventJson(Req r, Event e, boolean detail) {
        String me = r.me == null ? null : r.me.id;
        JsonObject o = new JsonObject();
        o.addProperty("activityId", e.id);
        o.addProperty("title", e.title);
        o.addProperty("logoUrl", r.abs(e.logo));
        String state = state(e);
        o.addProperty("activityState", state);
        o.addProperty("activityFlag", "on".equals(state) ? "Ongoing" : "ready".equals(state) ? "Coming soon" : "Ended");
        String attend = me == null ? "0" : e.attendees.getOrDefault(me, "0");
        o.addProperty("attendState", attend);
        o.addProperty("attendTime", Shapes.str(me == null ? 0 : e.attendTimes.getOrDefault(me, 0L)));
        o.addProperty("startTime", Shapes.str(e.start));
        o.addProperty("endTime", Shapes.str(e.end));
        o.addProperty("gift", e.gift);
        // the user's post once reported (attendState 2), else the board posts for it go to
        o.addProperty("topicId", "2".equals(attend) && e.posts.containsKey(me) ? e.posts.get(me) : e.boardId);
        if (detail) {
            o.addProperty("description", e.description);
            o.addProperty("packageName", e.packageName);
            o.addProperty("backUrl", r.abs(e.back));
            o.addProperty("step1Url", r.abs(e.logo));
            o.addProperty("step2Url", r.abs(e.back));
            o.addProperty("appGalleryLink", r.base + "app/" + e.packageName);
            o.addProperty("sharingLink", r.base + "activity/" + e.id);
        }
        return o;
    }

    /** Joins an event or reports it done (attendState 1 or 2); the state only moves forward. */
    private JsonObject attend(Req r) {
        User u = r.user();
        Event e = event(r.need("activityId"));
        String state = r.text("attendState", "1");
        if (!"1".equals(state) && !"2".equals(state)) {
            throw new ApiError(ForumServer.ERR_PARAMS, "attendState must be 1 or 2");
        }
        if (!"on".equals(state(e)) && !e.attendees.containsKey(u.id)) {
            throw new ApiError(ForumServer.ERR_USER, "the activity is not open");
        }
        String now = e.attendees.getOrDefault(u.id, "0");
        if (state.compareTo(now) > 0) {
            e.attendees.put(u.id, state);
            e.attendTimes.put(u.id, store.now());
        }
        String topicId = r.text("topicId");
        if (topicId != null && !topicId.isEmpty() && store.topics.containsKey(topicId)) {
            if ("2".equals(e.attendees.get(u.id)) && !e.posts.containsKey(u.id)) {
                e.posts.put(u.id, topicId);
            }
        }
        return ForumServer.ok();
    }
}
