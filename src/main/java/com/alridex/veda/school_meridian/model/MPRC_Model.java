/*
 * Serializable holder for one entry: an mprc string, a type, and a list of Mprc_detail_Model rows.
 * The list is stored and returned by reference. Serialization succeeds only if the list and its
 * elements are serializable.
 */
package com.alridex.veda.school_meridian.model;

import java.io.Serializable;
import java.util.List;

public class MPRC_Model implements Serializable {
    private String type;
    private String mprc;
    private List<Mprc_detail_Model> mprc_detailListModels;

    public void setType(String type){
        this.type =type;
    }

    public String getMprc() {
        return mprc;
    }

    public void setMprc(String mprc) {
        this.mprc = mprc;
    }

    public List<Mprc_detail_Model> getMprc_detailListModels() {
        return mprc_detailListModels;
    }

    public void setMprc_detailListModels(List<Mprc_detail_Model> mprc_detailListModels) {
        this.mprc_detailListModels = mprc_detailListModels;
    }
}
