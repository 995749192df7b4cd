/*
 * Holds one picture entry decoded by Gson: an id, a title and a URL string.
 */
package com.evvivio.hippo.model;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

public class PictureBean implements Serializable {

    @Expose
    public String pictitle;
    @Expose
    public String picurl;
    @Expose
    public int picid;
}
