/*
 * Reply for countries: a status plus a list of CountryResult id and name pairs; result stays null
 * when the reply has no result key.
 */
package com.sylatec.abn.profile;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Country {

    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("result")
    @Expose
    private List<CountryResult> result = null;

    public String getStatus() {
        return status;
    }

    public List<CountryResult> getResult() {
        return result;
    }

}
