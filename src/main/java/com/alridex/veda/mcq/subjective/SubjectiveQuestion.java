/*
 * One subjective (written) exam question, parsed with Gson from the "subjective_questions" array
 * of the chapter-question answer. type "0" carries an image or PDF in image, type "2" an audio
 * file that may be played playback_limit times (empty means no limit); audioPlayCount counts the
 * plays on this device and is not part of the answer.
 */
package com.alridex.veda.mcq.subjective;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class SubjectiveQuestion implements Serializable {

    @SerializedName("id")
    @Expose
    private String id;

    @SerializedName("name")
    @Expose
    private String name;

    @SerializedName("points")
    @Expose
    private String points;

    @SerializedName("category_name")
    @Expose
    private String category_name;

    @SerializedName("type")
    @Expose
    private String type;

    @SerializedName("image")
    @Expose
    private String image;

    @SerializedName("playback_limit")
    @Expose
    private String playback_limit;

    @SerializedName("question_type_name")
    @Expose
    private String question_type_name;

    private int audioPlayCount;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getPoints() {
        return points;
    }

    public String getCategory_name() {
        return category_name;
    }

    public String getType() {
        return type == null ? "" : type;
    }

    public String getImage() {
        return image == null ? "" : image;
    }

    public String getPlayback_limit() {
        return playback_limit == null ? "" : playback_limit;
    }

    public String getQuestion_type_name() {
        return question_type_name;
    }

    public int getAudioPlayCount() {
        return audioPlayCount;
    }

    public void setAudioPlayCount(int audioPlayCount) {
        this.audioPlayCount = audioPlayCount;
    }
}
