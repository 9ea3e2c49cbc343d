/*
 * One member found by a search, as Gson reads it: id, name parts, school, picture and friend
 * status, all as strings and each null when its key is missing. Besides the server fields it
 * carries a checked flag for the list's tick, which starts false on every parsed row.
 */
package com.sylatec.abn.search.search_list;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Result {

    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("firstname")
    @Expose
    private String firstname;
    @SerializedName("middlename")
    @Expose
    private String middlename;
    @SerializedName("lastname")
    @Expose
    private String lastname;
    @SerializedName("schoolname")
    @Expose
    private String schoolname;
    @SerializedName("image")
    @Expose
    private String image;
    @SerializedName("isfriend")
    @Expose
    private String isfriend;
    /**
     * Whether the row is ticked in the list; kept here, not sent by the server.
     */
    private boolean checked;

    public String getId() {
        return id;
    }

    public String getFirstname() {
        return firstname;
    }

    public String getMiddlename() {
        return middlename;
    }

    public String getLastname() {
        return lastname;
    }

    public String getSchoolname() {
        return schoolname;
    }

    public String getImage() {
        return image;
    }

    public String getIsfriend() {
        return isfriend;
    }

    /**
     * isfriend is the only server field here with a setter, so a shown row can take a new friend
     * status without a new search.
     */
    public void setIsfriend(String isfriend) {
        this.isfriend = isfriend;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

}
