/*
 * Holds one delivery address decoded by Gson; isdefault is an int rather than a boolean and reads
 * 0 when its key is missing.
 */
package com.evvivio.hippo.model;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

/**
 * 发货地址
 */

public class ShippingAddressBean implements Serializable{

    @Expose
    public String country;
    @Expose
    public int addressid;
    @Expose
    public String city;
    @Expose
    public String province;
    @Expose
    public int isdefault;
    @Expose
    public String address;
    @Expose
    public String userphone;
    @Expose
    public String username;

}
