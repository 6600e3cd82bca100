/*
 * STAND-IN server, withdraw area: its answers, from data/withdraw.json.
 */
package stub.server;

import com.google.gson.JsonObject;

public class WithdrawRoutes {
    private final JsonObject state = ApiServer.seed("withdraw");

    WithdrawRoutes(ApiServer server) {
    }
}
