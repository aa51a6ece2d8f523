/*
 * Part of the stand-in for the app's API server (see WelvonixApiServer): the posting endpoints:
 * new posts and reposts (into FeedApi's posts), positions, the upload of their pictures (see "uptoken" and "qiniu").
 */
package co.welvonix.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static co.welvonix.server.WelvonixApiServer.obj;
import static co.welvonix.server.WelvonixApiServer.refuse;
import static co.welvonix.server.WelvonixApiServer.str;

class PostApi {

    final WelvonixApiServer server;
    /** The places a post can be at (PositionNearBy-shaped: id = address_id, name, address, location [lng, lat]). */
    final List<JsonObject> places = new ArrayList<>();

    PostApi(WelvonixApiServer server) {
        this.server = server;
        routes();
        seed();
    }

    private void routes() {
        Map<String, WelvonixApiServer.Endpoint> routes = server.routes;
        routes.put("POST newpost", r -> post(r.uid, r.body, false));
        routes.put("POST repost", r -> post(r.uid, r.body, true));
        routes.put("GET followspetlist", r -> {
            if (r.uid == null) {
                return refuse(-2, "请重新登录");
            }
            JsonObject list = obj("user_info", petDetail(r.uid, 0, null));
            list.add("follow_list", friendsWithPets(r.uid, true, r.query.get("last_follow_time"), r.query.get("count")));
            return list;
        });
        routes.put("GET fanspetlist", r -> r.uid == null ? refuse(-2, "请重新登录")
                : obj("fan_list", friendsWithPets(r.uid, false, r.query.get("last_follow_time"), r.query.get("count"))));
        routes.put("GET searchfriendspets", r -> {
            if (r.uid == null) {
                return refuse(-2, "请重新登录");
            }
            String name = r.query.getOrDefault("name", "");
            JsonObject found = obj("user_info", petDetail(r.uid, 0, name));
            found.add("follow_list", matching(friendsWithPets(r.uid, true, null, null), name));
            found.add("fan_list", matching(friendsWithPets(r.uid, false, null, null), name));
            return found;
        });
        routes.put("GET positionnearby", r -> obj("nearby_location", nearby(r.query.get("location"), null)));
        routes.put("GET positionsearch", r -> obj("nearby_location", nearby(r.query.get("location"), r.query.get("name"))));
        routes.put("POST position", r -> {
            String name = str(r.body, "name");
            if (name == null || name.trim().isEmpty()) {
                return refuse(-1, "地点名称不能为空");
            }
            JsonElement location = r.body.get("location");
            return place(name.trim(), str(r.body, "address"), location == null || location.isJsonNull() ? null : location.getAsJsonArray());
        });
    }

    /** Places around the demo user's city, added through the same step as POST position. */
    private void seed() {
        place("天安门广场", "北京市东城区东长安街", JsonParser.parseString("[116.397755,39.903179]").getAsJsonArray());
        place("故宫博物院", "北京市东城区景山前街4号", JsonParser.parseString("[116.397026,39.918058]").getAsJsonArray());
        place("王府井步行街", "北京市东城区王府井大街", JsonParser.parseString("[116.410886,39.911433]").getAsJsonArray());
        place("景山公园", "北京市西城区景山西街44号", JsonParser.parseString("[116.396865,39.925869]").getAsJsonArray());
    }

    private JsonObject place(String name, String address, JsonArray location) {
        JsonObject place = obj("id", "addr" + server.nextId++);
        place.addProperty("address_id", str(place, "id"));
        place.addProperty("name", name);
        place.addProperty("address", address == null ? "" : address);
        place.add("location", location == null ? new JsonArray() : location.deepCopy());
        places.add(place);
        return place;
    }

