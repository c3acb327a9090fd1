/*
 * One reply in a complaint or appreciation thread: who wrote it, the text and when it was added
 * (reply_by, reply_message, added_date).
 */
package com.alridex.veda.model;

import com.google.gson.annotations.SerializedName;

public class Reply {

    @SerializedName("reply_by")
    private String replyBy;

    @SerializedName("reply_message")
    private String replyMessage;

    @SerializedName("added_date")
    private String replyAddedDate;

    public String getReplyBy() {
        return replyBy;
    }

    public void setReplyBy(String replyBy) {
        this.replyBy = replyBy;
    }

    public String getReplyMessage() {
        return replyMessage;
    }

    public void setReplyMessage(String replyMessage) {
        this.replyMessage = replyMessage;
    }

    public String getReplyAddedDate() {
        return replyAddedDate;
    }

    public void setReplyAddedDate(String replyAddedDate) {
        this.replyAddedDate = replyAddedDate;
    }
}
