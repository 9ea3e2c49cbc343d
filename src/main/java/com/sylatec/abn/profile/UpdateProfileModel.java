/*
 * Collects the update form's values through setters; Gson writes each field under a key spelled
 * like the field, such as userid, firstname or education.
 */
package com.sylatec.abn.profile;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The update form's fields. Country, state and city are ids; services, occupation and
 * education are JSON arrays in text.
 */
public class UpdateProfileModel {

    /**
     * userid names the member whose profile the form changes.
     */
    @SerializedName("userid")
    @Expose
    private String userid;
    @SerializedName("firstname")
    @Expose
    private String firstname;
    @SerializedName("middlename")
    @Expose
    private String middlename;
    @SerializedName("lastname")
    @Expose
    private String lastname;
    @SerializedName("mobile")
    @Expose
    private String mobile;
    @SerializedName("phone")
    @Expose
    private String phone;
    /**
     * These take ids, such as a State's getId, while Result's fields under the same keys hold
     * names, so a Result value cannot be copied in unchanged.
     */
    @SerializedName("country")
    @Expose
    private String country;
    @SerializedName("state")
    @Expose
    private String state;
    @SerializedName("city")
    @Expose
    private String city;
    /**
     * image is a plain string; nothing in this class encodes or checks a picture.
     */
    @SerializedName("image")
    @Expose
    private String image;
    /**
     * Each of these three holds the JSON text of a whole list, for example of ServicesModel or
     * OccupationModel, so one service becomes [{"name":"Plumbing"}]; the list must be serialized
     * before it is set here.
     */
    @SerializedName("services")
    @Expose
    private String services;
    @SerializedName("occupation")
    @Expose
    private String occupation;
    @SerializedName("education")
    @Expose
    private String education;

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getFirstname() {
        return firstname;
    }

    public void setFirstname(String firstname) {
        this.firstname = firstname;
    }

    public String getMiddlename() {
        return middlename;
    }

    public void setMiddlename(String middlename) {
        this.middlename = middlename;
    }

    public String getLastname() {
        return lastname;
    }

    public void setLastname(String lastname) {
        this.lastname = lastname;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getServices() {
        return services;
    }

    public void setServices(String services) {
        this.services = services;
    }

    public String getOccupation() {
        return occupation;
    }

    public void setOccupation(String occupation) {
        this.occupation = occupation;
    }

    public String getEducation() {
        return education;
    }

    public void setEducation(String education) {
        this.education = education;
    }

}
