/*
 * One image attached to a homework: its id, the homework it belongs to, caption and URL.
 */
package com.alridex.veda.model;

public class AssignmentImagesDetail {

    private String id;
    private String homework_id;
    private String caption;
    private String image;

    public void setId(String id) {
        this.id = id;
    }

    public void setHomework_id(String homework_id) {
        this.homework_id = homework_id;
    }

    public void setCaption(String caption) {
        this.caption = caption;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }
}