    /**
     * POST newpost / repost (UploadPhoto): a photo (url = the uploaded key), a text, an article (article_*), or a
     * repost of post_id; with description, tag, address (an address_id), pet_list / repost_pet_list, stickers.
     */
    private Object post(String uid, JsonObject body, boolean repost) {
        if (uid == null) {
            return refuse(-2, "请重新登录");
        }
        JsonObject fields = new JsonObject();
        String key = str(body, "url");
        String title = str(body, "article_title");
        String description = str(body, "description");
        if (repost) {
            JsonObject root = server.feed.post(str(body, "post_id"));
            if (root == null) {
                return refuse(-106, "该内容已删除");
            }
            fields.addProperty("root_post_id", str(root, "root_post_id") != null ? str(root, "root_post_id") : str(root, "post_id"));
            fields.add("repost_pet_list", marks(body.getAsJsonArray("repost_pet_list")));
        } else if (title != null && !title.isEmpty()) {
            fields.addProperty("type", 2);
            fields.addProperty("article_title", title);
            fields.addProperty("article_banner", server.imageUrl(str(body, "article_banner")));
            JsonArray content = new JsonArray();
            for (JsonElement element : body.has("article_content") ? body.getAsJsonArray("article_content") : new JsonArray()) {
                JsonObject block = element.getAsJsonObject().deepCopy();
                if (block.get("type").getAsInt() == 1) {
                    block.addProperty("content", server.imageUrl(str(block, "content")));
                }
                content.add(block);
            }
            fields.add("article_content", content);
        } else if (key != null && !key.isEmpty()) {
            if (!server.uploads.containsKey(key)) {
                return refuse(-1, "图片上传失败，请重试");
            }
            fields.addProperty("type", 0);
            fields.addProperty("pic", server.imageUrl(key));
        } else if (description != null && !description.trim().isEmpty()) {
            fields.addProperty("type", 1);
        } else {
            return refuse(-1, "发布内容不能为空");
        }
        if (description != null) {
            fields.addProperty("description", description);
        }
        String tag = str(body, "tag");
        if (tag != null && !tag.isEmpty()) {
            fields.addProperty("tag", tag);
        }
        String addressId = str(body, "address");
        if (addressId != null && !addressId.isEmpty()) {
            JsonObject place = place(addressId);
            if (place == null) {
                return refuse(-1, "地点不存在");
            }
            JsonObject address = obj("address_id", addressId);
            address.addProperty("name", str(place, "name"));
            address.add("location", place.get("location").deepCopy());
            fields.add("address", address);
        }
        if (!repost) {
            fields.add("pet_list", marks(body.getAsJsonArray("pet_list")));
        }
        if (body.has("stickers") && body.get("stickers").isJsonArray()) {
            fields.add("stickers", body.get("stickers").deepCopy());
        }
        JsonObject post = server.feed.addPost(uid, fields);
        JsonObject response = obj("response_status", 1);
        response.addProperty("newpost_id", str(post, "post_id"));
        response.addProperty("pic", str(post, "pic"));
        return response;
    }

    /** The pets marked on a post (MarkPet: pet_id, position_x/y, direction), each with the pet as it is now. */
    private JsonArray marks(JsonArray given) {
        JsonArray marks = new JsonArray();
        if (given == null) {
            return marks;
        }
        for (JsonElement element : given) {
            JsonObject mark = element.getAsJsonObject();
            for (JsonObject pet : server.pets) {
                if (str(pet, "pet_id").equals(str(mark, "pet_id"))) {
                    JsonObject marked = obj("pet_id", str(pet, "pet_id"));
                    for (String field : new String[] {"position_x", "position_y", "direction"}) {
                        if (mark.has(field)) {
                            marked.add(field, mark.get(field));
                        }
                    }
                    marked.add("pet", pet.deepCopy());
                    marks.add(marked);
                }
            }
        }
        return marks;
    }

