/*
 * One message in a business chat reply: the sender's first name, the message text, the creation
 * time and an image, all kept as strings.
 */
package com.sylatec.abn.notifications;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class BizzChatResult {

    @SerializedName("fromfirstname")
    @Expose
    private String fromfirstname;
    @SerializedName("varmessage")
    @Expose
    private String varmessage;
    /**
     * The JSON key created_at is read into createdAt; the time is not parsed.
     */
    @SerializedName("created_at")
    @Expose
    private String createdAt;
    @SerializedName("image")
    @Expose
    private String image;

    public String getFromfirstname() {
        return fromfirstname;
    }

    public String getVarmessage() {
        return varmessage;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public String getImage() {
        return image;
    }

}
