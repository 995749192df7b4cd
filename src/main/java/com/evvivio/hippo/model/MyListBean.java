package com.evvivio.hippo.model;

import json.JsonField;

import java.io.Serializable;

/**
 *   我的
 */

public class MyListBean implements Serializable{

    @JsonField
    public int shopcarid;
    @JsonField
    public int procount;
    @JsonField
    public int subnum;
    @JsonField
    public int allnum;
    @JsonField
    public String proname;
    /**
     * Keys are case-sensitive: raidersNumber here, unlike raidersnumber in other beans.
     */
    @JsonField
    public String raidersNumber;
    @JsonField
    public int proid;
    @JsonField
    public int raidersid;
    @JsonField
    public String proimg;
}
