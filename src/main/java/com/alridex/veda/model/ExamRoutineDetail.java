/*
 * One paper of an exam routine: subject, date (English and Nepali), start and end time, and
 * full and pass marks.
 */
package com.alridex.veda.model;

/**
 * All eight fields are Strings left null until their setters run. A caller formatting a paper must
 * handle a null for any value the parser skipped.
 */
public class ExamRoutineDetail {

    /**
     * examDate and nepaliExamDate are independent strings, so setting one does not convert or
     * update the other. The marks are strings too, so any sum or comparison needs the caller to
     * parse them first.
     */
    private String subject, date_time, fullMarks, passMarks, examDate, nepaliExamDate, examStartTime, examEndTime;

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public void setDate_time(String date_time) {
        this.date_time = date_time;
    }

    public void setFullMarks(String fullMarks) {
        this.fullMarks = fullMarks;
    }

    public void setPassMarks(String passMarks) {
        this.passMarks = passMarks;
    }

    public String getExamDate() {
        return examDate;
    }

    public void setExamDate(String examDate) {
        this.examDate = examDate;
    }

    public String getNepaliExamDate() {
        return nepaliExamDate;
    }

    public void setNepaliExamDate(String nepaliExamDate) {
        this.nepaliExamDate = nepaliExamDate;
    }

    public String getExamStartTime() {
        return examStartTime;
    }

    public void setExamStartTime(String examStartTime) {
        this.examStartTime = examStartTime;
    }

    public String getExamEndTime() {
        return examEndTime;
    }

    public void setExamEndTime(String examEndTime) {
        this.examEndTime = examEndTime;
    }
}
