/*
 * Carries one job as the update form builds it: the form fills it through the setters, and Gson
 * writes it under the keys name, title, fromdt, todt, country, state and city.
 */
package com.sylatec.abn.profile;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A job entered in the update form; the location fields hold ids.
 */
public class OccupationModel {

    /**
     * Occupation uses the same seven keys, so JSON written from either class lines up field by
     * field with the other; only what the location values mean differs.
     */
    @SerializedName("name")
    @Expose
    private String company;
    @SerializedName("title")
    @Expose
    private String designation;
    @SerializedName("fromdt")
    @Expose
    private String fromYear;
    @SerializedName("todt")
    @Expose
    private String toYear;
    /**
     * The Java names carry a model prefix but still serialize as plain country, state and city, so
     * renaming these fields leaves the JSON unchanged, while changing a key would not.
     */
    @SerializedName("country")
    @Expose
    private String modelcountry;
    @SerializedName("state")
    @Expose
    private String modelstate;
    @SerializedName("city")
    @Expose
    private String modelcity;

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public String getDesignation() {
        return designation;
    }

    public void setDesignation(String designation) {
        this.designation = designation;
    }

    public String getFromYear() {
        return fromYear;
    }

    public void setFromYear(String fromYear) {
        this.fromYear = fromYear;
    }

    public String getToYear() {
        return toYear;
    }

    public void setToYear(String toYear) {
        this.toYear = toYear;
    }

    public String getModelcountry() {
        return modelcountry;
    }

    public void setModelcountry(String modelcountry) {
        this.modelcountry = modelcountry;
    }

    public String getModelstate() {
        return modelstate;
    }

    public void setModelstate(String modelstate) {
        this.modelstate = modelstate;
    }

    public String getModelcity() {
        return modelcity;
    }

    public void setModelcity(String modelcity) {
        this.modelcity = modelcity;
    }

}
