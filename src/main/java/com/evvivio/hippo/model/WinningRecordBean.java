/*
 * Holds one winning record decoded by Gson. istrue and prizestate are plain ints read as sent, and
 * sureAddressid is a string even though the other ids here are ints.
 */
package com.evvivio.hippo.model;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

/**
 *  中奖纪录的bean
 */

public class WinningRecordBean implements Serializable{

    @Expose
    public int mynum;
    @Expose
    public int allnum;
    @Expose
    public String proname;
    @Expose
    public String finishdate;
    @Expose
    public String raidersnumber;
    @Expose
    public int proid;
    @Expose
    public int istrue;
    @Expose
    public int raidersid;
    @Expose
    public String proimg;
    @Expose
    public int prizestate;
    @Expose
    public String deliveryinfo;
    @Expose
    public String sureAddressid;
}
