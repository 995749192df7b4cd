package com.evvivio.hippo.model;

import json.JsonField;

import java.io.Serializable;
import java.util.List;

/**
 *   奖品图片的bean
 */

public class BidDetailBean implements Serializable {

    @JsonField
    public int speed;
    @JsonField
    public String proname;
    @JsonField
    public String proimg;
    @JsonField
    public int allnum;
    @JsonField
    public int raidersid;
    /**
     * The capital N must match the response key; other beans use raidersnumber.
     */
    @JsonField
    public String raidersNumber;
    @JsonField
    public int nownum;
    @JsonField
    public int subnum;
    @JsonField
    public int proid;
    @JsonField
    public int raidersstate;
    /**
     * Not initialised here, so it stays null until the parser sets it.
     */
    @JsonField
    public List<LunboliBean> lunboli;

    /**
     * Non-static inner class, so direct construction needs an enclosing BidDetailBean.
     */
    public class LunboliBean implements Serializable{

        @JsonField
        public String lunboimg;
    }
}
