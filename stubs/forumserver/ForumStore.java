// Stand-in for the forum server: the in-memory data it keeps. Every route reads and writes these
// collections while holding the store's lock, so plain collections are enough.
package forumserver;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import javax.imageio.ImageIO;

public class ForumStore {
    static {
        // pictures are drawn without a display
        System.setProperty("java.awt.headless", "true");
    }

    static class User {
        String id;
        String cloudUserId;
        String name;
        String headImg;
        String backImg;
        String levelName = "Lv1";
        String groupName = "";
        String groupUrl = "";
        String roleTag = "NormalUser";
        String tagType = "1";
        boolean special;
        boolean admin;
        boolean blackListed;
        boolean nameEdited;
        boolean superFan;
        String userDesc = "";
        int points;
        String msgPush = "1";
        String deviceToken;
        String registerOrigin = "APP";
        /** pactId of the protocol this user agreed to, null before agreeing. */
        String signedPactId;
        final Set<LocalDate> signDays = new LinkedHashSet<>();
        /** medal id -> when it was last claimed, and the level claimed */
        final Map<String, Long> claimedMedals = new LinkedHashMap<>();
        final Map<String, Integer> claimedLevels = new LinkedHashMap<>();
        long created;
    }

    static class Category {
        String id;
        String name;
        final List<Board> boards = new ArrayList<>();
    }

    static class Tag {
        String id;
        String name;
        String img;
    }

    static class Board {
        String id;
        String name;
        String description;
        String img;
        String categoryId;
        String keyword = "";
        String isDevice = "0";
        /** "3" marks a question-and-answer board. */
        String forumType = "0";
        /** A board about an app store, shown as a tab on the home pager. */
        boolean appStore;
        /** Only moderators and admins may post here. */
        boolean staffOnly;
        String proclamation = "";
        final List<Tag> tags = new ArrayList<>();
        final List<String> moderators = new ArrayList<>();
        final Set<String> followers = new LinkedHashSet<>();
    }

    static class Ballot {
        String title;
        int checkCount = 1;
        long startTime;
        long endTime;
        int pointLowerLimit;
        final List<String> items = new ArrayList<>();
        /** userId -> chosen item names */
        final Map<String, List<String>> choices = new LinkedHashMap<>();
        final Map<String, Long> times = new HashMap<>();
    }

    static class Topic {
        String id;
        String boardId;
        String tagId = "";
        /** 1 normal, 3 voting, 5 question, 17 snapshot, 20 event, B photo contest */
        String type = "1";
        String title;
        String html;
        String authorId;
        long created;
        long edited;
        long lastReply;
        String lastReplyUserId;
        int views;
        final Set<String> likes = new LinkedHashSet<>();
        boolean top;
        boolean allTop;
        boolean digest;
        boolean deleted;
        String mobileStyle = "";
        Ballot ballot;
        String acceptedPostId;
        final List<String> mentions = new ArrayList<>();
        /** a photo contest: when it runs and how many places it has */
        long startTime;
        long endTime;
        int places;
        /** a snapshot entered in a contest: the contest's topic id */
        String contestId;
    }

    static class Post {
        String id;
        String topicId;
        /** comment this reply sits under; null for a comment on the topic */
        String superPostId;
        /** reply this one answers inside the comment, if any */
        String replyPostId;
        String replyUserId;
        String authorId;
        String html;
        final List<String> images = new ArrayList<>();
        long created;
        int storey;
        final Set<String> likes = new LinkedHashSet<>();
        boolean top;
        boolean accepted;
        boolean deleted;
        String mobileStyle = "";
    }

    static class Letter {
        String id;
        String fromId;
        String toId;
        String text;
        String imageId;
        long created;
        boolean read;
        final Set<String> hiddenFor = new LinkedHashSet<>();
    }

    static class Notice {
        String id;
        String userId;
        /** 1 comment on my topic, 23 reply to my comment, 2 like, 5 pinned, 7 follow, 0 post notice */
        String type;
        String fromUserId;
        String topicId;
        String postId;
        String superPostId;
        String subject;
        String text;
        String url = "";
        long created;
        boolean read;
    }

