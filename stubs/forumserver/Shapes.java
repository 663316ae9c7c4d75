// Stand-in for the forum server: turns stored users, boards, topics and posts into the JSON shapes
// the app's beans read (Gson maps each key to the bean field of the same name).
package forumserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import forumserver.ForumServer.Req;
import forumserver.ForumStore.Ballot;
import forumserver.ForumStore.Banner;
import forumserver.ForumStore.Board;
import forumserver.ForumStore.Category;
import forumserver.ForumStore.Picture;
import forumserver.ForumStore.Post;
import forumserver.ForumStore.Tag;
import forumserver.ForumStore.Topic;
import forumserver.ForumStore.User;

class Shapes {
    private static final Pattern IMG = Pattern.compile("<img[^>]*src=['\"]([^'\"]+)['\"]", Pattern.CASE_INSENSITIVE);
    private static final Pattern TAG = Pattern.compile("<[^>]+>");
    private static final long DAY = 24L * 3600 * 1000;

    private final ForumStore store;

    Shapes(ForumStore store) {
        this.store = store;
    }

    static String flag(boolean b) {
        return b ? "1" : "0";
    }

    static String str(long v) {
        return String.valueOf(v);
    }

    /** The older lists show their dates as sent: a readable local time. */
    static String shownTime(long v) {
        return new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm").format(new java.util.Date(v));
    }

    /** Picture URLs found in an HTML body. */
    static List<String> images(String html) {
        List<String> out = new ArrayList<>();
        if (html == null) {
            return out;
        }
        Matcher m = IMG.matcher(html);
        while (m.find()) {
            out.add(m.group(1));
        }
        return out;
    }

    /** The text of an HTML body without tags. */
    static String plain(String html) {
        if (html == null) {
            return "";
        }
        return TAG.matcher(html).replaceAll(" ").replace("&nbsp;", " ").replaceAll("\\s+", " ").trim();
    }

    static String summary(String html) {
        String p = plain(html);
        return p.length() > 80 ? p.substring(0, 80) : p;
    }

    // ---- users ----

    /** modulebase UserInfoBean. */
    JsonObject userInfo(Req r, User u) {
        JsonObject o = new JsonObject();
        if (u == null) {
            return o;
        }
        o.addProperty("userId", u.id);
        o.addProperty("headImg", r.abs(u.headImg));
        o.addProperty("userName", u.name);
        o.addProperty("levelName", u.levelName);
        o.addProperty("tagType", u.tagType);
        o.addProperty("roleTag", u.roleTag);
        o.addProperty("groupUrl", r.abs(u.groupUrl));
        o.addProperty("groupName", u.groupName);
        o.addProperty("groupType", u.groupName.isEmpty() ? "" : "1");
        o.addProperty("special", u.special ? "Y" : "N");
        o.addProperty("backImgUrl", r.abs(u.backImg));
        return o;
    }

    /** UserInfoResponseBean: a user with counts and how the caller relates to them. */
    JsonObject userInfoResponse(Req r, User u) {
        JsonObject o = new JsonObject();
        o.add("user", userInfo(r, u));
        String me = r.me == null ? null : r.me.id;
        o.addProperty("followStatus", store.followStatus(me, u.id));
        o.addProperty("isFollow", flag(store.isFollowing(me, u.id)));
        o.addProperty("groupName", u.groupName);
        o.addProperty("levelName", u.levelName);
        o.addProperty("points", String.valueOf(u.points));
        o.addProperty("topics", String.valueOf(store.topicCount(u.id)));
        o.addProperty("totalFollower", String.valueOf(store.followersOf(u.id).size()));
        o.addProperty("totalFollowing", String.valueOf(store.followingOf(u.id).size()));
        o.addProperty("likes", String.valueOf(store.likesReceived(u.id)));
        o.addProperty("posts", String.valueOf(store.postCount(u.id)));
        return o;
    }

