/*
 * A general EventBus event, told apart by its type (e.g. "recharge" after a payment page reports success).
 */
package com.reslibrarytwo.event;

public class EventBusBean {
    private final String type;

    public EventBusBean(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }
}
