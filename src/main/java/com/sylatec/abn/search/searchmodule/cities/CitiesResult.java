/*
 * One city as Gson reads it, with its id and name as strings; there are getters only, so parsed
 * rows stay unchanged.
 */
package com.sylatec.abn.search.searchmodule.cities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CitiesResult {

    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("name")
    @Expose
    private String name;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

}
