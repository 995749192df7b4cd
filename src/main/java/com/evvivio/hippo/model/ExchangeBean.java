package com.evvivio.hippo.model;

import json.JsonField;

import java.io.Serializable;

/**
 *  积分兑换记录
 */

public class ExchangeBean implements Serializable{

    @JsonField
    public int orderid;
    @JsonField
    public String ordernum;
    /**
     * orderstate is text while orderprotype is an int code; compare each accordingly.
     */
    @JsonField
    public String orderstate;
    @JsonField
    public int sumintegral;
    @JsonField
    public String adddate;
    @JsonField
    public String proname;
    @JsonField
    public int orderprotype;
    @JsonField
    public String deliveryinfo;
    @JsonField
    public int procount;
}
