/*
 * Marks of one chapter in a subject of a periodic MPRC ("chapter_marks" of an MPRC detail).
 */
package com.alridex.veda.school_meridian.model;

import java.io.Serializable;

public class ChapterModel implements Serializable {
    private String chapter;
    private String marks;

    public String getChapter() {
        return chapter;
    }

    public void setChapter(String chapter) {
        this.chapter = chapter;
    }

    public String getMarks() {
        return marks;
    }

    public void setMarks(String marks) {
        this.marks = marks;
    }
}
