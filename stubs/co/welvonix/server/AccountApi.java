/*
 * Part of the stand-in for the app's API server (see WelvonixApiServer): the account, session and settings endpoints.
 */
package co.welvonix.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.io.IOException;
import java.util.Map;

import static co.welvonix.server.WelvonixApiServer.obj;
import static co.welvonix.server.WelvonixApiServer.refuse;
import static co.welvonix.server.WelvonixApiServer.str;

class AccountApi {

    /** The oldest app version the server still serves; older clients are told to update. */
    static final String MIN_VERSION = "1.0";
    /** The fields of the user that "updateuser" changes; pictures come as upload keys. */
    static final String[] USER_FIELDS = {"name", "gender", "city", "job", "description", "bell", "need_bell", "need_shake", "hide_text"};
    static final String[] PICTURE_FIELDS = {"pic", "bg_img"};

    final WelvonixApiServer server;

    AccountApi(WelvonixApiServer server) throws IOException {
        this.server = server;
        routes();
        seed();
    }

    private void routes() {
        Map<String, WelvonixApiServer.Endpoint> routes = server.routes;
        // Registration (WelvonixApiServer.register), with the avatar's upload key made its url.
        WelvonixApiServer.Endpoint register = routes.get("POST user");
        routes.put("POST user", r -> {
            JsonObject form = r.body.getAsJsonObject("user");
            if (form != null) {
                form.addProperty("pic", server.imageUrl(str(form, "pic")));
            }
            return register.handle(r);
        });
        // The heartbeat, which first turns away a client older than the server serves.
        WelvonixApiServer.Endpoint status = routes.get("GET userstatus");
        routes.put("GET userstatus", r -> olderThan(r.query.get("version"), MIN_VERSION) ? refuse(-6, "客户端版本过旧，请更新") : status.handle(r));
        routes.put("POST updateuser", r -> r.uid == null ? refuse(-2, "请重新登录") : updateUser(server.users.get(r.uid), r.body));
        routes.put("GET banuser", r -> {
            if (r.uid == null) {
                return refuse(-2, "请重新登录");
            }
            JsonArray list = new JsonArray();
            for (JsonElement banned : server.users.get(r.uid).getAsJsonArray("ban_list")) {
                list.add(server.users.get(banned.getAsString()));
            }
            return obj("user_list", list);
        });
        routes.put("POST banuser", r -> ban(r.uid, str(r.body, "ban_uid")));
        routes.put("DELETE banuser", r -> {
            if (r.uid == null) {
                return refuse(-2, "请重新登录");
            }
            String banUid = r.query.get("ban_uid");
            JsonArray banList = server.users.get(r.uid).getAsJsonArray("ban_list");
            return banUid != null && banList.remove(new JsonPrimitive(banUid)) ? obj("response_status", 1) : refuse(-1, "该用户不在黑名单中");
        });
        // A code to bind a phone number, which no other account may hold.
        routes.put("POST bindphone", r -> {
            String owner = server.uidByPhone.get(str(r.body, "phone_number"));
            return owner != null && !owner.equals(r.uid) ? refuse(-1, "该手机号已被其他账号绑定") : routes.get("POST checkcode").handle(r);
        });
        routes.put("POST bind", r -> {
            if (r.uid == null) {
                return refuse(-2, "请重新登录");
            }
            if (!"phone".equals(str(r.body, "platform"))) {
                return refuse(-1, "暂不支持该平台");
            }
            return bindPhone(r.uid, r.body);
        });
        // A code to reset the password of a registered phone number, then the reset with it.
        routes.put("POST password", r -> server.uidByPhone.containsKey(str(r.body, "phone_number")) ? routes.get("POST checkcode").handle(r) : refuse(-1, "该手机号未注册"));
        routes.put("GET password", r -> {
            String phone = r.query.get("phone_number");
            String uid = server.uidByPhone.get(phone);
            if (uid == null) {
                return refuse(-1, "该手机号未注册");
            }
            if (!takeSmsCode(phone, r.query.get("code"))) {
                return refuse(-1, "验证码错误");
            }
            server.passwords.put(uid, r.query.get("password"));
            return obj("response_status", 1);
        });
        // Sign-in with Weibo or WeChat: like registration, only phone accounts are served here.
        routes.put("GET social_token", r -> refuse(-1, "暂不支持该登录方式"));
    }

