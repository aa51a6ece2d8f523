/*
 * Part of the stand-in for the app's API server (see WelvonixApiServer): the shop, cart, order, payment, refund, address and red-envelope endpoints.
 * Times are seconds since the epoch. An order takes the cart's products at their current prices and
 * holds their stock until it is cancelled or its 15 minutes to pay run out; a coupon lowers the goods
 * total; the order is paid only by pay_success with a charge that paycharge made for it. Shipping,
 * delivery and the shop's answer to a refund are the shop staff's work, which the app does not call:
 * here shipping is the method ship (used for the seed data); no refund is answered here, so none is agreed.
 * Order status: 0 unpaid, 300 payment window over, 200 cancelled, 1000 paid (waiting for delivery),
 * 1002 shipped, 1400 receipt confirmed, 1200 reviewed. Order type 3: a shop order (0 is the old mengge-only exchange).
 * Refund package status: 0 waiting for review, 1 agreed (waiting for the return parcel), 2 parcel sent.
 */
package co.welvonix.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static co.welvonix.server.WelvonixApiServer.obj;
import static co.welvonix.server.WelvonixApiServer.refuse;
import static co.welvonix.server.WelvonixApiServer.str;

class ShopApi {

    static final int PAY_SECONDS = 15 * 60;
    static final double FREE_SHIPMENT_PRICE = 99;
    static final double SHIPMENT_PRICE = 10;
    static final int REVIEW_EXP = 10;
    static final List<String> NOT_FREE_SHIPPING = Arrays.asList("新疆", "西藏", "青海", "内蒙古", "宁夏", "甘肃",
            "台湾", "香港", "澳门", "海外");

    final WelvonixApiServer server;
    final Map<String, Goods> products = new LinkedHashMap<>();
    final List<Topic> topics = new ArrayList<>();
    final List<JsonObject> banners = new ArrayList<>();
    final List<JsonObject> navBars = new ArrayList<>();
    final Map<String, String> childCategories = new LinkedHashMap<>();
    final Map<String, Set<String>> favourites = new HashMap<>();
    final Map<String, List<JsonObject>> addresses = new HashMap<>();
    final Map<String, List<CouponRecord>> coupons = new HashMap<>();
    /** Red envelope codes: code → the coupon it gives; and who has redeemed which. */
    final Map<String, CouponRecord> codes = new HashMap<>();
    final Set<String> redeemed = new LinkedHashSet<>();
    /** Orders, newest first. */
    final List<OrderRecord> orders = new ArrayList<>();
    final Map<String, String> charges = new HashMap<>();

    static class Goods {
        String product_id, name, subtitle, description, pic, search_keyword, child_category_id;
        List<String> pic_list, category_list;
        double price, market_price, activity_price;
        int oversea, status = 1, activity_type, activity_exp;
        long activity_prepare_time, activity_start_time, activity_end_time;
        transient Map<String, Spec> specs = new LinkedHashMap<>();
    }

    static class Spec {
        String spec_id, spec_name;
        int stock;
    }

    /** A product activity (ProductActivityModel): type 0 topic, 1 flash sale, 2 mengge exchange. */
    static class Topic {
        String product_activity_id, name, description, pic, banner, wb_text, wb_img;
        int type;
        long start_time, end_time;
        transient List<String> productIds = new ArrayList<>();
    }

    static class Line {
        String product_id, spec_id, spec_name, name, pic, reply;
        double price, final_price;
        int count, refund_count, oversea, activity_type, welvonix_exp, reply_type;
        List<String> category_list;
    }

    static class CouponRecord {
        String coupon_id;
        double coupon_price;
        JsonObject limit;
        double create_time, expire_time;
        String order_id;
    }

    static class Trace {
        String time, content;

        Trace(String time, String content) {
            this.time = time;
            this.content = content;
        }
    }

    static class PackageRecord {
        List<Line> product_list;
        String express_company, express_company_id, express_id;
        transient List<Trace> traces = new ArrayList<>();
    }

    static class RefundRecord {
        String package_id, express_id, express_company;
        double refund_time, total_price;
        int total_exp, refund_status;
        List<Line> product_list = new ArrayList<>();
    }

    static class OrderRecord {
        String order_id, address_id, coupon_id, pay_channel, actual_name, national_identity_number;
        String express_company, express_id, customer_service_phone = "400-820-8820";
        int order_status, order_type = 3, total_exp, discount_exp, is_cost_exp;
        double create_time, current_time, send_time, total_price, shipping_price;
        List<Line> product_list = new ArrayList<>();
        JsonObject address;
        CouponRecord coupon;
        JsonObject red_envelope;
        List<PackageRecord> package_list = new ArrayList<>();
        transient String uid;
        transient boolean deleted;
        transient double accept_time;
        transient List<RefundRecord> refunds = new ArrayList<>();
    }

