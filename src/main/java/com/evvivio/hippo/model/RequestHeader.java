package com.evvivio.hippo.model;

import json.JsonField;

import com.google.gson.JsonElement;

/**
 *   请求的头文件的bean
 */

public class RequestHeader {
    /**
     * data stays raw JSON; callers parse it into the bean type for that request.
     */
    @JsonField
    public JsonElement data;
    @JsonField
    public int status;
    @JsonField
    public String msg;
    @JsonField
    public String vcode;
    @JsonField
    public int integral;
    @JsonField
    public int signstate;

}
