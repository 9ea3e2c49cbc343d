/*
 * Gson reads the update answer into a status, a message and a result list; each is null when its
 * key is missing.
 */
package com.sylatec.abn.profile;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Answer to a profile update.
 */
public class Update {

    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("message")
    @Expose
    private String message;
    /**
     * Holds UpdateResult items, each with an id and the stored picture.
     */
    @SerializedName("result")
    @Expose
    private List<UpdateResult> result = null;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public List<UpdateResult> getResult() {
        return result;
    }

}
