package com.sylatec.abn.notication;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Answer to the chat list: one item a conversation of the member who asked.
 */
public class NotificationBizzModel {

    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("result")
    @Expose
    private List<NotificationResultModel> result = null;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public List<NotificationResultModel> getResult() {
        return result;
    }

}
