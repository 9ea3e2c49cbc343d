/*
 * Gson model of a country list answer with a Boolean status and CountriesResult rows; result stays
 * null, not empty, when the answer omits it.
 */
package com.sylatec.abn.search.searchmodule.countries;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CountriesModel {

    @SerializedName("status")
    @Expose
    private Boolean status;
    @SerializedName("result")
    @Expose
    private List<CountriesResult> result = null;

    public Boolean getStatus() {
        return status;
    }

    public List<CountriesResult> getResult() {
        return result;
    }

}
