/*
 * Gson model of a city list answer. status is a Boolean, so an absent key gives null, and unboxing
 * it to boolean would throw.
 */
package com.sylatec.abn.search.searchmodule.cities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CitiesModel {

    @SerializedName("status")
    @Expose
    private Boolean status;
    @SerializedName("result")
    @Expose
    private List<CitiesResult> result = null;

    public Boolean getStatus() {
        return status;
    }

    public List<CitiesResult> getResult() {
        return result;
    }

}