    /** FullLoginResponseBean.UserInfoBean. */
    JsonObject loginUserInfo(Req r, User u) {
        JsonObject o = new JsonObject();
        o.addProperty("userId", u.id);
        o.addProperty("userName", u.name);
        o.addProperty("tagType", u.tagType);
        o.addProperty("roleTag", u.roleTag);
        o.addProperty("groupUrl", r.abs(u.groupUrl));
        o.addProperty("groupName", u.groupName);
        o.addProperty("headImg", r.abs(u.headImg));
        o.addProperty("headImgThumbnail", r.abs(u.headImg));
        o.addProperty("levelName", u.levelName);
        o.addProperty("levelDisplayName", u.levelName);
        o.addProperty("isUserNameEdited", flag(u.nameEdited));
        o.addProperty("points", u.points);
        o.addProperty("special", u.special ? "Y" : "N");
        return o;
    }

    /** PersonalBean / SuperUserBean / SearchUser style row. */
    JsonObject personal(Req r, User u) {
        JsonObject o = new JsonObject();
        String me = r.me == null ? null : r.me.id;
        o.addProperty("userId", u.id);
        o.addProperty("nickName", u.name);
        o.addProperty("userName", u.name);
        o.addProperty("headImg", r.abs(u.headImg));
        o.addProperty("img_path", r.abs(u.groupUrl));
        o.addProperty("level", u.levelName);
        o.addProperty("levelName", u.levelName);
        o.addProperty("specia", u.special ? "Y" : "N");
        o.addProperty("special", u.special ? "Y" : "N");
        o.addProperty("groupName", u.groupName);
        o.addProperty("groupUrl", r.abs(u.groupUrl));
        o.addProperty("currentPoints", String.valueOf(u.points));
        o.addProperty("rankValue", String.valueOf(u.points));
        o.addProperty("flower", String.valueOf(store.likesReceived(u.id)));
        o.addProperty("followedNum", String.valueOf(store.followersOf(u.id).size()));
        o.addProperty("followStatus", store.followStatus(me, u.id));
        return o;
    }

    // ---- boards ----

    JsonObject tag(Req r, Tag t, int order) {
        JsonObject o = new JsonObject();
        o.addProperty("tagId", t.id);
        o.addProperty("tagOrder", String.valueOf(order));
        o.addProperty("tagName", t.name);
        return o;
    }

    /** SubForums. */
    JsonObject subForum(Req r, Tag t) {
        JsonObject o = new JsonObject();
        o.addProperty("appImage", r.abs(t.img));
        o.addProperty("name", t.name);
        o.addProperty("subForumsId", t.id);
        o.addProperty("isSelected", false);
        return o;
    }

    /** Forum. */
    JsonObject forum(Req r, Board b) {
        JsonObject o = new JsonObject();
        o.addProperty("forumId", b.id);
        o.addProperty("forumName", b.name);
        o.addProperty("description", b.description);
        o.addProperty("forumType", b.forumType);
        o.addProperty("todayPost", String.valueOf(store.boardTopicCount(b.id, true)));
        o.addProperty("totalPost", String.valueOf(store.boardTopicCount(b.id, false)));
        o.addProperty("lastDayTotalPost", String.valueOf(lastDayPosts(b)));
        o.addProperty("imageUrl", r.abs(b.img));
        o.addProperty("followStatus", flag(r.me != null && b.followers.contains(r.me.id)));
        o.addProperty("followers", String.valueOf(b.followers.size()));
        o.addProperty("keyword", b.keyword);
        o.addProperty("isDevice", b.isDevice);
        o.addProperty("categoryId", Integer.parseInt(b.categoryId));
        JsonArray tags = new JsonArray();
        for (int i = 0; i < b.tags.size(); i++) {
            tags.add(tag(r, b.tags.get(i), i + 1));
        }
        o.add("tagList", tags);
        JsonArray banners = new JsonArray();
        for (Banner bn : store.banners) {
            if (b.id.equals(bn.boardId) && bn.type == 12) {
                banners.add(banner(r, bn));
            }
        }
        o.add("bannerList", banners);
        return o;
    }

    private int lastDayPosts(Board b) {
        long since = store.now() - DAY;
        int n = 0;
        for (Topic t : store.topics.values()) {
            if (!t.deleted && b.id.equals(t.boardId) && t.created >= since) {
                n++;
            }
        }
        return n;
    }

    /** Category with its boards. */
    JsonObject category(Req r, Category c, List<Board> boards) {
        JsonObject o = new JsonObject();
        o.addProperty("categoryId", c.id);
        o.addProperty("categoryName", c.name);
        JsonArray list = new JsonArray();
        for (Board b : boards) {
            list.add(forum(r, b));
        }
        o.add("forumList", list);
        o.addProperty("more", false);
        return o;
    }

