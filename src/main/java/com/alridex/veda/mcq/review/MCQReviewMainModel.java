/*
 * Gson-mapped review result: the total and obtained points, then categories that hold questions,
 * each with its answer options. The answer ids are compared against a question's right_answer and
 * selected_answer to mark the options, and the answer type picks image, audio or text rows in the
 * review adapter. The models also keep some unmapped client-side state, namely each question's
 * category copy and an audio play counter.
 */
package com.alridex.veda.mcq.review;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.alridex.veda.mcq.subjective.MCQSubjectiveFileSubmitModel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MCQReviewMainModel implements Serializable {

    @Expose
    @SerializedName("total_points")
    private String total_points;

    @Expose
    @SerializedName("total_obtained")
    private String total_obtained;

    @Expose
    @SerializedName("categories")
    private List<MCQReviewCategoryModel> categoryModelList;


    public MCQReviewMainModel() {
    }

    public String getTotal_points() {
        return total_points;
    }

    public String getTotal_obtained() {
        return total_obtained;
    }

    public List<MCQReviewCategoryModel> getCategoryModelList() {
        return categoryModelList;
    }

    public class MCQReviewCategoryModel implements Serializable {

        /**
         * JSON "id" and "name" map to category_id and category_name, and "questions" to the nested
         * list.
         */
        @Expose
        @SerializedName("id")
        private String category_id;

        @Expose
        @SerializedName("name")
        private String category_name;

        @Expose
        @SerializedName("questions")
        private List<MCQReviewQuestionModel> mcqReviewQuestionModelList;

        public MCQReviewCategoryModel() {
        }

        public String getCategory_id() {
            return category_id;
        }

        public String getCategory_name() {
            return category_name;
        }

        public List<MCQReviewQuestionModel> getMcqReviewQuestionModelList() {
            return mcqReviewQuestionModelList;
        }
    }

    public class MCQReviewQuestionModel implements Serializable {

        @Expose
        @SerializedName("question_type")
        private String question_type;

        @Expose
        @SerializedName("attachments")
        private ArrayList<MCQSubjectiveFileSubmitModel> attachments;

        private String category_id;
        private String category_name;

        /**
         * JSON "name" fills the question text, and "answers" below fills the option list shown by
         * the review adapter.
         */
        @Expose
        @SerializedName("name")
        private String question_name;

        @Expose
        @SerializedName("answer_text")
        private String answer_text;

        @Expose
        @SerializedName("image")
        private String image;

        @Expose
        @SerializedName("type")
        private String type;

        /**
         * Both hold answer ids. The review adapter marks the option whose id equals right_answer
         * as correct, and a differing selected_answer option as wrong.
         */
        @Expose
        @SerializedName("right_answer")
        private String right_answer;

        @Expose
        @SerializedName("selected_answer")
        private String selected_answer;

        @Expose
        @SerializedName("answers")
        private List<MCQReviewAnswerModel> mcqReviewAnswerModelList;

        /**
         * Kept as a string from JSON; the code shown does not compare it with audioPlayCount.
         */
        @Expose
        @SerializedName("playback_limit")
        private String playback_limit;

        @Expose
        @SerializedName("obtained_points")
        private String obtained_points;

        // audio playback
        private int audioPlayCount;


        public MCQReviewQuestionModel() {
        }

        public ArrayList<MCQSubjectiveFileSubmitModel> getAttachments() {
            return attachments;
        }

        public String getQuestion_type() {
            return question_type;
        }

        public String getAnswer_text() {
            return answer_text;
        }

        public String getObtained_points() {
            // A missing value or the literal text "null" in any case becomes "0", so callers
            // always get a non-null string; for example, "NULL" returns "0" and "5" returns "5".
            if (obtained_points == null || obtained_points.equalsIgnoreCase("null")){
                return "0";
            }
            return obtained_points;
        }

        public String getImage() {
            return image;
        }

        public String getType() {
            return type;
        }

        public void setCategory_id(String category_id) {
            this.category_id = category_id;
        }

        public String getCategory_name() {
            return category_name;
        }

        public void setCategory_name(String category_name) {
            this.category_name = category_name;
        }

        public String getQuestion_name() {
            return question_name;
        }

        public String getRight_answer() {
            return right_answer;
        }

        public String getSelected_answer() {
            return selected_answer;
        }

        public List<MCQReviewAnswerModel> getMcqReviewAnswerModelList() {
            return mcqReviewAnswerModelList;
        }

        public String getPlayback_limit() {
            return playback_limit;
        }

        public int getAudioPlayCount() {
            return audioPlayCount;
        }

        public void setAudioPlayCount(int audioPlayCount) {
            this.audioPlayCount = audioPlayCount;
        }
    }

    public class MCQReviewAnswerModel implements Serializable {

        /**
         * JSON "name" and "id" map to answer_name and answer_id; answer_id is the value matched
         * against the question's right and selected answers.
         */
        @Expose
        @SerializedName("name")
        private String answer_name;

        @Expose
        @SerializedName("id")
        private String answer_id;

        @Expose
        @SerializedName("image")
        private String image;

        /**
         * The review adapter treats "0" as an image option using image, "2" as audio, and any
         * other value as text.
         */
        @Expose
        @SerializedName("type")
        private String type;

        public MCQReviewAnswerModel() {
        }

        public String getImage() {
            return image;
        }

        public String getType() {
            return type;
        }

        public String getAnswer_id() {
            return answer_id;
        }

        public String getAnswer_name() {
            return answer_name;
        }
    }

}
