/*
 * Receives the outcome of a request made through a biz class: requestSuccess with the request's
 * key, an extra string the biz chooses (the raw reply unless it says otherwise) and the parsed
 * model; requestFail with the key, the server's code (or a network code) and its message.
 */
package com.hn.library.base;

public interface BaseRequestStateListener {
    void requesting();

    void requestSuccess(String type, String response, Object obj);

    void requestFail(String type, int code, String msg);
}
