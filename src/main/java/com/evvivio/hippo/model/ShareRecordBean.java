/*
 * Holds one shared post decoded by Gson, with its images as a nested list under the key
 * shareimgsli.
 */
package com.evvivio.hippo.model;

import com.google.gson.annotations.Expose;

import java.io.Serializable;
import java.util.List;

/**
 *   分享记录的bean
 */
public class ShareRecordBean implements Serializable{

    @Expose
    public int userid;
    @Expose
    public String sharecontent;
    @Expose
    public int raidersid;
    @Expose
    public int shareid;
    @Expose
    public String proname;
    @Expose
    public String raidersNumber;
    @Expose
    public String username;
    @Expose
    public String userhead;
    @Expose
    public String adddate;
    /**
     * This is null when the key is absent, and each element carries only a shareimg string.
     */
    @Expose
    public List<ShareImageBean> shareimgsli;

    public class ShareImageBean implements Serializable{

        @Expose
        public String shareimg;
    }
}
