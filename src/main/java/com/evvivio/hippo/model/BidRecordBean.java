/*
 * Holds one purchase record decoded by Gson; the counts mynum, subnum, allnum and winusercount are
 * ints that default to 0 when missing, while finishdate and winusername default to null.
 */
package com.evvivio.hippo.model;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

/**
 *  购买记录bean
 */

public class BidRecordBean implements Serializable{

    @Expose
    public int mynum;
    @Expose
    public int subnum;
    @Expose
    public int allnum;
    @Expose
    public String proname;
    @Expose
    public String finishdate;
    @Expose
    public String winusername;
    @Expose
    public int winusercount;
    @Expose
    public String raidersnumber;
    @Expose
    public int proid;
    @Expose
    public int raidersid;
    @Expose
    public String proimg;
    @Expose
    public int raidersstate;
}