    ShopApi(WelvonixApiServer server) {
        this.server = server;
        server.routes.put("GET shop", r -> shop(r.uid, r.query.get("category")));
        server.routes.put("GET productsearch", r -> search(r.uid, r.query.get("text"), r.query.get("category"), null));
        server.routes.put("GET product_search_category", r -> search(r.uid, null, r.query.get("category"), r.query.get("child_category_id")));
        server.routes.put("GET productactivity", r -> topic(r.uid, r.query.get("product_activity_id")));
        server.routes.put("GET productweb", r -> productPage(r.uid, r.query.get("product_id")));
        server.routes.put("GET favoriteproduct", r -> favouriteList(r.uid));
        server.routes.put("POST favoriteproduct", r -> favourite(r.uid, str(r.body, "product_id"), true));
        server.routes.put("DELETE favoriteproduct", r -> favourite(r.uid, r.query.get("product_id"), false));
        server.routes.put("POST productcart", r -> cart(r.uid, r.body));
        server.routes.put("POST confirm_order", r -> confirmOrder(r.uid, r.body));
        server.routes.put("POST order", r -> placeOrder(r.uid, r.body));
        server.routes.put("GET order", r -> withOrder(r.uid, r.query.get("order_id"), this::orderJson));
        server.routes.put("DELETE order", r -> withOrder(r.uid, r.query.get("order_id"), o -> cancel(o)));
        server.routes.put("GET orderlist", r -> orderList(r.uid, r.query.get("last_create_time"), false));
        server.routes.put("GET unevaluatedorderlist", r -> orderList(r.uid, null, true));
        server.routes.put("DELETE orderdelete", r -> withOrder(r.uid, r.query.get("order_id"), o -> delete(o)));
        server.routes.put("POST paycharge", r -> withOrder(r.uid, str(r.body, "order_id"), o -> charge(o, str(r.body, "channel"))));
        server.routes.put("POST pay_success", r -> withOrder(r.uid, str(r.body, "order_id"), o -> paid(o, str(r.body, "pay_charge_id"))));
        server.routes.put("GET order_accept", r -> withOrder(r.uid, r.query.get("order_id"), o -> accept(o)));
        server.routes.put("GET order_express", r -> withOrder(r.uid, r.query.get("order_id"),
                o -> obj("package_list", server.gson.toJsonTree(o.package_list))));
        server.routes.put("GET order_trace", r -> trace(r.uid, r.query.get("express_id")));
        server.routes.put("POST replyorder", r -> withOrder(r.uid, str(r.body, "order_id"), o -> review(o, r.body)));
        server.routes.put("GET refund_info", r -> withOrder(r.uid, r.query.get("order_id"), this::refundInfo));
        server.routes.put("POST refund_order", r -> withOrder(r.uid, str(r.body, "order_id"), o -> refund(o, r.body)));
        server.routes.put("POST refund_express", r -> withOrder(r.uid, str(r.body, "order_id"), o -> refundExpress(o, r.body)));
        server.routes.put("GET shippingaddress", r -> r.uid == null ? refuse(-2, "请重新登录")
                : obj("address_list", server.gson.toJsonTree(addressesOf(r.uid))));
        server.routes.put("POST shippingaddress", r -> saveAddress(r.uid, r.body, false));
        server.routes.put("POST updateaddress", r -> saveAddress(r.uid, r.body, true));
        server.routes.put("POST defaultaddress", r -> setDefaultAddress(r.uid, str(r.body, "address_id")));
        server.routes.put("DELETE shippingaddress", r -> deleteAddress(r.uid, r.query.get("address_id"), r.query.get("default_address_id")));
        server.routes.put("GET coupon_list", r -> couponList(r.uid));
        server.routes.put("GET red_envelope_code", r -> redeem(r.uid, r.query.get("code_id")));
        server.routes.put("GET invite_red_envelope", r -> invite(r.uid));
        // The heartbeat tells how many of the user's orders wait for payment.
        WelvonixApiServer.Endpoint status = server.routes.get("GET userstatus");
        server.routes.put("GET userstatus", r -> {
            Object answer = status.handle(r);
            if (answer instanceof JsonObject && ((JsonObject) answer).get("response_status").getAsInt() > 0) {
                int unpaid = 0;
                for (OrderRecord order : orders) {
                    expire(order);
                    if (order.uid.equals(r.uid) && !order.deleted && order.order_status == 0) {
                        unpaid++;
                    }
                }
                ((JsonObject) answer).addProperty("order_waiting_for_payment_count", unpaid);
            }
            return answer;
        });
        seed();
    }

    // ---- browsing ----

    static long now() {
        return System.currentTimeMillis() / 1000;
    }

    private boolean inCategory(Goods goods, String category) {
        return category == null || category.isEmpty() || "all".equals(category) || goods.category_list.contains(category);
    }

    /** A product as lists and pages show it: its stock is that of all its specs. */
    JsonObject productJson(Goods goods, String uid) {
        JsonObject json = server.gson.toJsonTree(goods).getAsJsonObject();
        int stock = 0;
        for (Spec spec : goods.specs.values()) {
            stock += spec.stock;
        }
        json.addProperty("stock", stock);
        json.addProperty("spec_id", "");
        json.addProperty("is_favorite", uid != null && favouritesOf(uid).contains(goods.product_id) ? 1 : 0);
        json.addProperty("current_time", now());
        return json;
    }

    private JsonArray productArray(List<String> ids, String uid) {
        JsonArray list = new JsonArray();
        for (String id : ids) {
            list.add(productJson(products.get(id), uid));
        }
        return list;
    }

    private JsonObject topicJson(Topic topic, String uid) {
        JsonObject json = server.gson.toJsonTree(topic).getAsJsonObject();
        json.add("product_list", productArray(topic.productIds, uid));
        json.addProperty("current_time", now());
        JsonArray sessions = new JsonArray();
        if (topic.type == 1) {
            // a flash sale runs as one session of its products
            JsonObject session = obj("activity_id", topic.product_activity_id + "_1");
            session.add("product_list", productArray(topic.productIds, uid));
            session.addProperty("start_time", topic.start_time);
            session.addProperty("end_time", topic.end_time);
            session.addProperty("prepare_time", topic.start_time - 3600);
            sessions.add(session);
        }
        json.add("activity_list", sessions);
        return json;
    }

    private Object shop(String uid, String category) {
        JsonObject shop = obj("current_time", now());
        shop.add("banner_list", server.gson.toJsonTree(banners));
        Set<String> childIds = new LinkedHashSet<>();
        for (Goods goods : products.values()) {
            if (inCategory(goods, category) && goods.child_category_id != null) {
                childIds.add(goods.child_category_id);
            }
        }
        JsonArray children = new JsonArray();
        for (String childId : childIds) {
            JsonObject child = obj("child_category_id", childId);
            child.addProperty("name", childCategories.get(childId));
            children.add(child);
        }
        shop.add("child_category_list", children);
        JsonArray activities = new JsonArray();
        for (Topic topic : topics) {
            if (topic.end_time > now()) {
                activities.add(topicJson(topic, uid));
            }
        }
        shop.add("activity_list", activities);
        shop.add("nav_bar_list", server.gson.toJsonTree(navBars));
        return shop;
    }

    private Object search(String uid, String text, String category, String childCategoryId) {
        List<String> found = new ArrayList<>();
        for (Goods goods : products.values()) {
            boolean matches = inCategory(goods, category)
                    && (childCategoryId == null || childCategoryId.isEmpty() || childCategoryId.equals(goods.child_category_id))
                    && (text == null || text.isEmpty() || goods.name.contains(text) || goods.search_keyword.contains(text));
            if (matches && goods.status == 1) {
                found.add(goods.product_id);
            }
        }
        JsonObject list = obj("current_time", now());
        list.add("product_list", productArray(found, uid));
        list.add("banner_list", new JsonArray());
        return list;
    }

