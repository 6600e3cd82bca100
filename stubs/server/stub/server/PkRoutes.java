/*
 * STAND-IN server, pk area: its answers, from data/pk.json.
 */
package stub.server;

import com.google.gson.JsonObject;

public class PkRoutes {
    private final JsonObject state = ApiServer.seed("pk");

    PkRoutes(ApiServer server) {
    }
}
