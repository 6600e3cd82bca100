/*
 * STAND-IN server, recharge area: the package list, orders computed from the package and channel
 * asked (today_agreement "Y" past big_fee until agreed), the agreement answer.
 */
package stub.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.hn.library.config.HnUrl;

public class RechargeRoutes {
    private final JsonObject state = ApiServer.seed("recharge");
    private int orders;

    RechargeRoutes(ApiServer server) {
        String h5 = server.url() + "h5/";
        server.route(HnUrl.RECHARGE_LIST, params -> {
            JsonObject d = new JsonObject(), user = new JsonObject();
            user.addProperty("user_is_first_recharge", state.get("recharged").getAsBoolean() ? "N" : "Y");
            user.add("user_coin", server.user.user().get("user_coin"));
            user.addProperty("device_first_recharge_url", h5 + "lottery");
            d.add("user", user);
            d.add("recharge_combo", state.get("combos").deepCopy());
            d.add("pay_way", state.get("channels").deepCopy());
            d.add("connect_wechat", state.get("connect_wechat"));
            return d;
        });
        server.route(HnUrl.RECHARGE_UNION, p -> order(h5, p.get("recharge_combo_id"), find("channels", "code", p.get("pay_code"))));
        server.route(HnUrl.RECHARGE_ALI, p -> order(h5, p.get("recharge_combo_id"), find("channels", "pay_way", "alipay")));
        server.route(HnUrl.RECHARGE_WX, p -> order(h5, p.get("recharge_combo_id"), find("channels", "pay_way", "wechat")));
        server.route(HnUrl.RECHARGE_LIMIT, p -> {
            state.addProperty("agreed", "Y".equals(p.get("agree")));
            return null;
        });
    }

    public JsonObject state() {
        return state;
    }

    private static String str(JsonObject object, String key) {
        JsonElement value = object.get(key);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }

    private JsonObject find(String list, String key, String value) {
        for (JsonElement item : state.getAsJsonArray(list)) {
            if (value != null && value.equals(str(item.getAsJsonObject(), key))) return item.getAsJsonObject();
        }
        return null;
    }

    private JsonObject order(String h5, String comboId, JsonObject way) throws ApiServer.ApiError {
        JsonObject combo = find("combos", "recharge_combo_id", comboId);
        if (combo == null) throw new ApiServer.ApiError(10054, "该套餐已下架");
        if (way == null) throw new ApiServer.ApiError(1, "该支付方式暂不可用");
        String id = "R" + ++orders, fee = str(combo, "recharge_combo_fee"), type = str(way, "type"), payWay = str(way, "pay_way");
        String address = h5 + "pay/" + id, form = "<form action=\"" + address + "\" method=\"post\"></form>";
        String data = "form".equals(type) ? form : "app".equals(type) ? "out_trade_no=" + id + "&total_amount=" + fee
                : "scheme".equals(type) ? ("alipay".equals(payWay) ? "alipays://platformapi/startapp?qrcode=" : "weixin://wxpay/bizpayurl?pr=") + id
                : address;
        boolean big = Double.parseDouble(fee) > state.get("big_fee").getAsDouble() && !state.get("agreed").getAsBoolean();
        String[] pairs = {"pay_way", payWay, "pay_model", str(way, "pay_model"), "type", type, "data", data, "code_url", data,
                "pay_info", "form".equals(str(way, "pay_model")) ? form : address, "rule_url", h5, "today_agreement", big ? "Y" : "N",
                "appid", str(way, "appid"), "userName", str(way, "mini"), "path", "pages/pay?order=" + id, "partnerid", "1900000109",
                "prepayid", "wx" + id, "noncestr", id, "package", "Sign=WXPay",
                "timestamp", String.valueOf(System.currentTimeMillis() / 1000), "sign", Integer.toHexString(data.hashCode())};
        JsonObject d = new JsonObject();
        for (int i = 0; i < pairs.length; i += 2) d.addProperty(pairs[i], pairs[i + 1]);
        return d;
    }
}
