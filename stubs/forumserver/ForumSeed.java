// Stand-in for the forum server: the small plain data it starts with (users, boards, topics,
// comments, letters, notices, medals, banners, events, the protocol and the sign-in tiers).
package forumserver;

import java.time.LocalDate;

import forumserver.ForumStore.Ballot;
import forumserver.ForumStore.Banner;
import forumserver.ForumStore.Board;
import forumserver.ForumStore.Category;
import forumserver.ForumStore.Event;
import forumserver.ForumStore.Letter;
import forumserver.ForumStore.Medal;
import forumserver.ForumStore.MedalLevel;
import forumserver.ForumStore.News;
import forumserver.ForumStore.Post;
import forumserver.ForumStore.Protocol;
import forumserver.ForumStore.Tag;
import forumserver.ForumStore.Topic;
import forumserver.ForumStore.User;

final class ForumSeed {
    private static final long HOUR = 3600L * 1000;

    private ForumSeed() {
    }

    static void seed(ForumStore st) {
        long now = st.now();
        User ava = user(st, "1001", "cloud-1001", "Ava", "Admin", now - 400 * 24 * HOUR);
        ava.admin = true;
        ava.roleTag = "Admin";
        ava.groupName = "Staff";
        ava.groupUrl = ForumStore.art("group-staff");
        ava.special = true;
        ava.points = 1520;
        ava.levelName = "Lv8";
        User ben = user(st, "1002", "cloud-1002", "Ben", "Moderator", now - 300 * 24 * HOUR);
        ben.roleTag = "ForumAdmin";
        ben.points = 860;
        ben.levelName = "Lv6";
        ben.superFan = true;
        ben.userDesc = "Keeps the phone boards tidy";
        User chloe = user(st, "1003", "cloud-1003", "Chloe", "Photographer", now - 200 * 24 * HOUR);
        chloe.points = 640;
        chloe.levelName = "Lv5";
        chloe.superFan = true;
        chloe.userDesc = "Night shots every week";
        User dev = user(st, "1004", "cloud-1004", "Dev", "Member", now - 30 * 24 * HOUR);
        dev.points = 120;
        dev.levelName = "Lv2";
        User spam = user(st, "1005", "cloud-1005", "Spammy", "Member", now - 10 * 24 * HOUR);
        spam.blackListed = true;

        // boards
        Category phones = category(st, "1", "Phones");
        Category community = category(st, "2", "Community");
        Category gallery = category(st, "3", "Apps & Games");
        Board b20 = board(st, phones, "101", "Phone 20 Series", "Talk about the Phone 20 phones.", "Tips", "Camera", "Battery");
        b20.moderators.add("1002");
        b20.keyword = "phone20";
        b20.isDevice = "1";
        Board bView = board(st, phones, "102", "View Series", "Everything about the View phones.", "Tips", "Help");
        bView.moderators.add("1002");
        bView.isDevice = "1";
        Board photo = board(st, community, "201", "Photography", "Share what your phone camera saw.", "Landscape", "Portrait", "Night");
        st.photoBoardId = photo.id;
        Board qa = board(st, community, "202", "Questions & Answers", "Ask the community.", "Phones", "Apps");
        qa.forumType = "3";
        Board news = board(st, community, "203", "Announcements", "News from the club team.", "News");
        news.staffOnly = true;
        news.proclamation = "Only the club team posts here.";
        Board games = board(st, gallery, "301", "Game Corner", "Games found in the app store.", "Action", "Puzzle");
        games.appStore = true;
        // the home tab gives a page of its own to the app-store board of this name
        Board apps = board(st, gallery, "302", "AppGallery", "Useful apps from the app store.", "Tools");
        apps.appStore = true;
        // more phone boards: the forum tab folds a category of more than eight behind "more"
        String[] devices = {"Phone 10 Series", "Phone 30 Series", "Magic Series", "Tablets", "Watches", "Laptops", "Earbuds"};
        for (int i = 0; i < devices.length; i++) {
            board(st, phones, String.valueOf(103 + i), devices[i], "Everything about " + devices[i] + ".", "Tips");
        }
        b20.proclamation = "Be kind, search before posting.";
        b20.followers.add("1003");
        b20.followers.add("1004");
        photo.followers.add("1003");

        // topics: 26, one every five hours back from now
        String[][] plain = {
                {"101", "t101a", "1001", "1", "Welcome to the Phone 20 board", "<p>Say hello and tell us which colour you picked.</p>"},
                {"101", "t101b", "1002", "1", "Battery tips that really work", "<p>Turn on power saving at night and keep the screen at 60 Hz.</p>"},
                {"101", "t101c", "1003", "1", "Portrait mode settings I use", "<p>Aperture at f/2.0 and beauty level 2.</p>"},
                {"101", "t101a", "1004", "1", "My first week with the phone", "<p>Fast, light and the camera is great.</p>"},
                {"101", "t101b", "1003", "1", "Charging speed test results", "<p>From 0 to 50 percent in 30 minutes.</p>"},
                {"101", "t101c", "1002", "1", "Camera update notes", "<p>The night mode got better after the update.</p>"},
                {"101", "t101a", "1004", "1", "Screen protector advice", "<p>Which protector fits the punch hole?</p>"},
                {"102", "t102a", "1002", "1", "View series tips collection", "<p>All the tips from this board in one place.</p>"},
                {"102", "t102b", "1004", "1", "Help: Wi-Fi drops at night", "<p>My Wi-Fi disconnects after midnight.</p>"},
                {"102", "t102a", "1003", "1", "Dark mode everywhere", "<p>How to get dark mode in every app.</p>"},
                {"202", "t202a", "1004", "5", "How do I move my photos to a new phone?", "<p>Is there a way without a computer?</p>"},
                {"202", "t202b", "1003", "5", "Which gallery app do you use?", "<p>Looking for one with albums by place.</p>"},
                {"203", "t203a", "1001", "1", "Community rules", "<p>Be kind. No spam. Search before posting.</p>"},
                {"203", "t203a", "1001", "1", "Photo contest this month", "<p>Post your best night shot in Photography.</p>"},
                {"301", "t301a", "1002", "1", "Best puzzle games this week", "<p>Three puzzle games worth a try.</p>"},
                {"301", "t301a", "1003", "1", "Racing games with controller support", "<p>These work with a gamepad.</p>"},
                {"302", "t302a", "1004", "1", "Apps for keeping notes", "<p>My favourite note apps.</p>"},
                {"302", "t302a", "1002", "1", "Weather apps compared", "<p>Five weather apps side by side.</p>"},
                {"102", "t102b", "1003", "1", "Always-on display ideas", "<p>Clock styles I like.</p>"},
                {"101", "t101b", "1001", "1", "Software update schedule", "<p>Updates roll out over two weeks.</p>"},
        };
        long when = now - HOUR;
        int n = 0;
        for (String[] row : plain) {
            Topic t = topic(st, row[0], tagId(st, row[0], row[1]), row[2], row[3], row[4], row[5], when - n * 5 * HOUR);
            t.views = 40 + (n * 7) % 90;
            n++;
        }
        String[] shots = {"Sunset over the bay", "Night market lights", "Morning fog", "Street portrait", "City at night"};
        String[] shotTags = {"t201a", "t201c", "t201a", "t201b", "t201c"};
        for (int i = 0; i < shots.length; i++) {
            String img = ForumStore.art("shot-" + (i + 1));
            Topic t = topic(st, "201", tagId(st, "201", shotTags[i]), i % 2 == 0 ? "1003" : "1002", "17", shots[i],
                    "<p><img src='" + img + "'/></p><p>" + shots[i] + " taken with the phone camera.</p>",
                    when - n * 5 * HOUR);
            t.views = 60 + i * 11;
            n++;
        }
        // photo contests: one running with entries, one ended, one still to come
        String[][] contests = {{"Blue hour", "t201c", "2"}, {"Rainy streets", "t201b", "3"}, {"Festival colours", "t201a", "1"}};
        String[][] entries = {{"1002", "1003", "1004", "1003"}, {"1004", "1002"}, {}};
        for (int i = 0; i < contests.length; i++) {
            Topic c = topic(st, "201", tagId(st, "201", contests[i][1]), "1001", "B", contests[i][0],
                    "<p><img src='" + ForumStore.art("contest-" + (i + 1)) + "'/></p><p>Show us your " + contests[i][0].toLowerCase()
                            + " photos. The best get a prize.</p>", when - n * 5 * HOUR);
            long day = 24 * HOUR;
            c.startTime = "1".equals(contests[i][2]) ? now + 3 * day : now - 20 * day;
            c.endTime = "3".equals(contests[i][2]) ? now - 2 * day : now + 30 * day;
            c.places = 50;
            n++;
            for (int k = 0; k < entries[i].length; k++) {
                Topic e = topic(st, "201", c.tagId, entries[i][k], "17", contests[i][0] + " " + (k + 1),
                        "<p><img src='" + ForumStore.art("entry-" + (i + 1) + "-" + (k + 1)) + "'/></p>", when - n * 5 * HOUR);
                e.contestId = c.id;
                e.views = 20 + k * 3;
                n++;
            }
        }
        // a voting topic
        Topic vote = topic(st, "101", tagId(st, "101", "t101a"), "1002", "3", "Which colour did you choose?",
                "<p>Tell us with the vote below.</p>", when - n * 5 * HOUR);
        vote.ballot = new Ballot();
        vote.ballot.title = "Your colour";
        vote.ballot.items.add("Blue");
        vote.ballot.items.add("Black");
        vote.ballot.items.add("White");
        vote.ballot.startTime = vote.created;
        vote.ballot.endTime = now + 30 * 24 * HOUR;
        vote.ballot.choices.put("1003", new java.util.ArrayList<>(java.util.Arrays.asList("Blue")));
        vote.ballot.times.put("1003", vote.created + HOUR);
        vote.ballot.choices.put("1004", new java.util.ArrayList<>(java.util.Arrays.asList("Black")));
        vote.ballot.times.put("1004", vote.created + 2 * HOUR);
        Topic first = st.topics.values().iterator().next();
        first.top = true;
        st.topics.get(idOf(st, "Community rules")).allTop = true;
        st.topics.get(idOf(st, "Battery tips that really work")).digest = true;

        // comments, replies and likes
        Topic battery = st.topics.get(idOf(st, "Battery tips that really work"));
        Post c1 = comment(st, battery, "1003", "<p>Power saving at night helped me a lot.</p>", battery.created + HOUR);
        Post c2 = comment(st, battery, "1004", "<p>Does 60 Hz really matter?</p>", battery.created + 2 * HOUR);
        // replies inside a comment are plain text, as the app sends them
        reply(st, c2, "1002", null, "Yes, about an hour more per day.", battery.created + 3 * HOUR);
        reply(st, c2, "1004", "1002", "Thanks, trying it now.", battery.created + 4 * HOUR);
        for (int i = 0; i < 12; i++) {
            comment(st, battery, i % 2 == 0 ? "1001" : "1003", "<p>Tip number " + (i + 1) + " works for me.</p>",
                    battery.created + (5 + i) * HOUR);
        }
        battery.likes.add("1001");
        battery.likes.add("1003");
        battery.likes.add("1004");
        c1.likes.add("1002");
        Topic ask = st.topics.get(idOf(st, "How do I move my photos to a new phone?"));
        comment(st, ask, "1002", "<p>Use Phone Clone, it copies everything over Wi-Fi.</p>", ask.created + HOUR);
        comment(st, ask, "1003", "<p>Or back up to the cloud first.</p>", ask.created + 2 * HOUR);
        Topic welcome = st.topics.get(idOf(st, "Welcome to the Phone 20 board"));
        comment(st, welcome, "1003", "<p>Hello! Blue here.</p>", welcome.created + HOUR);
        for (Topic t : st.topics.values()) {
            if ("17".equals(t.type)) {
                t.likes.add("1001");
                t.likes.add("1004");
            }
        }

        // follows
        st.followingOf("1003").add("1001");
        st.followingOf("1003").add("1002");
        st.followingOf("1002").add("1003");
        st.followingOf("1004").add("1003");
        st.followingOf("1001").add("1002");

        // letters
        letter(st, "1002", "1003", "Love your night shots!", now - 30 * HOUR, true);
        letter(st, "1003", "1002", "Thank you! Shot on the Phone 20.", now - 29 * HOUR, true);
        letter(st, "1001", "1003", "Would you judge the photo contest?", now - 3 * HOUR, false);
        letter(st, "1004", "1001", "Hi, how do I get the Staff badge?", now - 2 * HOUR, false);

        // notices
        st.notice("1003", "0", "1001", idOf(st, "Community rules"), null, null, "Community rules",
                "Welcome to the club, please read the rules.");
        st.notice("1002", "1", "1003", battery.id, c1.id, null, battery.title, "Power saving at night helped me a lot.");
        st.notice("1002", "1", "1004", battery.id, c2.id, null, battery.title, "Does 60 Hz really matter?");
        st.notice("1002", "2", "1003", battery.id, null, null, battery.title, "liked your topic");
        st.notice("1003", "7", "1004", null, null, null, "", "followed you");
        st.notice("1001", "0", "1002", idOf(st, "Community rules"), null, null, "Community rules",
                "Rules were updated.");

        // medals
        medal(st, "m1", 1, "Writer", "Post topics to level up.", "activity", "topics", 1, 5, 20);
        medal(st, "m2", 2, "Helper", "Reply to others to level up.", "activity", "posts", 1, 10, 50);
        medal(st, "m3", 3, "Regular", "Sign in to level up.", "loyalty", "signs", 1, 7, 30);
        medal(st, "m4", 4, "Popular", "Collect likes to level up.", "honour", "likes", 1, 10, 100);
        claim(ava, "m1", now - 100 * 24 * HOUR);
        claim(ben, "m1", now - 90 * 24 * HOUR);
        claim(ben, "m2", now - 80 * 24 * HOUR);

        // sign-in tiers: days from, days to, points
        st.signTiers.add(new int[] {0, 0, 1});
        st.signTiers.add(new int[] {2, 3, 2});
        st.signTiers.add(new int[] {4, 5, 3});
        st.signTiers.add(new int[] {6, 6, 4});
        st.signTiers.add(new int[] {7, 7, 5});
        chloe.signDays.add(LocalDate.now().minusDays(1));
        chloe.signDays.add(LocalDate.now().minusDays(2));

        // banners: 5 splash, 6 home, 7 all boards, 10 camera, 11 speed gate, 12 board
        banner(st, 5, "banner-splash", "Welcome to the club", "2", "G", idOf(st, "Community rules"), null, 3);
        banner(st, 6, "banner-home-1", "Photo contest", "2", "G", idOf(st, "Photo contest this month"), null, 0);
        banner(st, 6, "banner-home-2", "Phone 20 board", "2", "F", "101", "Phone 20 Series", 0);
        banner(st, 7, "banner-all", "All boards", "2", "F", "201", "Photography", 0);
        banner(st, 10, "banner-camera", "Night shots", "2", "G", idOf(st, "City at night"), null, 0);
        banner(st, 11, "banner-gate-1", "Rules", "2", "G", idOf(st, "Community rules"), null, 0);
        banner(st, 11, "banner-gate-2", "Games", "2", "F", "301", "Game Corner", 0);
        banner(st, 11, "banner-gate-3", "Battery tips", "2", "G", idOf(st, "Battery tips that really work"), "Phone 20 Series", 0).boardId = "101";
        banner(st, 12, "banner-games", "Puzzle week", "2", "G", idOf(st, "Best puzzle games this week"), "Game Corner", 0).boardId = "301";
        banner(st, 12, "banner-apps", "Note apps", "2", "G", idOf(st, "Apps for keeping notes"), "AppGallery", 0).boardId = "302";
        // the running event, on the AppGallery page; it takes posts in its own board
        Banner events = banner(st, 12, "banner-event", "Puzzle week", "2", "J", "e1", "Game Corner", 0);
        events.boardId = "302";
        events.forumId = "301";

        // news
        news(st, "Home", null, "Club app update is out", idOf(st, "Software update schedule"), now - 5 * HOUR);
        news(st, "Home", null, "Photo contest opens", idOf(st, "Photo contest this month"), now - 8 * HOUR);
        news(st, "Forum", "101", "Phone 20 tips collected", idOf(st, "Battery tips that really work"), now - 6 * HOUR);

        // events
        Event e1 = event(st, "e1", "Puzzle week", "Play a puzzle game and post your score.", "Badge and 50 points",
                "com.example.puzzle", "301", now - 2 * 24 * HOUR, now + 5 * 24 * HOUR);
        e1.attendees.put("1003", "1");
        e1.attendTimes.put("1003", now - 24 * HOUR);
        event(st, "e2", "Note-taking challenge", "Share how you take notes.", "50 points", "com.example.notes",
                "302", now - 10 * 24 * HOUR, now - 3 * 24 * HOUR);

        st.hotWords.add("battery");
        st.hotWords.add("camera");
        st.hotWords.add("night");
        st.hotWords.add("update");
        st.hotWords.add("games");

        Protocol p = new Protocol();
        p.pactId = "3";
        p.desc = "User agreement and privacy statement, version 3";
        p.pactUrl = "protocol/agreement";
        p.privacyUrl = "protocol/privacy";
        p.agreement = "<h3>User agreement</h3><p>Be kind, post your own content and follow the rules.</p>";
        p.privacy = "<h3>Privacy statement</h3><p>The club keeps your profile, posts and messages to run the forum.</p>";
        st.protocol = p;
        ava.signedPactId = p.pactId;
        ben.signedPactId = p.pactId;
        chloe.signedPactId = p.pactId;
    }

