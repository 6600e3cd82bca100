/*
 * STAND-IN server, withdraw area (data/withdraw.json): saved accounts and channels per category;
 * the service charge (amount x rate, notice once the month's total passes the limit); the
 * withdrawal (refused past the balance of its type, else deducted and logged); the log.
 */
package stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.hn.library.config.HnUrl;

import java.math.BigDecimal;
import java.util.Date;
import java.util.Map;

public class WithdrawRoutes {
    public final JsonObject state = ApiServer.seed("withdraw");

    WithdrawRoutes(ApiServer server) {
        server.route(HnUrl.WITHDRAW_ACCOUNT, p -> {
            JsonObject d = new JsonObject();
            d.add("account", state.getAsJsonObject("accounts").get(p.get("account_category")));
            d.add("channel_list", state.getAsJsonObject("channels").get(p.get("account_category")));
            return d;
        });
        server.route(HnUrl.WITHDRAW_SERVICE_CHARGE, p -> {
            boolean over = monthTotal().add(cash(p)).compareTo(state.get("month_limit").getAsBigDecimal()) > 0;
            JsonObject d = new JsonObject();
            d.addProperty("service_charge", charge(p));
            d.addProperty("month_limit_notice", over ? state.get("month_notice").getAsString() : "");
            return d;
        });
        server.route(HnUrl.WITHDRAW, p -> {
            String field = "user_" + p.get("category");
            JsonObject user = server.user.user();
            if (!field.matches("user_(dot|cash)")) throw new ApiServer.ApiError(1, "提现类型错误");
            BigDecimal balance = user.get(field).getAsBigDecimal();
            if (cash(p).compareTo(balance) > 0) throw new ApiServer.ApiError(1, "余额不足，提现失败");
            user.addProperty(field, balance.subtract(cash(p)).toPlainString());
            state.addProperty("month_total", monthTotal().add(cash(p)));
            JsonObject entry = new JsonObject();
            entry.addProperty("time", String.format("%tF %<tR", new Date()));
            entry.addProperty("cash", p.get("cash"));
            entry.addProperty("service_charge", charge(p));
            entry.addProperty("account_category", p.get("account_category"));
            entry.addProperty("status", "审核中");
            state.getAsJsonArray("log").add(entry);
            JsonObject d = new JsonObject();
            for (String k : new String[]{"user_coin", "user_dot", "user_cash"}) d.add(k, user.get(k));
            return d;
        });
        server.route(HnUrl.WITHDRAW_LOG, p -> {
            JsonArray log = new JsonArray();
            for (int i = state.getAsJsonArray("log").size() - 1; i >= 0; i--) log.add(state.getAsJsonArray("log").get(i));
            return log;
        });
    }

    private BigDecimal monthTotal() {
        return state.get("month_total").getAsBigDecimal();
    }

    private static BigDecimal cash(Map<String, String> p) throws ApiServer.ApiError {
        BigDecimal cash = new BigDecimal(p.get("cash"));
        if (cash.signum() > 0) return cash;
        throw new ApiServer.ApiError(1, "提现金额错误");
    }

    private String charge(Map<String, String> p) throws ApiServer.ApiError {
        BigDecimal rate = state.getAsJsonObject("rate").get(p.get("account_category")).getAsBigDecimal();
        return cash(p).multiply(rate).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
    }
}
