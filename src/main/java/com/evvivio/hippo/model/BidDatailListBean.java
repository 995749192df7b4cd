package com.evvivio.hippo.model;

import json.JsonField;

import java.io.Serializable;

/**
 *   参与者列表的bean
 */
public class BidDatailListBean implements Serializable{

    @JsonField
    public int raidersid;
    @JsonField
    public int joincount;
    @JsonField
    public String ipaddress;
    @JsonField
    public String username;
    @JsonField
    public String userhead;
    /**
     * adddate stays a string, so sorting or comparing dates needs parsing first.
     */
    @JsonField
    public String adddate;
    @JsonField
    public String address;
}