    private Object topic(String uid, String id) {
        for (Topic topic : topics) {
            if (topic.product_activity_id.equals(id)) {
                return topicJson(topic, uid);
            }
        }
        return refuse(-1, "专场不存在");
    }

    /**
     * The product page: the product's text, and the product:// links that the app's web view hands
     * to its JS bridge (Base64 of {function, args, callback}); the page passes the product on at
     * once, then on a tap the spec choice, a picture to show full screen, or the favourite toggle.
     */
    private Object productPage(String uid, String productId) {
        Goods goods = products.get(productId);
        if (goods == null) {
            return refuse(-1, "商品不存在");
        }
        JsonObject product = productJson(goods, uid);
        StringBuilder html = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>")
                .append(goods.name).append("</title></head><body>\n");
        html.append("<h1>").append(goods.name).append("</h1><p>").append(goods.subtitle).append("</p><p>￥")
                .append(String.format("%.2f", goods.price)).append("</p><p>").append(goods.description).append("</p>\n");
        for (int i = 0; i < goods.pic_list.size(); i++) {
            html.append("<a class=\"picture\" href=\"").append(bridge("showFullScreenImage", "", String.valueOf(i)))
                    .append("\"><img src=\"").append(goods.pic_list.get(i)).append("\"></a>\n");
        }
        for (Spec spec : goods.specs.values()) {
            html.append("<a class=\"spec\" href=\"").append(bridge("chooseSpu", "", spec.spec_id, "1")).append("\">")
                    .append(spec.spec_name).append(spec.stock > 0 ? "" : "（缺货）").append("</a>\n");
        }
        int favourite = product.get("is_favorite").getAsInt();
        html.append("<a class=\"favourite\" href=\"").append(bridge("favourite", "did_favourite", productId, String.valueOf(1 - favourite)))
                .append("\">").append(favourite == 1 ? "取消收藏" : "收藏").append("</a>\n");
        html.append("<script>window.location.href = \"").append(bridge("didGetProduct", "", server.gson.toJson(product)))
                .append("\";</script>\n</body></html>");
        return new WelvonixApiServer.Reply(null, null, html.toString().getBytes(StandardCharsets.UTF_8), "text/html; charset=utf-8");
    }

    /** A product:// link: '+' and '=' of the Base64 text are written as %23 and '?', as the app's bridge reads them. */
    private String bridge(String function, String callback, String... args) {
        JsonObject call = obj("function", function);
        call.add("args", server.gson.toJsonTree(args));
        call.addProperty("callback", callback);
        String encoded = Base64.getEncoder().encodeToString(server.gson.toJson(call).getBytes(StandardCharsets.UTF_8));
        return "product://" + encoded.replace("+", "%23").replace("=", "?");
    }

    private Set<String> favouritesOf(String uid) {
        return favourites.computeIfAbsent(uid, k -> new LinkedHashSet<>());
    }

    private Object favouriteList(String uid) {
        if (uid == null) {
            return refuse(-2, "请重新登录");
        }
        List<String> ids = new ArrayList<>(favouritesOf(uid));
        java.util.Collections.reverse(ids);
        JsonObject list = obj("current_time", now());
        list.add("product_list", productArray(ids, uid));
        return list;
    }

    private Object favourite(String uid, String productId, boolean add) {
        if (uid == null) {
            return refuse(-2, "请重新登录");
        }
        if (!products.containsKey(productId)) {
            return refuse(-1, "商品不存在");
        }
        if (add) {
            favouritesOf(uid).add(productId);
        } else {
            favouritesOf(uid).remove(productId);
        }
        return obj("response_status", 1);
    }

    // ---- cart and order ----

    private static double priceAt(Goods goods, long time) {
        boolean inWindow = time >= goods.activity_start_time && time <= goods.activity_end_time;
        return inWindow ? goods.activity_price : goods.price;
    }

    private static int expAt(Goods goods, long time) {
        boolean inWindow = time >= goods.activity_start_time && time <= goods.activity_end_time;
        return inWindow && goods.activity_type == 2 ? goods.activity_exp : 0;
    }

    /** A cart line (product_id, spec_id, count) as the shop has it now, or null for a product gone. */
    private JsonObject cartLine(JsonObject wanted, String uid) {
        Goods goods = products.get(str(wanted, "product_id"));
        if (goods == null) {
            return null;
        }
        JsonObject line = productJson(goods, uid);
        Spec spec = goods.specs.get(str(wanted, "spec_id"));
        line.addProperty("spec_id", spec == null ? "" : spec.spec_id);
        line.addProperty("spec_name", spec == null ? "" : spec.spec_name);
        line.addProperty("stock", spec == null ? 0 : spec.stock);
        line.addProperty("count", wanted.has("count") ? wanted.get("count").getAsInt() : 1);
        return line;
    }

    private JsonObject addressById(String uid, String addressId) {
        for (JsonObject address : addressesOf(uid)) {
            if (address.get("address_id").getAsString().equals(addressId)) {
                return address;
            }
        }
        return null;
    }

    private Object cart(String uid, JsonObject body) {
        if (uid == null) {
            return refuse(-2, "请重新登录");
        }
        JsonArray lines = new JsonArray();
        if (body.has("product_list") && body.get("product_list").isJsonArray()) {
            for (JsonElement wanted : body.getAsJsonArray("product_list")) {
                JsonObject line = cartLine(wanted.getAsJsonObject(), uid);
                if (line != null) {
                    lines.add(line);
                }
            }
        }
        JsonObject reply = obj("current_time", now());
        reply.add("product_list", lines);
        JsonObject address = addressById(uid, str(server.users.get(uid), "default_address"));
        if (address == null && !addressesOf(uid).isEmpty()) {
            address = addressesOf(uid).get(0);
        }
        if (address != null) {
            reply.add("default_address", address);
        }
        return reply;
    }

    private double goodsTotal(List<Line> lines) {
        double total = 0;
        for (Line line : lines) {
            total += line.price * line.count;
        }
        return total;
    }