    // ---- banners ----

    /** modulebase Banner. */
    JsonObject banner(Req r, Banner b) {
        JsonObject o = new JsonObject();
        o.addProperty("bannerId", b.id);
        o.addProperty("bannerImg", r.abs(b.img));
        o.addProperty("bannerTitle", b.title);
        o.addProperty("bannerLink", b.link);
        o.addProperty("urlType", b.urlType);
        o.addProperty("appType", b.appType);
        o.addProperty("forumId", bannerForum(b));
        o.addProperty("forumName", b.forumName);
        o.addProperty("linkId", b.linkId);
        o.addProperty("linKid", b.linkId);
        o.addProperty("bannerOrder", String.valueOf(b.order));
        o.addProperty("skipTime", String.valueOf(b.skipTime));
        return o;
    }

    /** The board a banner leads to, or else the board showing it. */
    private static String bannerForum(Banner b) {
        if (b.forumId != null && !b.forumId.isEmpty()) {
            return b.forumId;
        }
        return b.boardId == null ? "" : b.boardId;
    }

    /** AppJumpBean family (BannerBean, SpeedGateBean, NewBannerBean, NewsBean). */
    JsonObject appJump(Req r, Banner b) {
        JsonObject o = new JsonObject();
        o.addProperty("title", b.title);
        o.addProperty("forumName", b.forumName);
        o.addProperty("appType", b.appType);
        o.addProperty("like", b.link);
        o.addProperty("valuesId", b.linkId);
        o.addProperty("urlType", b.urlType);
        o.addProperty("imgUrl", r.abs(b.img));
        o.addProperty("imgSort", String.valueOf(b.order));
        o.addProperty("appArea", "");
        o.addProperty("bannerImg", r.abs(b.img));
        o.addProperty("bannerOrder", String.valueOf(b.order));
        o.addProperty("bannerImgHyperlink", b.link);
        o.addProperty("forumId", bannerForum(b));
        o.addProperty("linKid", b.linkId);
        o.addProperty("name", b.title);
        o.addProperty("url", b.link);
        return o;
    }

    // ---- topics ----

    private String firstImage(Topic t) {
        List<String> imgs = images(t.html);
        return imgs.isEmpty() ? "" : imgs.get(0);
    }

    /** ImageBean for a picture URL; sizes come from the stored picture when the server has it. */
    JsonObject imageBean(Req r, String url, boolean first) {
        JsonObject o = new JsonObject();
        Picture p = pictureOf(url);
        o.addProperty("imageId", p == null ? "" : p.id);
        o.addProperty("imagePath", r.abs(url));
        o.addProperty("thumbnailPath", r.abs(url));
        o.addProperty("width", String.valueOf(p == null ? 0 : p.width));
        o.addProperty("height", String.valueOf(p == null ? 0 : p.height));
        o.addProperty("isFirst", flag(first));
        return o;
    }

    private Picture pictureOf(String url) {
        if (url == null) {
            return null;
        }
        int at = url.indexOf("img/");
        return at < 0 ? null : store.picture(url.substring(at));
    }

    JsonArray imageList(Req r, List<String> urls) {
        JsonArray arr = new JsonArray();
        for (int i = 0; i < urls.size(); i++) {
            arr.add(imageBean(r, urls.get(i), i == 0));
        }
        return arr;
    }

    boolean isHot(Topic t) {
        return store.replyTotal(t.id) >= 3 || t.likes.size() >= 3;
    }

