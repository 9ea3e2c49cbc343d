/*
 * Holds one member's profile as Gson reads it: plain strings for name, contact details, place,
 * membership and picture, and three lists for services, jobs and schooling. All of it is read
 * through getters only, with no setters.
 */
package com.sylatec.abn.profile;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One member's profile. City, state and country are names, ready to show.
 */
public class Result {

    @SerializedName("image")
    @Expose
    private String image;
    @SerializedName("firstname")
    @Expose
    private String firstname;
    @SerializedName("middlename")
    @Expose
    private String middlename;
    @SerializedName("lastname")
    @Expose
    private String lastname;
    @SerializedName("email")
    @Expose
    private String email;
    @SerializedName("phone")
    @Expose
    private String phone;
    @SerializedName("mobile")
    @Expose
    private String mobile;
    @SerializedName("city")
    @Expose
    private String city;
    @SerializedName("state")
    @Expose
    private String state;
    @SerializedName("country")
    @Expose
    private String country;
    /**
     * "Free" or "Premium".
     */
    @SerializedName("usertype")
    @Expose
    private String usertype;
    /**
     * Kept as the received text; nothing here parses it as a date.
     */
    @SerializedName("renewaldate")
    @Expose
    private String renewaldate;
    /**
     * Gson leaves each of the three lists null when its key is missing from the JSON, so callers
     * must check for null as well as for an empty list.
     */
    @SerializedName("services")
    @Expose
    private List<Services> services = null;
    @SerializedName("occupation")
    @Expose
    private List<Occupation> occupation = null;
    @SerializedName("education")
    @Expose
    private List<Education> education = null;

    public String getImage() {
        return image;
    }

    /**
     * The name comes in three parts, so a full-name display must join first, middle and last
     * itself; any part is null if its key is absent.
     */
    public String getFirstname() {
        return firstname;
    }

    public String getMiddlename() {
        return middlename;
    }

    public String getLastname() {
        return lastname;
    }

    public String getEmail() {
        return email;
    }

    public String getPhone() {
        return phone;
    }

    public String getMobile() {
        return mobile;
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

    public String getUsertype() {
        return usertype;
    }

    public String getRenewaldate() {
        return renewaldate;
    }

    public List<Services> getServices() {
        return services;
    }

    public List<Occupation> getOccupation() {
        return occupation;
    }

    public List<Education> getEducation() {
        return education;
    }

}
