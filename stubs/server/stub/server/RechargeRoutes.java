/*
 * STAND-IN server, recharge area: the package list and the orders, from data/recharge.json. An
 * order is computed from the package and channel asked: the channel's pay way, pay model and pay
 * type, a pay address on the server's h5 pages (a form posting to it for "form", a native scheme
 * for "scheme", order info for "app"), and today_agreement "Y" when the fee passes big_fee and the
 * user has not agreed (setRechargeLimit records the answer).
 */
package stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.hn.library.config.HnUrl;

public class RechargeRoutes {
    private final JsonObject state = ApiServer.seed("recharge");
    private int orders;

    RechargeRoutes(ApiServer server) {
        String h5 = server.url() + "h5/";
        server.route(HnUrl.RECHARGE_LIST, params -> {
            JsonObject user = new JsonObject();
            user.addProperty("user_is_first_recharge", state.get("recharged").getAsBoolean() ? "N" : "Y");
            user.add("user_coin", server.user.user().get("user_coin"));
            user.addProperty("device_first_recharge_url", h5 + "lottery");
            JsonArray ways = new JsonArray();
            for (JsonElement channel : state.getAsJsonArray("channels")) {
                JsonObject way = new JsonObject();
                for (String key : new String[]{"code", "name", "icon"}) way.add(key, channel.getAsJsonObject().get(key));
                ways.add(way);
            }
            JsonObject d = new JsonObject();
            d.add("user", user);
            d.add("recharge_combo", state.get("combos").deepCopy());
            d.add("pay_way", ways);
            d.add("connect_wechat", state.get("connect_wechat"));
            return d;
        });
        server.route(HnUrl.RECHARGE_UNION, params -> order(h5, params.get("recharge_combo_id"), find("channels", "code", params.get("pay_code"))));
        server.route(HnUrl.RECHARGE_ALI, params -> order(h5, params.get("recharge_combo_id"), find("channels", "pay_way", "alipay")));
        server.route(HnUrl.RECHARGE_WX, params -> order(h5, params.get("recharge_combo_id"), find("channels", "pay_way", "wechat")));
        server.route(HnUrl.RECHARGE_LIMIT, params -> {
            state.addProperty("agreed", "Y".equals(params.get("agree")));
            return null;
        });
    }

    /** The live state (combos, channels, recharged, agreed, big_fee). */
    public JsonObject state() {
        return state;
    }

    private JsonObject find(String list, String key, String value) {
        for (JsonElement item : state.getAsJsonArray(list)) {
            if (item.getAsJsonObject().has(key) && item.getAsJsonObject().get(key).getAsString().equals(value)) return item.getAsJsonObject();
        }
        return null;
    }

    private static String str(JsonObject object, String key) {
        JsonElement value = object.get(key);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }

    private JsonObject order(String h5, String comboId, JsonObject way) throws ApiServer.ApiError {
        JsonObject combo = find("combos", "recharge_combo_id", comboId);
        if (combo == null) throw new ApiServer.ApiError(10054, "该套餐已下架");
        if (way == null) throw new ApiServer.ApiError(1, "该支付方式暂不可用");
        String id = "R" + (++orders), fee = combo.get("recharge_combo_fee").getAsString();
        String type = str(way, "type");
        String payWay = way.get("pay_way").getAsString(), address = h5 + "pay/" + id;
        String form = "<form action=\"" + address + "\" method=\"post\"></form><script>document.forms[0].submit()</script>";
        String data = "form".equals(type) ? form : "app".equals(type) ? "out_trade_no=" + id + "&total_amount=" + fee
                : "scheme".equals(type) ? ("alipay".equals(payWay) ? "alipays://platformapi/startapp?qrcode=" : "weixin://wxpay/bizpayurl?pr=") + id
                : address;
        JsonObject d = new JsonObject();
        d.addProperty("pay_way", payWay);
        d.addProperty("pay_model", str(way, "pay_model"));
        d.addProperty("type", type);
        d.addProperty("pay_info", "form".equals(str(way, "pay_model")) ? form : address);
        d.addProperty("data", data);
        d.addProperty("code_url", data);
        d.addProperty("rule_url", h5);
        d.add("appid", way.get("appid"));
        d.add("userName", way.get("mini"));
        d.addProperty("path", "pages/pay?order=" + id);
        d.addProperty("partnerid", "1900000109");
        d.addProperty("prepayid", "wx" + id);
        d.addProperty("noncestr", Long.toHexString(id.hashCode() * 31L + orders));
        d.addProperty("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        d.addProperty("package", "Sign=WXPay");
        d.addProperty("sign", Integer.toHexString((id + fee).hashCode()).toUpperCase());
        boolean big = Double.parseDouble(fee) > state.get("big_fee").getAsDouble() && !state.get("agreed").getAsBoolean();
        d.addProperty("today_agreement", big ? "Y" : "N");
        return d;
    }
}
