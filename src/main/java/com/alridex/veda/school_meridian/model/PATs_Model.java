/*
 * Serializable description of one PATs document: display name, id, path, class and month strings.
 * PATsAdapter shows the name and looks up the id in the user's downloaded set, so the id must
 * match the values stored there.
 */
package com.alridex.veda.school_meridian.model;

import java.io.Serializable;

public class PATs_Model implements Serializable {
    private String patsName;
    private String patsId;
    private String patsPath;
    private String patsClass;
    private String patsMonth;

    public String getPatsName() {
        return patsName;
    }

    public void setPatsName(String patsName) {
        this.patsName = patsName;
    }

    public void setPatsMonth(String s) {
        patsMonth = s;
    }

    public String getPatsId() {
        return patsId;
    }

    public void setPatsId(String patsId) {
        this.patsId = patsId;
    }

    public String getPatsPath() {
        return patsPath;
    }

    public void setPatsPath(String patsPath) {
        this.patsPath = patsPath;
    }

    public void setPatsClass(String patsClass) {
        this.patsClass = patsClass;
    }

}