    static class Draft {
        String id;
        String userId;
        /** topic, comment or subComment */
        String kind;
        String topicType;
        String forumId;
        String tagsId;
        String title;
        String text;
        String summary;
        String imageIds;
        String imageUrls;
        String originTopicId;
        String topicId;
        String postId;
        String replyPostId;
        String mobileStyle;
        long created;
        long updated;
    }

    static class MedalLevel {
        int level;
        String name;
        String desc;
        int threshold;
        String img;
    }

    static class Medal {
        String id;
        int type;
        String name;
        String desc;
        String category;
        /** what counts toward it: topics, posts, signs or likes */
        String counts;
        final List<MedalLevel> levels = new ArrayList<>();
    }

    static class Banner {
        String id;
        int type;
        String img;
        String title;
        String link;
        String urlType;
        String appType;
        String forumId;
        String forumName;
        String linkId;
        /** board whose page shows it; null for site-wide banners */
        String boardId;
        int order;
        int skipTime;
    }

    static class News {
        String id;
        String type;
        String forumId;
        String title;
        String url;
        String topicId;
        String img;
        long created;
    }

    static class Event {
        String id;
        String title;
        String description;
        String logo;
        String back;
        String gift;
        String packageName;
        /** The board that posts for the event go to. */
        String boardId;
        long start;
        long end;
        final Map<String, String> attendees = new LinkedHashMap<>();
        final Map<String, Long> attendTimes = new HashMap<>();
        /** Each user's post for the event, reported with attendState 2. */
        final Map<String, String> posts = new HashMap<>();
    }

    static class Protocol {
        String pactId;
        String desc;
        String pactUrl;
        String privacyUrl;
        String agreement;
        String privacy;
    }

    static class Report {
        String id;
        String reporterId;
        String reportUserId;
        String type;
        String reason;
        String forumId;
        String topicId;
        String postId;
        long created;
    }

    static class Picture {
        String id;
        String contentType;
        byte[] bytes;
        int width;
        int height;
    }

    final Map<String, User> users = new LinkedHashMap<>();
    final List<Category> categories = new ArrayList<>();
    final Map<String, Board> boards = new LinkedHashMap<>();
    final Map<String, Topic> topics = new LinkedHashMap<>();
    final Map<String, Post> posts = new LinkedHashMap<>();
    final Map<String, Letter> letters = new LinkedHashMap<>();
    final Map<String, Notice> notices = new LinkedHashMap<>();
    final Map<String, Draft> drafts = new LinkedHashMap<>();
    final List<Medal> medals = new ArrayList<>();
    final List<Banner> banners = new ArrayList<>();
    final List<News> news = new ArrayList<>();
    final Map<String, Event> events = new LinkedHashMap<>();
    final List<String> hotWords = new ArrayList<>();
    final List<Report> reports = new ArrayList<>();
    final Map<String, Picture> pictures = new HashMap<>();
    /** jwt -> userId */
    final Map<String, String> sessions = new HashMap<>();
    /** followerId -> followed user ids */
    final Map<String, Set<String>> follows = new HashMap<>();
    /** sign-in tiers: {first day, last day, points} */
    final List<int[]> signTiers = new ArrayList<>();
    /** board id the camera screens call "takePhoto" */
    String photoBoardId;
    Protocol protocol;

    private long nextId = 5000;

    String newId() {
        return String.valueOf(++nextId);
    }

    long now() {
        return System.currentTimeMillis();
    }

    // ---- users and follows ----

    User userByCloudId(String cloudUserId) {
        for (User u : users.values()) {
            if (cloudUserId.equals(u.cloudUserId)) {
                return u;
            }
        }
        return null;
    }

    String openSession(User u) {
        String jwt = "jwt-" + u.id + "-" + UUID.randomUUID();
        sessions.put(jwt, u.id);
        return jwt;
    }

    Set<String> followingOf(String userId) {
        return follows.computeIfAbsent(userId, k -> new LinkedHashSet<>());
    }

    List<String> followersOf(String userId) {
        List<String> out = new ArrayList<>();
        for (Map.Entry<String, Set<String>> e : follows.entrySet()) {
            if (e.getValue().contains(userId)) {
                out.add(e.getKey());
            }
        }
        return out;
    }

    boolean isFollowing(String who, String whom) {
        return who != null && followingOf(who).contains(whom);
    }

