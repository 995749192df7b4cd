package com.evvivio.hippo.model;

import json.JsonField;

import java.io.Serializable;

/**
 * 充值返回的bean
 */

public class RechargeBean implements Serializable{

    @JsonField
    public String ordernum;
    @JsonField
    public String orderinfo;
    @JsonField
    public int rechargeid;
    /**
     * Amounts are ints; a fractional value in the JSON will not fit here.
     */
    @JsonField
    public int rechargemoney;
    @JsonField
    public int givemoney;
}