    /** POST updateuser: the fields the user changed; a picture is sent as its upload key. */
    private JsonObject updateUser(JsonObject user, JsonObject body) {
        for (String field : USER_FIELDS) {
            if (body.has(field)) {
                user.add(field, body.get(field));
            }
        }
        for (String field : PICTURE_FIELDS) {
            if (body.has(field)) {
                user.addProperty(field, server.imageUrl(str(body, field)));
            }
        }
        return user;
    }

    /** POST banuser {ban_uid}: puts another user in the user's blacklist (ban_list). */
    private JsonObject ban(String uid, String banUid) {
        if (uid == null) {
            return refuse(-2, "请重新登录");
        }
        if (!server.users.containsKey(banUid) || banUid.equals(uid)) {
            return refuse(-1, "用户不存在");
        }
        JsonArray banList = server.users.get(uid).getAsJsonArray("ban_list");
        if (!banList.contains(new JsonPrimitive(banUid))) {
            banList.add(banUid);
        }
        return obj("response_status", 1);
    }

    /** POST bind {platform=phone, pid, password, verification_code}: the account's phone number and password. */
    private JsonObject bindPhone(String uid, JsonObject body) {
        String phone = str(body, "pid");
        String owner = server.uidByPhone.get(phone);
        if (owner != null && !owner.equals(uid)) {
            return refuse(-1, "该手机号已被其他账号绑定");
        }
        if (!takeSmsCode(phone, str(body, "verification_code"))) {
            return refuse(-1, "验证码错误");
        }
        JsonObject user = server.users.get(uid);
        server.uidByPhone.remove(str(user, "phoneid"));
        server.uidByPhone.put(phone, uid);
        server.passwords.put(uid, str(body, "password"));
        user.addProperty("phoneid", phone);
        return obj("response_status", 1);
    }

    /** Whether the code is the one last sent to the phone; a code is good for one use. */
    private boolean takeSmsCode(String phone, String code) {
        String sent = server.smsCodes.get(phone);
        if (sent == null || !sent.equals(code)) {
            return false;
        }
        server.smsCodes.remove(phone);
        return true;
    }

    /** Compares dotted version numbers ("1.10" is newer than "1.9"); a client that sends none is not turned away. */
    static boolean olderThan(String version, String minimum) {
        if (version == null || version.isEmpty()) {
            return false;
        }
        String[] parts = version.split("\\.");
        String[] minimumParts = minimum.split("\\.");
        for (int i = 0; i < Math.max(parts.length, minimumParts.length); i++) {
            int part = i < parts.length ? Integer.parseInt(parts[i]) : 0;
            int minimumPart = i < minimumParts.length ? Integer.parseInt(minimumParts[i]) : 0;
            if (part != minimumPart) {
                return part < minimumPart;
            }
        }
        return false;
    }

    /**
     * A user the demo account has put in its blacklist, registered and banned through the same endpoints as the app's,
     * and a campaign that web pages link to ("event://summer_photo").
     */
    private void seed() throws IOException {
        String phone = "13800138009";
        server.registerUser(phone, phone, "广告小号", 1, 1101, null);
        ban(server.uidByPhone.get(WelvonixApiServer.DEMO_PHONE), server.uidByPhone.get(phone));
        JsonObject campaign = obj("web_url", server.base + "web/activity_summer");
        campaign.addProperty("web_title", "夏日萌宠摄影大赛");
        JsonObject event = obj("type", 1);
        event.add("json", campaign);
        server.appEvents.put("summer_photo", server.gson.toJson(event));
    }
}
