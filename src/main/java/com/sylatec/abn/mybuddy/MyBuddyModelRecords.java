/*
 * Top level of the buddy list reply: a status and a list of ResultModel entries, each a friend id
 * with that friend's details.
 */
package com.sylatec.abn.mybuddy;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MyBuddyModelRecords {

    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("result")
    @Expose
    private List<ResultModel> result = null;

    public String getStatus() {
        return status;
    }

    public List<ResultModel> getResult() {
        return result;
    }

}
