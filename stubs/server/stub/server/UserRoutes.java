/*
 * STAND-IN server, user area: the signed-in user's profile and the app configuration, from
 * data/user.json. Other areas read and change the user's balances through user().
 */
package stub.server;

import com.google.gson.JsonObject;
import com.hn.library.config.HnUrl;

public class UserRoutes {
    private final JsonObject state = ApiServer.seed("user");

    UserRoutes(ApiServer server) {
        user().addProperty("customer_service_url", server.url() + "h5/service");
        server.route(HnUrl.USER_PROFILE, params -> {
            JsonObject d = new JsonObject();
            d.add("user", user().deepCopy());
            return d;
        });
        server.route(HnUrl.APP_CONFIG, params -> state.getAsJsonObject("config").deepCopy());
    }

    /** The signed-in user (live state: changes show in later answers). */
    public JsonObject user() {
        return state.getAsJsonObject("user");
    }

    public JsonObject config() {
        return state.getAsJsonObject("config");
    }
}