    /** TopicBean with the HomePageTopicBean extras. */
    JsonObject topicBean(Req r, Topic t) {
        JsonObject o = new JsonObject();
        User author = store.users.get(t.authorId);
        Board b = store.boards.get(t.boardId);
        List<String> imgs = images(t.html);
        o.addProperty("topicId", t.id);
        o.addProperty("subject", t.title);
        o.add("createUser", userInfo(r, author));
        o.addProperty("createDate", str(t.created));
        o.addProperty("totalViews", String.valueOf(t.views));
        o.addProperty("totalVotes", String.valueOf(t.likes.size()));
        o.addProperty("totalReplies", String.valueOf(store.replyTotal(t.id)));
        o.addProperty("forumId", t.boardId);
        o.addProperty("forumName", b == null ? "" : b.name);
        o.addProperty("topicType", t.type);
        o.addProperty("isNewest", flag(store.now() - t.created < DAY));
        o.addProperty("levelDisplayName", author == null ? "" : author.levelName);
        o.addProperty("thumbnailPath", r.abs(imgs.isEmpty() ? "" : imgs.get(0)));
        o.addProperty("isAllTop", flag(t.allTop));
        o.addProperty("isDigest", flag(t.digest));
        o.addProperty("isHotTopic", flag(isHot(t)));
        o.addProperty("isTop", flag(t.top));
        o.addProperty("isVote", flag(r.me != null && t.likes.contains(r.me.id)));
        o.addProperty("videoPath", "");
        o.addProperty("topicSummary", summary(t.html));
        o.addProperty("ifLocked", false);
        o.addProperty("model", t.mobileStyle);
        o.add("imageList", imageList(r, imgs));
        o.addProperty("checkStatus", "1");
        // HomePageTopicBean
        o.addProperty("summary", summary(t.html));
        o.addProperty("description", summary(t.html));
        o.addProperty("imgPath1", imgs.size() > 0 ? r.abs(imgs.get(0)) : "");
        o.addProperty("imgPath2", imgs.size() > 1 ? r.abs(imgs.get(1)) : "");
        o.addProperty("imgPath3", imgs.size() > 2 ? r.abs(imgs.get(2)) : "");
        o.addProperty("creater_id", t.authorId);
        o.addProperty("portraitUrl", author == null ? "" : r.abs(author.headImg));
        o.addProperty("totalCount", String.valueOf(store.replyTotal(t.id)));
        o.addProperty("imgNum", String.valueOf(imgs.size()));
        // HotTopicBean, RandomTopic and HmsArticleBean read these
        o.addProperty("title", t.title);
        o.addProperty("imageUrl", r.abs(firstImage(t)));
        o.addProperty("imgUrl", r.abs(firstImage(t)));
        o.addProperty("userName", author == null ? "" : author.name);
        o.addProperty("browseNum", String.valueOf(t.views));
        return o;
    }

    /** SearchTopicResponseBean: a topic row with the keyword marked. */
    JsonObject searchTopic(Req r, Topic t, String key) {
        JsonObject o = new JsonObject();
        o.addProperty("topicId", t.id);
        o.addProperty("topicTitle", highlight(t.title, key));
        o.addProperty("createDate", str(t.created));
        o.addProperty("topicReplies", store.replyTotal(t.id));
        o.addProperty("topicViews", String.valueOf(t.views));
        o.addProperty("highlightText", highlight(snippet(plain(t.html), key), key));
        o.add("userInfo", userInfo(r, store.users.get(t.authorId)));
        o.addProperty("topicType", t.type);
        o.addProperty("forumId", t.boardId);
        return o;
    }

    /** The text with every occurrence of the key (any case) marked in the search colour. */
    static String highlight(String text, String key) {
        if (key == null || key.isEmpty() || text == null) {
            return text;
        }
        StringBuilder out = new StringBuilder();
        String lower = text.toLowerCase();
        int from = 0;
        int at;
        while ((at = lower.indexOf(key.toLowerCase(), from)) >= 0) {
            out.append(text, from, at).append("<font color='#256fff'>").append(text, at, at + key.length()).append("</font>");
            from = at + key.length();
        }
        return out.append(text.substring(from)).toString();
    }

    /** Up to 80 characters of the text around the first occurrence of the key. */
    static String snippet(String text, String key) {
        int at = key == null ? -1 : text.toLowerCase().indexOf(key.toLowerCase());
        int start = Math.max(0, Math.min(at - 20, text.length() - 80));
        String part = text.substring(start, Math.min(text.length(), start + 80));
        return (start > 0 ? "..." : "") + part;
    }

