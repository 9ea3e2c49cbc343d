/*
 * Gson model of a page answer: a text status plus a list of result items. AboutUs reads the
 * content of the first item.
 */
package com.sylatec.abn.moredetailes;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Answer to the about and terms pages.
 */
public class AboutusModel {

    @SerializedName("status")
    @Expose
    private String status;
    /**
     * Stays null when the JSON has no "result" key.
     */
    @SerializedName("result")
    @Expose
    private List<AboutusResult> result = null;

    public String getStatus() {
        return status;
    }

    public List<AboutusResult> getResult() {
        return result;
    }

}
