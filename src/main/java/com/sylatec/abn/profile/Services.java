/*
 * One service a member offers, as Gson reads it under the key servicename.
 */
package com.sylatec.abn.profile;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Services {

    @SerializedName("servicename")
    @Expose
    private String servicename;

    public String getServicename() {
        return servicename;
    }

}
