/*
 * Holds an item from the points shop decoded by Gson. Besides product fields, the class carries
 * order and record fields such as ordernum, paymethod, recordid, userid and adddate. A key absent
 * from a given response leaves its int at 0 and its string at null, so each caller reads only the
 * fields its response fills.
 */
package com.evvivio.hippo.model;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

/**
 *  积分商品的bean
 */

public class GetIntegralProductsBean implements Serializable {

    @Expose
    public int proid;
    @Expose
    public int allnum;
    @Expose
    public String pronum;
    @Expose
    public String proname;
    @Expose
    public int salecount;
    @Expose
    public String proimg;
    @Expose
    public int integral;
    @Expose
    public int protype;

    @Expose
    public int raidersid;
    @Expose
    public int raiderstypeid;
    @Expose
    public int recordid;
    @Expose
    public int speed;
    @Expose
    public String typeimg;
    @Expose
    public String typename;
    @Expose
    public int userid;
    @Expose
    public String ordernum;
    @Expose
    public String paymethod;
    @Expose
    public String username;
    @Expose
    public String adddate;
    @Expose
    public String prophoto;
    @Expose
    public String caution;


    @Expose
    public int nownum;
}