    private boolean usable(CouponRecord coupon, List<Line> lines) {
        if (coupon.order_id != null || coupon.expire_time <= now()) {
            return false;
        }
        double total = goodsTotal(lines);
        if (total <= 0 || total < coupon.limit.get("total_price").getAsDouble()) {
            return false;
        }
        String category = str(coupon.limit, "category_id");
        if (category == null || category.isEmpty()) {
            return true;
        }
        for (Line line : lines) {
            if (line.category_list.contains(category)) {
                return true;
            }
        }
        return false;
    }

    /** The order lines of a cart, priced now; short stock or a product gone is in shortages. */
    private List<Line> lines(JsonArray wanted, List<JsonObject> shortages) {
        List<Line> lines = new ArrayList<>();
        long time = now();
        for (JsonElement element : wanted) {
            JsonObject item = element.getAsJsonObject();
            Goods goods = products.get(str(item, "product_id"));
            Spec spec = goods == null ? null : goods.specs.get(str(item, "spec_id"));
            int count = item.get("count").getAsInt();
            if (spec == null || goods.status != 1 || spec.stock < count) {
                JsonObject shortage = obj("product_id", str(item, "product_id"));
                shortage.addProperty("spec_id", str(item, "spec_id"));
                shortage.addProperty("stock", spec == null || goods.status != 1 ? 0 : spec.stock);
                shortages.add(shortage);
                continue;
            }
            Line line = new Line();
            line.product_id = goods.product_id;
            line.spec_id = spec.spec_id;
            line.spec_name = spec.spec_name;
            line.name = goods.name;
            line.pic = goods.pic;
            line.count = count;
            line.price = priceAt(goods, time);
            line.welvonix_exp = expAt(goods, time);
            line.activity_type = line.welvonix_exp > 0 ? 2 : 0;
            line.oversea = goods.oversea;
            line.category_list = goods.category_list;
            lines.add(line);
        }
        return lines;
    }

    private Object confirmOrder(String uid, JsonObject body) {
        if (uid == null) {
            return refuse(-2, "请重新登录");
        }
        List<Line> lines = lines(body.getAsJsonArray("product_list"), new ArrayList<>());
        JsonArray available = new JsonArray();
        JsonArray other = new JsonArray();
        for (CouponRecord coupon : couponsOf(uid)) {
            if (usable(coupon, lines)) {
                available.add(server.gson.toJsonTree(coupon));
            } else if (coupon.order_id == null && coupon.expire_time > now()) {
                other.add(server.gson.toJsonTree(coupon));
            }
        }
        JsonObject reply = obj("current_time", now());
        reply.add("available_coupon_list", available);
        reply.add("other_coupon_list", other);
        JsonObject user = server.users.get(uid);
        reply.addProperty("actual_name", user.has("actual_name") ? user.get("actual_name").getAsString() : "");
        reply.addProperty("national_identity_number", user.has("national_identity_number") ? user.get("national_identity_number").getAsString() : "");
        return reply;
    }

    /** POST order (Order: product_list[count, product_id, spec_id], address_id, is_cost_exp, coupon_id, actual_name, national_identity_number). */
    private Object placeOrder(String uid, JsonObject body) {
        if (uid == null) {
            return refuse(-2, "请重新登录");
        }
        JsonObject user = server.users.get(uid);
        JsonObject address = addressById(uid, str(body, "address_id"));
        if (address == null) {
            return refuse(-1, "请填写收货地址");
        }
        List<JsonObject> shortages = new ArrayList<>();
        List<Line> lines = lines(body.getAsJsonArray("product_list"), shortages);
        if (!shortages.isEmpty()) {
            JsonObject reply = refuse(-115, "商品库存不足");
            reply.add("vacancy_product_list", server.gson.toJsonTree(shortages));
            return reply;
        }
        if (lines.isEmpty()) {
            return refuse(-1, "请选择商品");
        }
        boolean oversea = false;
        int productExp = 0;
        for (Line line : lines) {
            oversea |= line.oversea == 1;
            productExp += line.welvonix_exp * line.count;
        }
        String actualName = str(body, "actual_name");
        String identity = str(body, "national_identity_number");
        if (oversea && (actualName == null || actualName.isEmpty() || identity == null || identity.isEmpty())) {
            return refuse(-1, "含海外直邮商品，请填写实名信息");
        }
        int ownExp = user.get("exp").getAsInt() - user.get("cost_exp").getAsInt();
        if (productExp > ownExp) {
            return refuse(-114, "萌格不足");
        }
        CouponRecord coupon = null;
        String couponId = str(body, "coupon_id");
        if (couponId != null) {
            for (CouponRecord c : couponsOf(uid)) {
                if (c.coupon_id.equals(couponId)) {
                    coupon = c;
                }
            }
            if (coupon == null || !usable(coupon, lines)) {
                return refuse(-1, "红包不可用");
            }
        }
        OrderRecord order = new OrderRecord();
        order.order_id = String.valueOf(System.currentTimeMillis() / 1000) + (server.nextId++);
        order.uid = uid;
        order.create_time = now();
        order.product_list = lines;
        order.address = address.deepCopy();
        order.address_id = str(address, "address_id");
        double goods = goodsTotal(lines);
        double couponPrice = coupon == null ? 0 : coupon.coupon_price;
        // mengge lowers at most a tenth of the goods total after the coupon, 1 mengge for 0.01
        if (body.has("is_cost_exp") && body.get("is_cost_exp").getAsInt() == 1) {
            int cap = (int) ((goods - couponPrice) * 0.1 * 100);
            order.discount_exp = Math.max(0, Math.min(cap, ownExp - productExp));
            order.is_cost_exp = order.discount_exp > 0 ? 1 : 0;
        }
        double pay = Math.max(0, goods - couponPrice - order.discount_exp * 0.01);
        String province = address.getAsJsonObject("user_address").get("province").getAsString();
        boolean freeProvince = NOT_FREE_SHIPPING.stream().noneMatch(province::contains);
        order.shipping_price = freeProvince && goods - couponPrice >= FREE_SHIPMENT_PRICE ? 0 : SHIPMENT_PRICE;
        order.total_price = Math.round((pay + order.shipping_price) * 100) / 100.0;
        order.total_exp = productExp + order.discount_exp;
        for (Line line : lines) {
            // each unit's share of what is paid for the goods, for refunds
            line.final_price = goods == 0 ? 0 : Math.round(line.price * pay / goods * 100) / 100.0;
            products.get(line.product_id).specs.get(line.spec_id).stock -= line.count;
        }
        if (coupon != null) {
            coupon.order_id = order.order_id;
            order.coupon_id = coupon.coupon_id;
        }
        order.coupon = coupon;
        order.actual_name = actualName;
        order.national_identity_number = identity;
        if (oversea) {
            user.addProperty("actual_name", actualName);
            user.addProperty("national_identity_number", identity);
        }
        user.addProperty("cost_exp", user.get("cost_exp").getAsInt() + order.total_exp);
        // an order with nothing to pay is paid on placing
        order.order_status = order.total_price == 0 ? 1000 : 0;
        orders.add(0, order);
        return orderJson(order);
    }

