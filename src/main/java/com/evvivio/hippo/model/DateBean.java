/*
 * Wraps a response that keeps data as a raw JsonElement beside an int code, so the Data class is
 * not filled automatically.
 */
package com.evvivio.hippo.model;

import com.google.gson.annotations.Expose;

import com.google.gson.JsonElement;

import java.io.Serializable;

/**
 *  定位的bean
 */

public class DateBean implements Serializable{

    /**
     * Decode this into Data with a second fromJson call, the same way GetInformation decodes
     * RequestHeader.data.
     */
    @Expose
    public JsonElement data;
    @Expose
    public int code;

    public class Data implements Serializable{

        @Expose
        public String ip;
        @Expose
        public String region;
        @Expose
        public String city;
    }

}
