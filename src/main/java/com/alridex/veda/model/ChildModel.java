/*
 * One row of an exam's result table: subject, marks, grade and grade point. The result screens
 * also use the first row as the table's title row, and some schools put full and pass marks in
 * the grade and gp fields. Passed between screens inside the Intent extras.
 */
package com.alridex.veda.model;

import java.io.Serializable;

public class ChildModel implements Serializable {

    private String subject, marks, grade, gp;

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getMarks() {
        return marks;
    }

    public void setMarks(String marks) {
        this.marks = marks;
    }

    public String getGrade() {
        return grade;
    }

    public void setGrade(String grade) {
        this.grade = grade;
    }

    public String getGp() {
        return gp;
    }

    public void setGp(String gp) {
        this.gp = gp;
    }
}
