/*
 * Reply for one chat thread: status, message, a message count and the list of
 * GetChatListInnerModel messages. Every field is filled by Gson alone.
 */
package com.sylatec.abn.notifyme;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GetChatListMainModel {

    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("message")
    @Expose
    private String message;
    /**
     * Number of messages in the thread, as text; "0" for a thread not yet started.
     */
    @SerializedName("totalcount")
    @Expose
    private String totalcount;
    @SerializedName("result")
    @Expose
    private List<GetChatListInnerModel> result = null;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    /**
     * The count stays a string. A caller that needs a number must parse it and handle null when
     * the key is absent.
     */
    public String getTotalcount() {
        return totalcount;
    }

    public List<GetChatListInnerModel> getResult() {
        return result;
    }

}
