package com.evvivio.hippo.model;

import json.JsonField;

import java.io.Serializable;

/**
 * Picture entry; picurl is kept as text and is not validated here.
 */
public class PictureBean implements Serializable {

    @JsonField
    public String pictitle;
    @JsonField
    public String picurl;
    @JsonField
    public int picid;
}