    private static User user(ForumStore st, String id, String cloudId, String first, String last, long created) {
        User u = new User();
        u.id = id;
        u.cloudUserId = cloudId;
        u.name = first + " " + last;
        u.headImg = ForumStore.art("avatar-" + id);
        u.backImg = ForumStore.art("back-" + id);
        u.created = created;
        u.nameEdited = true;
        st.users.put(id, u);
        return u;
    }

    private static Category category(ForumStore st, String id, String name) {
        Category c = new Category();
        c.id = id;
        c.name = name;
        st.categories.add(c);
        return c;
    }

    private static Board board(ForumStore st, Category c, String id, String name, String desc, String... tags) {
        Board b = new Board();
        b.id = id;
        b.name = name;
        b.description = desc;
        b.img = ForumStore.art("board-" + id);
        b.categoryId = c.id;
        int index = 1;
        for (String tagName : tags) {
            Tag t = new Tag();
            t.id = id + index++;
            t.name = tagName;
            t.img = ForumStore.art("tag-" + t.id);
            b.tags.add(t);
        }
        c.boards.add(b);
        st.boards.put(id, b);
        return b;
    }

    /** "t101b" names the second tag of board 101, whose id is "1012". */
    private static String tagId(ForumStore st, String boardId, String name) {
        String tagId = boardId + (name.charAt(name.length() - 1) - 'a' + 1);
        for (Tag t : st.boards.get(boardId).tags) {
            if (t.id.equals(tagId)) {
                return tagId;
            }
        }
        return st.boards.get(boardId).tags.get(0).id;
    }

