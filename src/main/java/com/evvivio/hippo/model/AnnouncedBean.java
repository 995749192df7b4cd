/*
 * Carries one announced winner entry parsed from JSON by Gson; winnumber, raidersnumber and
 * finishtime are kept as sent, with no numeric or date parsing.
 */
package com.evvivio.hippo.model;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

/**
 *   公布中奖者
 */

public class AnnouncedBean implements Serializable{

    @Expose
    public int raidersid;
    @Expose
    public String address;
    @Expose
    public String username;
    @Expose
    public String winnumber;
    @Expose
    public String raidersnumber;
    @Expose
    public int joincount;
    @Expose
    public String proname;
    @Expose
    public String userhead;
    @Expose
    public String ipaddress;
    @Expose
    public String finishtime;
}
