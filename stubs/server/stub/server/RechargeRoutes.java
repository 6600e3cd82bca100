/*
 * STAND-IN server, recharge area: its answers, from data/recharge.json.
 */
package stub.server;

import com.google.gson.JsonObject;

public class RechargeRoutes {
    private final JsonObject state = ApiServer.seed("recharge");

    RechargeRoutes(ApiServer server) {
    }
}
