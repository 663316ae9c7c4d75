// Stand-in for the forum server: sign-in, sessions, the user protocol, push token, splash and
// banners, boot pages and the app version check.
package forumserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import forumserver.ForumServer.ApiError;
import forumserver.ForumServer.Req;
import forumserver.ForumStore.Banner;
import forumserver.ForumStore.Protocol;
import forumserver.ForumStore.User;

class AccountRoutes {
    private final ForumStore store;
    private final Shapes shapes;

    AccountRoutes(ForumStore store, Shapes shapes) {
        this.store = store;
        this.shapes = shapes;
    }

    void register(ForumServer s) {
        s.open("user/login", this::login);
        s.open("user/pushlogin", this::pushLogin);
        s.on("user/logout", this::logout);
        s.on("user/login/status", r -> {
            JsonObject o = ForumServer.ok();
            o.addProperty("status", r.me == null ? "0" : "1");
            return o;
        });
        s.on("user/saveDevice", r -> {
            r.user().deviceToken = r.need("deviceToken");
            return ForumServer.ok();
        });
        s.on("user/newpact", r -> protocol(r));
        s.on("center/findProtocol", r -> protocol(r));
        s.on("user/protocol/content", this::protocolContent);
        s.on("common/getProtocol", this::protocolList);
        s.on("user/userpact/update", this::updatePact);
        s.on("center/acceptProtocol", r -> {
            User u = r.user();
            String pactId = r.need("pactId");
            checkPact(pactId);
            u.signedPactId = pactId;
            return ForumServer.ok();
        });
        s.on("user/issigned", this::isSigned);
        s.on("forum/banners", this::banners);
        s.on("home/getOpenScreen", this::openScreen);
        s.on("home/getBootPage", this::bootPages);
        s.on("message/getAppVersion", r -> {
            JsonObject o = ForumServer.ok();
            JsonObject v = new JsonObject();
            v.addProperty("versionTitle", "Club app 2.0");
            v.addProperty("downloadSite", 1);
            v.addProperty("versionDetail", "Faster lists and a new photo section.");
            v.addProperty("downloadUrl", "");
            v.addProperty("forceFlag", "0");
            v.addProperty("id", 1);
            v.addProperty("versionCode", "200");
            v.addProperty("versionStatus", 1);
            v.addProperty("needUpdate", false);
            o.add("resultList", v);
            return o;
        });
    }

    /** user/login: any non-empty token signs in; the cloud account maps to a seeded or new user. */
    private JsonObject login(Req r) {
        String token = r.text("accessToken", r.text("serviceToken"));
        if (token == null || token.trim().isEmpty()) {
            throw new ApiError(ForumServer.ERR_AUTH, "access token missing");
        }
        String cloudUserId = r.need("cloudUserId");
        User u = store.userByCloudId(cloudUserId);
        if (u == null) {
            u = new User();
            u.id = store.newId();
            u.cloudUserId = cloudUserId;
            u.name = "Member " + u.id;
            u.headImg = ForumStore.art("avatar-" + u.id);
            u.backImg = ForumStore.art("back-" + u.id);
            u.created = store.now();
            store.users.put(u.id, u);
        }
        if (u.blackListed) {
            throw new ApiError(ForumServer.ERR_BLACK_LIST, "this account is blocked");
        }
        if (r.text("deviceToken") != null) {
            u.deviceToken = r.text("deviceToken");
        }
        r.me = u;
        JsonObject o = ForumServer.ok();
        o.add("userInfo", shapes.loginUserInfo(r, u));
        o.addProperty("userNameEdit", Shapes.flag(u.nameEdited));
        o.addProperty("isSuperman", Shapes.flag(u.admin));
        boolean moderator = u.admin;
        for (ForumStore.Board b : store.boards.values()) {
            moderator |= b.moderators.contains(u.id);
        }
        o.addProperty("isModerator", Shapes.flag(moderator));
        o.addProperty("invitationCode", "INV" + u.id);
        o.add("unreadMsg", MessageRoutes.unreadMsg(store, u));
        o.addProperty("jwt", store.openSession(u));
        o.addProperty("needWinShow", Shapes.flag(UserRoutes.hasMedalToClaim(store, u)));
        o.addProperty("createNITopicNums", store.topicCount(u.id));
        JsonArray pacts = new JsonArray();
        JsonObject pact = new JsonObject();
        pact.addProperty("pactId", store.protocol.pactId);
        pact.addProperty("pactDesc", store.protocol.desc);
        pact.addProperty("isNew", store.protocol.pactId.equals(u.signedPactId) ? 0 : 1);
        pacts.add(pact);
        o.add("pactList", pacts);
        return o;
    }

