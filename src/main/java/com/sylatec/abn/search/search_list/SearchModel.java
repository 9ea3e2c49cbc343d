/*
 * Gson model of a search answer: a Boolean status, which is null if the key is missing, and the
 * list of member rows, which is null when result is absent.
 */
package com.sylatec.abn.search.search_list;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SearchModel {

    @SerializedName("status")
    @Expose
    private Boolean status;
    @SerializedName("result")
    @Expose
    private List<Result> result = null;

    public Boolean getStatus() {
        return status;
    }

    public List<Result> getResult() {
        return result;
    }

}
