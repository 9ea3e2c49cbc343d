/*
 * Gson-mapped name, school and image strings of one buddy. There are getters only, so the values
 * come from the parsed JSON, and any key missing from it leaves its field null.
 */
package com.sylatec.abn.mybuddy;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class BuddyDetail {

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
    /**
     * The image is kept as the raw string sent in the JSON; nothing here turns it into a picture
     * or a path.
     */
    @SerializedName("image")
    @Expose
    private String image;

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

}
