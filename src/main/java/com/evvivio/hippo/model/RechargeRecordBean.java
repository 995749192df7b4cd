/*
 * Holds one past recharge decoded by Gson; moneys is an int, while adddate and paymethod stay raw
 * strings.
 */
package com.evvivio.hippo.model;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

/**
 * 充值记录的bean
 */

public class RechargeRecordBean implements Serializable{

    @Expose
    public int moneys;
    @Expose
    public int recordid;
    @Expose
    public String adddate;
    @Expose
    public String ordernum;
    @Expose
    public String paymethod;
}
