/*
 * The WeChat pay result, posted on EventBus by the WeChat pay-result screen.
 */
package com.reslibrarytwo.event;

public class HnWeiXinPayEvent {
    public boolean result;

    public HnWeiXinPayEvent(boolean result) {
        this.result = result;
    }
}
