package com.sylatec.abn.profile;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A job in a profile. It keeps the keys the update form sends (see ProfileFragment), so
 * what is sent comes back under the same names; MyProfileFragment hands it on to the form
 * as JSON.
 */
public class Occupation {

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
    @SerializedName("city")
    @Expose
    private String city;
    @SerializedName("state")
    @Expose
    private String state;
    @SerializedName("country")
    @Expose
    private String country;

    public String getCompany() {
        return company;
    }

    public String getDesignation() {
        return designation;
    }

    public String getFromYear() {
        return fromYear;
    }

    public String getToYear() {
        return toYear;
    }

    public String getCity() {
        return city;
    }

    public String getState() {
        return state;
    }

    public String getCountry() {
        return country;
    }

}
