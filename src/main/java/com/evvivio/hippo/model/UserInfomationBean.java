/*
 * Holds the profile decoded in GetInformation, whose first list entry is copied field by field
 * into PreferenceStore.
 */
package com.evvivio.hippo.model;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

/**
 * 用户更新自己的信息
 */

public class UserInfomationBean implements Serializable {

    @Expose
    public String QQ;
    @Expose
    public int userid;
    @Expose
    public String city;
    @Expose
    public int integral;
    @Expose
    public String province;
    @Expose
    public String username;
    @Expose
    public String country;
    @Expose
    public String userphone;
    /**
     * This is a float and is stored with putFloat, unlike integral, which uses putInt.
     */
    @Expose
    public float submoney;
    @Expose
    public String headimg;

}
