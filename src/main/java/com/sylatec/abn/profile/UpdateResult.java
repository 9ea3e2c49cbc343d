/*
 * One item of an update answer: an id and the picture the update stored, both as strings Gson
 * reads.
 */
package com.sylatec.abn.profile;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class UpdateResult {

    @SerializedName("id")
    @Expose
    private String id;
    /**
     * Address of the stored picture.
     */
    @SerializedName("image")
    @Expose
    private String image;

    public String getId() {
        return id;
    }

    public String getImage() {
        return image;
    }

}
