/*
 * STAND-IN server, home area, from data/home.json: the party categories, a category's rooms ("-1":
 * all; hottest first), the public chat, the ranks of a period, the carousels of a place and the red
 * envelopes. Addresses in the data ("static/...", "h5/...") are answered absolute.
 */
package stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.hn.library.config.HnUrl;

import java.util.Comparator;
import java.util.Map;
import java.util.function.Predicate;

public class HomeRoutes {
    private final JsonObject state = ApiServer.seed("home");
    private final String base;

    HomeRoutes(ApiServer server) {
        base = server.url();
        server.route(HnUrl.HOME_ROOM_CATE, p -> answer("list", get("categories"), c -> true, null));
        server.route(HnUrl.HOME_CATE_ROOM_LIST, p -> answer("list", get("rooms"), r -> "-1".equals(p.get("party_category_id"))
                || r.get("party_category_id").getAsString().equals(p.get("party_category_id")), "room_heat"));
        server.route(HnUrl.PUBLIC_CHAT_HISTORY, p -> answer("list", get("chat"), c -> true, null));
        server.route(HnUrl.RANK_LIST, p -> answer("rank", get("rank"), r -> r.get("period").getAsString().equals(p.get("period")), "rank_value"));
        server.route(HnUrl.BANNER, p -> answer("carousel", get("banners"), b -> b.get("place").getAsString().equals(p.get("place")), null));
        server.route(HnUrl.RED_ENVELOPE_LIST, p -> answer("list", get("red_envelopes"), e -> true, null));
    }

    /** A list of the state (live: changes show in later answers). */
    public JsonArray get(String name) {
        return state.getAsJsonArray(name);
    }

    private JsonObject answer(String key, JsonArray items, Predicate<JsonObject> keep, String sortKey) {
        JsonArray out = new JsonArray();
        items.asList().stream().map(e -> e.getAsJsonObject().deepCopy()).filter(keep)
                .sorted(Comparator.comparingDouble(o -> sortKey == null ? 0 : -o.get(sortKey).getAsDouble()))
                .forEach(o -> {
                    for (Map.Entry<String, JsonElement> field : o.entrySet()) {
                        String v = field.getValue().getAsString();
                        if (v.startsWith("static/") || v.startsWith("h5/")) field.setValue(new JsonPrimitive(base + v));
                    }
                    out.add(o);
                });
        JsonObject d = new JsonObject();
        d.add(key, out);
        return d;
    }
}
