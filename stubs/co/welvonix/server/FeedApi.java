/*
 * Part of the stand-in for the app's API server (see WelvonixApiServer): the feed, post, comment, like, tag, radar and nearby endpoints.
 */
package co.welvonix.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static co.welvonix.server.WelvonixApiServer.obj;
import static co.welvonix.server.WelvonixApiServer.refuse;
import static co.welvonix.server.WelvonixApiServer.str;

class FeedApi {

    final WelvonixApiServer server;
    /** The posts (NewPost-shaped: post_id, user, pic, description, tags, create_time...), newest first. */
    final List<JsonObject> posts = new ArrayList<>();
    /** The posts the editors picked for the Chosen feed. */
    final Set<String> chosen = new HashSet<>();
    /** Pet Radar issues (NewRadarPost-shaped, post_id "radar" + radar_id), newest first, and campaign activities (RadarInfo). */
    final List<JsonObject> radars = new ArrayList<>();
    final List<JsonObject> activities = new ArrayList<>();
    /** Who liked a post or radar (by post_id), with the time, in order. */
    final Map<String, Map<String, Double>> likes = new HashMap<>();
    /** The Mengge given with a like, by post_id + "_" + uid. */
    final Map<String, Integer> gifts = new HashMap<>();
    /** When each user last opened the first page of the Following feed. */
    final Map<String, Double> timelineRead = new HashMap<>();
    /** Who liked a reply (by reply_id), with the time, in order. */
    final Map<String, Map<String, Double>> replyLikes = new HashMap<>();
    /** Reports: post_id to the uids that reported it. */
    final Map<String, Set<String>> reports = new HashMap<>();
    final List<JsonObject> banners = new ArrayList<>();
    final List<JsonObject> squareBanners = new ArrayList<>();
    /** Posts within this distance (km) of a place count as near it. */
    static final double NEARBY_KM = 10;

    FeedApi(WelvonixApiServer server) throws IOException {
        this.server = server;
        routes();
        seed();
    }

