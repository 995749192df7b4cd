package com.evvivio.hippo.model;

import json.JsonField;

import java.io.Serializable;

/**
 * 用户更新自己的信息
 */

public class UserInfomationBean implements Serializable {

    /**
     * GetInformation copies each field into PreferenceStore; the uppercase QQ key must match
     * exactly.
     */
    @JsonField
    public String QQ;
    @JsonField
    public int userid;
    @JsonField
    public String city;
    @JsonField
    public int integral;
    @JsonField
    public String province;
    @JsonField
    public String username;
    @JsonField
    public String country;
    @JsonField
    public String userphone;
    /**
     * A float, so GetInformation stores it with putFloat.
     */
    @JsonField
    public float submoney;
    @JsonField
    public String headimg;

}