    /** 0 none, 1 they follow me, 2 I follow them, 3 both (the app's followStatus). */
    String followStatus(String me, String other) {
        boolean mine = isFollowing(me, other);
        boolean theirs = isFollowing(other, me);
        return mine && theirs ? "3" : mine ? "2" : theirs ? "1" : "0";
    }

    // ---- topics and posts ----

    List<Topic> liveTopics() {
        List<Topic> out = new ArrayList<>();
        for (Topic t : topics.values()) {
            if (!t.deleted) {
                out.add(t);
            }
        }
        return out;
    }

    /** Live comments of a topic in floor order. */
    List<Post> comments(String topicId) {
        List<Post> out = new ArrayList<>();
        for (Post p : posts.values()) {
            if (topicId.equals(p.topicId) && p.superPostId == null && !p.deleted) {
                out.add(p);
            }
        }
        out.sort((a, b) -> Integer.compare(a.storey, b.storey));
        return out;
    }

    /** Replies inside a comment, deleted ones included (they carry status 0). */
    List<Post> replies(String commentId) {
        List<Post> out = new ArrayList<>();
        for (Post p : posts.values()) {
            if (commentId.equals(p.superPostId)) {
                out.add(p);
            }
        }
        out.sort((a, b) -> Long.compare(a.created, b.created));
        return out;
    }

    int liveReplyCount(String commentId) {
        int n = 0;
        for (Post p : replies(commentId)) {
            if (!p.deleted) {
                n++;
            }
        }
        return n;
    }

    /** Comments plus live replies: the topic's reply total. */
    int replyTotal(String topicId) {
        int n = 0;
        for (Post p : posts.values()) {
            if (topicId.equals(p.topicId) && !p.deleted) {
                Post parent = p.superPostId == null ? null : posts.get(p.superPostId);
                if (parent == null || !parent.deleted) {
                    n++;
                }
            }
        }
        return n;
    }

    int nextStorey(String topicId) {
        int max = 0;
        for (Post p : posts.values()) {
            if (topicId.equals(p.topicId) && p.superPostId == null) {
                max = Math.max(max, p.storey);
            }
        }
        return max + 1;
    }

    boolean isModerator(User u, Board b) {
        return u != null && (u.admin || (b != null && b.moderators.contains(u.id)));
    }

    int topicCount(String userId) {
        int n = 0;
        for (Topic t : topics.values()) {
            if (!t.deleted && userId.equals(t.authorId)) {
                n++;
            }
        }
        return n;
    }

    int postCount(String userId) {
        int n = 0;
        for (Post p : posts.values()) {
            if (!p.deleted && userId.equals(p.authorId)) {
                n++;
            }
        }
        return n;
    }

    /** Likes the user's topics and posts have received. */
    int likesReceived(String userId) {
        int n = 0;
        for (Topic t : topics.values()) {
            if (!t.deleted && userId.equals(t.authorId)) {
                n += t.likes.size();
            }
        }
        for (Post p : posts.values()) {
            if (!p.deleted && userId.equals(p.authorId)) {
                n += p.likes.size();
            }
        }
        return n;
    }

    int boardTopicCount(String boardId, boolean todayOnly) {
        long dayStart = LocalDate.now().atStartOfDay(java.time.ZoneId.systemDefault()).toInstant().toEpochMilli();
        int n = 0;
        for (Topic t : topics.values()) {
            if (!t.deleted && boardId.equals(t.boardId) && (!todayOnly || t.created >= dayStart)) {
                n++;
            }
        }
        return n;
    }

    Category categoryOf(Board b) {
        for (Category c : categories) {
            if (c.id.equals(b.categoryId)) {
                return c;
            }
        }
        return null;
    }

    // ---- notices ----

    void notice(String userId, String type, String fromUserId, String topicId, String postId, String superPostId,
                String subject, String text) {
        if (userId == null || userId.equals(fromUserId)) {
            return;
        }
        Notice n = new Notice();
        n.id = newId();
        n.userId = userId;
        n.type = type;
        n.fromUserId = fromUserId;
        n.topicId = topicId;
        n.postId = postId;
        n.superPostId = superPostId;
        n.subject = subject;
        n.text = text;
        n.created = now();
        notices.put(n.id, n);
    }

    static boolean isCommentNotice(Notice n) {
        return "1".equals(n.type) || "23".equals(n.type);
    }