    private void routes() {
        Map<String, WelvonixApiServer.Endpoint> routes = server.routes;
        routes.put("GET starphoto", r -> {
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject post : posts) {
                if (chosen.contains(str(post, "post_id"))) {
                    list.add(post);
                }
            }
            list.addAll(radars);
            list.sort(NEWEST_FIRST);
            JsonObject page = page(list, r.query.get("last_post_id"), count(r.query.get("offset"), 5), r.uid);
            page.add("banner_list", "0".equals(r.query.get("last_post_id")) ? array(banners) : new JsonArray());
            return page;
        });
        routes.put("GET timeline", r -> {
            if (r.uid == null) {
                return refuse(-2, "请重新登录");
            }
            List<String> follows = strings(server.users.get(r.uid).getAsJsonArray("follow_id_list"));
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject post : posts) {
                String author = uidOf(post);
                if (author.equals(r.uid) || follows.contains(author)) {
                    list.add(post);
                }
            }
            if (r.query.get("last_post_id") == null || "0".equals(r.query.get("last_post_id"))) {
                timelineRead.put(r.uid, System.currentTimeMillis() / 1000.0);
            }
            return page(list, r.query.get("last_post_id"), count(r.query.get("offset"), 5), r.uid);
        });
        // The heartbeat tells of new posts by followed users since the Following feed was last opened.
        WelvonixApiServer.Endpoint status = routes.get("GET userstatus");
        routes.put("GET userstatus", r -> {
            Object answer = status.handle(r);
            if (answer instanceof JsonObject && ((JsonObject) answer).get("response_status").getAsInt() > 0) {
                List<String> follows = strings(server.users.get(r.uid).getAsJsonArray("follow_id_list"));
                int fresh = 0;
                for (JsonObject post : posts) {
                    if (follows.contains(uidOf(post)) && post.get("create_time").getAsDouble() > timelineRead.getOrDefault(r.uid, 0.0)) {
                        fresh++;
                    }
                }
                ((JsonObject) answer).addProperty("new_timeline", fresh);
            }
            return answer;
        });
        routes.put("GET cityphoto", r -> {
            int city = Integer.parseInt(r.query.getOrDefault("city_id", "0"));
            int species = Integer.parseInt(r.query.getOrDefault("species", "0"));
            double[] location = location(r.query.get("location"));
            double before = time(r.query.get("create_time"));
            JsonArray list = new JsonArray();
            for (JsonObject post : posts) {
                if (list.size() == count(r.query.get("count"), 24)) {
                    break;
                }
                int postCity = post.get("city").getAsInt();
                boolean inCity = city == 0 || (city < 100 ? postCity / 100 == city : postCity == city);
                boolean near = location == null || (address(post) != null
                        && distance(location, location(address(post).get("location").toString())) <= NEARBY_KM);
                if (isPhoto(post) && inCity && near && hasSpecies(post, species)
                        && (before == 0 || post.get("create_time").getAsDouble() < before)) {
                    list.add(view(post, r.uid));
                }
            }
            return obj("post_list", list);
        });
        routes.put("GET newpost", r -> {
            JsonObject post = post(r.query.get("post_id"));
            return post == null ? refuse(-106, "该内容已删除") : view(post, r.uid);
        });
        routes.put("DELETE newpost", loggedIn(r -> {
            JsonObject post = post(r.query.get("post_id"));
            if (post == null) {
                return refuse(-106, "该内容已删除");
            }
            if (!uidOf(post).equals(r.uid)) {
                return refuse(-1, "只能删除自己发布的内容");
            }
            posts.remove(post);
            chosen.remove(str(post, "post_id"));
            for (JsonObject repost : posts) {
                if (str(post, "post_id").equals(str(repost, "root_post_id"))) {
                    repost.addProperty("root_deleted", 1);
                }
            }
            JsonObject author = server.users.get(r.uid);
            author.addProperty("pic_count", Math.max(0, author.get("pic_count").getAsInt() - 1));
            return obj("response_status", 1);
        }));
        routes.put("GET reply", r -> {
            JsonObject post = post(r.query.get("post_id"));
            return post == null ? refuse(-106, "该内容已删除") : obj("reply_list", replies(post, r.uid));
        });
        routes.put("POST reply", loggedIn(r -> {
            JsonObject post = post(str(r.body, "post_id"));
            return post == null ? refuse(-106, "该内容已删除") : reply(post, r.uid, r.body);
        }));
        routes.put("DELETE reply", loggedIn(r -> deleteReply(posts, r.query.get("reply_id"), r.uid)));
        routes.put("POST replylike", loggedIn(r -> likeReply(posts, str(r.body, "reply_id"), r.uid)));
        routes.put("POST like", loggedIn(r -> {
            JsonObject post = post(str(r.body, "pic_id"));
            int gift = r.body.has("gift_exp") ? r.body.get("gift_exp").getAsInt() : 0;
            return post == null ? refuse(-106, "该内容已删除") : likePost(post, r.uid, gift);
        }));
        routes.put("POST radarlike", loggedIn(r -> {
            JsonObject radar = radar(str(r.body, "radar_id"));
            if (radar == null) {
                return refuse(-1, "该内容已删除");
            }
            JsonObject refused = like(radar, r.uid);
            return refused != null ? refused : obj("response_status", 1);
        }));
        routes.put("GET likeimguser", r -> likers(post(r.query.get("pic_id")), r.query));
        routes.put("GET radarlikeusers", r -> likers(radar(r.query.get("radar_id")), r.query));
        routes.put("GET report", loggedIn(r -> {
            if (post(r.query.get("post_id")) == null) {
                return refuse(-106, "该内容已删除");
            }
            Set<String> by = reports.computeIfAbsent(r.query.get("post_id"), k -> new HashSet<>());
            if (!by.add(r.uid)) {
                return refuse(-1, "你已经举报过了");
            }
            return obj("response_status", 1);
        }));
        routes.put("GET newsquare", r -> obj("banner_info", array(squareBanners)));
        routes.put("GET squaretopic", r -> squareTopic());
        routes.put("GET weekrank", r -> rank("week_exp"));
        routes.put("GET rank", r -> rank("exp"));
        routes.put("GET tagpostlist", r -> {
            String tag = r.query.get("tag_id");
            String category = r.query.get("tag_category_id");
            double before = time(r.query.get("create_time"));
            JsonArray list = new JsonArray();
            for (JsonObject post : posts) {
                boolean inTag = tag != null && !tag.isEmpty() ? tag.equals(str(post, "tag")) : category != null && category.equals(str(post, "tag_category"));
                if (inTag && (before == 0 || post.get("create_time").getAsDouble() < before) && list.size() < 20) {
                    list.add(view(post, r.uid));
                }
            }
            return obj("post_list", list);
        });
        routes.put("GET newradarlist", r -> {
            int skip = count(r.query.get("skip_count"), 0);
            JsonArray list = new JsonArray();
            for (int i = skip; i < radars.size() && list.size() < count(r.query.get("count"), 5); i++) {
                JsonObject item = obj("radar_id", str(radars.get(i), "radar_id"));
                item.addProperty("radar_bg", str(radars.get(i), "bg_img"));
                list.add(item);
            }
            JsonObject response = obj("amount", radars.size());
            response.add("radar_list", list);
            return response;
        });
        routes.put("GET activitylist", r -> {
            int skip = count(r.query.get("skip_count"), 0);
            JsonArray list = new JsonArray();
            for (int i = skip; i < activities.size() && list.size() < 10; i++) {
                JsonObject item = obj("activity_id", str(activities.get(i), "activity_id"));
                item.addProperty("name", str(activities.get(i), "name"));
                item.addProperty("square_image_url", str(activities.get(i), "square_image_url"));
                list.add(item);
            }
            JsonObject response = obj("amount", activities.size());
            response.add("activity_list", list);
            return response;
        });
        routes.put("GET newradardetail", r -> {
            JsonObject radar = radar(r.query.get("radar_id"));
            return radar == null ? refuse(-1, "该内容已删除") : view(radar, r.uid);
        });
        routes.put("GET activityinfo", r -> {
            for (JsonObject activity : activities) {
                if (str(activity, "activity_id").equals(r.query.get("aid"))) {
                    return activity;
                }
            }
            return refuse(-1, "活动不存在");
        });
        routes.put("GET radarreply", r -> {
            JsonObject radar = radar(r.query.get("radar_id"));
            return radar == null ? refuse(-1, "该内容已删除") : obj("reply_list", replies(radar, r.uid));
        });
        routes.put("POST radarreply", loggedIn(r -> {
            JsonObject radar = radar(str(r.body, "radar_id"));
            return radar == null ? refuse(-1, "该内容已删除") : reply(radar, r.uid, r.body);
        }));
        routes.put("DELETE radarreply", loggedIn(r -> deleteReply(radars, r.query.get("reply_id"), r.uid)));
        routes.put("POST radarreplylike", loggedIn(r -> likeReply(radars, str(r.body, "reply_id"), r.uid)));
        routes.put("GET nearbyuser", r -> nearby(r.query.get("address_id")));
        routes.put("GET petphoto", r -> {
            double before = time(r.query.get("create_time"));
            JsonArray list = new JsonArray();
            for (JsonObject post : posts) {
                if (marks(post, r.query.get("pet_id")) && (before == 0 || post.get("create_time").getAsDouble() < before)
                        && list.size() < count(r.query.get("count"), 20)) {
                    list.add(view(post, r.uid));
                }
            }
            return obj("post_list", list);
        });
    }

    /** An endpoint that needs the login cookie. */
    private static WelvonixApiServer.Endpoint loggedIn(WelvonixApiServer.Endpoint endpoint) {
        return r -> r.uid == null ? refuse(-2, "请重新登录") : endpoint.handle(r);
    }

    /**
     * Two more users with a pet each, the radar editors, and their posts, comments and likes (and one by the
     * demo user), through the same steps as the app's registration, "add pet", comment and like.
     */
    private void seed() throws IOException {
        String demo = server.uidByPhone.get(WelvonixApiServer.DEMO_PHONE);
        String huang = register("13800138001", "阿黄的主人", 1, 1106);
        String mimi = register("13800138002", "喵小姐", 0, 3101);
        String editor = register("13800138003", "遛遛星球", 1, 1101);
        JsonObject ahuang = addPet(huang, "阿黄", 1, 1001, 3);
        JsonObject mimiPet = addPet(mimi, "咪咪", 0, 2003, 1);
        JsonObject doudou = null;
        for (JsonObject pet : server.pets) {
            if (str(pet, "uid").equals(demo)) {
                doudou = pet;
            }
        }
        JsonObject park = seedPost(huang, 5, "阿黄今天第一次下水游泳！", "100", ahuang, place("a1", "朝阳公园", 116.4812, 39.9436));
        JsonObject sleep = seedPost(mimi, 4, "咪咪的睡姿越来越奇怪了", "102", mimiPet, place("a2", "人民广场", 121.4737, 31.2304));
        JsonObject mine = seedPost(demo, 3, "豆豆的新玩具", "100", doudou, place("a3", "团结湖公园", 116.4700, 39.9310));
        JsonObject text = obj("type", 1);
        text.addProperty("description", "新手养猫，有没有推荐的猫粮？");
        text.addProperty("tag", "103");
        text = addPost(mimi, text);
        text.addProperty("create_time", text.get("create_time").getAsDouble() - 2 * 3600);
        JsonObject repost = obj("type", 0);
        repost.addProperty("description", "豆豆好萌");
        repost.addProperty("root_post_id", str(mine, "post_id"));
        repost = addPost(huang, repost);
        repost.addProperty("create_time", repost.get("create_time").getAsDouble() - 3600);
        chosen.add(str(park, "post_id"));
        chosen.add(str(sleep, "post_id"));
        chosen.add(str(text, "post_id"));
        JsonObject comment = obj("content", "好可爱！想摸摸");
        reply(park, mimi, comment);
        reply(sleep, huang, obj("content", "哈哈哈这是什么姿势"));
        reply(mine, mimi, obj("content", "豆豆好乖"));
        server.users.get(editor).addProperty("exp", 100);
        likePost(park, mimi, 0);
        likePost(park, editor, 5);
        likePost(sleep, huang, 0);
        likePost(sleep, editor, 10);

        String[][] issues = {{"遛遛星球第1期：狗狗夏季防暑指南", "8"}, {"遛遛星球第2期：猫咪不爱喝水怎么办", "6"}};
        for (String[] issue : issues) {
            JsonObject radar = obj("radar_id", "r" + server.nextId++);
            radar.addProperty("post_id", "radar" + str(radar, "radar_id"));
            radar.addProperty("_id", str(radar, "radar_id"));
            radar.addProperty("type", 0);
            radar.addProperty("title", issue[0]);
            radar.addProperty("description", issue[0]);
            radar.addProperty("bg_img", server.base + "img/radar_" + str(radar, "radar_id") + ".png");
            radar.addProperty("pic", str(radar, "bg_img"));
            radar.addProperty("create_time", System.currentTimeMillis() / 1000.0 - Integer.parseInt(issue[1]) * 3600);
            radar.add("user", server.users.get(editor).deepCopy());
            radar.add("pet_list", new JsonArray());
            radar.addProperty("like_count", 0);
            radar.add("like_user_list", new JsonArray());
            radar.addProperty("reply_count", 0);
            radar.add("reply_list", new JsonArray());
            radar.addProperty("wx_title", issue[0]);
            radar.addProperty("wx_description", issue[0]);
            radar.addProperty("wx_img", str(radar, "bg_img"));
            radar.addProperty("wx_link", server.base + "web/radar/" + str(radar, "radar_id"));
            JsonObject link = obj("_id", "l" + server.nextId++);
            link.addProperty("btn_img", server.base + "img/radar_button.png");
            link.addProperty("btn_position_x", 100);
            link.addProperty("btn_position_y", 400);
            JsonObject event = obj("type", 6);
            JsonObject target = obj("tag_id", "100");
            target.addProperty("tag_category_id", "1");
            event.add("json", target);
            link.add("link", event);
            JsonArray links = new JsonArray();
            links.add(link);
            radar.add("links", links);
            radars.add(0, radar);
        }
        like(radars.get(0), huang);
        reply(radars.get(0), huang, obj("content", "收藏了，谢谢遛遛星球"));

        JsonObject activity = obj("activity_id", "act" + server.nextId++);
        activity.addProperty("name", "夏日萌宠摄影大赛");
        activity.addProperty("type", "photo");
        activity.addProperty("square_image_url", server.base + "img/activity_summer.png");
        activity.addProperty("square_activity_image_url", server.base + "img/activity_summer_detail.png");
        activity.addProperty("square_activity_button_image_url", server.base + "img/activity_summer_button.png");
        activity.addProperty("square_activity_touch_height", 120);
        activity.addProperty("square_activity_pet_id", str(ahuang, "pet_id"));
        activity.addProperty("pet_pic", str(ahuang, "pic"));
        activity.addProperty("pet_name", str(ahuang, "name"));
        activity.addProperty("pet_species", ahuang.get("species").getAsInt());
        activity.addProperty("pet_age", ahuang.get("age").getAsInt());
        activity.addProperty("pet_gender", ahuang.get("gender").getAsInt());
        activity.addProperty("weixin_title", "夏日萌宠摄影大赛");
        activity.addProperty("weixin_description", "晒出你家主子的夏日照片");
        activity.addProperty("weixin_url", server.base + "web/activity_summer");
        activity.addProperty("create_time", System.currentTimeMillis() / 1000.0 - 86400);
        activity.addProperty("publish_time", activity.get("create_time").getAsDouble());
        activity.addProperty("status", 1);
        activity.addProperty("response_status", 1);
        activities.add(activity);

        JsonObject tagTarget = obj("tag_id", "100");
        tagTarget.addProperty("tag_category_id", "1");
        banners.add(banner(6, "晒萌照", "banner_tag", tagTarget));
        JsonObject radarTarget = obj("post_id", str(radars.get(0), "radar_id"));
        banners.add(banner(5, str(radars.get(0), "title"), "banner_radar", radarTarget));
        JsonObject web = obj("web_url", server.base + "web/activity_summer");
        web.addProperty("web_title", "夏日萌宠摄影大赛");
        squareBanners.add(banner(1, "夏日萌宠摄影大赛", "banner_activity", web));
        squareBanners.add(banner(7, "萌宠日常", "banner_daily", obj("tag_category_id", "1")));
    }

    private String register(String phone, String name, int gender, int city) {
        return server.registerUser(phone, phone, name, gender, city, null);
    }

    private JsonObject addPet(String uid, String name, int gender, int species, int age) throws IOException {
        WelvonixApiServer.Request request = new WelvonixApiServer.Request();
        request.uid = uid;
        request.body = obj("name", name);
        request.body.addProperty("gender", gender);
        request.body.addProperty("species", species);
        request.body.addProperty("age", age);
        request.body.addProperty("pic", server.base + "img/pet_" + uid + ".png");
        return (JsonObject) server.routes.get("POST pet").handle(request);
    }

    private JsonObject seedPost(String uid, int hoursAgo, String description, String tag, JsonObject pet, JsonObject address) {
        JsonObject fields = obj("type", 0);
        fields.addProperty("description", description);
        fields.addProperty("pic", server.base + "img/post_" + server.nextId + ".png");
        fields.addProperty("tag", tag);
        fields.add("address", address);
        JsonObject mark = obj("pet_id", str(pet, "pet_id"));
        mark.addProperty("position_x", 0.3);
        mark.addProperty("position_y", 0.6);
        mark.addProperty("direction", 0);
        mark.add("pet", pet.deepCopy());
        JsonArray marks = new JsonArray();
        marks.add(mark);
        fields.add("pet_list", marks);
        JsonObject post = addPost(uid, fields);
        post.addProperty("create_time", post.get("create_time").getAsDouble() - hoursAgo * 3600);
        return post;
    }

    private static JsonObject place(String id, String name, double longitude, double latitude) {
        JsonObject address = obj("address_id", id);
        address.addProperty("name", name);
        address.add("location", JsonParser.parseString("[" + longitude + "," + latitude + "]"));
        return address;
    }

    private JsonObject banner(int type, String name, String pic, JsonObject json) {
        JsonObject banner = obj("type", type);
        banner.addProperty("name", name);
        banner.addProperty("banner_pic", server.base + "img/" + pic + ".png");
        banner.addProperty("aspect_ratio", 2.5);
        banner.add("json", json);
        return banner;
    }

    /**
     * A new post by uid, in the NewPost shape, put first in the posts: fields holds what its author gave
     * (type, pic, description, tag, address, pet_list, article_*, root_post_id...).
     */
    JsonObject addPost(String uid, JsonObject fields) {
        JsonObject user = server.users.get(uid);
        JsonObject post = fields.deepCopy();
        post.addProperty("post_id", "post" + server.nextId++);
        post.addProperty("create_time", System.currentTimeMillis() / 1000.0);
        post.addProperty("last_update_time", post.get("create_time").getAsDouble());
        post.addProperty("city", user.get("city").getAsInt());
        post.add("user", user.deepCopy());
        post.addProperty("like_count", 0);
        post.add("like_user_list", new JsonArray());
        post.addProperty("reply_count", 0);
        post.add("reply_list", new JsonArray());
        post.addProperty("repost_count", 0);
        post.addProperty("have_like", 0);
        if (!post.has("pet_list")) {
            post.add("pet_list", new JsonArray());
        }
        String tag = str(post, "tag");
        if (tag != null) {
            for (JsonObject known : tags()) {
                if (tag.equals(str(known, "id"))) {
                    post.addProperty("tag_name", str(known, "name"));
                    post.addProperty("tag_category", str(known, "tag_category"));
                }
            }
        }
        JsonObject root = post(str(post, "root_post_id"));
        if (root != null) {
            post.addProperty("root_pic", str(root, "pic"));
            post.addProperty("root_description", str(root, "description"));
            post.addProperty("root_uid", uidOf(root));
            post.addProperty("root_name", root.getAsJsonObject("user").get("name").getAsString());
            post.addProperty("type", root.get("type").getAsInt());
            post.addProperty("pic", str(root, "pic"));
            post.add("pet_list", root.get("pet_list").deepCopy());
            for (String key : new String[] {"article_title", "article_banner", "article_content"}) {
                if (root.has(key)) {
                    post.add(key, root.get(key).deepCopy());
                }
            }
            root.addProperty("repost_count", root.get("repost_count").getAsInt() + 1);
        }
        posts.add(0, post);
        user.addProperty("pic_count", user.get("pic_count").getAsInt() + 1);
        return post;
    }

    /** A post (or radar) as a user sees it: its author as now, and whether this user liked it and its replies. */
    JsonObject view(JsonObject post, String uid) {
        JsonObject copy = post.deepCopy();
        JsonObject author = server.users.get(uidOf(post));
        if (author != null) {
            JsonObject user = author.deepCopy();
            user.addProperty("is_fan", uid != null && strings(author.getAsJsonArray("follow_id_list")).contains(uid) ? 1 : 0);
            copy.add("user", user);
        }
        copy.addProperty("have_like", likes.getOrDefault(str(post, "post_id"), Collections.emptyMap()).containsKey(uid) ? 1 : 0);
        copy.add("reply_list", replies(post, uid));
        return copy;
    }

    private JsonObject page(List<JsonObject> list, String lastPostId, int count, String uid) {
        int start = 0;
        if (lastPostId != null && !lastPostId.equals("0")) {
            for (int i = 0; i < list.size(); i++) {
                if (str(list.get(i), "post_id").equals(lastPostId)) {
                    start = i + 1;
                }
            }
        }
        JsonArray page = new JsonArray();
        for (int i = start; i < list.size() && page.size() < count; i++) {
            page.add(view(list.get(i), uid));
        }
        return obj("post_list", page);
    }

    private JsonArray replies(JsonObject post, String uid) {
        JsonArray list = new JsonArray();
        for (JsonElement element : post.getAsJsonArray("reply_list")) {
            JsonObject reply = element.getAsJsonObject().deepCopy();
            reply.addProperty("reply_like_status", replyLikes.getOrDefault(str(reply, "reply_id"), Collections.emptyMap()).containsKey(uid) ? 1 : 0);
            list.add(reply);
        }
        return list;
    }

    /** POST reply / radarreply {post_id or radar_id, content, receiver, reply_type}. */
    private Object reply(JsonObject post, String uid, JsonObject body) {
        String content = str(body, "content");
        if (content == null || content.trim().isEmpty()) {
            return refuse(-1, "评论内容不能为空");
        }
        JsonObject from = server.users.get(uid);
        JsonObject reply = obj("reply_id", "reply" + server.nextId++);
        reply.addProperty("post_id", str(post, "post_id"));
        reply.addProperty("content", content);
        reply.addProperty("create_time", System.currentTimeMillis() / 1000.0);
        reply.addProperty("from_uid", uid);
        reply.addProperty("from_pic", str(from, "pic"));
        reply.addProperty("from_gender", from.get("gender").getAsInt());
        reply.addProperty("from_name", str(from, "name"));
        reply.addProperty("city", from.get("city").getAsInt());
        reply.addProperty("like_count", 0);
        reply.addProperty("reply_like_status", 0);
        String receiver = str(body, "receiver");
        if (receiver != null && server.users.containsKey(receiver)) {
            reply.addProperty("receiver_id", receiver);
            reply.addProperty("receiver_name", str(server.users.get(receiver), "name"));
        }
        if (post.has("radar_id")) {
            reply.addProperty("radar_id", str(post, "radar_id"));
            reply.addProperty("is_radar", 1);
        }
        post.getAsJsonArray("reply_list").add(reply);
        post.addProperty("reply_count", post.get("reply_count").getAsInt() + 1);
        return reply;
    }

    /** A reply goes away by its author or by the post's author. */
    private Object deleteReply(List<JsonObject> in, String replyId, String uid) {
        for (JsonObject post : in) {
            JsonArray list = post.getAsJsonArray("reply_list");
            for (int i = 0; i < list.size(); i++) {
                JsonObject reply = list.get(i).getAsJsonObject();
                if (str(reply, "reply_id").equals(replyId)) {
                    if (!uid.equals(str(reply, "from_uid")) && !uid.equals(uidOf(post))) {
                        return refuse(-1, "不能删除别人的评论");
                    }
                    list.remove(i);
                    post.addProperty("reply_count", post.get("reply_count").getAsInt() - 1);
                    return obj("response_status", 1);
                }
            }
        }
        return refuse(-1, "评论已删除");
    }

    private Object likeReply(List<JsonObject> in, String replyId, String uid) {
        for (JsonObject post : in) {
            for (JsonElement element : post.getAsJsonArray("reply_list")) {
                JsonObject reply = element.getAsJsonObject();
                if (str(reply, "reply_id").equals(replyId)) {
                    if (replyLikes.computeIfAbsent(replyId, k -> new LinkedHashMap<>()).putIfAbsent(uid, System.currentTimeMillis() / 1000.0) != null) {
                        return refuse(-1, "已经赞过了");
                    }
                    reply.addProperty("like_count", reply.get("like_count").getAsInt() + 1);
                    return obj("response_status", 1);
                }
            }
        }
        return refuse(-1, "评论已删除");
    }

    /** POST like: a like, with a gift of Mengge (gift_exp) from the liker's own to the author's. */
    private JsonObject likePost(JsonObject post, String uid, int gift) {
        JsonObject liker = server.users.get(uid);
        if (gift > 0 && liker.get("exp").getAsInt() - liker.get("cost_exp").getAsInt() < gift) {
            return refuse(-1, "萌格不足");
        }
        JsonObject refused = like(post, uid);
        if (refused != null) {
            return refused;
        }
        liker.addProperty("cost_exp", liker.get("cost_exp").getAsInt() + gift);
        gifts.put(str(post, "post_id") + "_" + uid, gift);
        JsonObject author = server.users.get(uidOf(post));
        author.addProperty("exp", author.get("exp").getAsInt() + gift);
        author.addProperty("week_exp", author.get("week_exp").getAsInt() + gift);
        author.addProperty("total_like", author.get("total_like").getAsInt() + 1);
        return obj("response_status", 1);
    }

    /** Records uid's like of a post or radar (null), or the refusal of a second one. */
    private JsonObject like(JsonObject post, String uid) {
        Map<String, Double> by = likes.computeIfAbsent(str(post, "post_id"), k -> new LinkedHashMap<>());
        if (by.containsKey(uid)) {
            return refuse(-1, "已经喜欢过了");
        }
        by.put(uid, System.currentTimeMillis() / 1000.0);
        JsonObject user = server.users.get(uid);
        JsonObject liker = obj("uid", uid);
        liker.addProperty("pic", str(user, "pic"));
        liker.addProperty("name", str(user, "name"));
        liker.addProperty("gender", user.get("gender").getAsInt());
        JsonArray list = new JsonArray();
        list.add(liker);
        list.addAll(post.getAsJsonArray("like_user_list"));
        post.add("like_user_list", list);
        post.addProperty("like_count", post.get("like_count").getAsInt() + 1);
        return null;
    }

    /** GET likeimguser / radarlikeusers {count, create_time}: the likers, newest first, create_time being when they liked. */
    private Object likers(JsonObject post, Map<String, String> query) {
        if (post == null) {
            return refuse(-106, "该内容已删除");
        }
        List<Map.Entry<String, Double>> by = new ArrayList<>(likes.getOrDefault(str(post, "post_id"), Collections.emptyMap()).entrySet());
        Collections.reverse(by);
        double before = time(query.get("create_time"));
        JsonArray list = new JsonArray();
        for (Map.Entry<String, Double> like : by) {
            if ((before == 0 || like.getValue() < before) && list.size() < count(query.get("count"), 20)) {
                JsonObject user = server.users.get(like.getKey()).deepCopy();
                user.addProperty("create_time", like.getValue());
                user.add("pet_pic", petPics(like.getKey()));
                list.add(user);
            }
        }
        return obj("user_list", list);
    }

    /** GET nearbyuser {address_id}: the posts made near that place (and their authors on the map), nearest first. */
    private Object nearby(String addressId) {
        double[] at = null;
        for (JsonObject post : posts) {
            if (address(post) != null && addressId != null && addressId.equals(str(address(post), "address_id"))) {
                at = location(address(post).get("location").toString());
            }
        }
        if (at == null) {
            return refuse(-1, "地点不存在");
        }
        List<JsonObject> items = new ArrayList<>();
        JsonArray mapUsers = new JsonArray();
        Set<String> onMap = new HashSet<>();
        for (JsonObject post : posts) {
            if (address(post) == null) {
                continue;
            }
            JsonElement where = address(post).get("location");
            double km = distance(at, location(where.toString()));
            if (km > NEARBY_KM) {
                continue;
            }
            JsonObject user = server.users.get(uidOf(post));
            JsonObject item = obj("post_id", str(post, "post_id"));
            item.addProperty("pic", str(post, "pic") != null ? str(post, "pic") : str(user, "pic"));
            item.addProperty("uid", uidOf(post));
            item.addProperty("gender", user.get("gender").getAsInt());
            item.addProperty("content", str(post, "description"));
            item.addProperty("name", str(user, "name"));
            item.addProperty("distance", km * 1000);
            item.add("location", where.deepCopy());
            items.add(item);
            if (onMap.add(uidOf(post))) {
                JsonObject mapUser = obj("uid", uidOf(post));
                mapUser.addProperty("pic", str(user, "pic"));
                mapUser.addProperty("name", str(user, "name"));
                mapUser.addProperty("user_name", str(user, "name"));
                mapUser.addProperty("gender", user.get("gender").getAsInt());
                mapUser.addProperty("user_gender", user.get("user_gender").getAsInt());
                mapUser.add("location", where.deepCopy());
                mapUsers.add(mapUser);
            }
        }
        items.sort(Comparator.comparingDouble(item -> item.get("distance").getAsDouble()));
        JsonObject response = obj("user_list", array(items));
        response.add("map_users", mapUsers);
        return response;
    }

    /**
     * GET squaretopic: the most posted tags, the tags posted to last, and the editors' pick: the tags of the
     * chosen posts (the app adds the tag sections of its own tag list after these).
     */
    private JsonObject squareTopic() {
        Map<String, Integer> postCount = new HashMap<>();
        Map<String, Double> lastPost = new HashMap<>();
        Set<String> picked = new HashSet<>();
        for (JsonObject post : posts) {
            String tag = str(post, "tag");
            if (tag != null) {
                postCount.merge(tag, 1, Integer::sum);
                lastPost.merge(tag, post.get("create_time").getAsDouble(), Math::max);
                if (chosen.contains(str(post, "post_id"))) {
                    picked.add(tag);
                }
            }
        }
        List<JsonObject> all = new ArrayList<>();
        for (JsonObject tag : tags()) {
            JsonObject topic = tag.deepCopy();
            topic.addProperty("post_count", postCount.getOrDefault(str(topic, "id"), 0));
            topic.addProperty("create_time", lastPost.getOrDefault(str(topic, "id"), 0.0));
            topic.addProperty("banner_pic", str(topic, "pic"));
            topic.addProperty("description", topic.get("post_count").getAsInt() + "条内容");
            if (topic.get("post_count").getAsInt() > 0) {
                all.add(topic);
            }
        }
        List<JsonObject> hot = new ArrayList<>(all);
        hot.sort((a, b) -> b.get("post_count").getAsInt() - a.get("post_count").getAsInt());
        List<JsonObject> latest = new ArrayList<>(all);
        latest.sort(NEWEST_FIRST);
        List<JsonObject> pick = new ArrayList<>(all);
        pick.removeIf(topic -> !picked.contains(str(topic, "id")));
        JsonObject editors = obj("name", "编辑推荐");
        editors.add("tag_list", array(pick));
        JsonArray custom = new JsonArray();
        custom.add(editors);
        JsonObject response = obj("hot_list", array(hot.subList(0, Math.min(3, hot.size()))));
        response.add("latest_list", array(latest.subList(0, Math.min(3, latest.size()))));
        response.add("custom_list", custom);
        return response;
    }

    /** GET weekrank / rank: the users by this week's popularity or by all their Mengge points. */
    private JsonObject rank(String by) {
        List<JsonObject> users = new ArrayList<>(server.users.values());
        users.sort((a, b) -> b.get(by).getAsInt() - a.get(by).getAsInt());
        JsonArray rank = new JsonArray();
        for (JsonObject user : users.subList(0, Math.min(20, users.size()))) {
            JsonObject item = obj("user_id", str(user, "uid"));
            item.addProperty("_id", str(user, "uid"));
            for (String key : new String[] {"pic", "name"}) {
                item.addProperty(key, str(user, key));
            }
            for (String key : new String[] {"gender", "level", "pet_count", "week_exp", "exp"}) {
                item.addProperty(key, user.get(key).getAsInt());
            }
            JsonArray petPics = new JsonArray();
            for (JsonObject pet : server.pets) {
                if (str(pet, "uid").equals(str(user, "uid"))) {
                    petPics.add(str(pet, "pic"));
                }
            }
            item.add("pet_pic", petPics);
            rank.add(item);
        }
        int adopt = 0;
        for (JsonObject pet : server.pets) {
            if (pet.has("need_adopt") && pet.get("need_adopt").getAsInt() == 1) {
                adopt++;
            }
        }
        JsonObject response = obj("rank", rank);
        response.addProperty("need_adopt_pet_count", adopt);
        return response;
    }

    /** The pictures of a user's pets. */
    private JsonArray petPics(String uid) {
        JsonArray petPics = new JsonArray();
        for (JsonObject pet : server.pets) {
            if (str(pet, "uid").equals(uid)) {
                petPics.add(str(pet, "pic"));
            }
        }
        return petPics;
    }

    JsonObject post(String postId) {
        for (JsonObject post : posts) {
            if (str(post, "post_id").equals(postId)) {
                return post;
            }
        }
        return null;
    }

    private JsonObject radar(String radarId) {
        for (JsonObject radar : radars) {
            if (str(radar, "radar_id").equals(radarId)) {
                return radar;
            }
        }
        return null;
    }

    private JsonObject tagSections() {
        try {
            return (JsonObject) server.routes.get("GET tag").handle(null);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private List<JsonObject> tags() {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement section : tagSections().getAsJsonArray("tag_sections")) {
            for (JsonElement tag : section.getAsJsonObject().getAsJsonArray("tags")) {
                list.add(tag.getAsJsonObject());
            }
        }
        return list;
    }

    private static JsonObject address(JsonObject post) {
        return post.has("address") && post.get("address").isJsonObject() ? post.getAsJsonObject("address") : null;
    }

    static String uidOf(JsonObject post) {
        return post.getAsJsonObject("user").get("uid").getAsString();
    }

    private static boolean isPhoto(JsonObject post) {
        return post.get("type").getAsInt() == 0 && str(post, "pic") != null && !post.has("root_post_id");
    }

    private static boolean marks(JsonObject post, String petId) {
        for (JsonElement mark : post.getAsJsonArray("pet_list")) {
            if (str(mark.getAsJsonObject(), "pet_id").equals(petId)) {
                return true;
            }
        }
        return false;
    }

    /** Species 0 is any; x000 is a whole kind (dogs, cats...); else the one species. */
    private static boolean hasSpecies(JsonObject post, int species) {
        if (species == 0) {
            return true;
        }
        for (JsonElement mark : post.getAsJsonArray("pet_list")) {
            int petSpecies = mark.getAsJsonObject().getAsJsonObject("pet").get("species").getAsInt();
            if (petSpecies == species || (species % 1000 == 0 && petSpecies / 1000 == species / 1000)) {
                return true;
            }
        }
        return false;
    }

    private static double[] location(String text) {
        if (text == null || text.isEmpty()) {
            return null;
        }
        JsonArray pair = JsonParser.parseString(text).getAsJsonArray();
        return new double[] {pair.get(0).getAsDouble(), pair.get(1).getAsDouble()};
    }

    /** Kilometres between two [longitude, latitude] points. */
    static double distance(double[] a, double[] b) {
        double lat1 = Math.toRadians(a[1]), lat2 = Math.toRadians(b[1]);
        double dLat = lat2 - lat1, dLng = Math.toRadians(b[0] - a[0]);
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(lat1) * Math.cos(lat2) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 6371 * 2 * Math.asin(Math.sqrt(h));
    }

    private static int count(String text, int otherwise) {
        return text == null || text.isEmpty() ? otherwise : Integer.parseInt(text);
    }

    private static double time(String text) {
        return text == null || text.isEmpty() ? 0 : Double.parseDouble(text);
    }

    private static List<String> strings(JsonArray array) {
        List<String> list = new ArrayList<>();
        for (JsonElement element : array) {
            list.add(element.getAsString());
        }
        return list;
    }

    private static JsonArray array(List<JsonObject> list) {
        JsonArray array = new JsonArray();
        for (JsonObject item : list) {
            array.add(item);
        }
        return array;
    }

    private static final Comparator<JsonObject> NEWEST_FIRST =
            (a, b) -> Double.compare(b.get("create_time").getAsDouble(), a.get("create_time").getAsDouble());
}
