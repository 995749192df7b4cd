/*
 * Holds the reply to a recharge request decoded by Gson; rechargemoney and givemoney are
 * whole-number ints.
 */
package com.evvivio.hippo.model;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

/**
 * 充值返回的bean
 */

public class RechargeBean implements Serializable{

    @Expose
    public String ordernum;
    @Expose
    public String orderinfo;
    @Expose
    public int rechargeid;
    @Expose
    public int rechargemoney;
    @Expose
    public int givemoney;
}
