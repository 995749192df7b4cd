package com.evvivio.hippo.model;

import json.JsonField;

import java.io.Serializable;

/**
 *  中奖纪录的bean
 */

public class WinningRecordBean implements Serializable{

    @JsonField
    public int mynum;
    @JsonField
    public int allnum;
    @JsonField
    public String proname;
    @JsonField
    public String finishdate;
    @JsonField
    public String raidersnumber;
    @JsonField
    public int proid;
    /**
     * istrue and prizestate are int codes, not booleans.
     */
    @JsonField
    public int istrue;
    @JsonField
    public int raidersid;
    @JsonField
    public String proimg;
    @JsonField
    public int prizestate;
    @JsonField
    public String deliveryinfo;
    /**
     * sureAddressid is a string here, while addressid in ShippingAddressBean is an int.
     */
    @JsonField
    public String sureAddressid;
}
