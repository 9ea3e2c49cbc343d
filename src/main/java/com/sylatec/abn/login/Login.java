package com.sylatec.abn.login;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Answer to a login or a registration; its first result item is the member.
 */
public class Login {

    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("result")
    @Expose
    private List<LoginResult> result = null;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public List<LoginResult> getResult() {
        return result;
    }

}
