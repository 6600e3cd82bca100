/*
 * Server paths. API paths are relative to Config.apiUrl; the page addresses are built from
 * Config.h5Url when the application starts.
 */
package com.hn.library.config;

/**
 * The API constants are fixed paths relative to Config.apiUrl. The three page fields below stay
 * null until init runs, which HnBaseApplication.init does.
 */
public class HnUrl {
    // user and app
    public static final String USER_PROFILE = "user/profile";
    public static final String APP_CONFIG = "app/config";
    public static final String BANNER = "app/banner";

    // PK room search
    public static final String PK_HISTORY_LIST = "live/pk/history";
    public static final String PK_SEARCH_LIST = "live/pk/search";
    public static final String PK_SEND_INVITE = "live/pk/invite";

    // coin recharge
    public static final String RECHARGE_LIST = "user/recharge/combo";
    public static final String RECHARGE_UNION = "user/recharge/union";
    public static final String RECHARGE_ALI = "user/recharge/alipay";
    public static final String RECHARGE_WX = "user/recharge/wechat";
    public static final String RECHARGE_LIMIT = "user/recharge/limit";

    // withdrawal
    public static final String WITHDRAW_ACCOUNT = "user/withdraw/account";
    public static final String WITHDRAW_SERVICE_CHARGE = "user/withdraw/serviceCharge";
    public static final String WITHDRAW = "user/withdraw/apply";
    public static final String WITHDRAW_LOG = "user/withdraw/log";

    // party home
    public static final String HOME_ROOM_CATE = "live/party/category";
    public static final String HOME_CATE_ROOM_LIST = "live/party/rooms";
    public static final String PUBLIC_CHAT_HISTORY = "chat/public/history";
    public static final String RANK_LIST = "rank/list";
    public static final String RED_ENVELOPE_LIST = "live/redEnvelope/list";

    // pages
    public static String RULE_WITHDRAW;
    public static String RULE_RECHARGE;
    public static String BIG_RECHARGE_AGREEMENT;

    public static void init(Config config) {
        RULE_WITHDRAW = config.getH5Url() + "rule/withdraw";
        RULE_RECHARGE = config.getH5Url() + "rule/recharge";
        BIG_RECHARGE_AGREEMENT = config.getH5Url() + "agreement/bigRecharge";
    }
}