    private Object withOrder(String uid, String orderId, java.util.function.Function<OrderRecord, Object> action) {
        if (uid == null) {
            return refuse(-2, "请重新登录");
        }
        for (OrderRecord order : orders) {
            if (order.order_id.equals(orderId) && order.uid.equals(uid) && !order.deleted) {
                expire(order);
                return action.apply(order);
            }
        }
        return refuse(-1, "订单不存在");
    }

    /** An unpaid order whose 15 minutes are over gives back its stock, coupon and mengge. */
    private void expire(OrderRecord order) {
        if (order.order_status == 0 && now() - order.create_time >= PAY_SECONDS) {
            release(order);
            order.order_status = 300;
        }
    }

    private void release(OrderRecord order) {
        for (Line line : order.product_list) {
            products.get(line.product_id).specs.get(line.spec_id).stock += line.count;
        }
        if (order.coupon != null) {
            order.coupon.order_id = null;
        }
        JsonObject user = server.users.get(order.uid);
        user.addProperty("cost_exp", user.get("cost_exp").getAsInt() - order.total_exp);
    }

    JsonObject orderJson(OrderRecord order) {
        order.current_time = now();
        JsonObject json = server.gson.toJsonTree(order).getAsJsonObject();
        if (order.coupon == null) {
            json.add("coupon", obj("coupon_price", 0));
        }
        return json;
    }

    private Object cancel(OrderRecord order) {
        if (order.order_status != 0) {
            return refuse(-1, "订单已不能取消");
        }
        release(order);
        order.order_status = 200;
        return obj("response_status", 1);
    }

    private Object delete(OrderRecord order) {
        int status = order.order_status;
        boolean closed = status == 200 || status == 300 || status == 1200 || status == 1400;
        if (!closed) {
            return refuse(-1, "进行中的订单不能删除");
        }
        order.deleted = true;
        return obj("response_status", 1);
    }

    private Object orderList(String uid, String lastCreateTime, boolean unevaluated) {
        if (uid == null) {
            return refuse(-2, "请重新登录");
        }
        double before = lastCreateTime == null || Double.parseDouble(lastCreateTime) == 0 ? Double.MAX_VALUE : Double.parseDouble(lastCreateTime);
        JsonArray list = new JsonArray();
        for (OrderRecord order : orders) {
            expire(order);
            boolean wanted = unevaluated ? order.order_status == 1400 && order.order_type != 0 : order.create_time < before;
            if (order.uid.equals(uid) && !order.deleted && wanted && list.size() < 10) {
                list.add(orderJson(order));
            }
        }
        JsonObject reply = obj("current_time", now());
        reply.add("order_list", list);
        return reply;
    }

    private Object charge(OrderRecord order, String channel) {
        if (order.order_status != 0) {
            return refuse(-1, order.order_status == 300 ? "订单已超过支付时间" : "订单无需支付");
        }
        if (!"wx".equals(channel) && !"alipay".equals(channel)) {
            return refuse(-1, "不支持的支付方式");
        }
        order.pay_channel = channel;
        // a charge in Ping++'s form, which the payment screen takes
        JsonObject charge = obj("id", "ch_" + Long.toHexString(server.random.nextLong() & Long.MAX_VALUE));
        charge.addProperty("object", "charge");
        charge.addProperty("channel", channel);
        charge.addProperty("order_no", order.order_id);
        charge.addProperty("amount", Math.round(order.total_price * 100));
        charge.addProperty("currency", "cny");
        charge.addProperty("paid", false);
        charges.put(charge.get("id").getAsString(), order.order_id);
        return obj("charge", charge);
    }

    private Object paid(OrderRecord order, String chargeId) {
        if (!order.order_id.equals(charges.get(chargeId))) {
            return refuse(-1, "支付信息无效");
        }
        if (order.order_status != 0) {
            return refuse(-1, "订单无需支付");
        }
        charges.remove(chargeId);
        order.order_status = 1000;
        JsonObject envelope = obj("red_envelope_id", "re" + order.order_id);
        envelope.addProperty("wx_title", "遛遛送你一个购物红包");
        envelope.addProperty("wx_description", "领红包，给毛孩子买点好吃的");
        envelope.addProperty("wx_img", server.base + "img/red_envelope.png");
        envelope.addProperty("wb_text", "我在遛遛商城下单，送你一个购物红包");
        envelope.addProperty("wb_img", server.base + "img/red_envelope.png");
        order.red_envelope = envelope;
        return obj("red_envelope", envelope);
    }

    /** The shop sends a paid order: one parcel with all its products. */
    void ship(OrderRecord order, String expressId) {
        PackageRecord parcel = new PackageRecord();
        parcel.product_list = order.product_list;
        parcel.express_company = "顺丰速运";
        parcel.express_company_id = "shunfeng";
        parcel.express_id = expressId;
        parcel.traces.add(new Trace(date(now()), "【深圳】顺丰速运 已收取快件"));
        order.package_list.add(parcel);
        order.express_company = parcel.express_company;
        order.express_id = expressId;
        order.send_time = now();
        order.order_status = 1002;
    }

