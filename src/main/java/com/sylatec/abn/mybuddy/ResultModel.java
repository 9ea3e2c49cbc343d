/*
 * One friend entry in the buddy list reply: the friend's id plus a list of BuddyDetail records;
 * details stays null when the key is missing.
 */
package com.sylatec.abn.mybuddy;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ResultModel {

    @SerializedName("friendid")
    @Expose
    private String friendid;
    @SerializedName("details")
    @Expose
    private List<BuddyDetail> details = null;

    public String getFriendid() {
        return friendid;
    }

    public List<BuddyDetail> getDetails() {
        return details;
    }

}
