/*
 * Holds the sender part of a notification as Gson reads it from JSON: four lists under the keys
 * details, services, education and occupation, each with a plain getter and setter. A list stays
 * null when its key is absent from the JSON. Callers that read getDetails().get(0), such as the
 * adapter's bind, need that key present and non-empty.
 */
package com.sylatec.abn.notication;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Fromuser {

    @SerializedName("details")
    @Expose
    private List<Detail> details = null;
    @SerializedName("services")
    @Expose
    private List<Service> services = null;
    @SerializedName("education")
    @Expose
    private List<EducationFrom> education = null;
    @SerializedName("occupation")
    @Expose
    private List<OccupationFrom> occupation = null;

    public List<Detail> getDetails() {
        return details;
    }

    public void setDetails(List<Detail> details) {
        this.details = details;
    }

    public List<Service> getServices() {
        return services;
    }

    public void setServices(List<Service> services) {
        this.services = services;
    }

    public List<EducationFrom> getEducation() {
        return education;
    }

    public void setEducation(List<EducationFrom> education) {
        this.education = education;
    }

    public List<OccupationFrom> getOccupation() {
        return occupation;
    }

    public void setOccupation(List<OccupationFrom> occupation) {
        this.occupation = occupation;
    }
}
