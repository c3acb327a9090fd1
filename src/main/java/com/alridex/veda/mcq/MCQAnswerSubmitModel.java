/*
 * One answer sent with a submitted question set, serialised with Gson into the "questions" (exam)
 * or "answers" (teacher evaluation) form field. An exam entry is {"question": id, "answer":
 * answer id or ""}; a teacher-evaluation entry is {"question_id": id, "answer_id": answer id or
 * ""}. Entries of the same question are equal, so a list holds one entry per question.
 */
package com.alridex.veda.mcq;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Objects;

public class MCQAnswerSubmitModel implements Serializable {

    @SerializedName("question")
    @Expose
    private Integer question;

    @SerializedName("answer")
    @Expose
    private String answer;

    @SerializedName("question_id")
    @Expose
    private Integer question_id;

    @SerializedName("answer_id")
    @Expose
    private String answer_id;

    /** An exam question, not answered yet. */
    public MCQAnswerSubmitModel(int question) {
        this.question = question;
        this.answer = "";
    }

    /** A question of another form (the teacher evaluation passes "teacherevaluation"), not answered yet. */
    public MCQAnswerSubmitModel(int question_id, String form) {
        this.question_id = question_id;
        this.answer_id = "";
    }

    public Integer getQuestion() {
        return question;
    }

    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public Integer getQuestion_id() {
        return question_id;
    }

    public String getAnswer_id() {
        return answer_id;
    }

    public void setAnswer_id(String answer_id) {
        this.answer_id = answer_id;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof MCQAnswerSubmitModel)) return false;
        MCQAnswerSubmitModel that = (MCQAnswerSubmitModel) o;
        return Objects.equals(question, that.question) && Objects.equals(question_id, that.question_id);
    }

    @Override
    public int hashCode() {
        return Objects.hash(question, question_id);
    }
}
