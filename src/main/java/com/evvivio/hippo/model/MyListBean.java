/*
 * Holds one row of the user's list decoded by Gson, with shopcarid and procount alongside product
 * fields; raidersNumber is camel-case, and Gson matches it case-sensitively.
 */
package com.evvivio.hippo.model;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

/**
 *   我的
 */

public class MyListBean implements Serializable{

    @Expose
    public int shopcarid;
    @Expose
    public int procount;
    @Expose
    public int subnum;
    @Expose
    public int allnum;
    @Expose
    public String proname;
    @Expose
    public String raidersNumber;
    @Expose
    public int proid;
    @Expose
    public int raidersid;
    @Expose
    public String proimg;
}
