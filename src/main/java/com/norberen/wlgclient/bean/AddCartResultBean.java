/*
 * The cart id and cart number returned after adding to the cart.
 */
package com.norberen.wlgclient.bean;

public class AddCartResultBean {

    public int cartId;
    public int cartNum;
}
