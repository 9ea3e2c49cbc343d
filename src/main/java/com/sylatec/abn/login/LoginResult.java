/*
 * Gson model of the member record in a login or registration answer: id, user type, names, contact
 * fields and the new-user flag. Every field is text and has only a getter, so it keeps the parsed
 * value. Keys missing from the JSON leave their field null.
 */
package com.sylatec.abn.login;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class LoginResult {

    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("usertype")
    @Expose
    private String usertype;
    @SerializedName("firstname")
    @Expose
    private String firstname;
    @SerializedName("lastname")
    @Expose
    private String lastname;
    @SerializedName("email")
    @Expose
    private String email;
    @SerializedName("mobile")
    @Expose
    private String mobile;
    @SerializedName("phone")
    @Expose
    private String phone;
    /**
     * JSON key "isnewuser" maps to the camel-case field isNewUser, while every other field matches
     * its key's spelling.
     */
    @SerializedName("isnewuser")
    @Expose
    private String isNewUser;

    public String getId() {
        return id;
    }

    public String getUsertype() {
        return usertype;
    }

    public String getFirstname() {
        return firstname;
    }

    public String getLastname() {
        return lastname;
    }

    public String getEmail() {
        return email;
    }

    public String getMobile() {
        return mobile;
    }

    public String getPhone() {
        return phone;
    }

    public String getIsNewUser() {
        return isNewUser;
    }

}
