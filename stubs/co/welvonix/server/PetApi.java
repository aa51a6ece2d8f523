/*
 * Part of the stand-in for the app's API server (see WelvonixApiServer): the pet, food-brand, adoption and mating endpoints.
 */
package co.welvonix.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static co.welvonix.server.WelvonixApiServer.obj;
import static co.welvonix.server.WelvonixApiServer.refuse;
import static co.welvonix.server.WelvonixApiServer.str;

class PetApi {

    final WelvonixApiServer server;
    /** Food brands (FoodDetail-shaped), with "kinds": the kinds of pet (species / 1000) each one feeds. */
    final List<JsonObject> brands = new ArrayList<>();
    /** Adoption and mating offers (Adopt- and Mating-shaped), by pet id. */
    final Map<String, JsonObject> adoptions = new HashMap<>();
    final Map<String, JsonObject> matings = new HashMap<>();

    PetApi(WelvonixApiServer server) throws IOException {
        this.server = server;
        routes();
        seed();
    }

    private void routes() {
        Map<String, WelvonixApiServer.Endpoint> routes = server.routes;
        // The app sends the key of the uploaded avatar; the pet keeps its url.
        WelvonixApiServer.Endpoint addPet = routes.get("POST pet");
        routes.put("POST pet", r -> {
            if (str(r.body, "name") == null || str(r.body, "name").trim().isEmpty() || r.body.get("species").getAsInt() == 0) {
                return refuse(-1, "请填写宠物的名字和品种");
            }
            r.body.addProperty("pic", server.imageUrl(str(r.body, "pic")));
            return addPet.handle(r);
        });
        routes.put("GET pet", r -> {
            JsonObject pet = pet(r.query.get("petid"));
            if (pet == null) {
                return refuse(-111, "宠物不存在");
            }
            JsonObject view = pet.deepCopy();
            JsonObject owner = server.users.get(str(pet, "uid"));
            view.addProperty("user_name", str(owner, "name"));
            view.addProperty("user_pic", str(owner, "pic"));
            return view;
        });
        routes.put("POST updatepet", r -> {
            JsonObject pet = pet(str(r.body, "pet_id"));
            if (pet == null) {
                return refuse(-111, "宠物不存在");
            }
            if (!str(pet, "uid").equals(r.uid)) {
                return refuse(-1, "只能修改自己的宠物");
            }
            update(pet, r.body);
            JsonObject reply = obj("response_status", 1);
            reply.addProperty("pic", str(pet, "pic"));
            return reply;
        });
        routes.put("DELETE pet", r -> {
            JsonObject pet = pet(r.query.get("pet_id"));
            if (pet == null) {
                return refuse(-111, "宠物不存在");
            }
            if (!str(pet, "uid").equals(r.uid)) {
                return refuse(-1, "只能删除自己的宠物");
            }
            server.pets.remove(pet);
            adoptions.remove(str(pet, "pet_id"));
            matings.remove(str(pet, "pet_id"));
            JsonObject owner = server.users.get(r.uid);
            owner.addProperty("pet_count", owner.get("pet_count").getAsInt() - 1);
            return obj("response_status", 1);
        });
        routes.put("GET adoptpetinfo", r -> {
            JsonObject pet = pet(r.query.get("pet_id"));
            return pet == null ? refuse(-111, "宠物不存在") : obj("pet_adopt_info", offer(pet, adoptions, "need_adopt"));
        });
        routes.put("GET matingpetinfo", r -> {
            JsonObject pet = pet(r.query.get("pet_id"));
            if (pet == null) {
                return refuse(-111, "宠物不存在");
            }
            JsonObject mating = offer(pet, matings, "need_mating");
            for (String key : new String[] {"color", "weight", "mating_description"}) {
                mating.add(key, pet.get(key));
            }
            return obj("pet_mating_info", mating);
        });
        routes.put("GET brandlist", r -> {
            JsonArray list = new JsonArray();
            for (JsonObject brand : brands) {
                if (feeds(brand, species(r.query.get("species")))) {
                    JsonObject item = obj("brand_id", str(brand, "brand_id"));
                    item.addProperty("name", str(brand, "name"));
                    item.addProperty("pic", str(brand, "pic"));
                    list.add(item);
                }
            }
            return obj("brand_list", list);
        });
        routes.put("GET brand", r -> {
            JsonObject brand = brand(r.query.get("brand_id"));
            if (brand == null) {
                return refuse(-1, "品牌不存在");
            }
            JsonObject info = brand.deepCopy();
            info.remove("kinds");
            JsonObject reply = obj("response_status", 1);
            reply.add("brand_info", info);
            return reply;
        });
        routes.put("GET brandpet", r -> obj("brand_pet", brandPets(r.query.get("brand_id"), species(r.query.get("species")))));
        // Pets of the same kind whose owners the user does not follow yet, newest first.
        routes.put("GET recommendpet", r -> {
            List<String> follows = strings(server.users.get(r.uid).getAsJsonArray("follow_id_list"));
            JsonArray list = new JsonArray();
            for (int i = server.pets.size() - 1; i >= 0 && list.size() < 6; i--) {
                JsonObject pet = server.pets.get(i);
                String owner = str(pet, "uid");
                if (!owner.equals(r.uid) && !follows.contains(owner) && pet.get("species").getAsInt() / 1000 == species(r.query.get("species")) / 1000) {
                    list.add(pet);
                }
            }
            return obj("pet_list", list);
        });
        // Each uid followed as the app's "follow" does it (SocialApi): counts, follow lists and times.
        routes.put("POST multifollow", r -> {
            for (JsonElement element : r.body.getAsJsonArray("uid_list")) {
                WelvonixApiServer.Request follow = new WelvonixApiServer.Request();
                follow.uid = r.uid;
                follow.body = obj("to_uid", element.getAsString());
                routes.get("POST follow").handle(follow);
            }
            return obj("response_status", 1);
        });
    }

