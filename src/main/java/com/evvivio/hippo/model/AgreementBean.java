package com.evvivio.hippo.model;

import json.JsonField;

import java.io.Serializable;

/**
 *   协议的bean
 */

public class AgreementBean implements Serializable{

    /**
     * Int fields default to 0 when a key is absent, so 0 cannot mean missing.
     */
    @JsonField
    public int aboutid;
    @JsonField
    public String rulecontent;
    @JsonField
    public String aboutinfo;
    @JsonField
    public int customerid;
    @JsonField
    public String customerinfo;
    @JsonField
    public int ruletype;
}