    private Object accept(OrderRecord order) {
        if (order.order_status != 1002) {
            return refuse(-1, "订单尚未发货");
        }
        order.order_status = 1400;
        order.accept_time = now();
        for (PackageRecord parcel : order.package_list) {
            parcel.traces.add(new Trace(date(now()), "已签收，感谢使用顺丰速运"));
        }
        return obj("response_status", 1);
    }

    private Object trace(String uid, String expressId) {
        for (OrderRecord order : orders) {
            for (PackageRecord parcel : order.package_list) {
                if (order.uid.equals(uid) && parcel.express_id.equals(expressId)) {
                    List<Trace> newestFirst = new ArrayList<>(parcel.traces);
                    java.util.Collections.reverse(newestFirst);
                    JsonObject reply = new JsonObject();
                    reply.addProperty("success", true);
                    reply.add("trace_list", server.gson.toJsonTree(newestFirst));
                    return reply;
                }
            }
        }
        return refuse(-1, "没有该运单的物流信息");
    }

    private static String date(long seconds) {
        return new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date(seconds * 1000));
    }

    private Line lineOf(OrderRecord order, String productId, String specId) {
        for (Line line : order.product_list) {
            if (line.product_id.equals(productId) && line.spec_id.equals(specId)) {
                return line;
            }
        }
        return null;
    }

    /**
     * POST replyorder: a review of each product, worth REVIEW_EXP mengge each; answers how many
     * products of received orders still wait for one.
     */
    private Object review(OrderRecord order, JsonObject body) {
        if (order.order_status != 1400) {
            return refuse(-1, "该订单不能评价");
        }
        int reviewed = 0;
        for (JsonElement element : body.getAsJsonArray("product_list")) {
            JsonObject item = element.getAsJsonObject();
            Line line = lineOf(order, str(item, "product_id"), str(item, "spec_id"));
            if (line != null && line.reply == null) {
                line.reply = str(item, "reply");
                line.reply_type = item.get("reply_type").getAsInt();
                reviewed++;
            }
        }
        order.order_status = 1200;
        JsonObject user = server.users.get(order.uid);
        user.addProperty("exp", user.get("exp").getAsInt() + REVIEW_EXP * reviewed);
        int waiting = 0;
        for (OrderRecord other : orders) {
            if (other.uid.equals(order.uid) && !other.deleted && other.order_status == 1400 && other.order_type != 0) {
                waiting += other.product_list.size();
            }
        }
        return obj("count", waiting);
    }

    private Object refundInfo(OrderRecord order) {
        JsonArray refundable = new JsonArray();
        for (Line line : order.product_list) {
            if (line.count > line.refund_count) {
                JsonObject item = server.gson.toJsonTree(line).getAsJsonObject();
                item.addProperty("count", line.count - line.refund_count);
                refundable.add(item);
            }
        }
        JsonObject info = obj("current_time", now());
        info.add("refund_product_list", order.order_status == 1400 || order.order_status == 1200 ? refundable : new JsonArray());
        info.add("refund_package_list", server.gson.toJsonTree(order.refunds));
        info.addProperty("accept_time", order.accept_time);
        info.addProperty("refund_reserve_price", 0);
        return info;
    }

    /** POST refund_order (RefundOrder: order_id, product_list[product_id, spec_id, count, reason]). */
    private Object refund(OrderRecord order, JsonObject body) {
        if (order.order_status != 1400 && order.order_status != 1200) {
            return refuse(-1, "确认收货后才能申请退货");
        }
        if (now() - order.accept_time >= 7 * 24 * 60 * 60) {
            return refuse(-1, "已超过7天退货期限");
        }
        RefundRecord refund = new RefundRecord();
        for (JsonElement element : body.getAsJsonArray("product_list")) {
            JsonObject item = element.getAsJsonObject();
            Line line = lineOf(order, str(item, "product_id"), str(item, "spec_id"));
            int count = item.get("count").getAsInt();
            if (line == null || count < 1 || count > line.count - line.refund_count) {
                return refuse(-1, "退货数量有误");
            }
            Line returned = server.gson.fromJson(server.gson.toJson(line), Line.class);
            returned.count = count;
            returned.reply = str(item, "reason");
            refund.product_list.add(returned);
            refund.total_price += line.final_price * count;
        }
        if (refund.product_list.isEmpty()) {
            return refuse(-1, "请选择退货商品");
        }
        for (Line returned : refund.product_list) {
            lineOf(order, returned.product_id, returned.spec_id).refund_count += returned.count;
        }
        refund.package_id = "rp" + server.nextId++;
        refund.refund_time = now();
        refund.total_price = Math.round(refund.total_price * 100) / 100.0;
        order.refunds.add(0, refund);
        return obj("package_id", refund.package_id);
    }

    private Object refundExpress(OrderRecord order, JsonObject body) {
        for (RefundRecord refund : order.refunds) {
            if (refund.package_id.equals(str(body, "package_id"))) {
                String expressId = str(body, "express_id");
                if (refund.refund_status != 1) {
                    return refuse(-1, "退货申请尚未同意");
                }
                if (expressId == null || expressId.isEmpty()) {
                    return refuse(-1, "请填写快递单号");
                }
                refund.express_id = expressId;
                refund.express_company = str(body, "express_company");
                return obj("response_status", 1);
            }
        }
        return refuse(-1, "退货申请不存在");
    }

    // ---- addresses ----

    List<JsonObject> addressesOf(String uid) {
        return addresses.computeIfAbsent(uid, k -> new ArrayList<>());
    }

    private Object saveAddress(String uid, JsonObject body, boolean update) {
        if (uid == null) {
            return refuse(-2, "请重新登录");
        }
        JsonObject region = body.getAsJsonObject("user_address");
        String phone = str(body, "user_phonenum");
        if (str(body, "user_name") == null || str(body, "user_name").isEmpty() || phone == null || !phone.matches("1\\d{10}")
                || region == null || str(region, "province") == null || str(region, "detail") == null) {
            return refuse(-1, "请填写完整的收货信息");
        }
        JsonObject address;
        if (update) {
            address = addressById(uid, str(body, "address_id"));
            if (address == null) {
                return refuse(-1, "地址不存在");
            }
        } else {
            address = obj("address_id", "a" + server.nextId++);
            addressesOf(uid).add(0, address);
        }
        address.addProperty("user_name", str(body, "user_name"));
        address.addProperty("user_phonenum", phone);
        address.add("user_address", region.deepCopy());
        address.addProperty("is_new", true);
        address.addProperty("current_time", now());
        JsonObject user = server.users.get(uid);
        boolean wasDefault = str(address, "address_id").equals(str(user, "default_address"));
        if (body.has("is_default") && body.get("is_default").getAsInt() == 1 || addressesOf(uid).size() == 1) {
            setDefaultAddress(uid, str(address, "address_id"));
        } else if (wasDefault) {
            user.addProperty("default_address", "");
        }
        address.addProperty("is_default", str(address, "address_id").equals(str(user, "default_address")) ? 1 : 0);
        return address;
    }

    private Object setDefaultAddress(String uid, String addressId) {
        if (uid == null) {
            return refuse(-2, "请重新登录");
        }
        if (addressById(uid, addressId) == null) {
            return refuse(-1, "地址不存在");
        }
        server.users.get(uid).addProperty("default_address", addressId);
        for (JsonObject address : addressesOf(uid)) {
            address.addProperty("is_default", str(address, "address_id").equals(addressId) ? 1 : 0);
        }
        return obj("response_status", 1);
    }

    private Object deleteAddress(String uid, String addressId, String newDefault) {
        if (uid == null) {
            return refuse(-2, "请重新登录");
        }
        JsonObject address = addressById(uid, addressId);
        if (address == null) {
            return refuse(-1, "地址不存在");
        }
        addressesOf(uid).remove(address);
        JsonObject user = server.users.get(uid);
        if (addressId.equals(str(user, "default_address"))) {
            user.addProperty("default_address", addressById(uid, newDefault) != null ? newDefault : "");
            for (JsonObject other : addressesOf(uid)) {
                other.addProperty("is_default", str(other, "address_id").equals(str(user, "default_address")) ? 1 : 0);
            }
        }
        return obj("response_status", 1);
    }

    // ---- red envelopes ----

    List<CouponRecord> couponsOf(String uid) {
        return coupons.computeIfAbsent(uid, k -> new ArrayList<>());
    }

    CouponRecord coupon(double price, double minimum, String category, long days) {
        CouponRecord coupon = new CouponRecord();
        coupon.coupon_id = "c" + server.nextId++;
        coupon.coupon_price = price;
        coupon.limit = obj("total_price", minimum);
        coupon.limit.addProperty("category_id", category);
        coupon.limit.addProperty("category", "cat".equals(category) ? "猫咪用品" : "dog".equals(category) ? "狗狗用品" : "");
        coupon.create_time = now();
        coupon.expire_time = now() + days * 24 * 3600;
        return coupon;
    }

    private Object couponList(String uid) {
        if (uid == null) {
            return refuse(-2, "请重新登录");
        }
        JsonObject reply = obj("current_time", now());
        reply.add("coupon_list", server.gson.toJsonTree(couponsOf(uid)));
        return reply;
    }

    private Object redeem(String uid, String code) {
        if (uid == null) {
            return refuse(-2, "请重新登录");
        }
        CouponRecord template = codes.get(code);
        if (template == null) {
            return refuse(-1, "兑换码无效");
        }
        if (!redeemed.add(uid + " " + code)) {
            return refuse(-1, "该兑换码已使用");
        }
        CouponRecord coupon = coupon(template.coupon_price, template.limit.get("total_price").getAsDouble(),
                str(template.limit, "category_id"), 30);
        couponsOf(uid).add(0, coupon);
        return server.gson.toJsonTree(coupon);
    }

    private Object invite(String uid) {
        if (uid == null) {
            return refuse(-2, "请重新登录");
        }
        JsonObject me = server.users.get(uid);
        JsonArray invited = new JsonArray();
        for (JsonObject user : server.users.values()) {
            if (user.has("invite_llid") && user.get("invite_llid").getAsString().equals(me.get("welvonix_id").getAsString())) {
                // an invitee as the list shows them: with their pets' pictures
                JsonObject invitee = user.deepCopy();
                JsonArray petPics = new JsonArray();
                for (JsonObject pet : server.pets) {
                    if (str(pet, "uid").equals(str(user, "uid"))) {
                        petPics.add(str(pet, "pic"));
                    }
                }
                invitee.add("pet_pic", petPics);
                invited.add(invitee);
            }
        }
        int inviteExp = 100;
        JsonObject reply = obj("invite_exp", inviteExp);
        reply.addProperty("total_exp", inviteExp * invited.size());
        reply.add("invite_list", invited);
        JsonObject envelope = obj("red_envelope_id", "invite" + me.get("welvonix_id").getAsString());
        envelope.addProperty("wx_title", "送你一个遛遛新人红包");
        envelope.addProperty("wx_description", "注册遛遛，领取商城红包");
        envelope.addProperty("wx_img", server.base + "img/red_envelope.png");
        envelope.addProperty("wb_text", "我在遛遛等你，送你一个新人红包");
        envelope.addProperty("wb_img", server.base + "img/red_envelope.png");
        reply.add("red_envelope", envelope);
        return reply;
    }

    // ---- seed ----

    private Goods goods(String name, String subtitle, double price, String child, String keywords, String[] categories, String... specs) {
        Goods goods = new Goods();
        goods.product_id = "g" + server.nextId++;
        goods.name = name;
        goods.subtitle = subtitle;
        goods.description = subtitle;
        goods.price = price;
        goods.market_price = Math.round(price * 1.2);
        goods.pic = server.base + "img/product_" + goods.product_id + ".png";
        goods.pic_list = Arrays.asList(goods.pic, server.base + "img/product_" + goods.product_id + "_2.png");
        goods.child_category_id = child;
        goods.search_keyword = keywords;
        goods.category_list = Arrays.asList(categories);
        for (int i = 0; i < specs.length; i += 2) {
            Spec spec = new Spec();
            spec.spec_id = goods.product_id + "_" + (i / 2 + 1);
            spec.spec_name = specs[i];
            spec.stock = Integer.parseInt(specs[i + 1]);
            goods.specs.put(spec.spec_id, spec);
        }
        products.put(goods.product_id, goods);
        return goods;
    }

    private Topic topic(int type, String name, String description, long start, long end, Goods... items) {
        Topic topic = new Topic();
        topic.product_activity_id = "pa" + server.nextId++;
        topic.type = type;
        topic.name = name;
        topic.description = description;
        topic.pic = server.base + "img/topic_" + topic.product_activity_id + ".png";
        topic.banner = topic.pic;
        topic.wb_text = name + "：" + description;
        topic.wb_img = topic.pic;
        topic.start_time = start;
        topic.end_time = end;
        for (Goods goods : items) {
            topic.productIds.add(goods.product_id);
        }
        topics.add(topic);
        return topic;
    }

    private JsonObject action(int type, String key, String value) {
        JsonObject json = obj(key, value);
        JsonObject item = obj("type", type);
        item.add("json", json);
        return item;
    }

    /** An order of the demo account made through the same steps as the app's (cart → order → charge → pay_success). */
    private OrderRecord demoOrder(String uid, Goods goods, int count) {
        JsonObject item = obj("product_id", goods.product_id);
        item.addProperty("spec_id", goods.specs.keySet().iterator().next());
        item.addProperty("count", count);
        JsonArray list = new JsonArray();
        list.add(item);
        JsonObject body = obj("product_list", list);
        body.addProperty("address_id", str(addressesOf(uid).get(0), "address_id"));
        placeOrder(uid, body);
        OrderRecord order = orders.get(0);
        JsonObject charge = ((JsonObject) charge(order, "alipay")).getAsJsonObject("charge");
        paid(order, charge.get("id").getAsString());
        return order;
    }

    private void seed() {
        childCategories.put("staple", "主粮");
        childCategories.put("snack", "零食");
        childCategories.put("toy", "玩具");
        childCategories.put("health", "保健");
        long now = now();
        Goods dogFood = goods("全价成犬粮", "鸡肉配方，适合成年犬", 128, "staple", "狗粮 主粮 犬粮", new String[]{"dog"},
                "2kg", "20", "7.5kg", "5");
        Goods treats = goods("冻干鸡肉粒", "纯鸡胸肉冻干，猫狗通用", 39.9, "snack", "冻干 零食 鸡肉", new String[]{"dog", "cat"},
                "100g", "50", "200g", "30");
        Goods scratcher = goods("瓦楞纸猫抓板", "耐抓耐磨，附赠猫薄荷", 29, "toy", "猫抓板 玩具", new String[]{"cat"},
                "标准款", "10");
        Goods milk = goods("澳洲进口宠物羊奶粉", "海外直邮，幼宠营养补充", 89, "health", "羊奶粉 保健 进口", new String[]{"dog", "cat"},
                "400g", "15");
        milk.oversea = 1;
        Goods clipper = goods("宠物指甲剪", "萌格兑换专享", 25, "toy", "指甲剪 美容", new String[]{"dog", "cat"}, "标准款", "8");
        clipper.activity_type = 2;
        clipper.activity_exp = 300;
        clipper.activity_price = 0;
        clipper.activity_start_time = now - 3600;
        clipper.activity_end_time = now + 30 * 24 * 3600;
        clipper.activity_prepare_time = now - 7200;
        Goods litter = goods("豆腐猫砂 6L", "限时抢购，除臭结团", 35, "health", "猫砂 豆腐砂", new String[]{"cat"}, "6L", "40");
        litter.activity_type = 1;
        litter.activity_price = 19.9;
        litter.activity_start_time = now - 3600;
        litter.activity_end_time = now + 24 * 3600;
        litter.activity_prepare_time = now - 7200;
        Topic newArrivals = topic(0, "新品专场", "本周上新，满99包邮", now - 24 * 3600, now + 30 * 24 * 3600, dogFood, treats, scratcher, milk);
        Topic flashSale = topic(1, "限时抢购", "每日一款，手慢无", litter.activity_start_time, litter.activity_end_time, litter);
        Topic exchange = topic(2, "萌格兑换", "用萌格换好物", clipper.activity_start_time, clipper.activity_end_time, clipper);
        JsonObject banner = action(10, "product_activity_id", newArrivals.product_activity_id);
        banner.addProperty("name", newArrivals.name);
        banner.addProperty("banner_pic", newArrivals.pic);
        banner.addProperty("aspect_ratio", 2.5);
        banners.add(banner);
        JsonObject banner2 = action(9, "product_id", dogFood.product_id);
        banner2.addProperty("name", dogFood.name);
        banner2.addProperty("banner_pic", dogFood.pic);
        banner2.addProperty("aspect_ratio", 2.5);
        banners.add(banner2);
        JsonObject nav = action(11, "product_activity_id", flashSale.product_activity_id);
        nav.addProperty("name", "限时抢购");
        nav.addProperty("pic", server.base + "img/nav_flash_sale.png");
        navBars.add(nav);
        nav = action(12, "product_activity_id", exchange.product_activity_id);
        nav.addProperty("name", "萌格兑换");
        nav.addProperty("pic", server.base + "img/nav_exchange.png");
        navBars.add(nav);
        nav = action(14, "red_envelope_id", "");
        nav.addProperty("name", "我的红包");
        nav.addProperty("pic", server.base + "img/nav_red_envelope.png");
        navBars.add(nav);

        CouponRecord code = coupon(20, 199, "", 365);
        codes.put("WELVONIX20", code);

        // the demo account: an address, two coupons, and two earlier orders (one on its way, one received)
        String uid = server.uidByPhone.get(WelvonixApiServer.DEMO_PHONE);
        JsonObject region = obj("province", "北京市");
        region.addProperty("city", "北京市");
        region.addProperty("country", "朝阳区");
        region.addProperty("detail", "建国路88号");
        region.addProperty("zipcode", "100022");
        JsonObject address = obj("user_name", "溜溜");
        address.addProperty("user_phonenum", WelvonixApiServer.DEMO_PHONE);
        address.add("user_address", region);
        address.addProperty("is_default", 1);
        saveAddress(uid, address, false);
        couponsOf(uid).add(coupon(10, 99, "", 30));
        couponsOf(uid).add(coupon(5, 0, "cat", 30));
        ship(demoOrder(uid, treats, 2), "SF1000000001");
        OrderRecord received = demoOrder(uid, scratcher, 1);
        ship(received, "SF1000000002");
        accept(received);
    }
}
