/*
 * Gson-mapped record for the receiving member of a conversation. It holds lists of Detail_ names
 * and of service, education and occupation entries.
 */
package com.sylatec.abn.notication;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Touser {

    /**
     * Every list starts as null, so a reply without the key makes its getter return null rather
     * than an empty list.
     */
    @SerializedName("details")
    @Expose
    private List<Detail_> details = null;
    /**
     * Service, EducationFrom and OccupationFrom declare no fields, so only the number of entries
     * survives parsing.
     */
    @SerializedName("services")
    @Expose
    private List<Service> services = null;
    @SerializedName("education")
    @Expose
    private List<EducationFrom> education = null;
    @SerializedName("occupation")
    @Expose
    private List<OccupationFrom> occupation = null;

    public List<Detail_> getDetails() {
        return details;
    }

    public List<Service> getServices() {
        return services;
    }

    public List<EducationFrom> getEducation() {
        return education;
    }

    public List<OccupationFrom> getOccupation() {
        return occupation;
    }

}
