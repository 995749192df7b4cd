/*
 * Holds the common reply envelope; GetInformation treats status 200 as success, shows msg
 * otherwise and decodes data separately.
 */
package com.evvivio.hippo.model;

import com.google.gson.annotations.Expose;

import com.google.gson.JsonElement;

/**
 *   请求的头文件的bean
 */

public class RequestHeader {
    @Expose
    public JsonElement data;
    @Expose
    public int status;
    @Expose
    public String msg;
    @Expose
    public String vcode;
    @Expose
    public int integral;
    @Expose
    public int signstate;

}
