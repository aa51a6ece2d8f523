/*
 * Part of the stand-in for the app's API server (see WelvonixApiServer): the profile, follow, friend, chat, message-centre and invitation endpoints.
 */
package co.welvonix.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static co.welvonix.server.WelvonixApiServer.obj;
import static co.welvonix.server.WelvonixApiServer.refuse;
import static co.welvonix.server.WelvonixApiServer.str;

class SocialApi {

    /** The Mengge points at which each level starts, level 1 first (as the app's Constants.EXPS). */
    static final int[] EXPS = {1, 100, 300, 600, 1000, 1500, 2100, 2800, 3600, 4500, 5500, 7000,
            9000, 12000, 16000, 21000, 27000, 34000, 42000, 51000};

    final WelvonixApiServer server;
    /** Who follows whom since when: {from, to, create_time}, oldest first. */
    final List<JsonObject> follows = new ArrayList<>();
    /** Chat messages (ChatUploadResponse-shaped) with "read" set once their receiver acknowledged them. */
    final List<JsonObject> messages = new ArrayList<>();
    /** System notices (SystemMessage-shaped): to everyone (uid null) or to one user, with "uid". */
    final List<JsonObject> notices = new ArrayList<>();
    /** Per user, when each kind of notice (reply, like, mention, system, fans) was last read. */
    final Map<String, Map<String, Double>> readTimes = new HashMap<>();
    /** Per user, the day of the last daily-login award and the days in a row so far. */
    final Map<String, LocalDate> lastAwardDay = new HashMap<>();
    final Map<String, Integer> loginDays = new HashMap<>();
    /** The customer-service FAQ: groups (Consult) and the answers by info_id. */
    final JsonArray consults = new JsonArray();
    final Map<String, String> answers = new LinkedHashMap<>();
    /** The daily web page popped up once a day after login, shown this many times. */
    String loginWebUrl;
    int loginWebTimes = 3;

    SocialApi(WelvonixApiServer server) {
        this.server = server;
        routes();
        seed();
    }

