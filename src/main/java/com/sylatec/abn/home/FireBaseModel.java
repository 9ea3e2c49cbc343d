/*
 * Gson model of an answer that carries only a status string, which is null when the key is absent.
 */
package com.sylatec.abn.home;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class FireBaseModel {

    @SerializedName("status")
    @Expose
    private String status;

    public String getStatus() {
        return status;
    }

}
