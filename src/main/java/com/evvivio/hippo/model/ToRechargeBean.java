/*
 * Holds the reply that starts a recharge: an order number, a qrcodeurl string and a rechargeid.
 */
package com.evvivio.hippo.model;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

/**
 * 充值的bean
 */

public class ToRechargeBean implements Serializable{

    @Expose
    public String ordernum;
    @Expose
    public String qrcodeurl;
    @Expose
    public int rechargeid;
}
