/*
 * STAND-IN server, home area: its answers, from data/home.json.
 */
package stub.server;

import com.google.gson.JsonObject;

public class HomeRoutes {
    private final JsonObject state = ApiServer.seed("home");

    HomeRoutes(ApiServer server) {
    }
}