    /** TopicDetail. */
    JsonObject topicDetail(Req r, Topic t) {
        JsonObject o = new JsonObject();
        User author = store.users.get(t.authorId);
        Board b = store.boards.get(t.boardId);
        Category c = b == null ? null : store.categoryOf(b);
        String me = r.me == null ? null : r.me.id;
        o.addProperty("topicId", t.id);
        o.addProperty("topicType", t.type);
        o.addProperty("topicStatus", t.top ? "2" : "1");
        o.addProperty("topicSubject", t.title);
        o.addProperty("topicText", t.html);
        o.add("createUser", userInfoResponse(r, author));
        o.addProperty("createTime", str(t.created));
        o.addProperty("editTime", str(t.edited == 0 ? t.created : t.edited));
        o.addProperty("forumId", t.boardId);
        o.addProperty("forumName", b == null ? "" : b.name);
        o.addProperty("totalViews", String.valueOf(t.views));
        o.addProperty("totalReplies", String.valueOf(store.replyTotal(t.id)));
        o.addProperty("totalVotes", String.valueOf(t.likes.size()));
        o.addProperty("isVote", flag(me != null && t.likes.contains(me)));
        o.addProperty("isTopicCreater", flag(t.authorId.equals(me)));
        o.addProperty("isDigest", flag(t.digest));
        o.addProperty("isSuperman", flag(r.me != null && r.me.admin));
        o.addProperty("isAllTop", flag(t.allTop));
        o.addProperty("isHotTopic", flag(isHot(t)));
        o.addProperty("isTop", flag(t.top));
        User last = t.lastReplyUserId == null ? null : store.users.get(t.lastReplyUserId);
        o.addProperty("lastReplyTime", str(t.lastReply == 0 ? t.created : t.lastReply));
        o.addProperty("lastReplyUserName", last == null ? "" : last.name);
        o.addProperty("isModerator", flag(store.isModerator(r.me, b)));
        o.addProperty("isCollected", "0");
        o.addProperty("categoryId", c == null ? "" : c.id);
        o.addProperty("categoryName", c == null ? "" : c.name);
        o.addProperty("classifyType", "");
        o.addProperty("isNewest", flag(store.now() - t.created < DAY));
        o.addProperty("checkStatus", "1");
        Tag tag = tagOf(b, t.tagId);
        o.addProperty("subForumId", t.tagId);
        o.addProperty("subForumName", tag == null ? "" : tag.name);
        o.addProperty("topicUrl", r.base + "topic/" + t.id);
        o.addProperty("mobileStyle", t.mobileStyle);
        o.addProperty("plainText", plain(t.html));
        if (t.ballot != null) {
            o.add("ballotInfo", ballotInfo(r, t.ballot));
        }
        o.add("imageList", imageList(r, images(t.html)));
        o.addProperty("hasHideText", "0");
        return o;
    }

    Tag tagOf(Board b, String tagId) {
        if (b == null || tagId == null) {
            return null;
        }
        for (Tag tag : b.tags) {
            if (tag.id.equals(tagId)) {
                return tag;
            }
        }
        return null;
    }

    /** BallotInfo with counts computed from the votes cast. */
    JsonObject ballotInfo(Req r, Ballot bl) {
        JsonObject o = new JsonObject();
        String me = r.me == null ? null : r.me.id;
        List<String> mine = me == null ? null : bl.choices.get(me);
        JsonArray items = new JsonArray();
        int total = 0;
        for (String item : bl.items) {
            int n = 0;
            for (List<String> picks : bl.choices.values()) {
                if (picks.contains(item)) {
                    n++;
                }
            }
            total += n;
            JsonObject it = new JsonObject();
            it.addProperty("itemName", item);
            it.addProperty("itemVoteCount", String.valueOf(n));
            it.addProperty("isSelected", flag(mine != null && mine.contains(item)));
            items.add(it);
        }
        o.add("ballotItems", items);
        o.addProperty("ballotTitle", bl.title);
        o.addProperty("checkCount", String.valueOf(bl.checkCount));
        o.addProperty("startTime", str(bl.startTime));
        o.addProperty("endTime", str(bl.endTime));
        o.addProperty("isBallot", flag(mine != null));
        o.addProperty("ballotCount", String.valueOf(total));
        o.addProperty("balloUserCount", String.valueOf(bl.choices.size()));
        o.addProperty("isExpired", flag(bl.endTime > 0 && bl.endTime < store.now()));
        o.addProperty("pointLowerLimit", String.valueOf(bl.pointLowerLimit));
        if (mine != null) {
            o.add("ballotUser", userInfo(r, r.me));
            o.addProperty("ballotTime", str(bl.times.getOrDefault(me, 0L)));
        }
        return o;
    }

