/*
 * Reply holding a status and a list of City entries; the list stays null when the reply has no
 * result key.
 */
package com.sylatec.abn.profile;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CityArray {

    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("result")
    @Expose
    private List<City> result = null;

    public String getStatus() {
        return status;
    }

    public List<City> getResult() {
        return result;
    }

}
