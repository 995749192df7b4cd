/*
 * Holds one marquee entry decoded by Gson: a noticeid plus notice, product and user text fields.
 */
package com.evvivio.hippo.model;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

/**
 *   跑马灯中奖名单的信息的bean
 */

public class MarqueeBean implements Serializable{

    @Expose
    public int noticeid;
    @Expose
    public String noticecontent;
    @Expose
    public String proname;
    @Expose
    public String username;
}