    // ---- posts ----

    /** Post: a comment (with its first replies) or a reply inside a comment. */
    JsonObject post(Req r, Post p, boolean withReplies) {
        JsonObject o = new JsonObject();
        User author = store.users.get(p.authorId);
        Topic t = store.topics.get(p.topicId);
        Board b = t == null ? null : store.boards.get(t.boardId);
        String me = r.me == null ? null : r.me.id;
        o.addProperty("postId", p.id);
        o.addProperty("storey", String.valueOf(p.storey));
        o.addProperty("postIndex", String.valueOf(p.storey));
        o.add("createUser", userInfo(r, author));
        o.addProperty("content", p.deleted ? "" : p.html);
        o.add("imageList", imageList(r, p.images));
        o.addProperty("isVote", flag(me != null && p.likes.contains(me)));
        o.addProperty("totalVotes", String.valueOf(p.likes.size()));
        o.addProperty("isTop", flag(p.top));
        o.addProperty("status", p.deleted ? "0" : "1");
        o.addProperty("delReason", p.deleted ? "deleted" : "");
        o.addProperty("isReplyAccept", flag(p.accepted));
        boolean askerViewing = t != null && "5".equals(t.type) && t.authorId.equals(me) && t.acceptedPostId == null;
        o.addProperty("isPossibleAdop", flag(askerViewing && p.superPostId == null && !p.authorId.equals(me)));
        o.addProperty("isDelPurviewAlllowed", flag(p.authorId.equals(me) || store.isModerator(r.me, b)));
        o.addProperty("mobileStyle", p.mobileStyle);
        o.addProperty("createDate", str(p.created));
        if (p.replyUserId != null) {
            o.add("reply2User", userInfo(r, store.users.get(p.replyUserId)));
        }
        if (p.superPostId == null) {
            List<Post> replies = store.replies(p.id);
            o.addProperty("totalReplies", String.valueOf(store.liveReplyCount(p.id)));
            if (withReplies) {
                JsonArray arr = new JsonArray();
                for (Post sub : replies) {
                    if (!sub.deleted && arr.size() < 3) {
                        arr.add(post(r, sub, false));
                    }
                }
                o.add("posts", arr);
            }
        } else {
            o.addProperty("totalReplies", "0");
        }
        return o;
    }

    // ---- older list shapes (PostBean, CameraPostBean, CommentBean, SimplePostBean, QuestionBean) ----

    JsonObject legacyTopic(Req r, Topic t) {
        JsonObject o = new JsonObject();
        User author = store.users.get(t.authorId);
        List<String> imgs = images(t.html);
        o.addProperty("id", Integer.parseInt(t.id));
        o.addProperty("topicId", t.id);
        o.addProperty("postId", Integer.parseInt(t.id));
        o.addProperty("title", t.title);
        o.addProperty("postTitle", t.title);
        o.addProperty("topicTitle", t.title);
        o.addProperty("subTitle", summary(t.html));
        o.addProperty("context", t.html);
        o.addProperty("createTime", shownTime(t.created));
        o.addProperty("create_time", shownTime(t.created));
        o.addProperty("userId", t.authorId);
        o.addProperty("nickName", author == null ? "" : author.name);
        o.addProperty("headImg", author == null ? "" : r.abs(author.headImg));
        o.addProperty("level", author == null ? "" : author.levelName);
        o.addProperty("levelName", author == null ? "" : author.levelName);
        o.addProperty("groupName", author == null ? "" : author.groupName);
        o.addProperty("img_path", author == null ? "" : r.abs(author.groupUrl));
        o.addProperty("special", author != null && author.special ? "Y" : "N");
        o.addProperty("browseNum", String.valueOf(t.views));
        o.addProperty("replyNum", String.valueOf(store.replyTotal(t.id)));
        o.addProperty("praiseNum", String.valueOf(t.likes.size()));
        o.addProperty("isVote", r.me != null && t.likes.contains(r.me.id) ? 1 : 0);
        o.addProperty("imageNum", imgs.size());
        JsonArray urls = new JsonArray();
        for (String u : imgs) {
            urls.add(r.abs(u));
        }
        o.add("urlList", urls);
        o.addProperty("imgPath1", imgs.size() > 0 ? r.abs(imgs.get(0)) : "");
        o.addProperty("imgPath2", imgs.size() > 1 ? r.abs(imgs.get(1)) : "");
        o.addProperty("imgPath3", imgs.size() > 2 ? r.abs(imgs.get(2)) : "");
        o.addProperty("topicType", t.type);
        o.addProperty("model", t.mobileStyle);
        o.addProperty("postUrl", r.base + "topic/" + t.id);
        o.addProperty("forumId", t.boardId);
        o.addProperty("tagId", t.tagId);
        o.addProperty("postSource", "APP");
        o.addProperty("totalPosts", String.valueOf(store.replyTotal(t.id)));
        o.add("imageVOList", imageVOList(r, imgs, Integer.parseInt(t.id)));
        return o;
    }