    /**
     * POST updatepet takes an adoption offer (Adopt: has age_range), a mating offer (Mating: visit hours, no
     * name), or the pet's own fields (EditPet, or just the food brand); an empty pic keeps the avatar.
     */
    private void update(JsonObject pet, JsonObject body) {
        String petId = str(pet, "pet_id");
        if (body.has("age_range")) {
            adoptions.put(petId, body.deepCopy());
            pet.add("need_adopt", body.get("need_adopt"));
        } else if (body.has("visit_start")) {
            matings.put(petId, body.deepCopy());
            for (String key : new String[] {"need_mating", "color", "weight", "mating_description"}) {
                pet.add(key, body.get(key));
            }
        } else {
            for (Map.Entry<String, JsonElement> field : body.entrySet()) {
                if (!field.getKey().equals("pic")) {
                    pet.add(field.getKey(), field.getValue());
                } else if (str(body, "pic") != null && !str(body, "pic").isEmpty()) {
                    pet.addProperty("pic", server.imageUrl(str(body, "pic")));
                }
            }
            if (body.has("brand_id")) {
                JsonObject brand = brand(str(body, "brand_id"));
                pet.addProperty("brand_name", brand == null ? "" : str(brand, "name"));
            }
        }
        pet.addProperty("last_update_time", System.currentTimeMillis() / 1000.0);
    }

    /** A pet's adoption or mating offer; the pet's flag says whether it stands, and an open phone shows the owner's number. */
    private JsonObject offer(JsonObject pet, Map<String, JsonObject> offers, String flag) {
        JsonObject offer = obj("visit_start", 0);
        offer.addProperty("visit_end", 47);
        offer.addProperty("open_phone", 0);
        if (offers.containsKey(str(pet, "pet_id"))) {
            for (Map.Entry<String, JsonElement> field : offers.get(str(pet, "pet_id")).entrySet()) {
                offer.add(field.getKey(), field.getValue());
            }
        }
        offer.addProperty("pet_id", str(pet, "pet_id"));
        offer.addProperty(flag, pet.has(flag) ? pet.get(flag).getAsInt() : 0);
        boolean open = offer.get("open_phone").getAsInt() == 1;
        offer.addProperty("phoneid", open ? str(server.users.get(str(pet, "uid")), "phoneid") : "");
        return offer;
    }

    /** The pets fed with a brand, of one kind. */
    private JsonArray brandPets(String brandId, int species) {
        JsonArray list = new JsonArray();
        for (JsonObject pet : server.pets) {
            if (brandId != null && brandId.equals(str(pet, "brand_id")) && pet.get("species").getAsInt() / 1000 == species / 1000) {
                list.add(pet);
            }
        }
        return list;
    }

    JsonObject pet(String petId) {
        for (JsonObject pet : server.pets) {
            if (str(pet, "pet_id").equals(petId)) {
                return pet;
            }
        }
        return null;
    }