    private void routes() {
        Map<String, WelvonixApiServer.Endpoint> routes = server.routes;
        routes.put("GET userinfoall", r -> {
            JsonObject user = server.users.get(r.query.get("uid"));
            if (user == null) {
                return refuse(-1, "用户不存在");
            }
            JsonObject info = userView(user, r.uid);
            JsonArray pets = new JsonArray();
            for (JsonObject pet : server.pets) {
                if (str(pet, "uid").equals(str(user, "uid"))) {
                    pets.add(pet);
                }
            }
            info.add("pet_list", pets);
            info.add("post_list", postsOf(str(user, "uid"), r.query.get("create_time"), count(r.query.get("count"), 24), r.uid));
            return info;
        });
        routes.put("GET timelineself", r -> {
            if (!server.users.containsKey(r.query.get("uid"))) {
                return refuse(-1, "用户不存在");
            }
            return obj("post_list", postsOf(r.query.get("uid"), r.query.get("create_time"), count(r.query.get("offset"), 5), r.uid));
        });
        routes.put("POST follow", loggedIn(r -> follow(r.uid, str(r.body, "to_uid"))));
        routes.put("DELETE follow", loggedIn(r -> unfollow(r.uid, r.query.get("to_uid"))));
        routes.put("GET follow", r -> friends(r, true));
        routes.put("GET fans", r -> friends(r, false));
        routes.put("GET recommenduser", loggedIn(r -> {
            JsonObject me = server.users.get(r.uid);
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject user : server.users.values()) {
                if (!user.equals(me) && !contains(me.getAsJsonArray("follow_id_list"), str(user, "uid"))
                        && !contains(me.getAsJsonArray("ban_list"), str(user, "uid"))) {
                    list.add(user);
                }
            }
            list.sort(Comparator.comparingInt((JsonObject user) -> -user.get("fans_count").getAsInt())
                    .thenComparingInt(user -> -user.get("pic_count").getAsInt()));
            return userList(list.subList(0, Math.min(20, list.size())), r.uid);
        }));
        // The phonebook: [number, 1] for each number in it; the users registered with one of them, by that number (gender as user_gender).
        routes.put("POST recommend", loggedIn(r -> {
            List<String> numbers = new ArrayList<>();
            for (JsonElement contact : r.body.getAsJsonArray("user_list")) {
                numbers.add(contact.getAsJsonArray().get(0).getAsString());
            }
            JsonArray list = new JsonArray();
            for (JsonObject user : server.users.values()) {
                if (!str(user, "uid").equals(r.uid) && numbers.contains(str(user, "phoneid"))) {
                    JsonObject friend = userView(user, r.uid);
                    friend.addProperty("platform_name", str(user, "phoneid"));
                    friend.addProperty("user_gender", user.get("gender").getAsInt());
                    list.add(friend);
                }
            }
            return obj("user_list", list);
        }));
        // Weibo friends: the other users who linked Weibo, for an account whose Weibo token is current.
        routes.put("GET recommend", loggedIn(r -> {
            JsonObject me = server.users.get(r.uid);
            String token = r.query.get("token");
            if (!"sina".equals(r.query.get("platform")) || token == null || token.isEmpty() || !token.equals(str(me, "token"))) {
                return refuse(-4, "微博授权已过期，请重新绑定微博");
            }
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject user : server.users.values()) {
                String weibo = str(user, "sinaid");
                if (user != me && weibo != null && !weibo.isEmpty()) {
                    JsonObject friend = user.deepCopy();
                    friend.addProperty("platform_name", str(user, "social_name"));
                    list.add(friend);
                }
            }
            return userList(list, r.uid);
        }));
        routes.put("GET search", r -> search(r.query.get("stype"), r.query.get("user_name"), r.uid));
        routes.put("GET lljson", r -> scanned(r.query.get("lljson")));
        routes.put("GET inviteuserlist", r -> {
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject user : server.users.values()) {
                if (r.query.get("uid").equals(str(user, "invite_uid"))) {
                    list.add(user);
                }
            }
            JsonObject response = userList(list, r.uid);
            JsonObject owner = server.users.get(r.query.get("uid"));
            response.addProperty("follower_count", owner.get("fans_count").getAsInt());
            response.addProperty("following_count", owner.get("following_count").getAsInt());
            return response;
        });
        routes.put("POST updateinvite", loggedIn(r -> invite(r.uid, str(r.body, "invite_llid"))));
        // Registration may name the inviter too (invite_llid in the user form); an unknown one leaves the account without.
        WelvonixApiServer.Endpoint register = routes.get("POST user");
        routes.put("POST user", r -> {
            String llid = str(r.body.getAsJsonObject("user"), "invite_llid");
            Object answer = register.handle(r);
            if (llid != null && answer instanceof WelvonixApiServer.Reply) {
                invite(str((JsonObject) ((WelvonixApiServer.Reply) answer).json, "uid"), llid);
            }
            return answer;
        });
        routes.put("GET message", loggedIn(r -> {
            JsonArray list = new JsonArray();
            for (JsonObject message : messages) {
                if (str(message, "to").equals(r.uid) && !message.has("read")) {
                    list.add(message);
                }
            }
            return obj("msg_list", list);
        }));
        routes.put("POST message", loggedIn(r -> send(r.uid, r.body)));
        routes.put("DELETE message", loggedIn(r -> {
            double until = time(r.query.get("last_msg_create_time"));
            for (JsonObject message : messages) {
                if (str(message, "to").equals(r.uid) && message.get("create_time").getAsDouble() <= until) {
                    message.addProperty("read", 1);
                }
            }
            return obj("response_status", 1);
        }));
        routes.put("GET lastmessage", loggedIn(r -> lastMessage(r.uid)));
        routes.put("GET replylist", loggedIn(r -> {
            JsonArray list = new JsonArray();
            for (JsonObject reply : page(repliesTo(r.uid), r.query.get("last_reply_time"), count(r.query.get("count"), 20))) {
                list.add(reply);
            }
            markRead(r.uid, "reply", r.query.get("last_reply_time"));
            return obj("reply_list", list);
        }));
        routes.put("GET userlikeall", loggedIn(r -> {
            JsonArray list = new JsonArray();
            for (JsonObject like : page(likesOf(r.uid), r.query.get("last_like_time"), count(r.query.get("likecount"), 20))) {
                list.add(like);
            }
            for (JsonObject like : page(replyLikesOf(r.uid, false), r.query.get("last_reply_like_time"), count(r.query.get("replylikecount"), 20))) {
                list.add(like);
            }
            for (JsonObject like : page(replyLikesOf(r.uid, true), r.query.get("last_radar_like_time"), count(r.query.get("radar_like_count"), 20))) {
                list.add(like);
            }
            markRead(r.uid, "like", r.query.get("last_like_time"));
            return obj("like_info", list);
        }));
        routes.put("GET usermention", loggedIn(r -> {
            JsonArray list = new JsonArray();
            for (JsonObject mention : page(mentionsOf(r.uid, false), r.query.get("last_mention_time"), count(r.query.get("mention_count"), 20))) {
                list.add(mention);
            }
            for (JsonObject repost : page(mentionsOf(r.uid, true), r.query.get("last_repost_time"), count(r.query.get("repost_count"), 20))) {
                list.add(repost);
            }
            markRead(r.uid, "mention", r.query.get("last_mention_time"));
            return obj("mention_info", list);
        }));
        routes.put("GET sysmsglist", loggedIn(r -> {
            JsonArray list = new JsonArray();
            for (JsonObject notice : page(noticesTo(r.uid), r.query.get("last_msg_time"), count(r.query.get("msg_count"), 20))) {
                list.add(notice);
            }
            markRead(r.uid, "system", r.query.get("last_msg_time"));
            return obj("sys_list", list);
        }));
        routes.put("GET consult_list", r -> obj("consult_list", consults));
        routes.put("GET consult_info", r -> {
            String text = answers.get(r.query.get("info_id"));
            return text == null ? refuse(-1, "问题不存在") : obj("text", text);
        });
        routes.put("GET logininfo", loggedIn(r -> loginInfo(r.uid)));
        // The heartbeat also tells of unread chats, notices and new fans.
        WelvonixApiServer.Endpoint status = routes.get("GET userstatus");
        routes.put("GET userstatus", r -> {
            Object answer = status.handle(r);
            if (!(answer instanceof JsonObject) || ((JsonObject) answer).get("response_status").getAsInt() < 0) {
                return answer;
            }
            JsonObject heartbeat = (JsonObject) answer;
            int unreadMessages = 0;
            for (JsonObject message : messages) {
                if (str(message, "to").equals(r.uid) && !message.has("read")) {
                    unreadMessages++;
                }
            }
            heartbeat.addProperty("unread_message_count", unreadMessages);
            JsonObject counts = lastMessage(r.uid);
            for (String key : new String[] {"unread_like_count", "unread_reply_count", "unread_mention_count", "unread_system_count", "cost_exp"}) {
                heartbeat.addProperty(key, counts.get(key).getAsInt());
            }
            int newFans = 0;
            for (JsonObject follow : follows) {
                if (str(follow, "to").equals(r.uid) && follow.get("create_time").getAsDouble() > readTime(r.uid, "fans")) {
                    newFans++;
                }
            }
            heartbeat.addProperty("unread_follow_count", newFans);
            return heartbeat;
        });
    }

    /** The FAQ, the notices to everyone, the star account, and a welcome message to the demo user from another user. */
    private void seed() {
        String[][][] faq = {
                {{"订单问题", "faq_order"},
                        {"下单后多久发货？", "一般在付款后48小时内发货，预售商品以商品页说明的时间为准。"},
                        {"怎样取消订单？", "未发货的订单可在“我的订单”中点击“取消订单”，款项将原路退回。"}},
                {{"退款与售后", "faq_refund"},
                        {"怎样申请退款？", "在订单详情中点击“申请退款”，选择商品和数量并填写原因即可。"},
                        {"退款多久到账？", "退款审核通过后1-7个工作日原路退回。"}},
                {{"萌格与红包", "faq_mengge"},
                        {"萌格有什么用？", "萌格可以打赏喜欢的照片，也可以在萌格专场兑换商品。"}}};
        int infoId = 1;
        for (String[][] group : faq) {
            JsonObject consult = obj("name", group[0][0]);
            consult.addProperty("pic", server.base + "img/" + group[0][1] + ".png");
            JsonArray list = new JsonArray();
            for (int i = 1; i < group.length; i++) {
                JsonObject item = obj("name", group[i][0]);
                item.addProperty("info_id", "faq" + infoId++);
                answers.put(str(item, "info_id"), group[i][1]);
                list.add(item);
            }
            consult.add("list_info", list);
            consults.add(consult);
        }
        loginWebUrl = server.base + "web/daily_sign";

        JsonObject summer = obj("web_url", server.base + "web/activity_summer");
        summer.addProperty("web_title", "夏日萌宠摄影大赛");
        notice(null, "夏日萌宠摄影大赛开始啦", "晒出你家主子的夏日照片，赢取萌格和红包", 1, summer, 2 * 3600);
        JsonObject mengge = obj("item_type", 3);
        notice(null, "萌格商城上新", "用萌格兑换零食和玩具", 21, mengge, 26 * 3600);

        // The editors of the Pet Radar (the feed's seed) are a star account: a VIP badge on their name.
        String editors = server.uidByPhone.get("13800138003");
        if (editors != null) {
            server.users.get(editors).addProperty("welvonix_star", 1);
        }

        String demo = server.uidByPhone.get(WelvonixApiServer.DEMO_PHONE);
        for (JsonObject user : server.users.values()) {
            if (!str(user, "uid").equals(demo) && user.get("pet_count").getAsInt() > 0) {
                JsonObject hello = obj("to_uid", demo);
                hello.addProperty("msg_type", 1);
                hello.addProperty("content", "你好，你家" + petName(demo) + "好可爱！");
                send(str(user, "uid"), hello);
                break;
            }
        }
    }

    /** A system notice to one user (or to all when uid is null), made secondsAgo before now. */
    JsonObject notice(String uid, String title, String description, int type, JsonObject json, int secondsAgo) {
        JsonObject notice = obj("title", title);
        notice.addProperty("description", description);
        notice.addProperty("subtitle", description);
        notice.addProperty("pic", server.base + "img/notice_" + (notices.size() + 1) + ".png");
        notice.addProperty("aspect_ratio", 2.5);
        notice.addProperty("level", 0);
        notice.addProperty("create_time", now() - secondsAgo);
        JsonObject event = obj("type", type);
        event.add("json", json);
        notice.add("json", event);
        if (uid != null) {
            notice.addProperty("uid", uid);
        }
        notices.add(notice);
        return notice;
    }

    /** POST follow {to_uid}: both users' counts and the follower's follow_id_list change. */
    private Object follow(String uid, String toUid) {
        JsonObject me = server.users.get(uid);
        JsonObject other = server.users.get(toUid);
        if (other == null) {
            return refuse(-1, "用户不存在");
        }
        if (uid.equals(toUid)) {
            return refuse(-1, "不能关注自己");
        }
        if (contains(me.getAsJsonArray("follow_id_list"), toUid)) {
            return refuse(-1, "已经关注过了");
        }
        if (contains(other.getAsJsonArray("ban_list"), uid)) {
            return refuse(-1, "对方已将你加入黑名单");
        }
        me.getAsJsonArray("follow_id_list").add(toUid);
        me.addProperty("following_count", me.get("following_count").getAsInt() + 1);
        other.addProperty("fans_count", other.get("fans_count").getAsInt() + 1);
        JsonObject follow = obj("from", uid);
        follow.addProperty("to", toUid);
        follow.addProperty("create_time", now());
        follows.add(follow);
        return obj("response_status", 1);
    }

    private Object unfollow(String uid, String toUid) {
        JsonObject me = server.users.get(uid);
        JsonObject other = server.users.get(toUid);
        if (other == null || !contains(me.getAsJsonArray("follow_id_list"), toUid)) {
            return refuse(-1, "还没有关注该用户");
        }
        me.getAsJsonArray("follow_id_list").remove(new com.google.gson.JsonPrimitive(toUid));
        me.addProperty("following_count", me.get("following_count").getAsInt() - 1);
        other.addProperty("fans_count", other.get("fans_count").getAsInt() - 1);
        follows.removeIf(follow -> str(follow, "from").equals(uid) && str(follow, "to").equals(toUid));
        return obj("response_status", 1);
    }

    /** GET follow / fans {uid, count, last_follow_time}: newest first, each user's create_time being when the follow began. */
    private Object friends(WelvonixApiServer.Request r, boolean following) {
        JsonObject owner = server.users.get(r.query.get("uid"));
        if (owner == null) {
            return refuse(-1, "用户不存在");
        }
        String uid = str(owner, "uid");
        List<JsonObject> list = new ArrayList<>();
        for (int i = follows.size() - 1; i >= 0; i--) {
            JsonObject follow = follows.get(i);
            if (str(follow, following ? "from" : "to").equals(uid)) {
                JsonObject user = userView(server.users.get(str(follow, following ? "to" : "from")), r.uid);
                user.addProperty("create_time", follow.get("create_time").getAsDouble());
                list.add(user);
            }
        }
        if (!following && uid.equals(r.uid)) {
            markRead(uid, "fans", null);
        }
        JsonArray page = new JsonArray();
        for (JsonObject user : page(list, r.query.get("last_follow_time"), count(r.query.get("count"), 20))) {
            page.add(user);
        }
        JsonObject response = obj("user_list", page);
        response.addProperty("follower_count", owner.get("fans_count").getAsInt());
        response.addProperty("following_count", owner.get("following_count").getAsInt());
        return response;
    }

    /** GET search {stype user|pet, user_name}: users by name or 遛遛号, or the owners of the pets by name (pet_name set). */
    private Object search(String type, String text, String uid) {
        if (text == null || text.trim().isEmpty()) {
            return refuse(-1, "请输入搜索内容");
        }
        String key = text.trim().toLowerCase();
        List<JsonObject> list = new ArrayList<>();
        if ("pet".equals(type)) {
            for (JsonObject pet : server.pets) {
                if (str(pet, "name").toLowerCase().contains(key) && server.users.containsKey(str(pet, "uid"))) {
                    JsonObject owner = userView(server.users.get(str(pet, "uid")), uid);
                    owner.addProperty("pet_name", str(pet, "name"));
                    list.add(owner);
                }
            }
        } else {
            for (JsonObject user : server.users.values()) {
                if (str(user, "name").toLowerCase().contains(key) || str(user, "welvonix_id").equals(key)) {
                    list.add(userView(user, uid));
                }
            }
        }
        JsonArray array = new JsonArray();
        for (JsonObject user : list.subList(0, Math.min(50, list.size()))) {
            array.add(user);
        }
        return obj("user_list", array);
    }

    /** GET lljson {lljson}: a scanned code that is neither a link nor JSON, as the app event it stands for. */
    private Object scanned(String code) {
        code = code == null ? "" : code.trim();
        for (JsonObject user : server.users.values()) {
            if (str(user, "welvonix_id").equals(code) || str(user, "uid").equals(code)) {
                JsonObject event = obj("type", 2);
                event.add("json", obj("user_id", str(user, "uid")));
                return event;
            }
        }
        for (JsonObject pet : server.pets) {
            if (str(pet, "pet_id").equals(code)) {
                JsonObject event = obj("type", 3);
                event.add("json", obj("pet_id", code));
                return event;
            }
        }
        if (server.feed.post(code) != null) {
            JsonObject event = obj("type", 4);
            event.add("json", obj("post_id", code));
            return event;
        }
        return refuse(-1, "无法识别的二维码");
    }

    /** POST updateinvite {invite_llid}: who invited me, once, by their 遛遛号. */
    private Object invite(String uid, String llid) {
        JsonObject me = server.users.get(uid);
        String current = str(me, "invite_uid");
        if (current != null && !current.isEmpty()) {
            return refuse(-1, "你已经填写过邀请人了");
        }
        JsonObject inviter = null;
        for (JsonObject user : server.users.values()) {
            if (str(user, "welvonix_id").equals(llid == null ? "" : llid.trim())) {
                inviter = user;
            }
        }
        if (inviter == null) {
            return refuse(-1, "该遛遛号不存在");
        }
        if (inviter == me) {
            return refuse(-1, "不能填写自己的遛遛号");
        }
        me.addProperty("invite_uid", str(inviter, "uid"));
        me.addProperty("invite_llid", inviter.get("welvonix_id").getAsLong());
        me.addProperty("invite_name", str(inviter, "name"));
        JsonObject response = obj("invite_uid", str(inviter, "uid"));
        response.addProperty("invite_llid", inviter.get("welvonix_id").getAsLong());
        response.addProperty("invite_name", str(inviter, "name"));
        return response;
    }

    /** POST message {to_uid, msg_type, content, info}: kept for the receiver until they acknowledge it. */
    private Object send(String uid, JsonObject body) {
        JsonObject from = server.users.get(uid);
        JsonObject to = server.users.get(str(body, "to_uid"));
        if (to == null) {
            return refuse(-1, "用户不存在");
        }
        if (contains(to.getAsJsonArray("ban_list"), uid)) {
            return refuse(-1, "对方已将你加入黑名单");
        }
        String content = str(body, "content");
        int type = body.has("msg_type") ? body.get("msg_type").getAsInt() : 1;
        if (type == 1 && (content == null || content.trim().isEmpty())) {
            return refuse(-1, "消息内容不能为空");
        }
        JsonObject message = obj("_id", "msg" + server.nextId++);
        message.addProperty("create_time", now());
        message.addProperty("content", type == 2 ? server.imageUrl(content) : content);
        message.addProperty("from", uid);
        message.addProperty("to", str(to, "uid"));
        message.addProperty("from_name", str(from, "name"));
        message.addProperty("to_name", str(to, "name"));
        message.addProperty("from_pic", str(from, "pic"));
        message.addProperty("to_pic", str(to, "pic"));
        message.addProperty("msg_type", type);
        if (body.has("info") && body.get("info").isJsonObject()) {
            message.add("info", body.get("info").deepCopy());
        }
        messages.add(message);
        return message;
    }

    /** GET lastmessage: the newest reply, like, mention/repost and notice to a user, and how many are unread. */
    private JsonObject lastMessage(String uid) {
        JsonObject me = server.users.get(uid);
        JsonObject last = obj("exp", me.get("exp").getAsInt());
        last.addProperty("level", me.get("level").getAsInt());
        last.addProperty("cost_exp", me.get("cost_exp").getAsInt());
        last.addProperty("unread_reply_count", unread(repliesTo(uid), uid, "reply"));
        for (JsonObject reply : repliesTo(uid)) {
            String prefix = reply.has("radar_id") ? "radar_reply" : "reply";
            if (!last.has(prefix + "_user_name")) {
                last.addProperty(prefix + "_user_name", str(reply, "from_name"));
                last.addProperty(prefix + "_create_time", reply.get("create_time").getAsDouble());
            }
        }
        List<JsonObject> likes = likesOf(uid);
        int unreadLikes = unread(likes, uid, "like");
        for (String prefix : new String[] {"reply_like", "radar_reply_like"}) {
            List<JsonObject> replyLikes = replyLikesOf(uid, prefix.startsWith("radar"));
            unreadLikes += unread(replyLikes, uid, "like");
            if (!replyLikes.isEmpty()) {
                last.addProperty(prefix + "_user_name", str(replyLikes.get(0), "name"));
                last.addProperty(prefix + "_create_time", replyLikes.get(0).get("create_time").getAsDouble());
            }
        }
        last.addProperty("unread_like_count", unreadLikes);
        if (!likes.isEmpty()) {
            last.addProperty("like_user_name", str(likes.get(0), "name"));
            last.addProperty("like_create_time", likes.get(0).get("create_time").getAsDouble());
        }
        List<JsonObject> mentions = mentionsOf(uid, false);
        List<JsonObject> reposts = mentionsOf(uid, true);
        last.addProperty("unread_mention_count", unread(mentions, uid, "mention") + unread(reposts, uid, "mention"));
        if (!mentions.isEmpty()) {
            last.addProperty("mention_user_name", str(mentions.get(0), "name"));
            last.addProperty("mention_create_time", mentions.get(0).get("create_time").getAsDouble());
        }
        if (!reposts.isEmpty()) {
            last.addProperty("repost_user_name", str(reposts.get(0), "name"));
            last.addProperty("repost_type", reposts.get(0).get("post_type").getAsInt());
            last.addProperty("repost_create_time", reposts.get(0).get("create_time").getAsDouble());
        }
        List<JsonObject> system = noticesTo(uid);
        last.addProperty("unread_system_count", unread(system, uid, "system"));
        if (!system.isEmpty()) {
            last.addProperty("system_description", str(system.get(0), "title"));
            last.addProperty("system_create_time", system.get(0).get("create_time").getAsDouble());
        }
        return last;
    }

    /** The replies to a user's posts and the replies addressed to them, from others, newest first. */
    private List<JsonObject> repliesTo(String uid) {
        List<JsonObject> list = new ArrayList<>();
        List<JsonObject> all = new ArrayList<>(server.feed.posts);
        all.addAll(server.feed.radars);
        for (JsonObject post : all) {
            boolean mine = FeedApi.uidOf(post).equals(uid);
            for (JsonElement element : post.getAsJsonArray("reply_list")) {
                JsonObject reply = element.getAsJsonObject();
                boolean toMe = uid.equals(str(reply, "receiver_id")) || (mine && str(reply, "receiver_id") == null);
                if (toMe && !uid.equals(str(reply, "from_uid"))) {
                    JsonObject item = reply.deepCopy();
                    item.addProperty("pic_url", str(post, "pic"));
                    list.add(item);
                }
            }
        }
        list.sort(NEWEST_FIRST);
        return list;
    }

    /** The likes of a user's posts (LikeAll-shaped), newest first. */
    private List<JsonObject> likesOf(String uid) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject post : server.feed.posts) {
            if (!FeedApi.uidOf(post).equals(uid)) {
                continue;
            }
            Map<String, Double> likers = server.feed.likes.get(str(post, "post_id"));
            if (likers == null) {
                continue;
            }
            for (Map.Entry<String, Double> liker : likers.entrySet()) {
                JsonObject like = likeOf(post, str(post, "post_id"), liker, uid);
                if (like != null) {
                    like.addProperty("gift_exp", server.feed.gifts.getOrDefault(str(post, "post_id") + "_" + liker.getKey(), 0));
                    list.add(like);
                }
            }
        }
        list.sort(NEWEST_FIRST);
        return list;
    }

    /** The likes of a user's comments on posts (reply_type 1) or on radars (reply_type 2), LikeAll-shaped, newest first. */
    private List<JsonObject> replyLikesOf(String uid, boolean radar) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject post : radar ? server.feed.radars : server.feed.posts) {
            for (JsonElement element : post.getAsJsonArray("reply_list")) {
                String replyId = str(element.getAsJsonObject(), "reply_id");
                if (!uid.equals(str(element.getAsJsonObject(), "from_uid")) || !server.feed.replyLikes.containsKey(replyId)) {
                    continue;
                }
                for (Map.Entry<String, Double> liker : server.feed.replyLikes.get(replyId).entrySet()) {
                    JsonObject like = likeOf(post, replyId, liker, uid);
                    if (like != null) {
                        like.addProperty("reply_type", radar ? 2 : 1);
                        if (radar) {
                            like.addProperty("radar_id", str(post, "radar_id"));
                        }
                        list.add(like);
                    }
                }
            }
        }
        list.sort(NEWEST_FIRST);
        return list;
    }

    /** A like (LikeAll-shaped, reply_type 0) of the owner's post or comment on it (by id) by another user, or null. */
    private JsonObject likeOf(JsonObject post, String id, Map.Entry<String, Double> liker, String owner) {
        JsonObject user = server.users.get(liker.getKey());
        if (user == null || liker.getKey().equals(owner)) {
            return null;
        }
        JsonObject like = obj("_id", id + "_" + liker.getKey());
        like.addProperty("reply_type", 0);
        like.addProperty("uid", liker.getKey());
        like.addProperty("owner_id", owner);
        like.addProperty("name", str(user, "name"));
        like.addProperty("user_pic", str(user, "pic"));
        like.addProperty("pic", str(user, "pic"));
        like.addProperty("gender", user.get("gender").getAsInt());
        like.addProperty("post_id", str(post, "post_id"));
        like.addProperty("picid", str(post, "post_id"));
        like.addProperty("pic_url", str(post, "pic"));
        like.addProperty("create_time", liker.getValue());
        return like;
    }

    /** Others' posts that mark one of a user's pets, or (reposts) that repost one of their posts, Mention-shaped, newest first. */
    private List<JsonObject> mentionsOf(String uid, boolean reposts) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject post : server.feed.posts) {
            String author = FeedApi.uidOf(post);
            if (author.equals(uid)) {
                continue;
            }
            boolean isRepost = post.has("root_post_id");
            String petId = null;
            if (isRepost) {
                if (!reposts || !uid.equals(str(post, "root_uid"))) {
                    continue;
                }
            } else {
                if (reposts) {
                    continue;
                }
                for (JsonElement mark : post.getAsJsonArray("pet_list")) {
                    JsonObject pet = pet(str(mark.getAsJsonObject(), "pet_id"));
                    if (pet != null && uid.equals(str(pet, "uid"))) {
                        petId = str(pet, "pet_id");
                    }
                }
                if (petId == null) {
                    continue;
                }
            }
            JsonObject user = server.users.get(author);
            JsonObject mention = obj("_id", "mention_" + str(post, "post_id"));
            mention.addProperty("is_repost", isRepost ? 1 : 0);
            mention.addProperty("post_type", post.get("type").getAsInt());
            mention.addProperty("post_id", str(post, "post_id"));
            mention.addProperty("pet_id", petId);
            mention.addProperty("from_uid", author);
            mention.addProperty("uid", author);
            mention.addProperty("to_uid", uid);
            mention.addProperty("name", str(user, "name"));
            mention.addProperty("pic", str(user, "pic"));
            mention.addProperty("gender", user.get("gender").getAsInt());
            mention.addProperty("description", str(post, "description"));
            mention.addProperty("pic_url", str(post, "pic"));
            mention.addProperty("create_time", post.get("create_time").getAsDouble());
            list.add(mention);
        }
        list.sort(NEWEST_FIRST);
        return list;
    }

    private List<JsonObject> noticesTo(String uid) {
        List<JsonObject> list = new ArrayList<>();
        double since = server.users.get(uid).get("create_time").getAsDouble();
        for (JsonObject notice : notices) {
            String to = str(notice, "uid");
            if (to == null ? notice.get("create_time").getAsDouble() >= since - 7 * 86400 : to.equals(uid)) {
                list.add(notice);
            }
        }
        list.sort(NEWEST_FIRST);
        return list;
    }

    /** GET logininfo: the daily-login award (once a day; 1, 2, then 3 points for days in a row) and the daily web page. */
    private JsonObject loginInfo(String uid) {
        JsonObject me = server.users.get(uid);
        LocalDate today = LocalDate.now(ZoneId.systemDefault());
        LocalDate last = lastAwardDay.get(uid);
        JsonObject award;
        if (today.equals(last)) {
            award = refuse(-1, "今天已经领取过萌格了");
            award.addProperty("can_get_exp", false);
            award.addProperty("days", loginDays.get(uid));
            award.addProperty("exp", 0);
        } else {
            int days = today.minusDays(1).equals(last) ? loginDays.get(uid) + 1 : 1;
            int exp = Math.min(days, 3);
            lastAwardDay.put(uid, today);
            loginDays.put(uid, days);
            me.addProperty("exp", me.get("exp").getAsInt() + exp);
            me.addProperty("level", levelFor(me.get("exp").getAsInt()));
            award = obj("response_status", 1);
            award.addProperty("can_get_exp", true);
            award.addProperty("days", days);
            award.addProperty("exp", exp);
        }
        JsonObject info = obj("loginexp", award);
        JsonObject web = obj("url", loginWebUrl);
        web.addProperty("time", loginWebTimes);
        info.add("loginweb", web);
        return info;
    }

    static int levelFor(int exp) {
        int level = 1;
        for (int i = 1; i < EXPS.length; i++) {
            if (exp >= EXPS[i]) {
                level = i + 1;
            }
        }
        return level;
    }

    /** The endpoint for a logged-in user only. */
    private static WelvonixApiServer.Endpoint loggedIn(WelvonixApiServer.Endpoint endpoint) {
        return r -> r.uid == null ? refuse(-2, "请重新登录") : endpoint.handle(r);
    }

    /** A user as another one sees them: is_fan when they follow the viewer. */
    private JsonObject userView(JsonObject user, String viewer) {
        JsonObject copy = user.deepCopy();
        copy.addProperty("is_fan", viewer != null && contains(user.getAsJsonArray("follow_id_list"), viewer) ? 1 : 0);
        JsonArray petPics = new JsonArray();
        for (JsonObject pet : server.pets) {
            if (str(pet, "uid").equals(str(user, "uid"))) {
                petPics.add(str(pet, "pic"));
            }
        }
        copy.add("pet_pic", petPics);
        return copy;
    }

    private JsonObject userList(List<JsonObject> users, String viewer) {
        JsonArray list = new JsonArray();
        for (JsonObject user : users) {
            list.add(userView(user, viewer));
        }
        return obj("user_list", list);
    }

    /** A user's posts older than the cursor, newest first, as the viewer sees them. */
    private JsonArray postsOf(String uid, String before, int count, String viewer) {
        JsonArray list = new JsonArray();
        double cursor = time(before);
        for (JsonObject post : server.feed.posts) {
            if (FeedApi.uidOf(post).equals(uid) && (cursor == 0 || post.get("create_time").getAsDouble() < cursor) && list.size() < count) {
                list.add(server.feed.view(post, viewer));
            }
        }
        return list;
    }

    /** The items (newest first) older than the cursor, at most count. */
    private static List<JsonObject> page(List<JsonObject> list, String before, int count) {
        double cursor = time(before);
        List<JsonObject> page = new ArrayList<>();
        for (JsonObject item : list) {
            if ((cursor == 0 || item.get("create_time").getAsDouble() < cursor) && page.size() < count) {
                page.add(item);
            }
        }
        return page;
    }

    /** Reading the first page of a kind marks all of that kind read. */
    private void markRead(String uid, String kind, String cursor) {
        if (time(cursor) == 0) {
            readTimes.computeIfAbsent(uid, k -> new HashMap<>()).put(kind, now());
        }
    }

    private double readTime(String uid, String kind) {
        return readTimes.getOrDefault(uid, new HashMap<>()).getOrDefault(kind, 0.0);
    }

    private int unread(List<JsonObject> items, String uid, String kind) {
        int count = 0;
        for (JsonObject item : items) {
            if (item.get("create_time").getAsDouble() > readTime(uid, kind)) {
                count++;
            }
        }
        return count;
    }

    private JsonObject pet(String petId) {
        for (JsonObject pet : server.pets) {
            if (str(pet, "pet_id").equals(petId)) {
                return pet;
            }
        }
        return null;
    }

    private String petName(String uid) {
        for (JsonObject pet : server.pets) {
            if (str(pet, "uid").equals(uid)) {
                return str(pet, "name");
            }
        }
        return "宠物";
    }

    private static boolean contains(JsonArray array, String value) {
        for (JsonElement element : array) {
            if (element.getAsString().equals(value)) {
                return true;
            }
        }
        return false;
    }

    private static int count(String text, int otherwise) {
        return text == null || text.isEmpty() ? otherwise : Integer.parseInt(text);
    }

    private static double time(String text) {
        return text == null || text.isEmpty() ? 0 : Double.parseDouble(text);
    }

    private static double now() {
        return System.currentTimeMillis() / 1000.0;
    }

    private static final Comparator<JsonObject> NEWEST_FIRST =
            (a, b) -> Double.compare(b.get("create_time").getAsDouble(), a.get("create_time").getAsDouble());
}
