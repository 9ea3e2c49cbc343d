/*
 * Top level of a business chat reply: a status string and a list of BizzChatResult messages, null
 * when the reply has no result key.
 */
package com.sylatec.abn.notifications;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class BizzChatModel {

    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("result")
    @Expose
    private List<BizzChatResult> result = null;

    public String getStatus() {
        return status;
    }

    public List<BizzChatResult> getResult() {
        return result;
    }

}
