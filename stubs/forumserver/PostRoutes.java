// Stand-in for the forum server: comments on topics and replies inside comments (reading them by
// page, writing, deleting, pinning and accepting an answer).
package forumserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import forumserver.ForumServer.ApiError;
import forumserver.ForumServer.Req;
import forumserver.ForumStore.Board;
import forumserver.ForumStore.Picture;
import forumserver.ForumStore.Post;
import forumserver.ForumStore.Topic;
import forumserver.ForumStore.User;

class PostRoutes {
    /** Comments per page of a topic. */
    static final int COMMENT_PAGE = 10;

    private final ForumStore store;
    private final Shapes shapes;
    private final TopicRoutes topics;
    private final BoardRoutes boards;

    PostRoutes(ForumStore store, Shapes shapes, TopicRoutes topics) {
        this.store = store;
        this.shapes = shapes;
        this.topics = topics;
        this.boards = new BoardRoutes(store, shapes);
    }

    void register(ForumServer s) {
        s.on("forum/postdetail", this::commentPage);
        s.on("forum/subpostdetail", this::replyPage);
        s.on("forum/topic/createpost", this::createPost);
        s.on("forum/topic/deletepost", r -> deletePost(r, r.need("postId")));
        s.on("forum/post/deleteComment", r -> deletePost(r, r.need("postId")));
        s.on("forum/topic/toppost", this::topPost);
        s.on("forum/post/accept", r -> accept(r, r.need("postId")));
        s.on("forum/acceptReply", r -> accept(r, r.need("postId")));
        s.on("forum/reply", r -> reply(r, false));
        s.on("forum/subReply", r -> reply(r, true));
        s.on("forum/getReplyByTopicId", this::legacyComments);
        s.on("forum/getSubReplyByPostId", this::legacyReplies);
    }

    private Post post(String id) {
        Post p = store.posts.get(id);
        if (p == null || p.deleted) {
            throw new ApiError(ForumServer.ERR_PARAMS, "no post " + id);
        }
        return p;
    }

    /** forum/postdetail: a page of comments, or the page holding postId (PostDetailResponseBean). */
    private JsonObject commentPage(Req r) {
        Topic t = topics.topic(r.need("topicId"));
        // deleted comments keep their floor and come back with status 0, as the app shows them
        List<Post> all = new ArrayList<>();
        for (Post p : store.posts.values()) {
            if (t.id.equals(p.topicId) && p.superPostId == null) {
                all.add(p);
            }
        }
        all.sort((a, b) -> Integer.compare(a.storey, b.storey));
        String postId = r.text("postId");
        int pageIndex;
        if (postId != null && !postId.isEmpty()) {
            Post target = post(postId);
            String commentId = target.superPostId == null ? target.id : target.superPostId;
            int at = 0;
            while (at < all.size() && !all.get(at).id.equals(commentId)) {
                at++;
            }
            if (at == all.size()) {
                throw new ApiError(ForumServer.ERR_PARAMS, "post " + postId + " is not in topic " + t.id);
            }
            pageIndex = at / COMMENT_PAGE + 1;
        } else {
            pageIndex = r.pageIndex();
        }
        JsonArray list = new JsonArray();
        for (Post p : ForumServer.page(all, pageIndex, COMMENT_PAGE)) {
            list.add(shapes.post(r, p, true));
        }
        Board b = store.boards.get(t.boardId);
        JsonObject o = ForumServer.ok();
        o.addProperty("loginUserIsTopCreater", Shapes.flag(r.me != null && r.me.id.equals(t.authorId)));
        o.addProperty("isModerator", Shapes.flag(store.isModerator(r.me, b)));
        o.addProperty("topicId", t.id);
        // totalPosts counts replies inside comments too: the app adds and takes off both kinds
        o.addProperty("totalPosts", String.valueOf(store.replyTotal(t.id)));
        o.addProperty("postNumber", String.valueOf(store.comments(t.id).size()));
        o.addProperty("pageIndex", String.valueOf(pageIndex));
        o.addProperty("postId", postId == null ? "" : postId);
        o.add("posts", list);
        o.add("subTopicInfoList", new JsonArray());
        return o;
    }

