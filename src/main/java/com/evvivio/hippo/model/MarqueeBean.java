package com.evvivio.hippo.model;

import json.JsonField;

import java.io.Serializable;

/**
 *   跑马灯中奖名单的信息的bean
 */

public class MarqueeBean implements Serializable{

    /**
     * A missing noticeid stays 0, since int fields cannot be null.
     */
    @JsonField
    public int noticeid;
    @JsonField
    public String noticecontent;
    @JsonField
    public String proname;
    @JsonField
    public String username;
}
