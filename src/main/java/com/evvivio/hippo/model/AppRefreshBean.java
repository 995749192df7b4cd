package com.evvivio.hippo.model;

import json.JsonField;

import java.io.Serializable;

/**
 *  检测更新的bean
 */

public class AppRefreshBean implements Serializable{

    /**
     * Holds one update-check result; every field is filled from the server.
     */
    @JsonField
    public int editionid;
    @JsonField
    public String prourl;
    @JsonField
    public String versionname;
    @JsonField
    public String versioninfo;
    @JsonField
    public String proname;
}
