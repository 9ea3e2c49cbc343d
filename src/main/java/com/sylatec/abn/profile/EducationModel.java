/*
 * Mutable counterpart of Education, with setters for every field. It is annotated with the same
 * JSON keys, so Gson reads either class from the same object. The key name maps to school,
 * fieldstudy maps to course, and country, state and city map to the fields prefixed with school.
 */
package com.sylatec.abn.profile;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A school entered in the update form; the location fields hold ids.
 */
public class EducationModel {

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
     * The JSON key is plain country, while the getter and setter are named after schoolcountry;
     * the same holds for state and city.
     */
    @SerializedName("country")
    @Expose
    private String schoolcountry;
    @SerializedName("state")
    @Expose
    private String schoolstate;
    @SerializedName("city")
    @Expose
    private String schoolcity;

    public String getSchool() {
        return school;
    }

    /**
     * The setters store whatever they get, null included. Gson leaves null fields out when
     * serializing unless it is configured to keep them.
     */
    public void setSchool(String school) {
        this.school = school;
    }

    public String getCourse() {
        return course;
    }

    public void setCourse(String course) {
        this.course = course;
    }

    public String getStartYear() {
        return startYear;
    }

    public void setStartYear(String startYear) {
        this.startYear = startYear;
    }

    public String getEndYear() {
        return endYear;
    }

    public void setEndYear(String endYear) {
        this.endYear = endYear;
    }

    public String getSchoolcountry() {
        return schoolcountry;
    }

    public void setSchoolcountry(String schoolcountry) {
        this.schoolcountry = schoolcountry;
    }

    public String getSchoolstate() {
        return schoolstate;
    }

    public void setSchoolstate(String schoolstate) {
        this.schoolstate = schoolstate;
    }

    public String getSchoolcity() {
        return schoolcity;
    }

    public void setSchoolcity(String schoolcity) {
        this.schoolcity = schoolcity;
    }

}