    private JsonObject brand(String brandId) {
        for (JsonObject brand : brands) {
            if (str(brand, "brand_id").equals(brandId)) {
                return brand;
            }
        }
        return null;
    }

    private static boolean feeds(JsonObject brand, int species) {
        for (JsonElement kind : brand.getAsJsonArray("kinds")) {
            if (kind.getAsInt() == species / 1000) {
                return true;
            }
        }
        return false;
    }

    private static int species(String text) {
        return text == null || text.isEmpty() ? 0 : Integer.parseInt(text);
    }

    private static List<String> strings(JsonArray array) {
        List<String> list = new ArrayList<>();
        for (JsonElement element : array) {
            list.add(element.getAsString());
        }
        return list;
    }

    /**
     * The brands; then, through "updatepet" as their owners would send it, the food of the other users' dogs,
     * a mating offer for the first dog and an adoption offer for the first cat.
     */
    private void seed() throws IOException {
        String[][] list = {
                {"皇家", "法国", "12", "按品种、体型和年龄细分配方的宠物营养专家"},
                {"冠能", "美国", "12", "高蛋白配方，专为活跃的猫狗打造"},
                {"渴望", "加拿大", "12", "生物适宜性天然粮，鲜肉含量高"},
                {"比瑞吉", "中国", "1", "国产天然粮，添加深海鱼油"},
                {"希尔斯", "美国", "2", "兽医推荐的科学配方"},
                {"凡赛尔", "比利时", "34", "兔子、仓鼠等小宠的营养主食"}};
        for (String[] item : list) {
            JsonObject brand = obj("brand_id", "b" + server.nextId++);
            brand.addProperty("name", item[0]);
            brand.addProperty("country", item[1]);
            brand.addProperty("description", item[3]);
            brand.addProperty("pic", server.base + "img/brand_" + str(brand, "brand_id") + ".png");
            brand.addProperty("status", 1);
            JsonArray kinds = new JsonArray();
            for (char kind : item[2].toCharArray()) {
                kinds.add(kind - '0');
            }
            brand.add("kinds", kinds);
            brands.add(brand);
        }
        String demo = server.uidByPhone.get(WelvonixApiServer.DEMO_PHONE);
        boolean mating = false;
        boolean adoption = false;
        for (JsonObject pet : new ArrayList<>(server.pets)) {
            int kind = pet.get("species").getAsInt() / 1000;
            if (str(pet, "uid").equals(demo) || (kind != 1 && kind != 2)) {
                continue;
            }
            JsonObject body = obj("pet_id", str(pet, "pet_id"));
            if (kind == 1) {
                body.addProperty("brand_id", str(brands.get(0), "brand_id"));
                seedUpdate(pet, body);
                if (!mating) {
                    JsonObject offer = obj("pet_id", str(pet, "pet_id"));
                    offer.addProperty("need_mating", 1);
                    offer.addProperty("color", "金黄");
                    offer.addProperty("weight", 28.5);
                    offer.addProperty("mating_description", "性格温顺，疫苗齐全，想找一位同样活泼的金毛妹子");
                    offer.addProperty("visit_start", 18);
                    offer.addProperty("visit_end", 40);
                    offer.addProperty("open_phone", 0);
                    mating = seedUpdate(pet, offer);
                }
            } else if (!adoption) {
                JsonObject offer = obj("pet_id", str(pet, "pet_id"));
                offer.addProperty("need_adopt", 1);
                offer.addProperty("age_range", 0);
                offer.add("expelling_worm", com.google.gson.JsonParser.parseString("[0,1]"));
                offer.add("vaccine", com.google.gson.JsonParser.parseString("[0]"));
                offer.add("disease", new JsonArray());
                offer.addProperty("neuter", 0);
                offer.addProperty("master_description", "家里猫太多照顾不过来，希望给咪咪找个爱她的新家");
                offer.addProperty("visit_start", 20);
                offer.addProperty("visit_end", 42);
                offer.addProperty("open_phone", 1);
                adoption = seedUpdate(pet, offer);
            }
        }
    }

    private boolean seedUpdate(JsonObject pet, JsonObject body) throws IOException {
        WelvonixApiServer.Request request = new WelvonixApiServer.Request();
        request.uid = str(pet, "uid");
        request.body = body;
        server.routes.get("POST updatepet").handle(request);
        return true;
    }
}
