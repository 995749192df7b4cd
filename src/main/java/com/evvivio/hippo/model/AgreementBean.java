/*
 * Holds one agreement record filled by Gson from JSON keys matching the field names; missing keys
 * leave ints 0, strings null.
 */
package com.evvivio.hippo.model;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

/**
 *   协议的bean
 */

public class AgreementBean implements Serializable{

    @Expose
    public int aboutid;
    @Expose
    public String rulecontent;
    @Expose
    public String aboutinfo;
    @Expose
    public int customerid;
    @Expose
    public String customerinfo;
    @Expose
    public int ruletype;
}
