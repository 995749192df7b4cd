package com.evvivio.hippo.model;

import json.JsonField;

import java.io.Serializable;

/**
 *  积分商品的bean
 */

public class GetIntegralProductsBean implements Serializable {

    @JsonField
    public int proid;
    @JsonField
    public int allnum;
    /**
     * pronum is text, unlike the int proid; do not compare them.
     */
    @JsonField
    public String pronum;
    @JsonField
    public String proname;
    @JsonField
    public int salecount;
    @JsonField
    public String proimg;
    @JsonField
    public int integral;
    @JsonField
    public int protype;

    /**
     * Any field whose key a response lacks stays 0 or null, so 0 here may just mean absent.
     */
    @JsonField
    public int raidersid;
    @JsonField
    public int raiderstypeid;
    @JsonField
    public int recordid;
    @JsonField
    public int speed;
    @JsonField
    public String typeimg;
    @JsonField
    public String typename;
    @JsonField
    public int userid;
    @JsonField
    public String ordernum;
    @JsonField
    public String paymethod;
    @JsonField
    public String username;
    @JsonField
    public String adddate;
    @JsonField
    public String prophoto;
    @JsonField
    public String caution;


    @JsonField
    public int nownum;
}
