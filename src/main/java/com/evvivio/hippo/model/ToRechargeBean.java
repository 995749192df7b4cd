package com.evvivio.hippo.model;

import json.JsonField;

import java.io.Serializable;

/**
 * 充值的bean
 */

public class ToRechargeBean implements Serializable{

    @JsonField
    public String ordernum;
    /**
     * qrcodeurl is kept as text; nothing here checks that it is a valid URL.
     */
    @JsonField
    public String qrcodeurl;
    @JsonField
    public int rechargeid;
}
