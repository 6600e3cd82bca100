/*
 * The envelope of every server reply: c is 0 on success, m the server's message.
 */
package com.reslibrarytwo.model;

public class BaseResponseModel {
    private int c;
    private String m;

    public int getC() {
        return c;
    }

    public void setC(int c) {
        this.c = c;
    }

    public String getM() {
        return m;
    }

    public void setM(String m) {
        this.m = m;
    }
}
