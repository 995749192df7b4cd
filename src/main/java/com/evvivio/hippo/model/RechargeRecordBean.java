package com.evvivio.hippo.model;

import json.JsonField;

import java.io.Serializable;

/**
 * 充值记录的bean
 */

public class RechargeRecordBean implements Serializable{

    /**
     * moneys is an int, while submoney in UserInfomationBean is a float.
     */
    @JsonField
    public int moneys;
    @JsonField
    public int recordid;
    @JsonField
    public String adddate;
    @JsonField
    public String ordernum;
    @JsonField
    public String paymethod;
}
