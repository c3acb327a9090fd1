/*
 * The teachers a student may evaluate, parsed with Gson from the "data" array of
 * getTeacherListForEvaluation: each teacher with the subjects he teaches the student.
 */
package com.alridex.veda.teacherevaluation;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class TeacherListModel {

    public static class Data {

        @SerializedName("teacher_id")
        @Expose
        private String teacher_id;

        @SerializedName("name")
        @Expose
        private String name;

        @SerializedName("subjects")
        @Expose
        private List<Subject> subjectList;

        public String getTeacher_id() {
            return teacher_id;
        }

        public String getName() {
            return name;
        }

        public List<Subject> getSubjectList() {
            return subjectList;
        }
    }

    public static class Subject {

        @SerializedName("id")
        @Expose
        private String id;

        @SerializedName("name")
        @Expose
        private String name;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }
}
