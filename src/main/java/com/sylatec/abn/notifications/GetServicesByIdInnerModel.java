/*
 * One service entry parsed by Gson: its id and its service name, both strings, with no setters.
 */
package com.sylatec.abn.notifications;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GetServicesByIdInnerModel {

    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("servicename")
    @Expose
    private String servicename;

    public String getId() {
        return id;
    }

    public String getServicename() {
        return servicename;
    }

}
