/*
 * The evaluation form of one teacher and subject, parsed with Gson from data.categories of
 * getTeacherEvaluationData: categories of questions, each question with its answer choices.
 * selected ("true"/"false") marks the choice the student ticked; a question travels to its page
 * in the fragment arguments, so questions and answers are Serializable.
 */
package com.alridex.veda.teacherevaluation;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class TeacherGetEvaluationDataModel {

    public static class Categories {

        @SerializedName("questions")
        @Expose
        private List<Questions> questionsList;

        public List<Questions> getQuestionsList() {
            return questionsList;
        }
    }

    public static class Questions implements Serializable {

        @SerializedName("id")
        @Expose
        private String id;

        @SerializedName("title")
        @Expose
        private String title;

        @SerializedName("category_name")
        @Expose
        private String category_name;

        @SerializedName("answers")
        @Expose
        private List<Answers> answersList;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getCategory_name() {
            return category_name;
        }

        public List<Answers> getAnswersList() {
            return answersList;
        }
    }

    public static class Answers implements Serializable {

        @SerializedName("id")
        @Expose
        private String id;

        @SerializedName("name")
        @Expose
        private String name;

        @SerializedName("selected")
        @Expose
        private String selected;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getSelected() {
            return selected;
        }

        public void setSelected(String selected) {
            this.selected = selected;
        }
    }
}
