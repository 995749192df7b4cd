package com.evvivio.hippo.model;

import json.JsonField;

import java.io.Serializable;

/**
 * 上传图片的返回的信息的bean
 */

public class UpPictureBean implements Serializable{

    /**
     * Both fields are text from the upload response; either is null if its key is absent.
     */
    @JsonField
    public String picname;
    @JsonField
    public String picurl;
}