    /** A user with their pets (PetDetail), those whose name holds nameHas when it is given; create_time = since. */
    private JsonObject petDetail(String uid, double since, String nameHas) {
        JsonObject user = server.users.get(uid);
        JsonObject detail = obj("uid", uid);
        detail.addProperty("name", str(user, "name"));
        detail.addProperty("pic", str(user, "pic"));
        detail.addProperty("create_time", since);
        JsonArray pets = new JsonArray();
        for (JsonObject pet : server.pets) {
            if (str(pet, "uid").equals(uid) && (nameHas == null || str(pet, "name").contains(nameHas))) {
                pets.add(pet);
            }
        }
        detail.add("pet_list", pets);
        return detail;
    }

    /**
     * The users a user follows (or who follow them) and have pets, most recent follow first, with the follow's time;
     * those followed before the cursor when one is given, at most count.
     */
    private JsonArray friendsWithPets(String uid, boolean following, String before, String count) {
        double cursor = before == null || before.isEmpty() ? 0 : Double.parseDouble(before);
        int most = count == null || count.isEmpty() ? Integer.MAX_VALUE : Integer.parseInt(count);
        JsonArray list = new JsonArray();
        List<JsonObject> follows = server.social.follows;
        for (int i = follows.size() - 1; i >= 0 && list.size() < most; i--) {
            JsonObject follow = follows.get(i);
            String friend = following ? str(follow, "to") : str(follow, "from");
            double time = follow.get("create_time").getAsDouble();
            if (uid.equals(following ? str(follow, "from") : str(follow, "to")) && (cursor == 0 || time < cursor)) {
                JsonObject detail = petDetail(friend, time, null);
                if (detail.getAsJsonArray("pet_list").size() > 0) {
                    list.add(detail);
                }
            }
        }
        return list;
    }

    /** The users among a list with the pets whose name holds the text (users with no such pet left out). */
    private JsonArray matching(JsonArray details, String name) {
        JsonArray list = new JsonArray();
        for (JsonElement element : details) {
            JsonObject detail = petDetail(str(element.getAsJsonObject(), "uid"), element.getAsJsonObject().get("create_time").getAsDouble(), name);
            if (detail.getAsJsonArray("pet_list").size() > 0) {
                list.add(detail);
            }
        }
        return list;
    }

    /** The places (all, or those whose name or address holds the text), nearest first, with their distance in metres. */
    private JsonArray nearby(String location, String nameHas) {
        double[] at = null;
        if (location != null && !location.isEmpty()) {
            JsonArray point = JsonParser.parseString(location).getAsJsonArray();
            at = new double[] {point.get(0).getAsDouble(), point.get(1).getAsDouble()};
        }
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject place : places) {
            if (nameHas != null && !str(place, "name").contains(nameHas) && !str(place, "address").contains(nameHas)) {
                continue;
            }
            JsonObject item = place.deepCopy();
            JsonArray where = place.getAsJsonArray("location");
            item.addProperty("distance", at == null || where.size() < 2 ? 0
                    : metres(at, new double[] {where.get(0).getAsDouble(), where.get(1).getAsDouble()}));
            found.add(item);
        }
        found.sort((a, b) -> Double.compare(a.get("distance").getAsDouble(), b.get("distance").getAsDouble()));
        JsonArray list = new JsonArray();
        found.forEach(list::add);
        return list;
    }

    private JsonObject place(String addressId) {
        for (JsonObject place : places) {
            if (str(place, "address_id").equals(addressId)) {
                return place;
            }
        }
        return null;
    }

    /** The distance on the earth between two [longitude, latitude] points, in metres. */
    private static double metres(double[] a, double[] b) {
        double lat1 = Math.toRadians(a[1]);
        double lat2 = Math.toRadians(b[1]);
        double dLat = lat2 - lat1;
        double dLng = Math.toRadians(b[0] - a[0]);
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(lat1) * Math.cos(lat2) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 6371000 * 2 * Math.atan2(Math.sqrt(h), Math.sqrt(1 - h));
    }
}
