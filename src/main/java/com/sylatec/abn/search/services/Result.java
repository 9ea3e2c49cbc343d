/*
 * One service row as Gson reads it, an id and a service name, plus a checked flag for ticking the
 * row in a list.
 */
package com.sylatec.abn.search.services;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Result {

    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("servicename")
    @Expose
    private String servicename;
    /**
     * Whether the row is ticked in the list; kept here, not sent by the server.
     */
    private boolean checked;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getServicename() {
        return servicename;
    }

    public void setServicename(String servicename) {
        this.servicename = servicename;
    }

    /**
     * The flag lives only on this object, so a fresh parse starts every row unticked and ticks are
     * lost on reload.
     */
    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

}
