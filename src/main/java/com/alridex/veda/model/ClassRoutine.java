/*
 * One day of a class's timetable, parsed by Routine from the cached classRoutine answer: the
 * class and section it belongs to, the day, and its periods.
 */
package com.alridex.veda.model;

import java.util.List;

public class ClassRoutine {

    private String grade, section, day;
    private List<ClassRoutineDetail> detailList;

    public void setGrade(String grade) {
        this.grade = grade;
    }

    public void setSection(String section) {
        this.section = section;
    }

    public String getDay() {
        return day;
    }

    public void setDay(String day) {
        this.day = day;
    }

    public List<ClassRoutineDetail> getDetailList() {
        return detailList;
    }

    public void setDetailList(List<ClassRoutineDetail> detailList) {
        this.detailList = detailList;
    }
}