    // ---- pages behind links ----

    /** HTML of the protocol pages, a shared topic, an activity, an event's app or the store; null for anything else. */
    String page(String path) {
        String body = null;
        if (protocol != null && path.equals(protocol.pactUrl)) {
            body = protocol.agreement;
        } else if (protocol != null && path.equals(protocol.privacyUrl)) {
            body = protocol.privacy;
        } else if (path.startsWith("topic/")) {
            Topic t = topics.get(path.substring(6));
            body = t == null || t.deleted ? null : "<h3>" + escape(t.title) + "</h3>" + t.html;
        } else if (path.startsWith("activity/")) {
            Event e = events.get(path.substring(9));
            body = e == null ? null : "<h3>" + escape(e.title) + "</h3><p>" + escape(e.description) + "</p>";
        } else if (path.startsWith("app/")) {
            for (Event e : events.values()) {
                if (path.substring(4).equals(e.packageName)) {
                    body = "<h3>" + escape(e.packageName) + "</h3><p>Install it from the app market to take part in "
                            + escape(e.title) + ".</p>";
                }
            }
        } else if (path.startsWith("web/store/")) {
            body = "<h3>Store</h3><p>Site: " + escape(path.substring(10)) + "</p>";
        } else if (path.matches("web/order/[a-z]{2}")) {
            // the order page of a store site (the app's ORDER_URL_*); no orders are kept here
            body = "<h3>My orders</h3><p>Store site: " + path.substring(10) + "</p><p>No orders yet.</p>";
        }
        return body == null ? null : "<html><head><meta charset='utf-8'></head><body>" + body + "</body></html>";
    }

    private static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    // ---- pictures ----

    Picture picture(String path) {
        if (path.startsWith("img/up/")) {
            String id = path.substring("img/up/".length());
            int dot = id.indexOf('.');
            return pictures.get(dot < 0 ? id : id.substring(0, dot));
        }
        if (path.startsWith("img/gen/")) {
            String name = path.substring("img/gen/".length());
            Picture cached = pictures.get("gen:" + name);
            if (cached == null) {
                cached = generated(name);
                pictures.put("gen:" + name, cached);
            }
            return cached;
        }
        return null;
    }

    Picture storePicture(byte[] bytes, String contentType, String fileName) {
        Picture p = new Picture();
        p.id = newId();
        p.bytes = bytes;
        p.contentType = contentType != null ? contentType : guessType(fileName);
        p.width = 0;
        p.height = 0;
        try {
            BufferedImage img = ImageIO.read(new java.io.ByteArrayInputStream(bytes));
            if (img != null) {
                p.width = img.getWidth();
                p.height = img.getHeight();
            }
        } catch (IOException | RuntimeException e) {
            // not a picture the JDK reads: kept as sent, sizes unknown
        }
        pictures.put(p.id, p);
        return p;
    }

    static String uploadPath(Picture p) {
        String ext = p.contentType != null && p.contentType.contains("png") ? ".png"
                : p.contentType != null && p.contentType.contains("gif") ? ".gif" : ".jpg";
        return "img/up/" + p.id + ext;
    }

    private static String guessType(String fileName) {
        String f = fileName == null ? "" : fileName.toLowerCase();
        return f.endsWith(".png") ? "image/png" : f.endsWith(".gif") ? "image/gif" : "image/jpeg";
    }

    /** A small PNG in a colour taken from its name: the art of seed users, boards and banners. */
    private static Picture generated(String name) {
        int w = name.startsWith("banner") ? 240 : 96;
        int h = name.startsWith("banner") ? 120 : 96;
        BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        int hash = name.hashCode();
        g.setColor(new Color(64 + (hash & 0x7f), 64 + ((hash >> 8) & 0x7f), 64 + ((hash >> 16) & 0x7f)));
        g.fillRect(0, 0, w, h);
        g.setColor(Color.WHITE);
        g.fillOval(w / 2 - 12, h / 2 - 12, 24, 24);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(img, "png", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        Picture p = new Picture();
        p.id = "gen:" + name;
        p.contentType = "image/png";
        p.bytes = out.toByteArray();
        p.width = w;
        p.height = h;
        return p;
    }

    /** Relative path of a generated picture. */
    static String art(String name) {
        return "img/gen/" + name + ".png";
    }
}
