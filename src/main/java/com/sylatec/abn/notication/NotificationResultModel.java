/*
 * Holds one chat notification, filled by Gson from JSON: each field is bound to a snake_case or
 * lowercase key through @SerializedName, and the getters and setters pass values through with no
 * checks or conversion. @Expose on every field keeps all of them in play when Gson is built to
 * honour only exposed fields. OthersRecyclerViewAdapter reads the message and the creation time
 * from it to fill a row.
 */
package com.sylatec.abn.notication;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class NotificationResultModel {

    @SerializedName("id")
    @Expose
    private String id;
    /**
     * Chat identifier; like every scalar here it stays a String, so a caller that needs a number
     * must parse it itself.
     */
    @SerializedName("intchatid")
    @Expose
    private String intchatid;
    @SerializedName("varmessage")
    @Expose
    private String varmessage;
    /**
     * The timestamps arrive under created_at and updated_at and are stored exactly as received,
     * with no date parsing; the adapter displays createdAt unchanged.
     */
    @SerializedName("created_at")
    @Expose
    private String createdAt;
    @SerializedName("updated_at")
    @Expose
    private String updatedAt;
    @SerializedName("fromid")
    @Expose
    private String fromid;
    @SerializedName("toid")
    @Expose
    private String toid;
    /**
     * The read markers and unreadcount are also kept as raw strings, so their format is whatever
     * the server sends.
     */
    @SerializedName("fromread")
    @Expose
    private String fromread;
    @SerializedName("toread")
    @Expose
    private String toread;
    @SerializedName("type")
    @Expose
    private String type;
    @SerializedName("unreadcount")
    @Expose
    private String unreadcount;
    /**
     * Sender and recipient arrive as nested objects and are deserialised into Fromuser and Touser;
     * Gson leaves either one null when its key is missing from the JSON.
     */
    @SerializedName("fromuser")
    @Expose
    private Fromuser fromuser;
    @SerializedName("touser")
    @Expose
    private Touser touser;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getIntchatid() {
        return intchatid;
    }

    public void setIntchatid(String intchatid) {
        this.intchatid = intchatid;
    }

    public String getVarmessage() {
        return varmessage;
    }

    public void setVarmessage(String varmessage) {
        this.varmessage = varmessage;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }

    public String getFromid() {
        return fromid;
    }

    public void setFromid(String fromid) {
        this.fromid = fromid;
    }

    public String getToid() {
        return toid;
    }

    public void setToid(String toid) {
        this.toid = toid;
    }

    public String getFromread() {
        return fromread;
    }

    public void setFromread(String fromread) {
        this.fromread = fromread;
    }

    public String getToread() {
        return toread;
    }

    public void setToread(String toread) {
        this.toread = toread;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getUnreadcount() {
        return unreadcount;
    }

    public void setUnreadcount(String unreadcount) {
        this.unreadcount = unreadcount;
    }

    public Fromuser getFromuser() {
        return fromuser;
    }

    public void setFromuser(Fromuser fromuser) {
        this.fromuser = fromuser;
    }

    public Touser getTouser() {
        return touser;
    }

    public void setTouser(Touser touser) {
        this.touser = touser;
    }

}
