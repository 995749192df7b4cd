package com.evvivio.hippo.model;

import json.JsonField;

import java.io.Serializable;

/**
 *   公布中奖者
 */

public class AnnouncedBean implements Serializable{

    @JsonField
    public int raidersid;
    @JsonField
    public String address;
    @JsonField
    public String username;
    /**
     * Numbers are strings so leading zeros and long values survive; do not change them to int.
     */
    @JsonField
    public String winnumber;
    @JsonField
    public String raidersnumber;
    @JsonField
    public int joincount;
    @JsonField
    public String proname;
    @JsonField
    public String userhead;
    @JsonField
    public String ipaddress;
    @JsonField
    public String finishtime;
}
