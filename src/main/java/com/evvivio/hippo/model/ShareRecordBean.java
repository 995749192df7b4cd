package com.evvivio.hippo.model;

import json.JsonField;

import java.io.Serializable;
import java.util.List;

/**
 *   分享记录的bean
 */
public class ShareRecordBean implements Serializable{

    @JsonField
    public int userid;
    @JsonField
    public String sharecontent;
    @JsonField
    public int raidersid;
    @JsonField
    public int shareid;
    @JsonField
    public String proname;
    /**
     * raidersNumber keeps its capital N to match the response key.
     */
    @JsonField
    public String raidersNumber;
    @JsonField
    public String username;
    @JsonField
    public String userhead;
    @JsonField
    public String adddate;
    /**
     * Not initialised here, so it stays null until the parser sets it.
     */
    @JsonField
    public List<ShareImageBean> shareimgsli;

    /**
     * Non-static inner class, so direct construction needs an enclosing ShareRecordBean.
     */
    public class ShareImageBean implements Serializable{

        @JsonField
        public String shareimg;
    }
}
