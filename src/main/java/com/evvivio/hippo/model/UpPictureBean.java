/*
 * Holds the server's reply to an image upload as picname and picurl strings.
 */
package com.evvivio.hippo.model;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

/**
 * 上传图片的返回的信息的bean
 */

public class UpPictureBean implements Serializable{

    @Expose
    public String picname;
    @Expose
    public String picurl;
}
