/*
 * One subject of a periodic MPRC: grade point, PATs, comments and the marks of each chapter.
 */
package com.alridex.veda.school_meridian.model;

import java.io.Serializable;
import java.util.List;

/**
 * Serializable like ChapterModel, so a subject can be serialized together with its chapter marks,
 * provided the list object it holds can be serialized too.
 */
public class Mprc_detail_Model implements Serializable {
    private String subject;
    /**
     * Kept as text, so no numeric check or range applies here.
     */
    private String gpa;
    private String path;
    private String comments;
    /**
     * Null until setChapterModelList is called; the setter keeps the caller's list itself, and the
     * getter returns that same object, so edits through either show in both.
     */
    private List<ChapterModel> chapterModelList;

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getGpa() {
        return gpa;
    }

    public void setGpa(String gpa) {
        this.gpa = gpa;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getComments() {
        return comments;
    }

    public void setComments(String comments) {
        this.comments = comments;
    }

    public List<ChapterModel> getChapterModelList() {
        return chapterModelList;
    }

    public void setChapterModelList(List<ChapterModel> chapterModelList) {
        this.chapterModelList = chapterModelList;
    }
}
