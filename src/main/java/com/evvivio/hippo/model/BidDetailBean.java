/*
 * Holds a prize detail record decoded by Gson, including a nested list of image entries under the
 * key lunboli.
 */
package com.evvivio.hippo.model;

import com.google.gson.annotations.Expose;

import java.io.Serializable;
import java.util.List;

/**
 *   奖品图片的bean
 */

public class BidDetailBean implements Serializable {

    @Expose
    public int speed;
    @Expose
    public String proname;
    @Expose
    public String proimg;
    @Expose
    public int allnum;
    @Expose
    public int raidersid;
    /**
     * The key here is camel-case raidersNumber, and Gson matches key names case-sensitively.
     */
    @Expose
    public String raidersNumber;
    @Expose
    public int nownum;
    @Expose
    public int subnum;
    @Expose
    public int proid;
    @Expose
    public int raidersstate;
    /**
     * This is null when the JSON has no lunboli key, so check it before iterating.
     */
    @Expose
    public List<LunboliBean> lunboli;

    public class LunboliBean implements Serializable{

        @Expose
        public String lunboimg;
    }
}
