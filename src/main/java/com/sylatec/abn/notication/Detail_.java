/*
 * Gson-mapped id and name parts of a member; it differs from Detail only by the id key, and all
 * four values stay strings.
 */
package com.sylatec.abn.notication;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Detail_ {

    /**
     * The id is kept exactly as the JSON gives it and is not parsed into a number.
     */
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

}