    /** forum/subpostdetail: replies inside a comment, deleted ones with status 0. */
    private JsonObject replyPage(Req r) {
        Post comment = post(r.need("postId"));
        List<Post> all = store.replies(comment.id);
        if ("1".equals(r.text("sortMethod"))) {
            java.util.Collections.reverse(all);
        }
        JsonArray list = new JsonArray();
        for (Post p : ForumServer.page(all, r.pageIndex(), r.pageSize(20))) {
            list.add(shapes.post(r, p, false));
        }
        JsonObject o = ForumServer.ok();
        o.add("posts", list);
        o.addProperty("totalPosts", String.valueOf(store.liveReplyCount(comment.id)));
        return o;
    }

    /** Stores a comment (no superPostId) or a reply inside one, and tells the people concerned. */
    Post write(User u, Topic t, String superPostId, String replyPostId, String replyUserId, String html,
               List<String> images, String mobileStyle) {
        boards.checkCanPost(u, store.boards.get(t.boardId));
        Post p = new Post();
        p.id = store.newId();
        p.topicId = t.id;
        p.authorId = u.id;
        p.html = html;
        p.images.addAll(images);
        p.created = store.now();
        p.mobileStyle = mobileStyle == null ? "" : mobileStyle;
        if (superPostId == null || superPostId.isEmpty()) {
            p.storey = store.nextStorey(t.id);
            store.notice(t.authorId, "1", u.id, t.id, p.id, null, t.title, Shapes.plain(html));
        } else {
            Post parent = post(superPostId);
            if (!parent.topicId.equals(t.id)) {
                throw new ApiError(ForumServer.ERR_PARAMS, "post " + superPostId + " is not in topic " + t.id);
            }
            p.superPostId = parent.id;
            p.storey = parent.storey;
            Post answered = replyPostId == null || replyPostId.isEmpty() ? null : store.posts.get(replyPostId);
            p.replyPostId = answered == null ? null : answered.id;
            p.replyUserId = replyUserId != null && !replyUserId.isEmpty() ? replyUserId
                    : answered != null ? answered.authorId : null;
            String to = answered != null ? answered.authorId : parent.authorId;
            store.notice(to, "23", u.id, t.id, p.id, parent.id, t.title, Shapes.plain(html));
        }
        store.posts.put(p.id, p);
        t.lastReply = p.created;
        t.lastReplyUserId = u.id;
        u.points += 1;
        return p;
    }

    private static String need(String v, String name) {
        if (v == null || v.trim().isEmpty()) {
            throw new ApiError(ForumServer.ERR_PARAMS, "missing parameter " + name);
        }
        return v;
    }

    /** forum/topic/createpost (PostResponseBean). */
    private JsonObject createPost(Req r) {
        User u = r.user();
        Topic t = topics.topic(r.need("topicId"));
        String html = r.need("postText");
        Post p = write(u, t, r.text("superPostId"), r.text("replyerPostId"), r.text("replyerId"), html, Shapes.images(html),
                r.text("mobileStyle"));
        mention(u, t, p, r.list("mentionUsers"));
        JsonObject o = ForumServer.ok();
        o.addProperty("postId", p.id);
        o.addProperty("storey", String.valueOf(p.storey));
        o.addProperty("subStorey", String.valueOf(p.superPostId == null ? 0 : store.replies(p.superPostId).size()));
        return o;
    }

    private void mention(User u, Topic t, Post p, List<String> ids) {
        for (String id : ids) {
            if (store.users.containsKey(id)) {
                store.notice(id, "0", u.id, t.id, p.id, p.superPostId, t.title, u.name + " mentioned you");
            }
        }
    }

