package com.evvivio.hippo.model;

import json.JsonField;

import com.google.gson.JsonElement;

import java.io.Serializable;

/**
 *  定位的bean
 */

public class DateBean implements Serializable{

    /**
     * Kept as a raw JsonElement; convert it to Data in a second parsing step.
     */
    @JsonField
    public JsonElement data;
    @JsonField
    public int code;

    public class Data implements Serializable{

        @JsonField
        public String ip;
        @JsonField
        public String region;
        @JsonField
        public String city;
    }

}