    /** user/pushlogin: the user-centre sign-in (LoginResponseBean). */
    private JsonObject pushLogin(Req r) {
        JsonObject full = login(r);
        User u = r.me;
        JsonObject o = ForumServer.ok();
        o.addProperty("site", r.text("site", "in"));
        o.addProperty("userId", u.id);
        o.addProperty("userName", u.name);
        o.addProperty("loginTime", Shapes.str(store.now()));
        o.addProperty("jwt", full.get("jwt").getAsString());
        o.addProperty("userLevel", u.levelName);
        o.addProperty("userHead", r.abs(u.headImg));
        o.addProperty("userLevelName", u.levelName);
        return o;
    }

    private JsonObject logout(Req r) {
        if (!r.jwt.isEmpty()) {
            store.sessions.remove(r.jwt);
        }
        return ForumServer.ok();
    }

    private JsonObject protocol(Req r) {
        Protocol p = store.protocol;
        JsonObject o = ForumServer.ok();
        o.addProperty("pactId", p.pactId);
        o.addProperty("pactDesc", p.desc);
        o.addProperty("pactUrl", r.abs(p.pactUrl));
        o.addProperty("privacyUrl", r.abs(p.privacyUrl));
        return o;
    }

    /** type 1 is the user agreement, 2 the privacy statement. */
    private JsonObject protocolContent(Req r) {
        int type = r.number("type", 0);
        if (type != 1 && type != 2) {
            throw new ApiError(ForumServer.ERR_PARAMS, "unknown protocol type " + type);
        }
        JsonObject o = ForumServer.ok();
        o.addProperty("type", type);
        o.addProperty("description", type == 1 ? store.protocol.agreement : store.protocol.privacy);
        o.addProperty("pactId", store.protocol.pactId);
        return o;
    }

    private JsonObject protocolList(Req r) {
        JsonObject o = ForumServer.ok();
        JsonArray list = new JsonArray();
        for (int type = 1; type <= 2; type++) {
            JsonObject d = new JsonObject();
            d.addProperty("protocoType", String.valueOf(type));
            d.addProperty("protocoContext", type == 1 ? store.protocol.agreement : store.protocol.privacy);
            d.addProperty("id", store.protocol.pactId);
            list.add(d);
        }
        o.add("resultList", list);
        return o;
    }

    private void checkPact(String pactId) {
        if (!store.protocol.pactId.equals(pactId)) {
            throw new ApiError(ForumServer.ERR_PARAMS, "unknown protocol " + pactId);
        }
    }

    /** optType Y agrees to the protocol, N withdraws. */
    private JsonObject updatePact(Req r) {
        User u = r.user();
        String pactId = r.need("pactId");
        checkPact(pactId);
        String opt = r.need("optType");
        if ("Y".equals(opt)) {
            u.signedPactId = pactId;
        } else if ("N".equals(opt)) {
            u.signedPactId = null;
        } else {
            throw new ApiError(ForumServer.ERR_PARAMS, "optType must be Y or N");
        }
        return ForumServer.ok();
    }

    /** resultCode 1 when the user agreed to the latest protocol, the not-agreed code otherwise. */
    private JsonObject isSigned(Req r) {
        User u = r.user();
        JsonObject o = store.protocol.pactId.equals(u.signedPactId) ? ForumServer.ok()
                : ForumServer.error(ForumServer.ERR_NOT_AGREED, "latest protocol not agreed");
        o.addProperty("pactId", store.protocol.pactId);
        return o;
    }

    /** forum/banners by bannerType (5 splash, 6 home, 10 camera, 11 speed gate...). */
    private JsonObject banners(Req r) {
        int type = r.number("bannerType", -1);
        if (type < 0) {
            throw new ApiError(ForumServer.ERR_PARAMS, "missing parameter bannerType");
        }
        JsonArray list = new JsonArray();
        for (Banner b : store.banners) {
            if (b.type == type) {
                list.add(shapes.banner(r, b));
            }
        }
        JsonObject o = ForumServer.ok();
        o.add("banners", list);
        return o;
    }

    /** home/getOpenScreen: the first splash banner (SplashBean / OpenScreenBean). */
    private JsonObject openScreen(Req r) {
        JsonObject o = ForumServer.ok();
        for (Banner b : store.banners) {
            if (b.type == 5) {
                JsonObject jump = shapes.appJump(r, b);
                for (String k : jump.keySet()) {
                    o.add(k, jump.get(k));
                }
                o.addProperty("imgUrl", r.abs(b.img));
                o.addProperty("skipTime", b.skipTime);
                break;
            }
        }
        return o;
    }

    private JsonObject bootPages(Req r) {
        JsonArray list = new JsonArray();
        for (Banner b : store.banners) {
            if (b.type == 6) {
                JsonObject p = new JsonObject();
                p.addProperty("imgUrl", r.abs(b.img));
                p.addProperty("imgSort", String.valueOf(b.order));
                p.addProperty("like", b.link);
                p.addProperty("urlType", b.urlType);
                p.addProperty("appType", b.appType);
                p.addProperty("valuesId", b.linkId);
                list.add(p);
            }
        }
        return ForumServer.okList(list, list.size());
    }
}
