/*
 * One country as Gson reads it: id and name as strings, either null when its key is missing, and
 * read-only after parsing.
 */
package com.sylatec.abn.search.searchmodule.countries;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CountriesResult {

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