    private static Topic topic(ForumStore st, String boardId, String tagId, String authorId, String type, String title,
                               String html, long created) {
        Topic t = new Topic();
        t.id = st.newId();
        t.boardId = boardId;
        t.tagId = tagId;
        t.authorId = authorId;
        t.type = type;
        t.title = title;
        t.html = html;
        t.created = created;
        t.mobileStyle = "Phone 20";
        st.topics.put(t.id, t);
        return t;
    }

    private static String idOf(ForumStore st, String title) {
        for (Topic t : st.topics.values()) {
            if (t.title.equals(title)) {
                return t.id;
            }
        }
        throw new IllegalStateException("no seed topic " + title);
    }

    private static Post comment(ForumStore st, Topic t, String authorId, String html, long created) {
        Post p = new Post();
        p.id = st.newId();
        p.topicId = t.id;
        p.authorId = authorId;
        p.html = html;
        p.created = created;
        p.storey = st.nextStorey(t.id);
        st.posts.put(p.id, p);
        t.lastReply = created;
        t.lastReplyUserId = authorId;
        return p;
    }

    private static Post reply(ForumStore st, Post parent, String authorId, String toUserId, String html, long created) {
        Post p = new Post();
        p.id = st.newId();
        p.topicId = parent.topicId;
        p.superPostId = parent.id;
        p.replyUserId = toUserId;
        p.authorId = authorId;
        p.html = html;
        p.created = created;
        p.storey = parent.storey;
        st.posts.put(p.id, p);
        return p;
    }

