/*
 * Gson model of one result item of a page answer, holding only its content.
 */
package com.sylatec.abn.moredetailes;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AboutusResult {

    /**
     * The page text, in HTML.
     */
    @SerializedName("content")
    @Expose
    private String content;

    public String getContent() {
        return content;
    }

}
