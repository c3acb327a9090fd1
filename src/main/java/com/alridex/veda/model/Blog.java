/*
 * One blog post of the school blog (id, title, description, author, designation, image, date).
 * Serializable because Blog passes the tapped post to BlogDetail as the "blog" extra.
 */
package com.alridex.veda.model;

import java.io.Serializable;

public class Blog implements Serializable {

    private String id;
    private String title;
    private String description;
    private String author;
    private String designation;
    private String image;
    private String date;

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getDesignation() {
        return designation;
    }

    public void setDesignation(String designation) {
        this.designation = designation;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }
}
