/*
 * STAND-IN server, pk area, from data/pk.json: rooms (id -> name), each room's PK history and the
 * invites each room has sent. Lists show a room invited once the asking room invited it.
 */
package stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.hn.library.config.HnUrl;

import java.util.function.BiPredicate;

public class PkRoutes {
    private final JsonObject state = ApiServer.seed("pk");
    private final ApiServer server;

    PkRoutes(ApiServer server) {
        this.server = server;
        server.route(HnUrl.PK_HISTORY_LIST, p -> list(p.get("room_id"),
                (id, name) -> ids("history", p.get("room_id")).contains(new JsonPrimitive(id))));
        server.route(HnUrl.PK_SEARCH_LIST, p -> {
            String me = p.get("room_id"), key = p.getOrDefault("key", "");
            return list(me, (id, name) -> !id.equals(me) && (id.contains(key) || name.contains(key)));
        });
        server.route(HnUrl.PK_SEND_INVITE, p -> {
            String me = p.get("room_id"), other = p.get("other_room_id");
            if (other == null || !rooms().has(other)) throw new ApiServer.ApiError(1, "该直播间不存在或已关播");
            if (other.equals(me)) throw new ApiServer.ApiError(2, "不能邀请自己的直播间");
            JsonArray sent = ids("invites", me);
            if (!sent.contains(new JsonPrimitive(other))) sent.add(other);
            state.getAsJsonObject("invites").add(me, sent);
            return null;
        });
    }

    /** The rooms (live state: a room removed here is gone for later requests). */
    public JsonObject rooms() {
        return state.getAsJsonObject("rooms");
    }

    private JsonArray ids(String table, String room) {
        JsonArray ids = state.getAsJsonObject(table).getAsJsonArray(room);
        return ids == null ? new JsonArray() : ids;
    }

    private JsonObject list(String me, BiPredicate<String, String> match) {
        JsonArray list = new JsonArray();
        for (String id : rooms().keySet()) {
            String name = rooms().get(id).getAsString();
            if (!match.test(id, name)) continue;
            JsonObject row = new JsonObject();
            row.addProperty("room_id", id);
            row.addProperty("name", name);
            row.addProperty("avatar", server.url() + "h5/avatar/" + id);
            row.addProperty("in_invite_flg", ids("invites", me).contains(new JsonPrimitive(id)) ? "Y" : "N");
            list.add(row);
        }
        JsonObject d = new JsonObject();
        d.add("list", list);
        return d;
    }
}
