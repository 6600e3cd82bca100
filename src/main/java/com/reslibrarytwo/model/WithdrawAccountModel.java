/*
 * A category's saved withdrawal account (its fields by name) and withdrawal channels.
 */
package com.reslibrarytwo.model;

import java.util.List;
import java.util.Map;

public class WithdrawAccountModel extends BaseResponseModel {
    private DBean d;

    public DBean getD() {
        return d;
    }

    public static class DBean {
        /**
         * Maps field name to value, so each withdrawal category can carry its own set of fields;
         * null when the reply has no account.
         */
        private Map<String, String> account;
        private List<WithdrawAccount> channel_list;

        public Map<String, String> getAccount() {
            return account;
        }

        public List<WithdrawAccount> getChannel_list() {
            return channel_list;
        }
    }

    /**
     * One channel: WithDrawChannelAdapter shows its name as a row and compares its id with the
     * chosen id to mark the selected row.
     */
    public static class WithdrawAccount {
        private String id;
        private String name;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }
}
