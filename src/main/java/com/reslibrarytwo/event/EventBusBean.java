/*
 * An EventBus event told apart by its type (e.g. "recharge").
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