    JsonArray imageVOList(Req r, List<String> imgs, int postId) {
        JsonArray arr = new JsonArray();
        for (int i = 0; i < imgs.size(); i++) {
            Picture p = pictureOf(imgs.get(i));
            int w = p == null ? 0 : p.width;
            int h = p == null ? 0 : p.height;
            JsonObject v = new JsonObject();
            v.addProperty("idX", i);
            v.addProperty("width", w);
            v.addProperty("height", h);
            v.addProperty("image_path", r.abs(imgs.get(i)));
            v.addProperty("big_comprass_path", r.abs(imgs.get(i)));
            v.addProperty("little_comprass_path", r.abs(imgs.get(i)));
            v.addProperty("post_id", postId);
            v.addProperty("zip_Bimg_length", h);
            v.addProperty("zip_Bimg_width", w);
            v.addProperty("zip_Limg_length", h);
            v.addProperty("zip_Limg_width", w);
            arr.add(v);
        }
        return arr;
    }

    /** CommentBean for a comment or reply. */
    JsonObject legacyComment(Req r, Post p, boolean withReplies) {
        JsonObject o = new JsonObject();
        User author = store.users.get(p.authorId);
        User to = p.replyUserId == null ? null : store.users.get(p.replyUserId);
        o.addProperty("id", p.id);
        o.addProperty("postId", Integer.parseInt(p.id));
        o.addProperty("topicId", Integer.parseInt(p.topicId));
        o.addProperty("context", p.deleted ? "" : p.html);
        o.addProperty("createTime", str(p.created));
        o.addProperty("create_time", str(p.created));
        o.addProperty("userId", p.authorId);
        o.addProperty("nickName", author == null ? "" : author.name);
        o.addProperty("headImg", author == null ? "" : r.abs(author.headImg));
        o.addProperty("level", author == null ? "" : author.levelName);
        o.addProperty("levelName", author == null ? "" : author.levelName);
        o.addProperty("groupName", author == null ? "" : author.groupName);
        o.addProperty("img_path", author == null ? "" : r.abs(author.groupUrl));
        o.addProperty("special", author != null && author.special ? "Y" : "N");
        o.addProperty("toUserId", to == null ? "" : to.id);
        o.addProperty("toNickName", to == null ? "" : to.name);
        o.addProperty("praiseNum", String.valueOf(p.likes.size()));
        o.addProperty("replyNum", String.valueOf(p.superPostId == null ? store.liveReplyCount(p.id) : 0));
        o.addProperty("isVote", r.me != null && p.likes.contains(r.me.id) ? 1 : 0);
        o.addProperty("postIndex", p.storey);
        o.addProperty("floorNum", p.storey);
        o.addProperty("isReplyAccept", p.accepted ? 1 : 0);
        o.addProperty("isPossibleAdop", 0);
        o.addProperty("isDelete", flag(p.deleted));
        o.addProperty("stickFlag", flag(p.top));
        o.addProperty("imageNum", p.images.size());
        JsonArray urls = new JsonArray();
        for (String u : p.images) {
            urls.add(r.abs(u));
        }
        o.add("urlList", urls);
        o.add("imageVOList", imageVOList(r, p.images, Integer.parseInt(p.id)));
        o.addProperty("model", p.mobileStyle);
        if (withReplies) {
            JsonArray subs = new JsonArray();
            for (Post sub : store.replies(p.id)) {
                if (!sub.deleted) {
                    subs.add(legacyComment(r, sub, false));
                }
            }
            o.add("suvPostList", subs);
        }
        return o;
    }
}
