/*
 * The cells of one row of the MPRC detail table (serial number, subject, chapter marks, GP,
 * PATs, comments).
 */
package com.alridex.veda.school_meridian.model;

import java.util.List;

public class MprcDataModel {
    private List<String> list;

    public List<String> getList() {
        return list;
    }

    public void setList(List<String> list) {
        this.list = list;
    }
}
