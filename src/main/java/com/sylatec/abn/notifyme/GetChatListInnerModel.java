/*
 * One message of a chat thread as parsed by Gson: sender id, message text and creation time, all
 * strings. The JSON key created_at maps to createdAt.
 */
package com.sylatec.abn.notifyme;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GetChatListInnerModel {

    @SerializedName("fromid")
    @Expose
    private String fromid;
    @SerializedName("varmessage")
    @Expose
    private String varmessage;
    @SerializedName("created_at")
    @Expose
    private String createdAt;

    public String getFromid() {
        return fromid;
    }

    public String getVarmessage() {
        return varmessage;
    }

    public String getCreatedAt() {
        return createdAt;
    }

}
