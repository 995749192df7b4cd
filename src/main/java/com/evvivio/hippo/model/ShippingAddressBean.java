package com.evvivio.hippo.model;

import json.JsonField;

import java.io.Serializable;

/**
 * 发货地址
 */

public class ShippingAddressBean implements Serializable{

    @JsonField
    public String country;
    @JsonField
    public int addressid;
    @JsonField
    public String city;
    @JsonField
    public String province;
    /**
     * isdefault is an int flag, not a boolean; compare against the server's values.
     */
    @JsonField
    public int isdefault;
    @JsonField
    public String address;
    @JsonField
    public String userphone;
    @JsonField
    public String username;

}