    private static void letter(ForumStore st, String from, String to, String text, long created, boolean read) {
        Letter l = new Letter();
        l.id = st.newId();
        l.fromId = from;
        l.toId = to;
        l.text = text;
        l.created = created;
        l.read = read;
        st.letters.put(l.id, l);
    }

    private static void medal(ForumStore st, String id, int type, String name, String desc, String category,
                              String counts, int... thresholds) {
        Medal m = new Medal();
        m.id = id;
        m.type = type;
        m.name = name;
        m.desc = desc;
        m.category = category;
        m.counts = counts;
        for (int i = 0; i < thresholds.length; i++) {
            MedalLevel l = new MedalLevel();
            l.level = i + 1;
            l.name = name + " " + (i + 1);
            l.desc = desc;
            l.threshold = thresholds[i];
            l.img = ForumStore.art("medal-" + id + "-" + (i + 1));
            m.levels.add(l);
        }
        st.medals.add(m);
    }

    private static void claim(User u, String medalId, long when) {
        u.claimedMedals.put(medalId, when);
        u.claimedLevels.put(medalId, 1);
    }

    private static Banner banner(ForumStore st, int type, String art, String title, String urlType, String appType,
                                 String linkId, String forumName, int skipTime) {
        Banner b = new Banner();
        b.id = st.newId();
        b.type = type;
        b.img = ForumStore.art(art);
        b.title = title;
        b.link = "";
        b.urlType = urlType;
        b.appType = appType;
        b.linkId = linkId;
        b.forumName = forumName == null ? "" : forumName;
        b.forumId = "F".equals(appType) ? linkId : "";
        b.order = st.banners.size() + 1;
        b.skipTime = skipTime;
        st.banners.add(b);
        return b;
    }

    private static void news(ForumStore st, String type, String forumId, String title, String topicId, long created) {
        News n = new News();
        n.id = st.newId();
        n.type = type;
        n.forumId = forumId;
        n.title = title;
        n.topicId = topicId;
        n.url = "";
        n.img = ForumStore.art("news-" + n.id);
        n.created = created;
        st.news.add(n);
    }

    private static Event event(ForumStore st, String id, String title, String desc, String gift, String pkg,
                               String boardId, long start, long end) {
        Event e = new Event();
        e.id = id;
        e.title = title;
        e.description = desc;
        e.gift = gift;
        e.packageName = pkg;
        e.boardId = boardId;
        e.start = start;
        e.end = end;
        e.logo = ForumStore.art("event-" + id);
        e.back = ForumStore.art("event-back-" + id);
        st.events.put(id, e);
        return e;
    }
}
