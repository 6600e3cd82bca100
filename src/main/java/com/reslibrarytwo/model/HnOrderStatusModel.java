/*
 * One status a user can answer skill orders with.
 */
package com.reslibrarytwo.model;

public class HnOrderStatusModel {
    public String status_flg, title, text, tips;
}
