/*
 * One exam of the exam routine, parsed by Routine from the cached examRoutine answer: its id,
 * name, description, class, start and end, and the subjects' papers.
 */
package com.alridex.veda.model;

import java.util.List;

public class ExamRoutine {

    private String id, exam, description, grade, examStart, examEnd;
    private List<ExamRoutineDetail> examRoutine_detailList;

    public void setId(String id) {
        this.id = id;
    }

    public String getExam() {
        return exam;
    }

    public void setExam(String exam) {
        this.exam = exam;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setGrade(String grade) {
        this.grade = grade;
    }

    public void setExamStart(String examStart) {
        this.examStart = examStart;
    }

    public void setExamEnd(String examEnd) {
        this.examEnd = examEnd;
    }

    public List<ExamRoutineDetail> getExamRoutine_detailList() {
        return examRoutine_detailList;
    }

    public void setExamRoutine_detailList(List<ExamRoutineDetail> examRoutine_detailList) {
        this.examRoutine_detailList = examRoutine_detailList;
    }
}
