/*
 * One titled remark or attendance line of a terminal report card ("remarks_attendance" entry:
 * title and remarks).
 */
package com.alridex.veda.school_meridian.model;

import java.io.Serializable;

public class RemarksAttendanceModel implements Serializable {
    private String title;
    private String remarks;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }
}
