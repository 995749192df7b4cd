package com.evvivio.hippo.model;

import json.JsonField;

import java.io.Serializable;

/**
 *  购买记录bean
 */

public class BidRecordBean implements Serializable{

    @JsonField
    public int mynum;
    @JsonField
    public int subnum;
    @JsonField
    public int allnum;
    @JsonField
    public String proname;
    @JsonField
    public String finishdate;
    @JsonField
    public String winusername;
    @JsonField
    public int winusercount;
    @JsonField
    public String raidersnumber;
    @JsonField
    public int proid;
    @JsonField
    public int raidersid;
    @JsonField
    public String proimg;
    /**
     * raidersstate is an int code; a missing key leaves 0, the same as a real 0.
     */
    @JsonField
    public int raidersstate;
}
