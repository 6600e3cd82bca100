/*
 * The WeChat pay result, posted on EventBus.
 */
package com.reslibrarytwo.event;

public class HnWeiXinPayEvent {
    public boolean result;

    public HnWeiXinPayEvent(boolean result) {
        this.result = result;
    }
}