    /** forum/reply and forum/subReply (ReplyResponseBean); imgIds name uploaded pictures. */
    private JsonObject reply(Req r, boolean sub) {
        User u = r.user();
        String text = need(r.text("context"), "context");
        List<String> images = new ArrayList<>();
        for (String id : r.list("imgIds")) {
            Picture pic = store.pictures.get(id);
            if (pic == null) {
                throw new ApiError(ForumServer.ERR_PARAMS, "no picture " + id);
            }
            images.add(r.abs(ForumStore.uploadPath(pic)));
        }
        Post p;
        if (sub) {
            Post comment = post(r.need("postId"));
            Topic t = topics.topic(comment.topicId);
            String superId = comment.superPostId == null ? comment.id : comment.superPostId;
            String replyTo = r.text("replyPostId", comment.superPostId == null ? null : comment.id);
            p = write(u, t, superId, replyTo, null, "<p>" + text + "</p>", images, r.text("mobileStyle"));
            mention(u, t, p, r.list("mentionUsers"));
        } else {
            Topic t = topics.topic(r.need("topicId"));
            StringBuilder html = new StringBuilder("<p>" + text + "</p>");
            for (String img : images) {
                html.append("<p><img src='").append(img).append("'/></p>");
            }
            p = write(u, t, null, null, null, html.toString(), images, r.text("mobileStyle"));
            mention(u, t, p, r.list("mentionUsers"));
        }
        String draftId = r.text("deleteDraftId");
        if (draftId != null) {
            store.drafts.remove(draftId);
        }
        JsonObject item = new JsonObject();
        item.addProperty("postIndex", p.storey);
        item.addProperty("postId", Integer.parseInt(p.id));
        item.addProperty("currPostIndex", p.superPostId == null ? p.storey : store.replies(p.superPostId).size());
        JsonObject o = ForumServer.ok();
        o.add("resultList", item);
        return o;
    }

    private JsonObject deletePost(Req r, String postId) {
        User u = r.user();
        Post p = post(postId);
        Topic t = store.topics.get(p.topicId);
        if (!p.authorId.equals(u.id) && !store.isModerator(u, t == null ? null : store.boards.get(t.boardId))) {
            throw new ApiError(ForumServer.ERR_BUSINESS_AUTH, "not allowed to delete this post");
        }
        p.deleted = true;
        return ForumServer.ok();
    }

    /** action 1 pins a comment, 0 unpins; moderators and the topic author may do it. */
    private JsonObject topPost(Req r) {
        User u = r.user();
        Post p = post(r.need("postId"));
        Topic t = topics.topic(p.topicId);
        if (!t.authorId.equals(u.id) && !store.isModerator(u, store.boards.get(t.boardId))) {
            throw new ApiError(ForumServer.ERR_BUSINESS_AUTH, "not allowed to pin here");
        }
        String action = r.need("action");
        p.top = "1".equals(action);
        if (p.top) {
            store.notice(p.authorId, "5", u.id, t.id, p.id, p.superPostId, t.title, "Your comment was pinned");
        }
        return ForumServer.ok();
    }

    /** The asker of a question accepts one comment as the answer. */
    private JsonObject accept(Req r, String postId) {
        User u = r.user();
        Post p = post(postId);
        Topic t = topics.topic(p.topicId);
        if (!t.authorId.equals(u.id)) {
            throw new ApiError(ForumServer.ERR_BUSINESS_AUTH, "only the asker accepts an answer");
        }
        if (!"5".equals(t.type)) {
            throw new ApiError(ForumServer.ERR_PARAMS, "topic " + t.id + " is not a question");
        }
        if (t.acceptedPostId != null) {
            throw new ApiError(ForumServer.ERR_USER, "an answer is already accepted");
        }
        if (p.superPostId != null || p.authorId.equals(u.id)) {
            throw new ApiError(ForumServer.ERR_PARAMS, "only someone else's comment can be accepted");
        }
        p.accepted = true;
        t.acceptedPostId = p.id;
        store.notice(p.authorId, "0", u.id, t.id, p.id, null, t.title, "Your answer was accepted");
        return ForumServer.ok();
    }

    /** CommentBean pages of a topic's comments. */
    private JsonObject legacyComments(Req r) {
        Topic t = topics.topic(r.need("topicId"));
        List<Post> all = store.comments(t.id);
        JsonArray list = new JsonArray();
        for (Post p : ForumServer.page(all, r.pageIndex(), r.pageSize(COMMENT_PAGE))) {
            list.add(shapes.legacyComment(r, p, true));
        }
        return ForumServer.okList(list, all.size());
    }

    private JsonObject legacyReplies(Req r) {
        Post comment = post(r.need("postId"));
        List<Post> live = new ArrayList<>();
        for (Post p : store.replies(comment.id)) {
            if (!p.deleted) {
                live.add(p);
            }
        }
        JsonArray list = new JsonArray();
        for (Post p : ForumServer.page(live, r.pageIndex(), r.pageSize(COMMENT_PAGE))) {
            list.add(shapes.legacyComment(r, p, false));
        }
        return ForumServer.okList(list, live.size());
    }
}
