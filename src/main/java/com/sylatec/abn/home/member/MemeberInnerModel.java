/*
 * Gson model of one group: its id, name, picture URL and member list, as HomeFragment reads them.
 */
package com.sylatec.abn.home.member;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MemeberInnerModel {

    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("name")
    @Expose
    private String name;
    /**
     * HomeFragment shows its placeholder when this is empty or null.
     */
    @SerializedName("image")
    @Expose
    private String image;
    /**
     * Stays null when the JSON has no "members" key. HomeFragment takes the row's member count
     * from this list's size.
     */
    @SerializedName("members")
    @Expose
    private List<MemberList> members = null;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getImage() {
        return image;
    }

    public List<MemberList> getMembers() {
        return members;
    }

}
