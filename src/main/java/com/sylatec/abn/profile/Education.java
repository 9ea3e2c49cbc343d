/*
 * Read-only Gson model of a school in a profile. The JSON keys name and fieldstudy map to school
 * and course, and the other keys keep their own names.
 */
package com.sylatec.abn.profile;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A school in a profile, under the keys the update form sends (see ProfileFragment).
 */
public class Education {

    /**
     * Parsing follows the annotation, not the field name. Renaming the Java field is harmless, but
     * changing the key string breaks the mapping.
     */
    @SerializedName("name")
    @Expose
    private String school;
    @SerializedName("fieldstudy")
    @Expose
    private String course;
    @SerializedName("startyear")
    @Expose
    private String startYear;
    @SerializedName("endyear")
    @Expose
    private String endYear;
    /**
     * The location fields are plain strings. Here the order is city, state, country, while
     * EducationModel uses the reverse; the field order does not affect the JSON.
     */
    @SerializedName("city")
    @Expose
    private String city;
    @SerializedName("state")
    @Expose
    private String state;
    @SerializedName("country")
    @Expose
    private String country;

    public String getSchool() {
        return school;
    }

    public String getCourse() {
        return course;
    }

    public String getStartYear() {
        return startYear;
    }

    public String getEndYear() {
        return endYear;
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
