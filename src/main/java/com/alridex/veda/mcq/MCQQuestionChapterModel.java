/*
 * Holds one chapter of multiple-choice questions as Gson parses it from JSON. The chapter carries
 * its questions, and each question carries its answers. @SerializedName keys map JSON fields to
 * members. Fields without a key (chapter_id, chapter_name, audioPlayCount) are not filled from the
 * JSON and are set afterwards through setters. All three classes implement Serializable, so
 * instances can be put in a Bundle or Intent extra.
 */
package com.alridex.veda.mcq;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class MCQQuestionChapterModel  implements Serializable {
    @SerializedName("id")
    @Expose
    private String id;

    @SerializedName("name")
    @Expose
    private String name;

    @SerializedName("questions")
    @Expose
    private List<MCQQuestionModel> questionModels;

    public MCQQuestionChapterModel() {
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public List<MCQQuestionModel> getQuestionModels() {
        return questionModels;
    }

    /**
     * Inner, non-static class: each question keeps a hidden reference to its enclosing chapter, so
     * Java serialization of one question also writes out that chapter. Points and playback_limit
     * arrive as strings and must be parsed before any arithmetic.
     */
    public class MCQQuestionModel implements Serializable{
        @SerializedName("id")
        @Expose
        private String id;

        @SerializedName("name")
        @Expose
        private String name;

        @SerializedName("points")
        @Expose
        private String points;

        @SerializedName("category_id")
        @Expose
        private String category_id;

        @SerializedName("type")
        @Expose
        private String type;

        public String getImage() {
            return image;
        }

        public String getType() {
            return type;
        }

        public String getChapter_name() {
            return chapter_name;
        }

        public void setChapter_id(String chapter_id) {
            this.chapter_id = chapter_id;
        }

        public void setChapter_name(String chapter_name) {
            this.chapter_name = chapter_name;
        }

        @SerializedName("image")
        @Expose
        private String image;


        @SerializedName("playback_limit")
        @Expose
        private String playback_limit;

        /**
         * Not mapped from JSON; filled in through setChapter_id and setChapter_name after parsing.
         */
        private String chapter_id;

        private String chapter_name;
        @SerializedName("answers")
        @Expose
        private List<MCQAnswerModel> answerModelList;

        /**
         * Runtime-only counter with no JSON key; starts at 0 and changes only through
         * setAudioPlayCount.
         */
        private int audioPlayCount;

        public MCQQuestionModel() {
        }

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getPoints() {
            return points;
        }

        public String getCategory_id() {
            return category_id;
        }

        public String getPlayback_limit() {
            return playback_limit;
        }

        public List<MCQAnswerModel> getAnswerModelList() {
            return answerModelList;
        }

        public int getAudioPlayCount() {
            return audioPlayCount;
        }

        public void setAudioPlayCount(int audioPlayCount) {
            this.audioPlayCount = audioPlayCount;
        }
    }

    /**
     * Also non-static, so each answer is tied to an enclosing chapter instance rather than to the
     * question whose list holds it.
     */
    public class MCQAnswerModel implements Serializable{
        @SerializedName("id")
        @Expose
        private String id;

        @SerializedName("learning_question_id")
        @Expose
        private int learning_question_id;

        @SerializedName("image")
        @Expose
        private String image;

        @SerializedName("type")
        @Expose
        private String type;

        public String getImage() {
            return image;
        }

        public String getType() {
            return type;
        }

        public void setSelected(String selected) {
            this.selected = selected;
        }

        /**
         * Uses the hyphenated JSON key "selected-answer"; setSelected overwrites it, letting a
         * choice made on the device be recorded on the model.
         */
        @Expose
        @SerializedName("selected-answer")
        private String selected;

        @Expose
        @SerializedName("name")
        private String name;

        public MCQAnswerModel() {
        }

        public int getLearning_question_id() {
            return learning_question_id;
        }

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getSelected() {
            return selected;
        }
    }
}
