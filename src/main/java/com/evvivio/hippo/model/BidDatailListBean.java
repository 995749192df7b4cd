/*
 * Holds one participant row decoded by Gson from a matching JSON object; joincount arrives as an
 * int, while adddate is kept as the raw string.
 */
package com.evvivio.hippo.model;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

/**
 *   参与者列表的bean
 */
public class BidDatailListBean implements Serializable{

    @Expose
    public int raidersid;
    @Expose
    public int joincount;
    @Expose
    public String ipaddress;
    @Expose
    public String username;
    @Expose
    public String userhead;
    @Expose
    public String adddate;
    @Expose
    public String address;
}
