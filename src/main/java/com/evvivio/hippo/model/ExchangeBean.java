/*
 * Holds one points-exchange order decoded by Gson; orderstate is a string, while sumintegral,
 * procount and orderprotype are ints that read 0 when absent.
 */
package com.evvivio.hippo.model;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

/**
 *  积分兑换记录
 */

public class ExchangeBean implements Serializable{

    @Expose
    public int orderid;
    @Expose
    public String ordernum;
    @Expose
    public String orderstate;
    @Expose
    public int sumintegral;
    @Expose
    public String adddate;
    @Expose
    public String proname;
    @Expose
    public int orderprotype;
    @Expose
    public String deliveryinfo;
    @Expose
    public int procount;
}
