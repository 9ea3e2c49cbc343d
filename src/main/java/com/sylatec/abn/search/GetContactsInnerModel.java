/*
 * Gson model of one contact entry. Each @SerializedName field is filled from the JSON key of that
 * name, and a key missing from the answer leaves its field null. There are only getters, so the
 * object is read-only after parsing, and isfriend stays a string rather than a boolean.
 */
package com.sylatec.abn.search;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A contact; Serializable because MyBuddyFragment receives a list of them in its arguments.
 */
public class GetContactsInnerModel implements Serializable {

    @SerializedName("firstname")
    @Expose
    private String firstname;
    @SerializedName("lastname")
    @Expose
    private String lastname;
    @SerializedName("email")
    @Expose
    private String email;
    @SerializedName("image")
    @Expose
    private String image;
    @SerializedName("isfriend")
    @Expose
    private String isfriend;

    public String getFirstname() {
        return firstname;
    }

    public String getLastname() {
        return lastname;
    }

    public String getEmail() {
        return email;
    }

    public String getImage() {
        return image;
    }

    public String getIsfriend() {
        return isfriend;
    }

}
