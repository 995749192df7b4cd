/*
 * Holds the update-check reply decoded by Gson; editionid is the only number, and every other
 * field is kept as a string.
 */
package com.evvivio.hippo.model;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

/**
 *  检测更新的bean
 */

public class AppRefreshBean implements Serializable{

    @Expose
    public int editionid;
    @Expose
    public String prourl;
    @Expose
    public String versionname;
    @Expose
    public String versioninfo;
    @Expose
    public String proname;
}
