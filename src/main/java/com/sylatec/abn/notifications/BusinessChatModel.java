/*
 * Top level of a business chat reply: status, message and a list of BusinessChatInnerModel
 * messages. The result list starts as null and stays null when the reply carries no result key.
 */
package com.sylatec.abn.notifications;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class BusinessChatModel {

    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("result")
    @Expose
    private List<BusinessChatInnerModel> result = null;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public List<BusinessChatInnerModel> getResult() {
        return result;
    }

}
